/*
 * Butter Knife binding for InviteFriendAty: the constructor finds the title bar, indicator, pager,
 * avatar, code label and both buttons by id and stores them in the activity's fields. It also
 * attaches debounced click listeners that call the copy and face-to-face handlers; unbind clears
 * all of this, once only.
 */
package com.belbevik.component_users.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevik.component_users.R;
import com.belbevik.core.view.TitleBar;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class InviteFriendAty_ViewBinding implements Unbinder {
  private InviteFriendAty target;

  private View txtFaceToInviteView;

  private View txtCopyCodeView;

  public InviteFriendAty_ViewBinding(InviteFriendAty target) {
    // Roots the lookup at the window's decor view, which needs the layout already set.
    this(target, target.getWindow().getDecorView());
  }

  public InviteFriendAty_ViewBinding(final InviteFriendAty target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, if the id is missing or the view has another
    // type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager2.class);
    target.imgHeader = Utils.findRequiredViewAsType(source, R.id.img_header, "field 'imgHeader'", ImageView.class);
    target.txtInviteCode = Utils.findRequiredViewAsType(source, R.id.txt_invite_code, "field 'txtInviteCode'", TextView.class);
    // Both buttons are kept as fields as well as click targets, since the activity reads their
    // text for the analytics events.
    view = Utils.findRequiredView(source, R.id.txt_face_to_invite, "field 'txtFaceToInvite' and method 'txtFaceToInvite'");
    target.txtFaceToInvite = Utils.castView(view, R.id.txt_face_to_invite, "field 'txtFaceToInvite'", TextView.class);
    txtFaceToInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txtFaceToInvite();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_copy_code, "field 'txtCopyCode' and method 'txtCopyCode'");
    target.txtCopyCode = Utils.castView(view, R.id.txt_copy_code, "field 'txtCopyCode'", TextView.class);
    txtCopyCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txtCopyCode();
      }
    });
  }

  @Override
  public void unbind() {
    InviteFriendAty target = this.target;
    // target is nulled right after this check, so only the first unbind passes.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.indicator = null;
    target.viewPager = null;
    target.imgHeader = null;
    target.txtInviteCode = null;
    target.txtFaceToInvite = null;
    target.txtCopyCode = null;

    // Listeners are cleared before the saved views are dropped, so the views no longer hold the
    // activity.
    txtFaceToInviteView.setOnClickListener(null);
    txtFaceToInviteView = null;
    txtCopyCodeView.setOnClickListener(null);
    txtCopyCodeView = null;
  }
}
