/*
 * Points MyAccountAty's title bar and account text at layout views and routes the change-account
 * and delete-account buttons to its handler methods. Unbind releases all of this. Every id is
 * required, so a layout missing any one of them fails at construction.
 */
package com.belbevik.component_users.redpacket;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevik.component_users.R;
import com.belbevik.core.view.TitleBar;

public class MyAccountAty_ViewBinding implements Unbinder {
  private MyAccountAty target;

  private View btChangeAccountView;

  private View btDelAccountView;

  public MyAccountAty_ViewBinding(MyAccountAty target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyAccountAty_ViewBinding(final MyAccountAty target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.txtAccount = Utils.findRequiredViewAsType(source, R.id.txt_account, "field 'txtAccount'", TextView.class);
    View view;
    // One local view variable serves both buttons. Each button is saved to its own field first so
    // unbind can remove its listener later.
    view = Utils.findRequiredView(source, R.id.bt_change_account, "method 'btChangeAccount'");
    btChangeAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btChangeAccount();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_del_account, "method 'btDelAccount'");
    btDelAccountView = view;
    // Debouncing keeps a quick double tap from opening two confirmation dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btDelAccount();
      }
    });
  }

  @Override
  public void unbind() {
    MyAccountAty target = this.target;
    // Nulling target first makes a repeated unbind throw instead of clearing views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.txtAccount = null;

    // Clearing both listeners drops the anonymous classes' references to the activity.
    btChangeAccountView.setOnClickListener(null);
    btChangeAccountView = null;
    btDelAccountView.setOnClickListener(null);
    btDelAccountView = null;
  }
}
