/*
 * Shows one radio channel as a player card and relays the user's play, pause and seek actions to a
 * RadioViewModel obtained from the audio provider found through ARouter. Callers first feed it
 * data with setChannel or setChannelFM, setRadioList and the flag setters, and may switch it to
 * the second style with setNewType. Tapping play then posts the current station and list to the
 * ViewModel and starts the provider. Playback state comes back through setRadioState, which
 * redraws the play button, the GIF and the spin animation. Progress and duration arrive through
 * LiveData observers bound to the view's own lifecycle.
 */
package com.belbevik.tv;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.belbevik.core.entity.BroadcastListEntity;
import com.belbevik.core.entity.RadioState;
import com.belbevik.core.entity.TVDetailEntity;
import com.belbevik.core.share.ShareDialog;
import com.belbevik.core.share.ShareParam;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.ListUtil;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.util.NoDoubleClickUtils;
import com.belbevik.core.util.PlayAudioProvider;
import com.belbevik.core.util.TimeUtil;
import com.belbevik.core.vm.RadioViewModel;
import com.belbevik.tv.entity.ChannelEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Radio player card. It is its own LifecycleOwner so the LiveData observers registered in init()
 * are tied to this view and not to a host screen: they go when it leaves the window.
 */
public class RadioView extends ConstraintLayout implements LifecycleOwner {
    private static final String TAG = "RadioView";


    @BindView(R2.id.seekBar)
    SeekBar seekBar;
    @BindView(R2.id.txtProgress)
    TextView txtProgress;
    @BindView(R2.id.txtLive)
    TextView txtLive;
    @BindView(R2.id.txtDuration)
    TextView txtDuration;
    @BindView(R2.id.liveGroup)
    Group liveGroup;
    @BindView(R2.id.progressGroup)
    Group progressGroup;
    @BindView(R2.id.bgText)
    TextView bgText;
    @BindView(R2.id.imgIcon)
    ImageView imgIcon;
    @BindView(R2.id.imgBox)
    ImageView imgBox;
    @BindView(R2.id.txtRadioName)
    TextView txtRadioName;
    @BindView(R2.id.txtChannelName)
    TextView txtChannelName;
    @BindView(R2.id.imgLiving)
    ImageView imgLiving;
    @BindView(R2.id.layoutLive)
    ConstraintLayout layoutLive;
    @BindView(R2.id.imgIconSmall)
    ImageView imgIconSmall;
    @BindView(R2.id.imgBack)
    ImageView imgBack;
    @BindView(R2.id.tv_change)
    TextView tvChange;
    @BindView(R2.id.imgPlay)
    ImageView imgPlay;
    @BindView(R2.id.iv_share)
    TextView ivShare;
    /**
     * 播放状态--默认空闲
     */
    private RadioState radioState = RadioState.IDLE;
    /**
     * 播单列表
     */
    private List<BroadcastListEntity> list = new ArrayList<>();
    /**
     * 是否展示进度条--默认不展示
     */
    private boolean isShow;
    /**
     * 待播放的广播站
     */
    private BroadcastListEntity playingRadio;
    /**
     * 动画
     */
    private Animation animation;
    /**
     * 是否播放--默认未播放
     */
    private boolean isPlaying;
    /**
     * ViewModel
     */
    private RadioViewModel vm;
    /**
     * 标志【设置频道时触发播放】--默认false
     */
    private boolean isClick;
    /**
     * 第一次进入播放按钮--默认false
     */
    private boolean isInitClick;
    /**
     * 播放音频的接口
     */
    private PlayAudioProvider playAudioProvider;
    /**
     * 1 is the default style and setNewType sets 2; setChannel, setLivingName, pause and start
     * check it to choose icons, labels and visibility.
     */
    int showType = 1;
    /**
     * Last channel given to setChannel; the share button and the live-state link both read it and
     * do nothing while it is null.
     */
    private ChannelEntity channelEntity;
    /**
     * Used for inflation, Glide loads and strings; the share button casts it to AppCompatActivity,
     * so the view must sit in one when that button is tapped.
     */
    private Context context;

