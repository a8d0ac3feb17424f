package com.belbevik.component_users.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.component_users.R;
import com.belbevik.core.view.TitleBar;

/**
 * Binds the task list and the title bar of NewUserTaskAty.
 */
public class NewUserTaskAty_ViewBinding implements Unbinder {
  private NewUserTaskAty target;

  @UiThread
  public NewUserTaskAty_ViewBinding(NewUserTaskAty target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewUserTaskAty_ViewBinding(NewUserTaskAty target, View source) {
    this.target = target;

    // @BindView(5100) and @BindView(5445) are literals; the ids are taken from
    // the field names and types (list and title bar).
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewUserTaskAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.titleBar = null;
  }
}
