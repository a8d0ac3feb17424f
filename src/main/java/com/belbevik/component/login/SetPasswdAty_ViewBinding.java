/*
 * Binds four view fields of SetPasswdAty and wires four listeners to its methods. Clicks on
 * txt_jump, img_back and bt_ensure call txtJump, onClick and btEnsure. Check changes on
 * chk_passwd_show pass the new state to chkPasswdShow. Views with listeners are held so unbind can
 * detach them, and unbind may run only once.
 */
package com.belbevik.component.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SetPasswdAty_ViewBinding implements Unbinder {
  private SetPasswdAty target;

  private View view1430;

  private View view1437;

  private View view107b;

  private View view1160;

  public SetPasswdAty_ViewBinding(SetPasswdAty target) {
    // Searches the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public SetPasswdAty_ViewBinding(final SetPasswdAty target, View source) {
    this.target = target;

    View view;
    target.txtPasswd = Utils.findRequiredViewAsType(source, R.id.txt_passwd, "field 'txtPasswd'", EditText.class);
    target.checkAgree = Utils.findRequiredViewAsType(source, R.id.check_agree, "field 'checkAgree'", CheckBox.class);
    target.txtProtocol = Utils.findRequiredViewAsType(source, R.id.txt_protocol, "field 'txtProtocol'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_jump, "field 'txtJump' and method 'txtJump'");
    target.txtJump = Utils.castView(view, R.id.txt_jump, "field 'txtJump'", TextView.class);
    view1430 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txtJump();
      }
    });
    // chk_passwd_show, img_back and bt_ensure are looked up only for their listeners and are
    // stored in no activity field.
    view = Utils.findRequiredView(source, R.id.chk_passwd_show, "method 'chkPasswdShow'");
    view1437 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.chkPasswdShow(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    view107b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_ensure, "method 'btEnsure'");
    view1160 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btEnsure();
      }
    });
  }

  @Override
  public void unbind() {
    SetPasswdAty target = this.target;
    // Because target is nulled first, a repeated unbind throws here before touching the cleared
    // view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtPasswd = null;
    target.checkAgree = null;
    target.txtProtocol = null;
    target.txtJump = null;

    // Each stored view has its listener removed so it no longer calls into the unbound activity.
    view1430.setOnClickListener(null);
    view1430 = null;
    ((CompoundButton) view1437).setOnCheckedChangeListener(null);
    view1437 = null;
    view107b.setOnClickListener(null);
    view107b = null;
    view1160.setOnClickListener(null);
    view1160 = null;
  }
}
