/*
 * Wires ChangePasswordActivity to its views. It finds the title bar and the two verify-option
 * views in the given root, assigns the title bar to the activity, and attaches debouncing click
 * listeners that call tvPasswdVerify and tvSmsVerify. The clickable views are kept so unbind can
 * detach their listeners and drop every reference.
 */
package com.belbevik.component.login;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevik.core.view.TitleBar;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  private View tvPasswdVerifyView;

  private View tvSmsVerifyView;

  @UiThread
  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    // With no root given, the lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
    this.target = target;

    // The required lookups fail with a message naming the field or method when the id is missing
    // or the view has the wrong type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_passwd_verify, "method 'tvPasswdVerify'");
    tvPasswdVerifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvPasswdVerify();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sms_verify, "method 'tvSmsVerify'");
    tvSmsVerifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvSmsVerify();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePasswordActivity target = this.target;
    // A second unbind call throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;

    tvPasswdVerifyView.setOnClickListener(null);
    tvPasswdVerifyView = null;
    tvSmsVerifyView.setOnClickListener(null);
    tvSmsVerifyView = null;
  }
}
