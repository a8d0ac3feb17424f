/*
 * Binds InviteFriendFragment's bt_invite button to its btInvite method with a debouncing click
 * listener. unbind removes the listener and clears the references.
 */
package com.belbevik.component_users;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class InviteFriendFragment_ViewBinding implements Unbinder {
  private InviteFriendFragment target;

  private View btInviteView;

  public InviteFriendFragment_ViewBinding(final InviteFriendFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bt_invite, "method 'btInvite'");
    btInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btInvite();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind fails loudly rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    btInviteView.setOnClickListener(null);
    btInviteView = null;
  }
}
