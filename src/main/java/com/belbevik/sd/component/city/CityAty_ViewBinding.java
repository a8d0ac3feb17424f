package com.belbevik.sd.component.city;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.core.view.TitleBar;
import com.belbevik.sd.R;

/**
 * Binds the location line, city list and title bar of CityAty. The activity binds after
 * setContentView, so the decor view already holds the layout.
 */
public class CityAty_ViewBinding implements Unbinder {
  private CityAty target;

  @UiThread
  public CityAty_ViewBinding(CityAty target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CityAty_ViewBinding(CityAty target, View source) {
    this.target = target;

    target.tvReload = Utils.findRequiredViewAsType(source, R.id.tv_reload, "field 'tvReload'", TextView.class);
    // The list field is named recyclerView but its id is rv_content.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'recyclerView'", RecyclerView.class);
    // The title bar is found by the id title.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleBar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CityAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvReload = null;
    target.recyclerView = null;
    target.titleBar = null;
  }
}
