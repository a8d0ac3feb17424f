/*
 * Points MyRedPacketAty's title bar, indicator, pager and three text views at layout views, and
 * routes taps on the two cash-out texts to its handlers. Unbind clears every field and listener.
 * All lookups are required, so a missing id fails at construction.
 */
package com.belbevik.component_users.redpacket;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevik.component_users.R;
import com.belbevik.core.view.TitleBar;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MyRedPacketAty_ViewBinding implements Unbinder {
  private MyRedPacketAty target;

  private View txtCashOutView;

  private View txtCashOutAccountView;

  public MyRedPacketAty_ViewBinding(MyRedPacketAty target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyRedPacketAty_ViewBinding(final MyRedPacketAty target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager2.class);
    target.txtRemainMoney = Utils.findRequiredViewAsType(source, R.id.txt_remain_money, "field 'txtRemainMoney'", TextView.class);
    View view;
    // This view is both a bound field and a click target. It is looked up once, cast to TextView
    // for the field, and kept for removing its listener later.
    view = Utils.findRequiredView(source, R.id.txt_cash_out, "field 'txtCashOut' and method 'txtCashOut'");
    target.txtCashOut = Utils.castView(view, R.id.txt_cash_out, "field 'txtCashOut'", TextView.class);
    txtCashOutView = view;
    // Debouncing cuts down on a double tap launching the cash-out screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txtCashOut();
      }
    });
    // The same pattern applies to the account text: one lookup serves both the field and the click
    // handler.
    view = Utils.findRequiredView(source, R.id.txt_cash_out_account, "field 'txtCashOutAccount' and method 'txtCashOutAccount'");
    target.txtCashOutAccount = Utils.castView(view, R.id.txt_cash_out_account, "field 'txtCashOutAccount'", TextView.class);
    txtCashOutAccountView = view;
    // Taps are forwarded to txtCashOutAccount, which picks the entry or account screen based on
    // the known account.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txtCashOutAccount();
      }
    });
  }

  @Override
  public void unbind() {
    MyRedPacketAty target = this.target;
    // Nulling target first turns a repeated unbind into an exception instead of a double clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.indicator = null;
    target.viewPager = null;
    target.txtRemainMoney = null;
    target.txtCashOut = null;
    target.txtCashOutAccount = null;

    // Removing both listeners releases the anonymous classes' references to the activity.
    txtCashOutView.setOnClickListener(null);
    txtCashOutView = null;
    txtCashOutAccountView.setOnClickListener(null);
    txtCashOutAccountView = null;
  }
}
