/*
 * Connects CashExchangeAty's annotated fields and click methods to its views. The constructor
 * finds each required view by id, casts it, stores it in the activity and attaches debounced click
 * listeners that call btTransferOut, imgRight and txtTotal. unbind reverses this by nulling the
 * activity fields, removing the three listeners and dropping its own view references.
 */
package com.belbevik.component_users.redpacket;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevik.component_users.R;
import com.belbevik.core.view.TitleBar;

public class CashExchangeAty_ViewBinding implements Unbinder {
  private CashExchangeAty target;

  private View btTransferOutView;

  private View imgRightView;

  private View txtTotalView;

  /**
   * This form searches the window's decor view, so it covers the whole activity layout.
   */
  @UiThread
  public CashExchangeAty_ViewBinding(CashExchangeAty target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CashExchangeAty_ViewBinding(final CashExchangeAty target, View source) {
    this.target = target;

    View view;
    // These lookups are required, meaning a missing id or a view of the wrong type ends binding
    // with an exception instead of leaving a null field.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.txtMinCashTip = Utils.findRequiredViewAsType(source, R.id.txt_min_cash_tip, "field 'txtMinCashTip'", TextView.class);
    target.txtTotalMoney = Utils.findRequiredViewAsType(source, R.id.txt_total_money, "field 'txtTotalMoney'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_transfer_out, "field 'btTransferOut' and method 'btTransferOut'");
    target.btTransferOut = Utils.castView(view, R.id.bt_transfer_out, "field 'btTransferOut'", Button.class);
    // The clicked views are kept here so that unbind can detach their listeners. img_right and
    // txt_total are held only here, with no matching field in the activity.
    btTransferOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btTransferOut();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_right, "method 'imgRight'");
    imgRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgRight();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_total, "method 'txtTotal'");
    txtTotalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txtTotal();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CashExchangeAty target = this.target;
    // target is cleared on the first call, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.txtMinCashTip = null;
    target.txtTotalMoney = null;
    target.btTransferOut = null;

    btTransferOutView.setOnClickListener(null);
    btTransferOutView = null;
    imgRightView.setOnClickListener(null);
    imgRightView = null;
    txtTotalView.setOnClickListener(null);
    txtTotalView = null;
  }
}
