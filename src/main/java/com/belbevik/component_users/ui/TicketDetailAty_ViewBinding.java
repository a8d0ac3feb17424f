/*
 * Binds TicketDetailAty's title bar, code image view, and title and time text views from the decor
 * view or a given root, and nulls them in unbind.
 */
package com.belbevik.component_users.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.component_users.R;
import com.belbevik.core.view.TitleBar;

/**
 * Binds the title bar, code image and the title and time lines of TicketDetailAty.
 */
public class TicketDetailAty_ViewBinding implements Unbinder {
  private TicketDetailAty target;

  @UiThread
  public TicketDetailAty_ViewBinding(TicketDetailAty target) {
    // Delegates with the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TicketDetailAty_ViewBinding(TicketDetailAty target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    // These three ids are snake_case (img_code, txt_title, txt_time) while the title bar uses
    // titleBar; the layout must match each one exactly or the lookup throws.
    target.imgCode = Utils.findRequiredViewAsType(source, R.id.img_code, "field 'imgCode'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TicketDetailAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that another unbind throws.
    this.target = null;

    target.titleBar = null;
    target.imgCode = null;
    target.txtTitle = null;
    target.txtTime = null;
  }
}
