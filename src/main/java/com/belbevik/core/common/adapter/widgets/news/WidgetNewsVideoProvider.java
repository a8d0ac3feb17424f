/*
 * Binds a news item that carries a video to its list row. It sets the title, loads a rounded
 * thumbnail and makes the row, the cover and the player open the item, then prepares an inline
 * player that does not start on its own. When the item's first media entry has a URL, the play
 * button starts the player, and a state callback hides the cover and button while it plays and
 * shows them again otherwise. Without a URL the button is hidden and the player gets a null model.
 * A tag strip is filled only when the item has tip items.
 */
package com.belbevik.core.common.adapter.widgets.news;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.core.player.SuperPlayerDef;
import com.belbevik.core.player.SuperPlayerModel;
import com.belbevik.core.player.SuperPlayerView;
import com.belbevik.core.player.ui.sdplayer.RecycleNewsSDPlayer;
import com.belbevik.core.player.ui.sdplayer.RecycleSDPlayer;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.GlideRoundTransform;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.util.NoDoubleClickUtils;
import com.belbevik.core.util.PlayerUT;

public class WidgetNewsVideoProvider extends BaseWidgetProvider<NewsBean> {

    private RecycleSDPlayer mLastPlayer;//上次播放的播放器


    @Override
    public int getLayoutId() {
        return R.layout.core_layout_widget_news_video;
    }

    @Override
    public void convert(BaseViewHolder helper, NewsBean data) {
        initWidget(helper, data);
    }

    @Override
    protected void initWidget(BaseViewHolder helper, NewsBean newsBean) {
        //文章头部
        String title = newsBean.getShort_title();
        TextView txtTitle = helper.getView(R.id.txt_title);
        // The short title wins; when it is null or empty the full title is shown instead.
        if (!TextUtils.isEmpty(title)){
            txtTitle.setText(title);
        }else {
            txtTitle.setText(newsBean.getTitle());
        }

        final RecycleNewsSDPlayer player = helper.getView(R.id.sd_player);
        player.setTag(R.id.tag_auto,true);
        final ImageView ivBg = helper.getView(R.id.sd_player_bg);
        final ImageView ivPlay = helper.getView(R.id.sd_player_play_bt);

        Glide.with(getContext())
                .load(newsBean.getThumbnail())
                .transform(new CenterCrop(),new GlideRoundTransform(3))
                .placeholder(R.drawable.img_loading_709x400)
                .into(ivBg);

        // Tapping anywhere on the row opens the item; the listener drops a second tap that comes
        // too quickly.
        helper.getView(R.id.parent).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                AtyIntent.jumpTo(newsBean);
            }
        });

        //播放器点击事件
        player.setOnPlayerClickListener(new SuperPlayerView.OnPlayerClickListener() {
            @Override
            public void click() {
                // This callback is not a NoDoubleClickListener, so the quick-repeat check is done
                // here by hand before opening the item.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                AtyIntent.jumpTo(newsBean);
            }
        });

        //初始化器
        SuperPlayerModel model = new SuperPlayerModel();
        // With auto-play off, playback starts only from the play button.
        model.isAutoPlay = false;
        // Only the first media entry is used; a null or empty media list leaves the URL unset,
        // which leads to the no-video branch below.
        if (newsBean.getMedia() != null && newsBean.getMedia().size()>0){
            model.url = newsBean.getMedia().get(0).getUrl();
        }

        if (!TextUtils.isEmpty(model.url)){
            //设置播放开始回调，设置播放时图片隐藏
            player.setOnCustomPlayStateCallBack(state -> {
                // Any state other than PLAYING, such as paused or ended, brings the cover and play
                // button back over the player.
                if (state != SuperPlayerDef.PlayerState.PLAYING) {
                    ivBg.setVisibility(View.VISIBLE);
                    ivPlay.setVisibility(View.VISIBLE);
                }else {
                    ivBg.setVisibility(View.GONE);
                    ivPlay.setVisibility(View.GONE);
                }
            });

            player.initPlayModel(model);
            ivPlay.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    PlayerUT.startPlay(player,true);

                }
            });
        }else {
            // With no URL there is nothing to play, so the button is hidden and the player is
            // given a null model.
            ivPlay.setVisibility(View.GONE);
            player.initPlayModel(null);
        }

        // Tapping the cover opens the item rather than starting playback.
        ivBg.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                AtyIntent.jumpTo(newsBean);
            }
        });

        //显示Tagitem
        if (null != newsBean.getTips() && null != newsBean.getTips().getItems() && newsBean.getTips().getItems().size() > 0) {
            // Reached only when tips and their item list are non-null and the list has at least
            // one entry.
            LinearLayout flow = helper.getView(R.id.layout_ll);
            flow.setVisibility(View.VISIBLE);
            // flow fill
            setNewsFoot(flow, newsBean, helper.getLayoutPosition(), newsBean.getTips().getItems());


        } else {
            // The strip is hidden explicitly because a reused row may still show tags from an
            // earlier item.
            helper.getView(R.id.layout_ll).setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_VEDIO_NEWS;
    }
}
