/*
 * Copies six views of the dialog from its inflated layout into the dialog's fields, and clears
 * them again later. The constructor looks up each id in the source view and stores the result.
 * unbind nulls the same fields and works only once per binding.
 */
package com.belbevik.core.player.castscreen;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.core.R;
import com.belbevik.core.view.TitleBar;

/**
 * Binds the title bar, device list and search status views of
 * PlayerCastScreenDialogFragment. The dialog binds against the view it inflates
 * in onCreateView and unbinds through the Unbinder it keeps.
 */
public class PlayerCastScreenDialogFragment_ViewBinding implements Unbinder {
  private PlayerCastScreenDialogFragment target;

  @UiThread
  public PlayerCastScreenDialogFragment_ViewBinding(PlayerCastScreenDialogFragment target, View source) {
    this.target = target;

    // Throws when the id is absent or the view is not of the stated class; the quoted text names
    // the field in that error.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.TitleBar, "field 'mTitleBar'", TitleBar.class);
    target.rvCastDevice = Utils.findRequiredViewAsType(source, R.id.recyler_view, "field 'rvCastDevice'", RecyclerView.class);
    target.mRVSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'mRVSearch'", RelativeLayout.class);
    target.mTVCastSearchState = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'mTVCastSearchState'", TextView.class);
    target.mTVRefresh = Utils.findRequiredViewAsType(source, R.id.tv_refresh, "field 'mTVRefresh'", TextView.class);
    target.mIVCastSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'mIVCastSearch'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayerCastScreenDialogFragment target = this.target;
    // A second unbind throws here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target first means this binding no longer refers to the dialog.
    this.target = null;

    target.mTitleBar = null;
    target.rvCastDevice = null;
    target.mRVSearch = null;
    target.mTVCastSearchState = null;
    target.mTVRefresh = null;
    target.mIVCastSearch = null;
  }
}
