/*
 * Shows the first item of a widget's list in an inline muted player, then asks the app-wide
 * WidgetLiveListModel for the widget's day-live item and rebinds the row when a different item
 * arrives. The item on screen is kept on the player as the tag_live_bean tag, which the play
 * button, the play-state callback and the observer's duplicate check all read. The
 * widgetLiveListBean field only hands the next item to initData. initWidget relies on getLayoutId
 * having run first, because that is where the model and the shared volume animation are created.
 */
package com.belbevik.core.common.adapter.widgets.live;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.GsonUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.base.BaseVMProvider;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.tv.SDTVPlayer;
import com.belbevik.core.player.SuperPlayerDef;
import com.belbevik.core.player.SuperPlayerModel;
import com.belbevik.core.player.SuperPlayerView;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.GlideRoundTransform;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.util.NoDoubleClickUtils;

import java.util.List;

public class WidgetLiveListProvider extends BaseWidgetProvider<WidgetLiveListBeanParent> {

    /**
     * The item that initData shows next. This is one field for every row this provider binds, so
     * initData also keeps the item on the row's player (tag_live_bean), where the row's click
     * handlers read it.
     */
    WidgetLiveBean widgetLiveListBean;

    /**
     * Set in getLayoutId. initWidget uses it without a null check, so getLayoutId must have run
     * before any bind.
     */
    private WidgetLiveListModel widgetLiveListModel;
    /**
     * The observer added by the latest initWidget. It is kept so the next bind can remove it
     * before adding its own.
     */
    private Observer<WidgetLiveBean> liveObserver;

