/*
 * Binds a StartActivity's views and two click handlers with ButterKnife. The constructor finds ten
 * views by id under the root and stores them in the activity's fields. It also attaches debounced
 * click listeners to the enter image and the start button, which call the activity's imgEnter and
 * jump2Main. unbind nulls every bound field and detaches both listeners. It must follow the
 * constructor and run only once, since a second call throws.
 */
package com.belbevik.sd.component.start;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevik.sd.R;
import com.belbevik.sd.view.StartVideoView;

public class StartActivity_ViewBinding implements Unbinder {
  private StartActivity target;

  private View imgEnterView;

  private View startBtnView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set or the required lookups fail.
   */
  public StartActivity_ViewBinding(StartActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StartActivity_ViewBinding(final StartActivity target, View source) {
    this.target = target;

    View view;
    target.startVideo = Utils.findRequiredViewAsType(source, R.id.start_video, "field 'startVideo'", StartVideoView.class);
    // This surface is bound as a StartVideoView, so the layout's view at this id must be that type
    // or the cast check throws.
    target.videoSurface = Utils.findRequiredViewAsType(source, R.id.video_surface, "field 'videoSurface'", StartVideoView.class);
    target.startIv = Utils.findRequiredViewAsType(source, R.id.start_iv, "field 'startIv'", ImageView.class);
    target.viewPager2 = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager2'", ViewPager2.class);
    // The view is fetched untyped once so it can fill the field and also receive the click
    // listener. The description names both uses for error messages.
    view = Utils.findRequiredView(source, R.id.img_enter, "field 'imgEnter' and method 'imgEnter'");
    target.imgEnter = Utils.castView(view, R.id.img_enter, "field 'imgEnter'", ImageView.class);
    // Held here so unbind can still reach the view and remove its listener after the activity's
    // field is nulled.
    imgEnterView = view;
    // The debouncing listener ignores further clicks that arrive right after one was handled, so
    // fast repeated taps call imgEnter once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.imgEnter();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.start_recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.startBottom = Utils.findRequiredViewAsType(source, R.id.start_bottom, "field 'startBottom'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.start_btn, "field 'startBtn' and method 'jump2Main'");
    target.startBtn = Utils.castView(view, R.id.start_btn, "field 'startBtn'", TextView.class);
    startBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.jump2Main();
      }
    });
    target.startLl = Utils.findRequiredViewAsType(source, R.id.start_ll, "field 'startLl'", RelativeLayout.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.start_layout, "field 'layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    StartActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startVideo = null;
    target.videoSurface = null;
    target.startIv = null;
    target.viewPager2 = null;
    target.imgEnter = null;
    target.recyclerView = null;
    target.startBottom = null;
    target.startBtn = null;
    target.startLl = null;
    target.layout = null;

    // Detaching the listeners stops the views from keeping references to this binding's anonymous
    // callbacks and, through them, the activity.
    imgEnterView.setOnClickListener(null);
    imgEnterView = null;
    startBtnView.setOnClickListener(null);
    startBtnView = null;
  }
}
