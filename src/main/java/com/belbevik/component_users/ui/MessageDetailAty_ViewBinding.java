/*
 * Fills MessageDetailAty's five view fields (icon, title, content, time, title bar) from its
 * layout and nulls them in unbind, so the activity stops holding the views. One constructor
 * searches the window decor view and the other searches any given root.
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
 * Binds the icon, title, content, time and title bar of MessageDetailAty.
 */
public class MessageDetailAty_ViewBinding implements Unbinder {
  private MessageDetailAty target;

  @UiThread
  public MessageDetailAty_ViewBinding(MessageDetailAty target) {
    // Delegates to the two-argument constructor with the decor view, so the content view must be
    // set before this binding is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageDetailAty_ViewBinding(MessageDetailAty target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, when its id is missing or the view has a
    // different class.
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.imgIcon, "field 'imgIcon'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.txtContent = Utils.findRequiredViewAsType(source, R.id.txtContent, "field 'txtContent'", TextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txtTime, "field 'txtTime'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageDetailAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgIcon = null;
    target.txtTitle = null;
    target.txtContent = null;
    target.txtTime = null;
    target.titleBar = null;
  }
}