    public RadioView(Context context) {
        this(context, null);
    }

    public RadioView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }


    /**
     * Every constructor ends here, so views are bound and observing once construction returns.
     */
    public RadioView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * Starts at INITIALIZED; observePlayer moves it to STARTED so LiveData delivers values, and
     * detaching moves it to DESTROYED.
     */
    private LifecycleRegistry registry = new LifecycleRegistry(this);
    private String type;

    /**
     * Runs from the constructor: it inflates the layout into this view, binds the fields, fetches
     * the provider and its ViewModel, then observes progress, so the ViewModel is ready before any
     * setter is called.
     */
    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_radio_detail, null);
        addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ButterKnife.bind(this, view);
        //初始化播放界面
        txtProgress.setText(R.string.radio_progress_format);
        txtDuration.setText(R.string.radio_progress_format);
        //初始化播放操作代理对象和ViewModel
        playAudioProvider = (PlayAudioProvider) ARouter.getInstance().build("/play/audio").navigation();
        vm = playAudioProvider.getRadioViewModel();
        observePlayer();
        //监听点击进度条
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Fires for drags and for the observer's setProgress alike, so the label follows
                // either source.
                txtProgress.setText(TimeUtil.formatTime(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                txtProgress.setText(TimeUtil.formatTime(seekBar.getProgress()));
                // Only the final position on release is sent as a seek, not each step of the drag.
                vm.setProgressData.postValue(seekBar.getProgress());
            }
        });
    }

    private void observePlayer() {
        // LiveData only delivers to owners that are at least STARTED, so the registry is raised
        // before observing; this runs once from init and again after each reattach with a fresh
        // registry.
        registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        //播放进度
        vm.updateProgressData.observe(this, integer -> {
            seekBar.setProgress(integer);
            txtProgress.setText(TimeUtil.formatTime(integer));
        });
        //播放时长
        vm.durationLiveData.observe(this, integer -> {
            // A zero or negative duration leaves the previous max and label in place, so the bar
            // never gets a max of 0 from here.
            if (0 < integer) {
                seekBar.setMax(integer);
                txtDuration.setText(TimeUtil.formatTime(integer));
            }
        });
    }

    //切换为新样式
    public void setNewType(String backgroundUrl) {
        // Marks the second style, which later setters and state methods check; the margins and
        // sizes below are converted from dp so they scale with screen density.
        showType = 2;
        LayoutParams param1 = (LayoutParams) imgBack.getLayoutParams();
        param1.topMargin = ConvertUtils.dp2px(13);
        param1.bottomMargin = ConvertUtils.dp2px(13);
        param1.leftMargin = ConvertUtils.dp2px(13);
        param1.rightMargin = ConvertUtils.dp2px(13);
        imgBack.setLayoutParams(param1);
        // A null or empty URL loads the bundled gradient directly; a URL that fails to load falls
        // back to the same gradient.
        if (backgroundUrl != null && backgroundUrl.length() > 0) {
            Glide.with(context).load(backgroundUrl).error(R.drawable.radio_gradient_back).transform(new CenterCrop(), new RoundedCorners(20)).into(imgBack);
        } else {
            Glide.with(context).load(R.drawable.radio_gradient_back).transform(new CenterCrop(), new RoundedCorners(20)).into(imgBack);
        }

        ivShare.setVisibility(VISIBLE);
        ivShare.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Without a channel from setChannel, or without its share data, the tap does
                // nothing.
                if (channelEntity != null && channelEntity.getShare() != null) {
                    ShareDialog shareDialog = new ShareDialog();
                    shareDialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "share");
                    ShareParam shareParam = new ShareParam();
                    shareParam.setUrl(channelEntity.getShare().getUrl());
                    shareParam.setImage(channelEntity.getShare().getImage());
                    shareParam.setTitle(channelEntity.getShare().getTitle());
                    shareParam.setTitleUrl(channelEntity.getShare().getUrl());
                    shareParam.setContent(channelEntity.getShare().getDesc());
                    shareParam.setArticleId(String.valueOf(channelEntity.getId()));
                    shareParam.setType("channl");
                    shareDialog.setShareParam(shareParam);
                }
            }
        });

        LayoutParams param = (LayoutParams) bgText.getLayoutParams();
        param.bottomMargin = ConvertUtils.dp2px(0);
        bgText.setLayoutParams(param);
        bgText.setBackgroundResource(R.drawable.shape_bg_live_new);

        LayoutParams param2 = (LayoutParams) imgIcon.getLayoutParams();
        param2.leftMargin = ConvertUtils.dp2px(31);
        param2.width = ConvertUtils.dp2px(86);
        param2.height = ConvertUtils.dp2px(86);
        imgIcon.setLayoutParams(param2);

        imgPlay.setImageResource(R.drawable.radio_stop_icon);
        txtLive.setText("点击播放");
        // Wraps whatever channel text is shown at this moment in brackets with the MHZ unit; empty
        // text stays empty.
        CharSequence fm = txtChannelName.getText();
        if (ObjectUtils.isNotEmpty(fm)) {
            txtChannelName.setText("【" + fm + "MHZ】");
        } else {
            txtChannelName.setText("");
        }

    }

    public void setShow(boolean show) {
        // The two groups are always opposite: true shows the seek bar and hides the live row,
        // false does the reverse. The flag is also posted to the ViewModel and passed to the
        // provider when play starts.
        isShow = show;
        liveGroup.setVisibility(!isShow ? VISIBLE : GONE);
        progressGroup.setVisibility(isShow ? VISIBLE : GONE);
        //更新UI：进度条
        vm.showSeekbarData.postValue(show);
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    //设置电台FM信息
    public void setChannelFM(TVDetailEntity.Channel channelEntity) {
        // Only fills the texts and icon: unlike setChannel it keeps no channel and builds no
        // station, and it hides the live row even when the channel is null.
        if (channelEntity != null) {
            txtRadioName.setText(channelEntity.getChannelName());
            if (ObjectUtils.isNotEmpty(channelEntity.getFm())) {
                txtChannelName.setText("【" + channelEntity.getFm() + "MHZ】");
            } else {
                txtChannelName.setText("");
            }
            Glide.with(context)
                    .load(channelEntity.getIcon())
                    .transform(new CenterCrop(), new RoundedCorners(10))
                    .error(R.drawable.placeholder_account)
                    .into(imgIcon);
        }
        layoutLive.setVisibility(GONE);
    }
    //设置电台频道信息
    public void setChannel(ChannelEntity channelEntity) {
        // A null channel changes nothing.
        if (channelEntity != null) {
            this.channelEntity = channelEntity;
            txtRadioName.setText(channelEntity.getName());
            if (ObjectUtils.isNotEmpty(channelEntity.getFm())) {
                txtChannelName.setText("【" + channelEntity.getFm() + "MHZ】");
            } else {
                txtChannelName.setText("");
            }
            // An empty param means no live link, so the row is hidden and any spin animation is
            // dropped; otherwise the animation is only loaded here and runs when start() is
            // called.
            if (TextUtils.isEmpty(channelEntity.getParam())) {
                layoutLive.setVisibility(GONE);
                if (animation != null) {
                    animation.cancel();
                    imgBox.clearAnimation();
                    animation = null;
                }
            } else {
                layoutLive.setVisibility(VISIBLE);
                animation = AnimationUtils.loadAnimation(context, R.anim.play_circle);
            }
            Glide.with(context)
                    .load(channelEntity.getIcon())
                    .transform(new CenterCrop(), new RoundedCorners(10))
                    .error(R.drawable.img_loading_709x400)
                    .into(imgIcon);
            // Builds the station to play the same way setPlayRadio(ChannelEntity) does; e.g. id 42
            // becomes the string "42".
            playingRadio = new BroadcastListEntity();
            playingRadio.setId(channelEntity.getId() + "");
            playingRadio.setTitle(channelEntity.getName());
            playingRadio.setFileurl(channelEntity.getStream());
            playingRadio.setThumbnail(channelEntity.getIcon());
            // With setClickToPlay(true) the new station is posted at once, so changing channel can
            // change playback; the flag must be set before this call to apply.
            if (isClick) {
                vm.clickBroadcastListLiveData.postValue(playingRadio);
            }
            // The second style never shows the live row; the change button appears only for the
            // opentypes live_detail and live and opens that target with the channel's param.
            if (showType == 2) {
                layoutLive.setVisibility(GONE);
                if ("live_detail".equals(this.channelEntity.getOpentype()) || "live".equals(this.channelEntity.getOpentype())) {
                    tvChange.setVisibility(VISIBLE);
                    tvChange.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View v) {
                            AtyIntent.to(RadioView.this.channelEntity.getOpentype(),RadioView.this.channelEntity.getParam());
                        }
                    });
                } else {
                    tvChange.setVisibility(GONE);
                }
            }
        }
    }

    public void setClickToPlay(boolean isClick) {
        this.isClick = isClick;
    }

    public void setFirstPlay(boolean isInitClick) {
        this.isInitClick = isInitClick;
    }

    //设置播放列表
    public void setRadioList(List<BroadcastListEntity> list) {
        // Keeps the caller's list itself, so the URL fill below changes the caller's entries too.
        // Entries with no media keep their own fileurl; a null or empty list makes the play button
        // show the no-data toast.
        this.list = list;
        Log.i(TAG, "播单列表: " + list);
        if (!ListUtil.isNullOrEmpty(list)) {
            for (BroadcastListEntity entity : list) {
                if (!ListUtil.isNullOrEmpty(entity.getMedia())) {
                    entity.setFileurl(entity.getMedia().get(0).getUrl());
                }
            }
        }
    }

    //获取列表
    public List<BroadcastListEntity> getList() {
        // Never returns null; a null list gives a new empty one.
        return list == null ? new ArrayList<>() : list;
    }

    //根据频道设置正在播放的广播站
    public void setPlayRadio(ChannelEntity channelEntity) {
        // The channel must not be null; unlike setChannel this only replaces the station and
        // changes no UI.
        playingRadio = new BroadcastListEntity();
        playingRadio.setId(channelEntity.getId() + "");
        playingRadio.setTitle(channelEntity.getName());
        playingRadio.setFileurl(channelEntity.getStream());
        playingRadio.setThumbnail(channelEntity.getIcon());
        Log.i(TAG, "正在播放: " + playingRadio);
    }

    //获取正在播放的广播站
    public BroadcastListEntity getPlayingRadio() {
        return playingRadio;
    }

    //设置正在播放的广播站
    public void setPlayRadio(BroadcastListEntity playingRadio) {
        this.playingRadio = playingRadio;
    }

    //设置播放状态
    public void setRadioState(RadioState state) {
        // Storing and redrawing happen together, so the button always matches the last state
        // given.
        this.radioState = state;
        changePlayState();
    }

    //获取播放状态
    public RadioState getRadioState() {
        return this.radioState;
    }

    //设置正在播放的名称【UI】
    public void setLivingName(String name) {
        // The second style shows a fixed label and ignores name.
        if (showType == 2) {
            txtLive.setText("正在播放");
        } else {
            txtLive.setText(context.getString(R.string.txt_living, name));
        }
    }

    @OnClick(R2.id.imgPlay)
    void imgPlay() {
        // Taps that NoDoubleClickUtils reports as a double click are ignored.
        if (NoDoubleClickUtils.isDoubleClick()) return;
        // With setFirstPlay(true) the first tap takes the start path whatever state was stored,
        // and the flag is cleared so later taps follow the real state.
        if (isInitClick) {
            radioState = RadioState.IDLE;
            isInitClick = false;
        }
        // START, PAUSE and PAUSE_CONTINUE all post the same PAUSE_CONTINUE code. E.g. state CLOSE
        // with a two-item list posts the station, then the list, then starts the provider with the
        // seek bar flag. Any state not listed does nothing.
        switch (radioState) {
            case START://开始
            case PAUSE://暂停
            case PAUSE_CONTINUE://继续播放
                vm.radioLiveData.postValue(RadioState.PAUSE_CONTINUE.getState());
                break;
            case IDLE://空闲
            case CLOSE://关闭
                if (ListUtil.isNullOrEmpty(list)) {
                    ToastUtils.showShort("暂无数据");
                } else {
                    vm.clickBroadcastListLiveData.postValue(getPlayingRadio());
                    vm.broadcastListLiveData.postValue(list);
                    playAudioProvider.start(isShow);//开启播放
                }
                break;
            case FINISH://播放完毕，重新播放
                // A finished track is sent a replay request rather than being started afresh.
                vm.radioLiveData.postValue(RadioState.REPLAY.getState());
                break;
        }
    }

    @OnClick(R2.id.txtRadioLiveState)
    void txtRadioLiveState() {
        // Opens the live detail for the last channel given to setChannel; nothing happens before
        // one is set.
        if (channelEntity != null) {
            AtyIntent.to("live_detail",channelEntity.getParam());
        }
    }


    /**
     * Draws the not-playing look for every state but START: icon and label by style, the GIF
     * frozen if start() had loaded it, and the spin stopped but kept for the next start.
     */
    public void pause() {
        if (showType == 2) {
            imgPlay.setImageResource(R.drawable.radio_stop_icon);
            txtLive.setText("点击播放");
        } else {
            imgPlay.setImageResource(R.drawable.ic_tv_pause);
        }
        Log.i(TAG, "imgLiving pause: " + imgLiving.getDrawable());
        if (imgLiving.getDrawable() instanceof GifDrawable) {
            ((GifDrawable) imgLiving.getDrawable()).stop();
        }
        isPlaying = false;
        if (animation != null) {
            animation.cancel();
            imgBox.clearAnimation();
        }

        // Only after a finished track are the bar and label rewound to zero; a plain pause keeps
        // the position.
        if (radioState == RadioState.FINISH) {
            seekBar.setProgress(0);
            txtProgress.setText("00:00:00");
        }
    }

    /**
     * Loads the playing GIF again on each call and sets isPlaying; the spin exists only when
     * setChannel saw a non-empty param.
     */
    public void start() {
        Glide.with(context).asGif().load(R.drawable.ic_play_state).into(imgLiving);
        Log.i(TAG, "start: ----------" + imgLiving.getDrawable());
        if (showType == 2) {
            imgPlay.setImageResource(R.drawable.radio_playing_icon);
            txtLive.setText("正在播放");
        } else {
            imgPlay.setImageResource(R.drawable.radio_play);
        }
        isPlaying = true;
        if (animation != null) {
            // Cancelling and clearing first makes the spin restart from the beginning.
            animation.cancel();
            imgBox.clearAnimation();
            imgBox.startAnimation(animation);
        }
    }

    public void changePlayState() {
        Log.i(TAG, "changePlayState: " + radioState);
        // Only START counts as playing; e.g. PAUSE, FINISH and IDLE all go to pause().
        if (radioState == RadioState.START) {
            start();
        } else {
            pause();
        }
    }


    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return registry;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A view attached again (a pager page scrolled back) observes again with a new registry,
        // because a destroyed one has dropped its observers.
        if (registry.getCurrentState() == Lifecycle.State.DESTROYED) {
            registry = new LifecycleRegistry(this);
            observePlayer();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // LiveData drops observers of a destroyed owner, so a detached view gets no more progress
        // or duration updates.
        registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }


}
