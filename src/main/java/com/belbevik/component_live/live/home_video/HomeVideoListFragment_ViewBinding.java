/*
 * Looks up eight views of HomeVideoListFragment's layout by id, casts each to its expected class
 * and stores it in the fragment's fields. unbind later sets them all back to null. Construction
 * must happen after the layout is inflated, since every lookup is required and throws if the id is
 * missing. Each binding can be unbound once, because unbind clears target first and a second call
 * finds null.
 */
package com.belbevik.component_live.live.home_video;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.component_live.R;
import com.belbevik.core.player.ui.homevideoplayer.HomeVideoListPlayerView;

/**
 * Binds the player and its overlay views (title, comment, like, cover, share and the two
 * counters) of HomeVideoListFragment.
 */
public class HomeVideoListFragment_ViewBinding implements Unbinder {
  private HomeVideoListFragment target;

  @UiThread
  public HomeVideoListFragment_ViewBinding(HomeVideoListFragment target, View source) {
    this.target = target;

    target.mHomeListDetailTitle = Utils.findRequiredViewAsType(source, R.id.home_list_detail_title, "field 'mHomeListDetailTitle'", TextView.class);
    // The player is checked against its own class, HomeVideoListPlayerView. A different view type
    // at vertical_live_player makes this lookup throw here, instead of failing later at first use.
    target.mVerticalLivePlayer = Utils.findRequiredViewAsType(source, R.id.vertical_live_player, "field 'mVerticalLivePlayer'", HomeVideoListPlayerView.class);
    target.mHomeVideoComment = Utils.findRequiredViewAsType(source, R.id.home_video_comment, "field 'mHomeVideoComment'", ImageView.class);
    target.mHomeVideoLike = Utils.findRequiredViewAsType(source, R.id.home_video_like, "field 'mHomeVideoLike'", ImageView.class);
    target.mHomeVideoCover = Utils.findRequiredViewAsType(source, R.id.home_video_cover, "field 'mHomeVideoCover'", ImageView.class);
    target.mHomeVideoShare = Utils.findRequiredViewAsType(source, R.id.home_video_share, "field 'mHomeVideoShare'", ImageView.class);
    target.mHomeListCommentCount = Utils.findRequiredViewAsType(source, R.id.home_list_comment_count, "field 'mHomeListCommentCount'", TextView.class);
    target.mHomeListLikeCount = Utils.findRequiredViewAsType(source, R.id.home_list_like_count, "field 'mHomeListLikeCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeVideoListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind fails at the null check above and
    // never touches the fragment twice.
    this.target = null;

    target.mHomeListDetailTitle = null;
    target.mVerticalLivePlayer = null;
    target.mHomeVideoComment = null;
    target.mHomeVideoLike = null;
    target.mHomeVideoCover = null;
    target.mHomeVideoShare = null;
    target.mHomeListCommentCount = null;
    target.mHomeListLikeCount = null;
  }
}
