/*
 * Binds a video news card that shows the title and a cover image. Tapping the cover plays the
 * first media URL in the row's RecycleSDPlayer, or opens the article when there is no URL.
 * mLastPlayer remembers the player this provider last started. Starting a different row resets
 * that player if it is still playing or loading. A state callback brings back the cover and
 * duration label when playback ends or pauses. The started player is also stored in
 * PlayerUT.mLastPlayer.
 */
package com.belbevik.core.common.adapter.widgets.news;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.core.player.SuperPlayerDef;
import com.belbevik.core.player.SuperPlayerModel;
import com.belbevik.core.player.ui.sdplayer.RecycleSDPlayer;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.GlideRoundTransform;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.util.PlayerUT;

/**
 * 视频列表
 */
public class WidgetNewsListVideoProvider extends BaseWidgetProvider<NewsBean> {
    /**
     * The player this provider last started, shared by all rows it binds. It stays null until the
     * first cover tap with a URL.
     */
    private RecycleSDPlayer mLastPlayer = null;

    @Override
    public int getLayoutId() {
        return R.layout.core_layout_widget_news_list_video;
    }

    @Override
    public void convert(BaseViewHolder helper, NewsBean newsBean) {
        String shortTitle = newsBean.getShort_title();
        if (!TextUtils.isEmpty(shortTitle)) {
            helper.setText(R.id.txt_title, shortTitle);
        } else {
            helper.setText(R.id.txt_title, newsBean.getTitle());
        }

        final RecycleSDPlayer player = helper.getView(R.id.sd_player);
        // Each bind resets the tag_auto tag to false, so a recycled row does not keep the value
        // left by its previous item.
        player.setTag(R.id.tag_auto, false);
        final ImageView thumb = helper.getView(R.id.sd_player_bg);
        Glide.with(getContext()).load(newsBean.getThumbnail())
                .transform(new GlideRoundTransform(3))
                .placeholder(R.drawable.img_loading_709x400)
                .into(thumb);
        // The callback is set on every bind and captures this row's player, thumb and helper. END
        // and PAUSE both show the cover and the duration label again; PAUSE also calls
        // resetPlayer.
        player.setOnCustomPlayStateCallBack(state -> {
            if (state == SuperPlayerDef.PlayerState.END || state == SuperPlayerDef.PlayerState.PAUSE) {
                if (state == SuperPlayerDef.PlayerState.PAUSE) {
                    player.resetPlayer();
                }
                thumb.setVisibility(View.VISIBLE);
                helper.setGone(R.id.video_time, false);
            }
        });

        // A new model is made on each bind. Its url stays unset when the item has no media, and
        // the cover tap checks for that.
        final SuperPlayerModel superPlayerModel = new SuperPlayerModel();
        if (newsBean.getMedia() != null && newsBean.getMedia().size() > 0) {
            // Only the first media entry supplies the play URL and the duration label.
            superPlayerModel.url = newsBean.getMedia().get(0).getUrl();
            helper.getView(R.id.video_time).setVisibility(View.VISIBLE);
            helper.setText(R.id.video_time, newsBean.getMedia().get(0).getDuration());
        } else {
            helper.getView(R.id.video_time).setVisibility(View.GONE);
        }

        // Tapping the title always opens the article, even when a video is available.
        helper.getView(R.id.txt_title).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                //跳转文章
                if (newsBean != null) {
                    AtyIntent.jumpTo(newsBean);
                }
            }
        });

        thumb.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // An empty url means the item had no media, so the tap opens the article instead
                // of playing.
                if (!TextUtils.isEmpty(superPlayerModel.url)) {
                    // Another row's player is reset only while it is PLAYING or LOADING. Tapping
                    // the same row again skips this step and calls playWithModel on it directly.
                    if (mLastPlayer != null && mLastPlayer != player) {
                        if (mLastPlayer.getPlayerState() == SuperPlayerDef.PlayerState.PLAYING
                                || mLastPlayer.getPlayerState() == SuperPlayerDef.PlayerState.LOADING) {
                            mLastPlayer.resetPlayer();
                        }
                    }

                    player.playWithModel(superPlayerModel);
                    player.setMute(false);
                    PlayerUT.mLastPlayer = player;
                    // The cover and the duration label are hidden while the video plays; the state
                    // callback shows them again on END or PAUSE.
                    thumb.setVisibility(View.GONE);
                    helper.setGone(R.id.video_time, true);
                    mLastPlayer = player;
                } else {
                    //跳转文章
                    if (newsBean != null) {
                        AtyIntent.jumpTo(newsBean);
                    }
                }
            }
        });


        if (newsBean.getTips() != null && newsBean.getTips().getItems() != null
                && newsBean.getTips().getItems().size() > 0) {
            // The footer is set VISIBLE here because a recycled row may have been hidden by an
            // earlier item without tips.
            helper.getView(R.id.layout_ll).setVisibility(View.VISIBLE);
            setNewsFoot(helper.getView(R.id.layout_ll), newsBean, helper.getLayoutPosition(), newsBean.getTips().getItems());
        } else {
            helper.getView(R.id.layout_ll).setVisibility(View.GONE);
        }
    }

    @Override
    protected void initWidget(BaseViewHolder helper, NewsBean item) {

    }

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_LIST_VEDIO_NEWS;
    }
}
