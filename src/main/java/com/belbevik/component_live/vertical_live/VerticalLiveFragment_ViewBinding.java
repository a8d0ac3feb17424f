/*
 * Connects VerticalLiveFragment's view fields to the views in its layout, and later disconnects
 * them. The constructor looks up each id in the source view and casts it to the field's type. A
 * missing id or a wrong type throws right away, and the quoted field name helps place the error.
 * unbind sets the same 27 fields back to null and may run only once for each binding.
 */
package com.belbevik.component_live.vertical_live;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.component_live.R;
import com.belbevik.component_live.view.livelikeview.KsgLikeView;
import com.belbevik.core.view.HoriScrollRecycle;

public class VerticalLiveFragment_ViewBinding implements Unbinder {
  /**
   * Set while the views are bound. unbind uses null here to mark that the bindings are already
   * cleared.
   */
  private VerticalLiveFragment target;

  /**
   * Must be called on the UI thread, after the source view has been inflated with all the ids
   * below.
   */
  @UiThread
  public VerticalLiveFragment_ViewBinding(VerticalLiveFragment target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when the id is missing or has another
    // type. The same pattern repeats for each line below.
    target.mVerticalLivePlayer = Utils.findRequiredViewAsType(source, R.id.live_vertical_player, "field 'mVerticalLivePlayer'", VerticalLivePlayerView.class);
    target.mLiveVerticalShop = Utils.findRequiredViewAsType(source, R.id.live_vertical_shop, "field 'mLiveVerticalShop'", ImageButton.class);
    target.mLiveVerticalContainer = Utils.findRequiredViewAsType(source, R.id.live_vertical_others_container, "field 'mLiveVerticalContainer'", ConstraintLayout.class);
    target.mLiveVerticalTitle = Utils.findRequiredViewAsType(source, R.id.live_vertical_title, "field 'mLiveVerticalTitle'", TextView.class);
    target.mLiveChatMore = Utils.findRequiredViewAsType(source, R.id.live_vertical_chat_more, "field 'mLiveChatMore'", TextView.class);
    target.mLiveUserInfo = Utils.findRequiredViewAsType(source, R.id.live_vertical_user_info, "field 'mLiveUserInfo'", LinearLayout.class);
    target.mLiveVerticalPreBG = Utils.findRequiredViewAsType(source, R.id.live_vertical_pre_iv_bg, "field 'mLiveVerticalPreBG'", ImageView.class);
    target.mLiveVerticalClose = Utils.findRequiredViewAsType(source, R.id.live_vertical_close, "field 'mLiveVerticalClose'", ImageView.class);
    target.mLiveUserAvatar = Utils.findRequiredViewAsType(source, R.id.live_vertical_user_avatar, "field 'mLiveUserAvatar'", ImageView.class);
    target.mLiveUserName = Utils.findRequiredViewAsType(source, R.id.live_vertical_user_name, "field 'mLiveUserName'", TextView.class);
    target.mLiveUserSubs = Utils.findRequiredViewAsType(source, R.id.live_vertical_user_subs, "field 'mLiveUserSubs'", TextView.class);
    target.mLiveVerticalStatus = Utils.findRequiredViewAsType(source, R.id.live_vertical_status, "field 'mLiveVerticalStatus'", TextView.class);
    target.mLiveViewersCount = Utils.findRequiredViewAsType(source, R.id.live_vertical_viewers_count, "field 'mLiveViewersCount'", TextView.class);
    // This field's type is HoriScrollRecycle, so the view with this id must be that class or a
    // subclass of it.
    target.mLiveChatRecycle = Utils.findRequiredViewAsType(source, R.id.live_vertical_chat_recycle, "field 'mLiveChatRecycle'", HoriScrollRecycle.class);
    target.mLiveVerticalGift = Utils.findRequiredViewAsType(source, R.id.live_vertical_gift, "field 'mLiveVerticalGift'", ImageView.class);
    target.mLiveVerticalLike = Utils.findRequiredViewAsType(source, R.id.live_vertical_like, "field 'mLiveVerticalLike'", ImageView.class);
    target.mLiveVerticalTalk = Utils.findRequiredViewAsType(source, R.id.live_vertical_talk, "field 'mLiveVerticalTalk'", TextView.class);
    target.mLiveVerticalMenu = Utils.findRequiredViewAsType(source, R.id.live_vertical_menu, "field 'mLiveVerticalMenu'", ImageView.class);
    target.mLiveVerticalMoney = Utils.findRequiredViewAsType(source, R.id.live_vertical_money, "field 'mLiveVerticalMoney'", ImageView.class);
    // The field name and the id name differ here, so renaming either one means updating this line.
    target.mLiveVerticalViewers = Utils.findRequiredViewAsType(source, R.id.live_vertical_auth_viewers, "field 'mLiveVerticalViewers'", RecyclerView.class);
    // This id carries the sd_shopping prefix, not the live_vertical prefix used by most of the
    // other ids.
    target.mShopRecommendContainer = Utils.findRequiredViewAsType(source, R.id.sd_shopping_recommend_container, "field 'mShopRecommendContainer'", CardView.class);
    // The cast target is KsgLikeView, so the layout must use that class for this id.
    target.mLiveLikeView = Utils.findRequiredViewAsType(source, R.id.live_like_view, "field 'mLiveLikeView'", KsgLikeView.class);
    target.mLivePreTimerCountdownContainer = Utils.findRequiredViewAsType(source, R.id.live_pre_timer_countdown_container, "field 'mLivePreTimerCountdownContainer'", LinearLayout.class);
    target.mLivePreTimerCountdownText = Utils.findRequiredViewAsType(source, R.id.live_pre_timer_countdown_text, "field 'mLivePreTimerCountdownText'", TextView.class);
    // Three fields in a row, here and on the next two lines, share the live_vertical_jump prefix.
    // Each one still needs its own id in the layout.
    target.mLiveVerticalJump = Utils.findRequiredViewAsType(source, R.id.live_vertical_jump, "field 'mLiveVerticalJump'", RelativeLayout.class);
    target.mLiveVerticalJumpImg = Utils.findRequiredViewAsType(source, R.id.live_vertical_jump_img, "field 'mLiveVerticalJumpImg'", ImageView.class);
    target.mLiveVerticalJumpClose = Utils.findRequiredViewAsType(source, R.id.live_vertical_jump_close, "field 'mLiveVerticalJumpClose'", ImageView.class);
  }

