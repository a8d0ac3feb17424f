/*
 * Connects a LoginAty to its views. The constructor looks up each required view by id under a root
 * view and stores it, typed, in the activity's fields. It also attaches listeners that pass text
 * changes, checkbox changes and clicks to the activity's txtUsername, txtCode, chkPasswdShow and
 * onClick methods. Every view that gets a listener is also kept in a field here, so unbind can
 * detach exactly those listeners. unbind may run only once; afterwards the activity's view fields
 * are null and none of these listeners remain on the views.
 */
package com.belbevik.component.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LoginAty_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null first, which is how a second unbind call is
   * detected.
   */
  private LoginAty target;

  private View view1723;

  /**
   * The watcher is kept alongside its view because removeTextChangedListener needs the same
   * instance that was added.
   */
  private TextWatcher view1723TextWatcher;

  private View view1708;

  private TextWatcher view1708TextWatcher;

  /**
   * Each plain View field below holds a view whose listener this binding set, so unbind can clear
   * that listener and then drop the reference.
   */
  private View view170d;

  private View view114c;

  private View view1308;

  private View view12ea;

  private View view170f;

  private View view170c;

  private View view114e;

  private View view1150;

  private View view114f;

  private View view118d;

  private View view12e4;

  private View view130a;

  private View view12fe;

  private View view1309;

  private View view12ed;

  private View view12eb;

  private View view12f9;

  /**
   * Searches from the window's decor view, so the activity's content must already be set;
   * otherwise the required lookups below find nothing and throw.
   */
  public LoginAty_ViewBinding(LoginAty target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup here is required: a layout missing any of these ids throws, with the quoted field
   * or method description in the message, and castView throws if a view is not of the expected
   * type.
   */
  public LoginAty_ViewBinding(final LoginAty target, View source) {
    this.target = target;

    View view;
    // Views that only need a field and no listener use the one-step lookup-and-cast.
    target.txtLoginTitle = Utils.findRequiredViewAsType(source, R.id.txt_login_title, "field 'txtLoginTitle'", TextView.class);
    target.txtPhoneHint = Utils.findRequiredViewAsType(source, R.id.txt_phone_hint, "field 'txtPhoneHint'", TextView.class);
    // Lookup and cast are split here because the same view is also kept untyped in view1723 for
    // listener removal.
    view = Utils.findRequiredView(source, R.id.txt_username, "field 'txtUsername' and method 'txtUsername'");
    target.txtUsername = Utils.castView(view, R.id.txt_username, "field 'txtUsername'", EditText.class);
    view1723 = view;
    // Only onTextChanged forwards, passing the whole current text rather than just the changed
    // range. It fires on each edit and also when the text is set from code.
    view1723TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.txtUsername(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view1723TextWatcher);
    view = Utils.findRequiredView(source, R.id.txt_code, "field 'txtCode' and method 'txtCode'");
    target.txtCode = Utils.castView(view, R.id.txt_code, "field 'txtCode'", EditText.class);
    view1708 = view;
    view1708TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.txtCode(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view1708TextWatcher);
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still being handled, so a fast double tap calls onClick once.
    view = Utils.findRequiredView(source, R.id.txt_get_code, "field 'txtGetCode' and method 'onClick'");
    target.txtGetCode = Utils.castView(view, R.id.txt_get_code, "field 'txtGetCode'", TextView.class);
    view170d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All clickable views share target.onClick, so the activity has to tell them apart by the
        // id of v.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_login, "field 'btLogin' and method 'onClick'");
    target.btLogin = Utils.castView(view, R.id.bt_login, "field 'btLogin'", Button.class);
    view114c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_username_clear, "field 'imgUsernameClear' and method 'onClick'");
    target.imgUsernameClear = Utils.castView(view, R.id.img_username_clear, "field 'imgUsernameClear'", ImageView.class);
    view1308 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Groups, guidelines and plain text views are only referenced and get no listener, so unbind
    // just nulls their fields.
    target.groupCode = Utils.findRequiredViewAsType(source, R.id.group_code, "field 'groupCode'", Group.class);
    view = Utils.findRequiredView(source, R.id.img_code_clear, "field 'imgCodeClear' and method 'onClick'");
    target.imgCodeClear = Utils.castView(view, R.id.img_code_clear, "field 'imgCodeClear'", ImageView.class);
    view12ea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.txtPasswd = Utils.findRequiredViewAsType(source, R.id.txt_passwd, "field 'txtPasswd'", EditText.class);
    target.groupPasswd = Utils.findRequiredViewAsType(source, R.id.group_passwd, "field 'groupPasswd'", Group.class);
    target.txtPasswdHint = Utils.findRequiredViewAsType(source, R.id.txt_passwd_hint, "field 'txtPasswdHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_login_problem, "field 'txtLoginProblem' and method 'onClick'");
    target.txtLoginProblem = Utils.castView(view, R.id.txt_login_problem, "field 'txtLoginProblem'", TextView.class);
    view170f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_forget_passwd, "field 'txtForgetPasswd' and method 'onClick'");
    target.txtForgetPasswd = Utils.castView(view, R.id.txt_forget_passwd, "field 'txtForgetPasswd'", TextView.class);
    view170c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_passwd_login, "field 'btPasswdLogin' and method 'onClick'");
    target.btPasswdLogin = Utils.castView(view, R.id.bt_passwd_login, "field 'btPasswdLogin'", TextView.class);
    view114e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_register, "field 'btRegister' and method 'onClick'");
    target.btRegister = Utils.castView(view, R.id.bt_register, "field 'btRegister'", TextView.class);
    view1150 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_phone_login, "field 'btPhoneLogin' and method 'onClick'");
    target.btPhoneLogin = Utils.castView(view, R.id.bt_phone_login, "field 'btPhoneLogin'", TextView.class);
    view114f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.groupThirdLogin = Utils.findRequiredViewAsType(source, R.id.group_third_login, "field 'groupThirdLogin'", Group.class);
    target.guidelineCode = Utils.findRequiredViewAsType(source, R.id.guideline_code, "field 'guidelineCode'", Guideline.class);
    target.guidelinePasswd = Utils.findRequiredViewAsType(source, R.id.guideline_passwd, "field 'guidelinePasswd'", Guideline.class);
    target.checkAgree = Utils.findRequiredViewAsType(source, R.id.check_agree, "field 'checkAgree'", CheckBox.class);
    target.txtProtocol = Utils.findRequiredViewAsType(source, R.id.txt_protocol, "field 'txtProtocol'", TextView.class);
    target.groupProtocol = Utils.findRequiredViewAsType(source, R.id.group_protocol, "field 'groupProtocol'", Group.class);
    target.txtLoginTip = Utils.findRequiredViewAsType(source, R.id.txt_login_tip, "field 'txtLoginTip'", TextView.class);
    // This checkbox has no field in the activity; it is held only in view118d so its listener can
    // be removed later.
    view = Utils.findRequiredView(source, R.id.chk_passwd_show, "method 'chkPasswdShow'");
    view118d = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the new checked state is passed; the activity does not receive the button itself.
        target.chkPasswdShow(isChecked);
      }
    });
    // From here on the bindings are method-only: the views are not stored in the activity, only
    // clicks are forwarded to the same onClick.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    view12e4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_wx, "method 'onClick'");
    view130a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_qq, "method 'onClick'");
    view12fe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_weibo, "method 'onClick'");
    view1309 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_douyin, "method 'onClick'");
    view12ed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_dingding, "method 'onClick'");
    view12eb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_onekey_login, "method 'onClick'");
    view12f9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * The activity's view fields are nulled first, then each listener is detached. The anonymous
   * listeners capture target, so leaving them on views that outlive the activity would keep it
   * reachable.
   */
  @Override
  public void unbind() {
    LoginAty target = this.target;
    // A second call fails here, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtLoginTitle = null;
    target.txtPhoneHint = null;
    target.txtUsername = null;
    target.txtCode = null;
    target.txtGetCode = null;
    target.btLogin = null;
    target.imgUsernameClear = null;
    target.groupCode = null;
    target.imgCodeClear = null;
    target.txtPasswd = null;
    target.groupPasswd = null;
    target.txtPasswdHint = null;
    target.txtLoginProblem = null;
    target.txtForgetPasswd = null;
    target.btPasswdLogin = null;
    target.btRegister = null;
    target.btPhoneLogin = null;
    target.groupThirdLogin = null;
    target.guidelineCode = null;
    target.guidelinePasswd = null;
    target.checkAgree = null;
    target.txtProtocol = null;
    target.groupProtocol = null;
    target.txtLoginTip = null;

    ((TextView) view1723).removeTextChangedListener(view1723TextWatcher);
    view1723TextWatcher = null;
    view1723 = null;
    ((TextView) view1708).removeTextChangedListener(view1708TextWatcher);
    view1708TextWatcher = null;
    view1708 = null;
    // Setting a null click listener removes the listener that captured target from the view.
    view170d.setOnClickListener(null);
    view170d = null;
    view114c.setOnClickListener(null);
    view114c = null;
    view1308.setOnClickListener(null);
    view1308 = null;
    view12ea.setOnClickListener(null);
    view12ea = null;
    view170f.setOnClickListener(null);
    view170f = null;
    view170c.setOnClickListener(null);
    view170c = null;
    view114e.setOnClickListener(null);
    view114e = null;
    view1150.setOnClickListener(null);
    view1150 = null;
    view114f.setOnClickListener(null);
    view114f = null;
    ((CompoundButton) view118d).setOnCheckedChangeListener(null);
    view118d = null;
    view12e4.setOnClickListener(null);
    view12e4 = null;
    view130a.setOnClickListener(null);
    view130a = null;
    view12fe.setOnClickListener(null);
    view12fe = null;
    view1309.setOnClickListener(null);
    view1309 = null;
    view12ed.setOnClickListener(null);
    view12ed = null;
    view12eb.setOnClickListener(null);
    view12eb = null;
    view12f9.setOnClickListener(null);
    view12f9 = null;
  }
}
