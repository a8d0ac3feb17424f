/*
 * Connects VolunteerMyFragment to its layout. The constructor finds each required view in source,
 * stores ten of them in the fragment's fields and attaches a click listener to fourteen, all
 * forwarding to onViewClicked. DebouncingOnClickListener drops any tap that arrives before the
 * main looper runs its posted re-enable, ahead of the fragment's own double-click check. Each
 * clickable view is kept in its own field so unbind can detach its listener. unbind clears the
 * fragment fields and can succeed only once.
 */
package com.belbevik.component_volunteer.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevik.component_volunteer.R;

public class VolunteerMyFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value here is how a second unbind is detected.
   */
  private VolunteerMyFragment target;

  /**
   * These fields hold the clickable views only so that unbind can remove their listeners.
   */
  private View view13a5;

  private View view13ae;

  private View view13b8;

  private View view13b1;

  private View view13b4;

  private View view13b2;

  private View view13b3;

  private View view13a4;

  private View view13a6;

  private View view13ac;

  private View view13af;

  private View view13ad;

  private View view13b0;

  private View view13b5;

  public VolunteerMyFragment_ViewBinding(final VolunteerMyFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from source or has the wrong type, so every
    // listed id must exist in the fragment's layout.
    target.myLoginIv = Utils.findRequiredViewAsType(source, R.id.my_login_iv, "field 'myLoginIv'", ImageView.class);
    // A view that is both a field and a click target is looked up once, cast into the fragment
    // field, then kept for unbind.
    view = Utils.findRequiredView(source, R.id.my_equity_server_iv, "field 'myEquityServerIv' and method 'onViewClicked'");
    target.myEquityServerIv = Utils.castView(view, R.id.my_equity_server_iv, "field 'myEquityServerIv'", ImageView.class);
    view13a5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through, so onViewClicked can branch on its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_organization_filling_iv, "field 'myOrganizationFillingIv' and method 'onViewClicked'");
    target.myOrganizationFillingIv = Utils.castView(view, R.id.my_organization_filling_iv, "field 'myOrganizationFillingIv'", ImageView.class);
    view13ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.myIconIv = Utils.findRequiredViewAsType(source, R.id.my_icon_iv, "field 'myIconIv'", ImageView.class);
    target.myNameRl = Utils.findRequiredViewAsType(source, R.id.my_name_rl, "field 'myNameRl'", RelativeLayout.class);
    target.myNameTv = Utils.findRequiredViewAsType(source, R.id.my_name_tv, "field 'myNameTv'", TextView.class);
    target.myVolunteerTv = Utils.findRequiredViewAsType(source, R.id.my_volunteer_tv, "field 'myVolunteerTv'", TextView.class);
    target.myManageTv = Utils.findRequiredViewAsType(source, R.id.my_manage_tv, "field 'myManageTv'", TextView.class);
    // The time text doubles as the tap target that opens the duration dialog.
    view = Utils.findRequiredView(source, R.id.my_time_tv, "field 'myTimeTv' and method 'onViewClicked'");
    target.myTimeTv = Utils.castView(view, R.id.my_time_tv, "field 'myTimeTv'", TextView.class);
    view13b8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.myTimeNumberTv = Utils.findRequiredViewAsType(source, R.id.my_time_number_tv, "field 'myTimeNumberTv'", TextView.class);
    // From here on, the views are click targets only and have no fragment field.
    view = Utils.findRequiredView(source, R.id.my_rl, "method 'onViewClicked'");
    view13b1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_service_organization_iv, "method 'onViewClicked'");
    view13b4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_service_activity_iv, "method 'onViewClicked'");
    view13b2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_service_order_iv, "method 'onViewClicked'");
    view13b3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_equity_registe_iv, "method 'onViewClicked'");
    view13a4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_equity_time_iv, "method 'onViewClicked'");
    view13a6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_organization_activity_iv, "method 'onViewClicked'");
    view13ac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_organization_manage_iv, "method 'onViewClicked'");
    view13af = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_organization_activity_manage_iv, "method 'onViewClicked'");
    view13ad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_organization_order_iv, "method 'onViewClicked'");
    view13b0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The settings icon is the one target that onViewClicked serves without a logged-in user.
    view = Utils.findRequiredView(source, R.id.my_set_iv, "method 'onViewClicked'");
    view13b5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Safe to call only once; the null target check throws on any later call.
   */
  @Override
  public void unbind() {
    VolunteerMyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second call fails fast before touching views that are already null.
    this.target = null;

    // Dropping these references keeps the fragment from holding views after its view hierarchy is
    // gone.
    target.myLoginIv = null;
    target.myEquityServerIv = null;
    target.myOrganizationFillingIv = null;
    target.myIconIv = null;
    target.myNameRl = null;
    target.myNameTv = null;
    target.myVolunteerTv = null;
    target.myManageTv = null;
    target.myTimeTv = null;
    target.myTimeNumberTv = null;

    // Removing each listener stops the view from holding the anonymous listener, which reaches the
    // fragment through target.
    view13a5.setOnClickListener(null);
    view13a5 = null;
    view13ae.setOnClickListener(null);
    view13ae = null;
    view13b8.setOnClickListener(null);
    view13b8 = null;
    view13b1.setOnClickListener(null);
    view13b1 = null;
    view13b4.setOnClickListener(null);
    view13b4 = null;
    view13b2.setOnClickListener(null);
    view13b2 = null;
    view13b3.setOnClickListener(null);
    view13b3 = null;
    view13a4.setOnClickListener(null);
    view13a4 = null;
    view13a6.setOnClickListener(null);
    view13a6 = null;
    view13ac.setOnClickListener(null);
    view13ac = null;
    view13af.setOnClickListener(null);
    view13af = null;
    view13ad.setOnClickListener(null);
    view13ad = null;
    view13b0.setOnClickListener(null);
    view13b0 = null;
    view13b5.setOnClickListener(null);
    view13b5 = null;
  }
}
