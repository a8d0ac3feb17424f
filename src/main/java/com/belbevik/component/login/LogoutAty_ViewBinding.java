/*
 * Binds the views of the LogoutAty layout into the activity's fields and sends their events back
 * to it. The constructor looks up each required view by id and casts it to the field's type.
 * Clicks on img_code_clear, txt_get_code and bt_ensure all go to target.onClick, and every text
 * change in txt_code goes to target.txtCode. Views that carry listeners are also kept here so
 * unbind can detach them. unbind may run only once, after the constructor.
 */
package com.belbevik.component.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevik.core.view.TitleBar;

public class LogoutAty_ViewBinding implements Unbinder {
  private LogoutAty target;

  /**
   * Kept so unbind can remove the click listener set on img_code_clear.
   */
  private View view1493;

  private View view1492;

  /**
   * Kept next to its view because removeTextChangedListener needs the same instance that was
   * added.
   */
  private TextWatcher view1492TextWatcher;

  private View view1477;

  private View view1422;

  public LogoutAty_ViewBinding(LogoutAty target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // window. The content view must already be set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public LogoutAty_ViewBinding(final LogoutAty target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.img_code_clear, "field 'imgCodeClear' and method 'onClick'");
    target.imgCodeClear = Utils.castView(view, R.id.img_code_clear, "field 'imgCodeClear'", ImageView.class);
    view1493 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_code, "field 'txtCode' and method 'txtCode'");
    target.txtCode = Utils.castView(view, R.id.txt_code, "field 'txtCode'", EditText.class);
    view1492 = view;
    // Only onTextChanged forwards anything, and it passes the field's full current text. Typing
    // three characters therefore makes three calls to target.txtCode.
    view1492TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.txtCode(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view1492TextWatcher);
    view = Utils.findRequiredView(source, R.id.txt_get_code, "field 'txtGetCode' and method 'onClick'");
    target.txtGetCode = Utils.castView(view, R.id.txt_get_code, "field 'txtGetCode'", TextView.class);
    view1477 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.chkLogout = Utils.findRequiredViewAsType(source, R.id.chk_logout, "field 'chkLogout'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.bt_ensure, "field 'btEnsure' and method 'onClick'");
    target.btEnsure = Utils.castView(view, R.id.bt_ensure, "field 'btEnsure'", Button.class);
    view1422 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LogoutAty target = this.target;
    // Because target is nulled first, a second unbind throws here instead of reaching the view
    // fields that were already cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.imgCodeClear = null;
    target.txtCode = null;
    target.txtGetCode = null;
    target.chkLogout = null;
    target.btEnsure = null;

    // Removing the listeners stops these views from calling into the activity after unbinding.
    view1493.setOnClickListener(null);
    view1493 = null;
    ((TextView) view1492).removeTextChangedListener(view1492TextWatcher);
    view1492TextWatcher = null;
    view1492 = null;
    view1477.setOnClickListener(null);
    view1477 = null;
    view1422.setOnClickListener(null);
    view1422 = null;
  }
}
