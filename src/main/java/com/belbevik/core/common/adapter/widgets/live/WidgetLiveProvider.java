/*
 * Binds a single live or video widget row. Its livestate picks the view: 1 and 3 show the poster
 * with a state label, while 2 and 4 use the inline player. Each bind keeps its current bean in a
 * one-element array that the play-state callback reads and that an observer on the app-wide
 * widgetLiveBeanUnPeekLiveData replaces. The observer rebinds through initVideo when the video,
 * title or livestate changes; otherwise it only schedules the next poll. startToopTask sends
 * requestLiveInfo after loopTime seconds, and every update the observer handles schedules the next
 * one, while a detached row ignores updates. The attach listener and the observer are stored as
 * tags on the row's parent view, so a rebind of a recycled view removes the previous pair first.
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
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.base.BaseVMProvider;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.core.player.SuperPlayerDef;
import com.belbevik.core.player.SuperPlayerModel;
import com.belbevik.core.player.SuperPlayerView;
import com.belbevik.core.player.ui.homevideoplayer.HomeVideoListPlayerView;
import com.belbevik.core.util.AppUtils;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.GlideRoundTransform;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.util.NoDoubleClickUtils;

public class WidgetLiveProvider extends BaseWidgetProvider<WidgetLiveBean> {

    /**
     * Replaced whenever a differing update arrives. Each bound row also keeps its own current
     * bean, which its play-state callback reads.
     */
    private WidgetLiveBean bean;

    private ScaleAnimation sa ;

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_CHUANGQI_LIVE;
    }

    @Override
    public int getLayoutId() {
        // Replaced on every call. The volume listener plays it as a 150 ms pulse from scale 1.0 to
        // 1.1.
        sa = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        sa.setDuration(150);
        return R.layout.core_layout_widget_live;
    }

    @Override
    protected void initWidget(BaseViewHolder baseViewHolder, WidgetLiveBean liveBean) {
        // The app-wide model, which all rows of this type share.
        WidgetLiveListModel widgetLiveListModel = BaseVMProvider.getAppVM(WidgetLiveListModel.class);
        bean = liveBean;
        // A mutable holder for this row's bean that the lambdas and anonymous classes below can
        // share. The observer replaces its element; the play-state callback reads it.
        final WidgetLiveBean[] current = new WidgetLiveBean[]{liveBean};
        HomeVideoListPlayerView player = baseViewHolder.getView(R.id.sd_player);
        ImageView volume = baseViewHolder.getView(R.id.video_volume);
        volume.setBackgroundResource(R.drawable.live_video_mute);
        // Rows start muted with the muted icon.
        player.setMute(true);
        volume.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                volume.startAnimation(sa);
                if (player.getMute()){
                    volume.setBackgroundResource(R.drawable.live_video_mute_un);
                    player.setMute(false);
                }else{
                    volume.setBackgroundResource(R.drawable.live_video_mute);
                    player.setMute(true);
                }
            }
        });

        player.setOnCustomPlayStateCallBack(new SuperPlayerView.OnCustomPlayStateCallBack() {
            @Override
            public void onCallBack(SuperPlayerDef.PlayerState playerState) {
                // In state 1 or 3 the row shows the poster, so player reports must not change its
                // views.
                if(current[0].getLivestate() == 1 || current[0].getLivestate() == 3) return;
                Log.i("-----------", "onCallBack: "+playerState);
                if (playerState == SuperPlayerDef.PlayerState.PLAYING){
                    baseViewHolder.getView(R.id.sd_player_bg).setVisibility(View.GONE);
                    baseViewHolder.getView(R.id.sd_player_play).setVisibility(View.GONE);
                    baseViewHolder.getView(R.id.video_volume).setVisibility(View.VISIBLE);
                }else if (playerState == SuperPlayerDef.PlayerState.END){
                    baseViewHolder.getView(R.id.sd_player_bg).setVisibility(View.VISIBLE);
                    baseViewHolder.getView(R.id.sd_player_play).setVisibility(View.VISIBLE);
                    baseViewHolder.getView(R.id.video_volume).setVisibility(View.GONE);
                }else if (playerState == SuperPlayerDef.PlayerState.LOADING){
                    baseViewHolder.getView(R.id.sd_player_play).setVisibility(View.GONE);
                }
            }
        });

        // Runs after the callback is registered, so play states caused by autoplay reach it.
        initData(baseViewHolder,bean,player,volume);

        View parent = baseViewHolder.getView(R.id.live_parent_cl);

        // The row is assumed attached at bind time. The attach listener flips this flag, and the
        // observer drops updates while it is false.
        final boolean[] attachState = new boolean[]{true};

        // Removes the listener left by the previous bind of this recycled view. Without this,
        // listeners would pile up and each one would restart polling on reattach.
        View.OnAttachStateChangeListener oldListener = (View.OnAttachStateChangeListener) parent.getTag(R.id.live_parent_cl);
        if (oldListener != null) parent.removeOnAttachStateChangeListener(oldListener);
        View.OnAttachStateChangeListener attachListener = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                attachState[0] = true;
                Log.i("qwh","attachState: true");
                // On reattach, polling resumes with the latest bean.
                startToopTask(current[0],widgetLiveListModel);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                attachState[0] = false;
                Log.i("qwh","attachState: false");
            }
        };
        parent.setTag(R.id.live_parent_cl, attachListener);
        parent.addOnAttachStateChangeListener(attachListener);

        // The previous observer is stored under the sd_player tag on the parent view. It is
        // removed so only this bind's observer updates the row.
        Observer<WidgetLiveBean> oldObserver = (Observer<WidgetLiveBean>) parent.getTag(R.id.sd_player);
        if (oldObserver != null) widgetLiveListModel.widgetLiveBeanUnPeekLiveData.removeObserver(oldObserver);
        Observer<WidgetLiveBean> observer = bean -> {

            Log.i("qwh","挂件是否显示: " + attachState[0]);

            if (!attachState[0]) return;

            if (bean == null) return;
            // The LiveData is shared by every live widget row, so updates for other widget ids are
            // ignored.
            if (current[0].getWidgetid() != bean.getWidgetid()){
                return;
            }
            // The old bean is kept for comparison after current[0] has been replaced.
            WidgetLiveBean old = current[0];
            current[0] = bean;

            // The checks run in order, and the first match rebinds. Example: old short title "A",
            // new short title empty. The short-title check is skipped because the new value is
            // empty, and the next check rebinds because the old value was not empty.
            if (ObjectUtils.isNotEmpty(bean.getVideo()) && !bean.getVideo().equals(old.getVideo())){
                initVideo(baseViewHolder,widgetLiveListModel,player,volume,bean);
                return;
            }

            if (ObjectUtils.isNotEmpty(bean.getShort_title()) && !bean.getShort_title().equals(old.getShort_title())){
                initVideo(baseViewHolder,widgetLiveListModel,player,volume,bean);
                return;
            }

            if (ObjectUtils.isEmpty(bean.getShort_title()) && ObjectUtils.isNotEmpty(old.getShort_title())){
                initVideo(baseViewHolder,widgetLiveListModel,player,volume,bean);
                return;
            }

            // The title counts only when there is no short title, because that is the only case
            // where it is displayed.
            if (ObjectUtils.isEmpty(bean.getShort_title()) && ObjectUtils.isNotEmpty(bean.getTitle()) &&
                    !bean.getTitle().equals(old.getTitle())){
                initVideo(baseViewHolder,widgetLiveListModel,player,volume,bean);
                return;
            }

            if (bean.getLivestate() != old.getLivestate()){
                initVideo(baseViewHolder,widgetLiveListModel,player,volume,bean);
                return;
            }


            Log.i("qwh","数据相同不必更新");
            // Nothing visible changed, so the views stay as they are and only the next poll is
            // scheduled.
            this.bean = bean;
            startToopTask(bean,widgetLiveListModel);
        };
        parent.setTag(R.id.sd_player, observer);
        // The observer's lifetime follows the Activity that AppUtils.scanForActivity finds from
        // the context.
        widgetLiveListModel.widgetLiveBeanUnPeekLiveData.observe((LifecycleOwner) AppUtils.scanForActivity(context), observer);
    }

    /**
     * Adopts the new bean, rebinds every view from it and schedules the next poll.
     */
    private void initVideo(BaseViewHolder baseViewHolder, WidgetLiveListModel widgetLiveListModel, HomeVideoListPlayerView player, ImageView volume, WidgetLiveBean bean){
        Log.i("qwh","更新数据");
        this.bean = bean;
        initData(baseViewHolder,this.bean,player,volume);
        startToopTask(this.bean,widgetLiveListModel);
    }

    /**
     * Polls only when loop is 1. A loopTime of 0 or less is written back into the bean as 60. The
     * delay is loopTime × 1000 ms, so 30 gives 30000 ms. Detaching does not cancel a task that is
     * already posted.
     */
    private void startToopTask(WidgetLiveBean bean, WidgetLiveListModel widgetLiveListModel){
        if (bean.getLoop() == 1 ){
            if (bean.getLoopTime() <= 0){
                bean.setLoopTime(60);
            }
            ThreadUtils.runOnUiThreadDelayed(()->{
                // Uses the widget id of the bean that was passed in when the task was posted.
                widgetLiveListModel.requestLiveInfo(bean.getWidgetid());}
                ,bean.getLoopTime()*1000);
        }
    }

    /**
     * Applies one bean to the row. It also rewires the title, player and play-button taps so they
     * use this bean.
     */
    private void initData(BaseViewHolder baseViewHolder, WidgetLiveBean bean, HomeVideoListPlayerView player,ImageView volume){
        ImageView sdBg = baseViewHolder.getView(R.id.sd_player_bg);
        /**
         * 1.直播开始前显示封面图片
         * 2.直播中/普通视频播放视频
         * 3.直播结束显示封面图片
         * 4.未设置状态，不显示状态标签
         * */
        Log.e("qwh","WidgetLiveProvider==="+ GsonUtils.toJson(bean));
        // Shows the short title when it is non-empty and otherwise the full title.
        baseViewHolder.setText(R.id.txt_title,TextUtils.isEmpty(bean.getShort_title()) ? bean.getTitle()
        : bean.getShort_title());
        Glide.with(getContext()).load(bean.getPoster()).transform(new GlideRoundTransform(3)).into(sdBg);

        // Tapping the title and tapping the player both navigate using the bean bound here.
        baseViewHolder.getView(R.id.txt_title).setOnClickListener(v -> {
            jumpTo(volume,player,bean);
        });
        player.setOnPlayerClickListener(() -> {
            jumpTo(volume,player,bean);
        });

        // Any other livestate changes nothing here, so the label and player keep whatever an
        // earlier bind left.
        switch (bean.getLivestate()) {

            case 1:
                setImage(baseViewHolder,player,volume,sdBg);
                // setImage has just made this label visible.
                baseViewHolder.setText(R.id.video_state, R.string.core_live_state);
                break;
            case 2:
                // States 2 and 4 hide the label and hand over to the player.
                baseViewHolder.getView(R.id.video_state).setVisibility(View.GONE);
                setPlayVideo(baseViewHolder,bean,player,sdBg);
                break;
            case 3:

                setImage(baseViewHolder,player,volume,sdBg);
                baseViewHolder.setText(R.id.video_state, R.string.core_live_state_end);
                break;
            case 4:
                baseViewHolder.getView(R.id.video_state).setVisibility(View.GONE);
                setPlayVideo(baseViewHolder,bean,player,sdBg);
                break;
            default:
                break;
        }

        // Starts this bean's video muted and resets the icon to match.
        baseViewHolder.getView(R.id.sd_player_play).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (bean != null){
                    baseViewHolder.getView(R.id.sd_player_play).setVisibility(View.GONE);
                    volume.setBackgroundResource(R.drawable.live_video_mute);
                    player.setMute(true);
                    SuperPlayerModel model = new SuperPlayerModel();
                    model.url = bean.getVideo();
                    player.playWithModel(model);
                }
            }
        });
    }

    /**
     * Poster mode: volume and the play button are hidden, the label is shown, and the autoplay tag
     * is cleared.
     */
    private void setImage(BaseViewHolder baseViewHolder,HomeVideoListPlayerView player,ImageView volume,ImageView sdBg){
        volume.setVisibility(View.GONE);
        baseViewHolder.getView(R.id.video_state).setVisibility(View.VISIBLE);
        player.setTag(R.id.tag_auto,false);
        sdBg.setVisibility(View.VISIBLE);
        baseViewHolder.getView(R.id.sd_player_play).setVisibility(View.GONE);
    }

    /**
     * With autoplay, the model is loaded with isAutoPlay false and then started explicitly, and
     * the poster is hidden. Without it, the poster and play button wait for a tap.
     */
    private void setPlayVideo(BaseViewHolder baseViewHolder, WidgetLiveBean bean, HomeVideoListPlayerView player,ImageView sdBg){
        if (bean.isAutoplay()){
            player.setTag(R.id.tag_auto,true);
            SuperPlayerModel model = new SuperPlayerModel();
            model.url = bean.getVideo();
            model.isAutoPlay = false;
            player.playWithModel(model);
            player.startPlay();
            sdBg.setVisibility(View.GONE);
        }else{
            player.setTag(R.id.tag_auto,false);
            sdBg.setVisibility(View.VISIBLE);
            baseViewHolder.getView(R.id.sd_player_play).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Ignores rapid repeat taps. Outside states 1 and 3 the player may be playing, so it is muted
     * before navigating with the bean's opentype and param.
     */
    private void jumpTo(ImageView volume,HomeVideoListPlayerView player,WidgetLiveBean bean){
        if (NoDoubleClickUtils.isDoubleClick()) return;
        if(bean.getLivestate() != 1 && bean.getLivestate() != 3){
            volume.setBackgroundResource(R.drawable.live_video_mute);
            player.setMute(true);
        }
        AtyIntent.to(bean.getOpentype(),bean.getParam());
    }

}
