/*
 * Connects UserInfoAty to its layout: six views go into fields, and ten rows get debounced click
 * listeners that call same-named methods on the activity. A private field keeps each clicked view
 * so unbind can remove its listener, and unbind also nulls the activity's view fields.
 * Construction must follow setContentView, and unbind may run only once.
 */
package com.belbevik.component_users.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevik.component_users.R;
import com.belbevik.core.view.TitleBar;

/**
 * Binds UserInfoAty's profile views and the click handlers of its rows. The four profile
 * text views are both fields and click targets; the other clickable rows are bound only for
 * their handlers.
 */
public class UserInfoAty_ViewBinding implements Unbinder {
  private UserInfoAty target;

  /**
   * Kept only so unbind can detach the listener; the same holds for the nine view fields below.
   */
  private View txtNicknameView;

  private View txtSexView;

  private View txtBirthdayView;

  private View txtSignView;

  private View txtRightView;

  private View layoutHeaderView;

  private View tvChangePasswdView;

  private View btLogoutView;

  private View txtForeverLogoutView;

  private View changePhoneView;

  @UiThread
  public UserInfoAty_ViewBinding(UserInfoAty target) {
    // Binds against the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoAty_ViewBinding(final UserInfoAty target, View source) {
    this.target = target;

    // Reused for each clickable row: the view is found once, cast into a field if the activity
    // keeps one, stored here, then given its listener.
    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.imgHeader = Utils.findRequiredViewAsType(source, R.id.img_header, "field 'imgHeader'", ImageView.class);
    // The description names both the field and the method, so a missing id reports both in the
    // exception.
    view = Utils.findRequiredView(source, R.id.txt_nickname, "field 'txtNickname' and method 'txtNickname'");
    // castView throws if the found view is not a TextView, using the shorter field-only
    // description.
    target.txtNickname = Utils.castView(view, R.id.txt_nickname, "field 'txtNickname'", TextView.class);
    txtNicknameView = view;
    // The debouncing listener drops clicks that arrive before it re-enables itself after a handled
    // click, so a rapid double tap reaches txtNickname once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is the final parameter captured by this listener, so each listener holds the
        // activity until unbind removes it.
        target.txtNickname();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_sex, "field 'txtSex' and method 'txtSex'");
    target.txtSex = Utils.castView(view, R.id.txt_sex, "field 'txtSex'", TextView.class);
    txtSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txtSex();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_birthday, "field 'txtBirthday' and method 'txtBirthday'");
    target.txtBirthday = Utils.castView(view, R.id.txt_birthday, "field 'txtBirthday'", TextView.class);
    txtBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txtBirthday();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_sign, "field 'txtSign' and method 'txtSign'");
    target.txtSign = Utils.castView(view, R.id.txt_sign, "field 'txtSign'", TextView.class);
    txtSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txtSign();
      }
    });
    // txt_right is bound only for its click method; the activity has no field for it, so the
    // description mentions the method alone.
    view = Utils.findRequiredView(source, R.id.txt_right, "method 'txtRight'");
    txtRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txtRight();
      }
    });
    // The header row takes the click, while the image inside it was stored earlier as imgHeader.
    view = Utils.findRequiredView(source, R.id.layout_header, "method 'layoutHeader'");
    layoutHeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.layoutHeader();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_passwd, "method 'tvChangePasswd'");
    tvChangePasswdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvChangePasswd();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_logout, "method 'btLogout'");
    btLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btLogout();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_forever_logout, "method 'txtForeverLogout'");
    txtForeverLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txtForeverLogout();
      }
    });
    // This is the last required lookup; a missing id anywhere above stops construction midway,
    // leaving earlier fields set and their listeners attached.
    view = Utils.findRequiredView(source, R.id.change_phone, "method 'changePhone'");
    changePhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePhone();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind throws instead of calling setOnClickListener on
    // the already nulled view fields.
    this.target = null;

    // Only the six views the activity holds as fields are nulled on it; txtRight and the other
    // handler-only rows were never fields.
    target.titleBar = null;
    target.imgHeader = null;
    target.txtNickname = null;
    target.txtSex = null;
    target.txtBirthday = null;
    target.txtSign = null;

    // Every clickable view is cleared, so none keeps a reference to the activity.
    txtNicknameView.setOnClickListener(null);
    // Dropping the stored view as well lets the binding itself release the view tree.
    txtNicknameView = null;
    txtSexView.setOnClickListener(null);
    txtSexView = null;
    txtBirthdayView.setOnClickListener(null);
    txtBirthdayView = null;
    txtSignView.setOnClickListener(null);
    txtSignView = null;
    txtRightView.setOnClickListener(null);
    txtRightView = null;
    layoutHeaderView.setOnClickListener(null);
    layoutHeaderView = null;
    tvChangePasswdView.setOnClickListener(null);
    tvChangePasswdView = null;
    btLogoutView.setOnClickListener(null);
    btLogoutView = null;
    txtForeverLogoutView.setOnClickListener(null);
    txtForeverLogoutView = null;
    changePhoneView.setOnClickListener(null);
    changePhoneView = null;
  }
}