    /**
     * Pulse for the volume button: it scales from 1.0 to 1.1 around the view's center over 150 ms.
     * One instance is shared by every row.
     */
    ScaleAnimation sa ;

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_WIDGET_DAYLIVE;
    }

    @Override
    public int getLayoutId() {
        // Each call replaces the animation and fetches the model again. This is the setup step
        // that initWidget depends on.
        sa = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        sa.setDuration(150);
        widgetLiveListModel = BaseVMProvider.getAppVM(WidgetLiveListModel.class);

        return R.layout.core_layout_widget_live_list;}

    /**
     * Binds whatever widgetLiveListBean holds, not a parameter, so the caller must set that field
     * first. bean supplies only the autoplay flag.
     */
    private void initData(BaseViewHolder baseViewHolder, WidgetLiveListBeanParent bean, SDTVPlayer player){
        // A local copy, so the click listener keeps the item bound here even after the shared
        // field is reassigned for another row.
        WidgetLiveBean item = widgetLiveListBean;
        player.setTag(R.id.tag_live_bean, item);
        // Shows the short title when it is non-empty and otherwise the full title.
        baseViewHolder.setText(R.id.txt_title, TextUtils.isEmpty(widgetLiveListBean.getShort_title()) ? widgetLiveListBean.getTitle()
                : widgetLiveListBean.getShort_title());
        player.setOnPlayerClickListener(new SuperPlayerView.OnPlayerClickListener() {
            @Override
            public void click() {
                // Ignores taps that come too quickly after the previous one.
                if (NoDoubleClickUtils.isDoubleClick()) return;
                AtyIntent.jumpTo(item);
            }
        });
        // Rows always start muted. initWidget sets the muted volume icon to match.
        player.setMute(true);
        SuperPlayerModel model = new SuperPlayerModel();
        model.url = widgetLiveListBean.getVideo();
        // With isAutoPlay false, initPlayModel only prepares the player. Playback begins through
        // startPlay below or through the play button.
        model.isAutoPlay = false;
        player.setTvLiveUrl(widgetLiveListBean.getVideo());
        player.initPlayModel(model);
        // Autoplay is decided by the parent widget bean, not by the item.
        if (bean.isAutoplay()){
            player.setTag(R.id.tag_auto,true);
            player.startPlay();
        }else{
            player.setTag(R.id.tag_auto,false);
            // Without autoplay the row waits for a tap: progress and volume are hidden and the
            // play button is shown.
            baseViewHolder.getView(R.id.sd_player_progress).setVisibility(View.GONE);
            baseViewHolder.getView(R.id.sd_player_play).setVisibility(View.VISIBLE);
            baseViewHolder.getView(R.id.video_volume).setVisibility(View.GONE);
        }

        ImageView sdBg = baseViewHolder.getView(R.id.sd_player_bg);
        // The poster has rounded corners of radius 3. The play-state callback hides it once
        // PLAYING is reported.
        Glide.with(getContext()).load(widgetLiveListBean.getPoster()).transform(new GlideRoundTransform(3)).into(sdBg);

    }

    @Override
    protected void initWidget(BaseViewHolder baseViewHolder, WidgetLiveListBeanParent bean) {
        // Called for each bind of a recycled row. It rewires every listener on the views it is
        // given.
        Log.e("qwh","WidgetLiveListProvider==="+GsonUtils.toJson(bean));

        SDTVPlayer player = baseViewHolder.getView(R.id.sd_player);
        player.mWindowPlayer.isHomeLive = true;
        ImageView volume = baseViewHolder.getView(R.id.video_volume);

        // If the list is null or empty, nothing is bound here and the row waits for the model's
        // response.
        List<WidgetLiveBean> widgetLiveBeans = bean.getItems(WidgetLiveBean.class);
        if(widgetLiveBeans != null && widgetLiveBeans.size()>0){
            // Only the first item of the list is shown.
            widgetLiveListBean = widgetLiveBeans.get(0);
            initData(baseViewHolder, bean, player);
        }

        // Requires context to be a LifecycleOwner, otherwise the cast throws. The observer of the
        // previous bind is removed first, so only the row bound last is updated.
        if (liveObserver != null) {
            widgetLiveListModel.loadMutableLiveData.removeObserver(liveObserver);
        }
        widgetLiveListModel.loadMutableLiveData.observe((LifecycleOwner) context, liveObserver = new Observer<WidgetLiveBean>() {
            @Override
            public void onChanged(WidgetLiveBean widgetLiveListBean) {
                if (widgetLiveListBean != null ){
                    // A response equal to the item already shown is ignored, so a repeated answer
                    // does not reload the player.
                    if (widgetLiveListBean.equals(player.getTag(R.id.tag_live_bean))) return;
                    // The parameter shadows the field, so the outer field is assigned explicitly,
                    // because initData reads the field.
                    WidgetLiveListProvider.this.widgetLiveListBean = widgetLiveListBean;
                    initData(baseViewHolder, bean, player);
                }
            }
        });
        // The request is sent after the observer is registered, so this row's observer receives
        // the response.
        widgetLiveListModel.requestDaylive(bean.getWidgetid());

        // The icon starts muted, matching setMute(true) in initData.
        volume.setBackgroundResource(R.drawable.live_video_mute);

        volume.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                volume.startAnimation(sa);
                // Toggles the sound. A muted player is unmuted and gets the unmuted icon;
                // otherwise it is muted again.
                if (player.getMute()){
                    volume.setBackgroundResource(R.drawable.live_video_mute_un);
                    player.setMute(false);
                }else{
                    volume.setBackgroundResource(R.drawable.live_video_mute);
                    player.setMute(true);
                }
            }
        });

        baseViewHolder.getView(R.id.sd_player_play).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Reads the latest bound item from the tag. If nothing has been bound yet, the tap
                // does nothing.
                WidgetLiveBean item = (WidgetLiveBean) player.getTag(R.id.tag_live_bean);
                if (item != null){
                    baseViewHolder.getView(R.id.sd_player_play).setVisibility(View.GONE);
                    baseViewHolder.getView(R.id.sd_player_progress).setVisibility(View.VISIBLE);
                    // A manual start always begins muted, and the icon is reset to match.
                    volume.setBackgroundResource(R.drawable.live_video_mute);
                    player.setMute(true);
                    SuperPlayerModel model = new SuperPlayerModel();
                    model.url = item.getVideo();
                    player.setTvLiveUrl(item.getVideo());
                    player.playWithModel(model);
                }
            }
        });

        player.setOnCustomPlayStateCallBack(new SuperPlayerView.OnCustomPlayStateCallBack() {
            @Override
            public void onCallBack(SuperPlayerDef.PlayerState playerState) {
                Log.i("-----------", "onCallBack: "+playerState);
                // PLAYING hides the poster, progress and play button and shows volume. END brings
                // back the poster and play button. LOADING only hides the play button.
                if (playerState == SuperPlayerDef.PlayerState.PLAYING){
                    baseViewHolder.getView(R.id.sd_player_bg).setVisibility(View.GONE);
                    baseViewHolder.getView(R.id.sd_player_progress).setVisibility(View.GONE);
                    baseViewHolder.getView(R.id.sd_player_play).setVisibility(View.GONE);
                    baseViewHolder.getView(R.id.video_volume).setVisibility(View.VISIBLE);
                }else if (playerState == SuperPlayerDef.PlayerState.END){
                    baseViewHolder.getView(R.id.sd_player_bg).setVisibility(View.VISIBLE);
                    baseViewHolder.getView(R.id.sd_player_play).setVisibility(View.VISIBLE);
                    baseViewHolder.getView(R.id.video_volume).setVisibility(View.GONE);
                }else if (playerState == SuperPlayerDef.PlayerState.LOADING){
                    baseViewHolder.getView(R.id.sd_player_play).setVisibility(View.GONE);
                }
                // The heartbeat applies only to URLs that do not end in .mp4, compared
                // case-insensitively, so "a.MP4" is skipped. It is restarted on every PLAYING
                // report and stopped on any other state.
                if (!((WidgetLiveBean) player.getTag(R.id.tag_live_bean)).getVideo().toLowerCase().endsWith(".mp4")){

                    if (playerState == SuperPlayerDef.PlayerState.PLAYING) {
                        player.stopHeartRequest();
                        player.startHeartRequest();
                    } else {
                        player.stopHeartRequest();
                    }

                }


            }
        });

    }

}
