/*
 * Connects InputVerifyCodeActivity to its layout. It looks up the code layout and three text views
 * and assigns them to the activity's fields. It also hooks debouncing click listeners on the
 * resend, back, confirm and not-received views to the matching activity methods. Each clickable
 * view is held here so unbind can remove its listener.
 */
package com.belbevik.component.login;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class InputVerifyCodeActivity_ViewBinding implements Unbinder {
  private InputVerifyCodeActivity target;

  private View tvGetAgainView;

  private View imgBackView;

  private View btEnsureView;

  private View tvNotReceiveCodeView;

  @UiThread
  public InputVerifyCodeActivity_ViewBinding(InputVerifyCodeActivity target) {
    // With no root given, lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputVerifyCodeActivity_ViewBinding(final InputVerifyCodeActivity target, View source) {
    this.target = target;

    // The required lookups fail with a message naming the field or method when the id is missing
    // or the view has another type.
    target.codeLayout = Utils.findRequiredViewAsType(source, R.id.code_layout, "field 'codeLayout'", CodeLayout.class);
    View view;
    // tv_get_again is both a field and a click target, so it is found once, cast to TextView for
    // the field, and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_get_again, "field 'tvGetAgain' and method 'tvGetAgain'");
    target.tvGetAgain = Utils.castView(view, R.id.tv_get_again, "field 'tvGetAgain'", TextView.class);
    tvGetAgainView = view;
    // Debouncing listeners drop repeated taps that arrive before their reset runs, so a double tap
    // on confirm does not start two verifications.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvGetAgain();
      }
    });
    target.tvCountTime = Utils.findRequiredViewAsType(source, R.id.tv_count_time, "field 'tvCountTime'", TextView.class);
    target.tvPhoneHint = Utils.findRequiredViewAsType(source, R.id.tv_phone_hint, "field 'tvPhoneHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'imgBack'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_ensure, "method 'btEnsure'");
    btEnsureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btEnsure();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_not_receive_code, "method 'tvNotReceiveCode'");
    tvNotReceiveCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvNotReceiveCode();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InputVerifyCodeActivity target = this.target;
    // Unbinding twice throws; target is nulled right after the check, so later calls fail it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared and the listeners removed, because each listener captures the target
    // activity.
    target.codeLayout = null;
    target.tvGetAgain = null;
    target.tvCountTime = null;
    target.tvPhoneHint = null;

    tvGetAgainView.setOnClickListener(null);
    tvGetAgainView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    btEnsureView.setOnClickListener(null);
    btEnsureView = null;
    tvNotReceiveCodeView.setOnClickListener(null);
    tvNotReceiveCodeView = null;
  }
}
