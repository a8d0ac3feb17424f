package com.belbevik.sd.component.main.news;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.core.view.ViewPager2;
import com.belbevik.sd.R;

/**
 * Binds the top container and the pager of NewsFragment. The top container is the parent the
 * fragment inflates its header into, so it must be bound before that happens.
 */
public class NewsFragment_ViewBinding implements Unbinder {
  private NewsFragment target;

  @UiThread
  public NewsFragment_ViewBinding(NewsFragment target, View source) {
    this.target = target;

    target.newsTop = Utils.findRequiredViewAsType(source, R.id.news_top, "field 'newsTop'", RelativeLayout.class);
    target.newsViewpager = Utils.findRequiredViewAsType(source, R.id.news_viewpager, "field 'newsViewpager'", ViewPager2.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newsTop = null;
    target.newsViewpager = null;
  }
}
