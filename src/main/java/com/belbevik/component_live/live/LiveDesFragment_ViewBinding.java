/*
 * Butter Knife binding that looks up the description `TextView` in the inflated view when
 * constructed, and in `unbind` clears that field and its own link to the fragment.
 */
package com.belbevik.component_live.live;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.component_live.R;

/**
 * Binds the content text of LiveDesFragment.
 */
public class LiveDesFragment_ViewBinding implements Unbinder {
  private LiveDesFragment target;

  @UiThread
  public LiveDesFragment_ViewBinding(LiveDesFragment target, View source) {
    this.target = target;

    // `findRequiredViewAsType` throws if `live_des_content` is missing or is not a `TextView`, and
    // the quoted field name goes into that error message.
    target.mContent = Utils.findRequiredViewAsType(source, R.id.live_des_content, "field 'mContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveDesFragment target = this.target;
    // A second `unbind` fails here, because the first one set `target` to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContent = null;
  }
}
