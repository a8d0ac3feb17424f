/*
 * Points the activity's annotated fields and its finish button at views in the layout, and undoes
 * that wiring on unbind. Every lookup is required, so an id missing from the layout makes
 * construction fail.
 */
package com.belbevik.component_users.redpacket;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevik.component_users.R;
import com.belbevik.core.view.TitleBar;

public class InputAccountAty_ViewBinding implements Unbinder {
  private InputAccountAty target;

  private View btFinishView;

  public InputAccountAty_ViewBinding(InputAccountAty target) {
    // The window's decor view is the lookup root, so every view in the activity layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public InputAccountAty_ViewBinding(final InputAccountAty target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.txtZfbAccount = Utils.findRequiredViewAsType(source, R.id.txt_zfb_account, "field 'txtZfbAccount'", EditText.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.bt_finish, "method 'btFinish'");
    btFinishView = view;
    // A debouncing listener ignores rapid repeat taps, which keeps a double tap from calling
    // btFinish, and so bindAccount, twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btFinish();
      }
    });
  }

  @Override
  public void unbind() {
    InputAccountAty target = this.target;
    // The target is cleared before the fields are nulled, so a second unbind throws here instead
    // of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.txtZfbAccount = null;
    target.txtName = null;

    // Removing the listener drops the anonymous class's hold on the activity.
    btFinishView.setOnClickListener(null);
    btFinishView = null;
  }
}
