/*
 * Wires the five view fields of LiveAddFragment (title, background image, text editor, its counter
 * and the submit button) to views found under the source view, and unbinds them again.
 * Construction fills the fields. unbind nulls them and may run only once.
 */
package com.belbevik.component_live.add_live;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.component_live.R;

/**
 * Binds the live-room application form of LiveAddFragment. Every view is required, so a
 * layout without one of these ids fails at bind time.
 */
public class LiveAddFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, so a second unbind sees null and throws.
   */
  private LiveAddFragment target;

  @UiThread
  public LiveAddFragment_ViewBinding(LiveAddFragment target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.live_add_title, "field 'mTitle'", TextView.class);
    target.mLiveAddBG = Utils.findRequiredViewAsType(source, R.id.live_add_bg, "field 'mLiveAddBG'", ImageView.class);
    target.mLiveAddEdit = Utils.findRequiredViewAsType(source, R.id.live_add_edit, "field 'mLiveAddEdit'", EditText.class);
    target.mLiveAddEditCount = Utils.findRequiredViewAsType(source, R.id.live_add_edit_count, "field 'mLiveAddEditCount'", TextView.class);
    target.mLiveAdd = Utils.findRequiredViewAsType(source, R.id.live_add, "field 'mLiveAdd'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is nulled before the fragment's fields are
    // cleared. A repeated call therefore fails at the check below instead of touching the fragment
    // again.
    LiveAddFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mLiveAddBG = null;
    target.mLiveAddEdit = null;
    target.mLiveAddEditCount = null;
    target.mLiveAdd = null;
  }
}