  /**
   * Any field added to the constructor has to be nulled here too, or the fragment keeps holding
   * that view.
   */
  @Override
  public void unbind() {
    // Copied into a local first, so the field can be cleared before the view fields are reset
    // through the copy.
    VerticalLiveFragment target = this.target;
    // A second call finds null and throws, rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the fragment holds none of these views, and reading any of them gives null.
    target.mVerticalLivePlayer = null;
    target.mLiveVerticalShop = null;
    target.mLiveVerticalContainer = null;
    target.mLiveVerticalTitle = null;
    target.mLiveChatMore = null;
    target.mLiveUserInfo = null;
    target.mLiveVerticalPreBG = null;
    target.mLiveVerticalClose = null;
    target.mLiveUserAvatar = null;
    target.mLiveUserName = null;
    target.mLiveUserSubs = null;
    target.mLiveVerticalStatus = null;
    target.mLiveViewersCount = null;
    target.mLiveChatRecycle = null;
    target.mLiveVerticalGift = null;
    target.mLiveVerticalLike = null;
    target.mLiveVerticalTalk = null;
    target.mLiveVerticalMenu = null;
    target.mLiveVerticalMoney = null;
    target.mLiveVerticalViewers = null;
    target.mShopRecommendContainer = null;
    target.mLiveLikeView = null;
    target.mLivePreTimerCountdownContainer = null;
    target.mLivePreTimerCountdownText = null;
    target.mLiveVerticalJump = null;
    target.mLiveVerticalJumpImg = null;
    target.mLiveVerticalJumpClose = null;
  }
}
