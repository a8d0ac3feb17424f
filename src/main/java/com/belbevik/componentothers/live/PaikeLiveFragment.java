/*
 * Shows one PaiKeBean item as a full-screen page: either a vertical video player or an image
 * banner, with the author, location, title, like count and comment count, plus like, comment and
 * share actions. initView wires the click listeners and gets two app-scoped view models and one
 * fragment-scoped view model, then calls initData, which fills the views from the bean, records a
 * view and requests the comment count. Likes and unlikes go through the shared baseViewModel, and
 * the likePending flag makes only the page that sent a request apply the LiveData result. Player
 * state callbacks drive startPoint and endPoint, which report play and finish events through
 * PointUtil and share startVideoTime between them.
 */
package com.belbevik.componentothers.live;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.ObjectUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.componentothers.R;
import com.belbevik.componentothers.R2;
import com.belbevik.componentothers.bean.PaiKeBean;
import com.belbevik.componentothers.net.PaikeViewModel;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.common.CommonBaseViewModel;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.player.SuperPlayerDef;
import com.belbevik.core.player.SuperPlayerModel;
import com.belbevik.core.player.SuperPlayerView;
import com.belbevik.core.player.ui.sdplayer.SDVideoPrePlayer;
import com.belbevik.core.point.PointBean;
import com.belbevik.core.point.PointConstant;
import com.belbevik.core.point.PointUtil;
import com.belbevik.core.share.ShareDialog;
import com.belbevik.core.share.ShareParam;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NumberUtil;
import com.belbevik.core.util.TimeUtil;
import com.belbevik.core.view.CommonDialog;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.CircleIndicator;

import java.util.List;
import java.util.Objects;

public class PaikeLiveFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R2.id.vertical_live_player)
    SDVideoPrePlayer mVerticalLivePlayer;
    @BindView(R2.id.paike_live_xin)
    ImageView imageXin;
    @BindView(R2.id.paike_live_lottieview)
    LottieAnimationView lottieView;
    @BindView(R2.id.paike_live_xintext)
    TextView textXin;
    @BindView(R2.id.paike_live_liuyan)
    ImageView imageLiuYan;
    @BindView(R2.id.paike_live_liuyantext)
    TextView textLiuYan;
    @BindView(R2.id.paike_live_fenxiang)
    ImageView imageFenXiang;
    @BindView(R2.id.paike_live_logo)
    ImageView imageLogo;
    @BindView(R2.id.paike_live_name)
    TextView textName;
    @BindView(R2.id.paike_live_location)
    TextView textLocation;
    @BindView(R2.id.paike_live_content)
    TextView textContent;
    @BindView(R2.id.paike_vertical_vp_container)
    Banner banner;

    private PaikeViewModel paikeViewModel;
    private CommonBaseViewModel baseViewModel;
    /**
     * This page's own comment count; the app-scoped baseViewModel is shared by every page.
     */
    private CommonBaseViewModel commentNumberViewModel;
    /**
     * Guards the explicit play call in playVideo, so that call runs only the first time playVideo
     * runs on this instance.
     */
    boolean isFirstPlay = true;
    /**
     * May be null; initData then leaves every view unfilled and the share click returns early.
     */
    private final PaiKeBean mPaiKeBean;
    UserEntity userEntity;
    /**
     * Set from the bean id in initData and stays null when there is no bean; the like, unlike and
     * comment-page calls pass it on.
     */
    private String videoId;
    /**
     * The like count as formatted for display.
     */
    private String likeNum = "0";
    /**
     * The unformatted like count; onClick parses it with Integer.parseInt.
     */
    private String likeCount = "0";
    /**
     * True while a like or unlike sent from this page awaits its result, so only this page takes
     * it.
     */
    private boolean likePending;
    /**
     * Wall-clock milliseconds of the last play event that startPoint accepted. It starts at 0, so
     * the first gap startPoint measures is the whole current epoch time.
     */
    private long startVideoTime;
    /**
     * Makes is_renew true only on the first play event this fragment reports.
     */
    private boolean firstPlayVideo = true;

    public PaikeLiveFragment(PaiKeBean paiKeBean) {
        mPaiKeBean = paiKeBean;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.paikelive_layout;
    }

    @Override
    protected void initView() {
        imageLogo.setOnClickListener(this);
        imageXin.setOnClickListener(this);
        imageLiuYan.setOnClickListener(this);
        imageFenXiang.setOnClickListener(this);

        // The view models must be set before initData runs, because initData calls them.
        paikeViewModel = getAppScopeVm(PaikeViewModel.class);
        baseViewModel = getAppScopeVm(CommonBaseViewModel.class);
        commentNumberViewModel = getFragmentScopeVm(CommonBaseViewModel.class);

        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed on each resume; onClick uses a null value to choose a local unlike instead of
        // a server request.
        userEntity = BaseApp.getInstance().getUserEntity();
    }

    @Override
    protected void initViewModel() {
        // Both view models are app-scoped, so a like sent from any page posts here. The
        // likePending check drops results that this page did not ask for.
        baseViewModel.mLikeLiveData.observe(this, integer -> {
            if (!likePending) {
                return;
            }
            likePending = false;
            // likeCount keeps the raw number for the next Integer.parseInt, and likeNum keeps the
            // display form. For example, a result of 12 stores "12" in likeCount.
            likeCount = integer + "";
            likeNum = NumberUtil.formatClickNum(integer + "");
            textXin.setText(likeNum);
            imageXin.setImageResource(R.drawable.paike_icon_xin_like);

            pointEvent(PointConstant.CONTENT_LIKE);
        });

        // Mirrors the like observer but restores the empty heart, which onClick later reads as the
        // "not liked" state.
        baseViewModel.unlikeData.observe(this, integer -> {
            if (!likePending) {
                return;
            }
            likePending = false;
            likeCount = integer + "";
            likeNum = NumberUtil.formatClickNum(integer + "");
            textXin.setText(likeNum);
            imageXin.setImageResource(R.drawable.paike_icon_xin);
        });

        // Fragment-scoped, so each page sees only its own count. An empty string keeps the text
        // already shown.
        commentNumberViewModel.mCommentNumber.observe(this, s -> {
            if (!TextUtils.isEmpty(s)) {
                textLiuYan.setText(s);
            }
        });

    }

    private void initData() {
        if (mPaiKeBean != null) {
            videoId = mPaiKeBean.getId();
            // Runs each time initData runs, so each run records one view for this id.
            paikeViewModel.addSnapshotPvNumber(videoId);
            commentNumberViewModel.getCommentNumber("snapshot", videoId);
            textContent.setText(mPaiKeBean.getTitle());
            textLocation.setText(mPaiKeBean.getAddr());
            // likeCount holds the raw value as text, for example 12345 becomes "12345". likeNum
            // holds what formatClickNum returns, and only likeNum is shown.
            likeCount = mPaiKeBean.getLikenum() + "";
            likeNum = NumberUtil.formatClickNum(mPaiKeBean.getLikenum());
            textXin.setText(likeNum);
            if (mPaiKeBean.getMemberInfo() != null) {
                textName.setText(mPaiKeBean.getMemberInfo().getNickname());
                Glide.with(this).load(mPaiKeBean.getMemberInfo().getAvatar()).transform(new CircleCrop()).error(ContextCompat.getDrawable(getActivity(), R.drawable.avatar)).into(imageLogo);
            }

            // Only the value 1 shows the filled heart; any other value shows the empty heart.
            // onClick later compares this drawable to decide between like and unlike.
            if (mPaiKeBean.getIsliked() == 1) {
                imageXin.setImageResource(R.drawable.paike_icon_xin_like);
            } else {
                imageXin.setImageResource(R.drawable.paike_icon_xin);
            }

            List<PaiKeBean.GalleryBean> galleryBeans = mPaiKeBean.getGallery();
            // Only the first gallery entry decides the mode. A null or empty gallery leaves the
            // player and the banner as the layout sets them.
            if (galleryBeans != null && galleryBeans.size() > 0) {
                PaiKeBean.GalleryBean galleryBean = mPaiKeBean.getGallery().get(0);
                // The comparison is exact and case-sensitive. In video mode only the first URL
                // plays; otherwise every gallery entry, whatever its type, becomes a banner page.
                if ("Video".equals(galleryBean.getType())) {
                    //视频显示
                    playVideo(galleryBean.getUrl());
                } else {
                    //轮播图
                    mVerticalLivePlayer.setVisibility(View.GONE);
                    banner.setVisibility(View.VISIBLE);
                    MyBanner adapter = new MyBanner(mPaiKeBean.getGallery(), getActivity());
                    banner.setAdapter(adapter);
                    banner.setIndicator(new CircleIndicator(getActivity()));
                    banner.setIndicatorGravity(IndicatorConfig.Direction.CENTER);
                    banner.setIndicatorNormalColor(ContextCompat.getColor(requireActivity(), com.belbevik.core.R.color.white));
                    banner.setIndicatorSelectedColor(ContextCompat.getColor(requireActivity(), com.belbevik.core.R.color.common_gray));
                }
            }
        }
    }


    private void playVideo(String videoUrl) {
        //视频显示
        banner.setVisibility(View.GONE);
        mVerticalLivePlayer.setVisibility(View.VISIBLE);
        //竖屏播放器
        //将播放器与生命周期绑定，方面播放器在页面销毁的时候，退出播放
        getLifecycle().addObserver(mVerticalLivePlayer);

        SuperPlayerModel model = new SuperPlayerModel();
        model.url = videoUrl;
        // With auto-play off, playWithModel does not start playback by itself, so the play call
        // below starts it once.
        model.isAutoPlay = false;
        mVerticalLivePlayer.playWithModel(model);
        if (isFirstPlay) {
            mVerticalLivePlayer.play(videoUrl);
            isFirstPlay = false;
        }

        // PLAYING reports a start, PAUSE reports an unfinished stop, and END reports a finished
        // stop; every other state is ignored.
        mVerticalLivePlayer.setOnCustomPlayStateCallBack(new SuperPlayerView.OnCustomPlayStateCallBack() {
            @Override
            public void onCallBack(SuperPlayerDef.PlayerState state) {
                Log.i("qwh", "onCallBack: " + state);
                if (state == SuperPlayerDef.PlayerState.PLAYING) {//播放
                    startPoint();
                } else if (state == SuperPlayerDef.PlayerState.PAUSE) {//暂停
                    endPoint(PointConstant.isFalse);
                } else if (state == SuperPlayerDef.PlayerState.END) {//结束
                    endPoint(PointConstant.isTrue);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.paike_live_xin) {//喜欢
            // The current drawable's ConstantState is compared with that of a freshly loaded empty
            // heart; a match means the item is not yet liked. Changing either heart resource
            // changes the outcome of this check.
            Drawable.ConstantState constantState1 = imageXin.getDrawable().getConstantState();
            Drawable.ConstantState constantState2 = ContextCompat.getDrawable(requireActivity(), R.drawable.paike_icon_xin).getConstantState();

            if (Objects.equals(constantState1, constantState2)) {
                lottieView.setVisibility(View.VISIBLE);
                lottieView.playAnimation();
                // Set before the request so the observer accepts the result that comes back.
                likePending = true;
                baseViewModel.customLike("snapshot_detailv2", videoId, Integer.parseInt(likeCount));
            } else {
                lottieView.setVisibility(View.GONE);
                likePending = true;
                // With no user, no request is sent: the count minus one is posted straight to
                // unlikeData. The observer takes it because likePending is set, so 10 becomes 9
                // and the heart empties.
                if (userEntity != null) {
                    baseViewModel.cancleLike("snapshot_detailv2", videoId, Integer.parseInt(likeCount));
                } else {
                    baseViewModel.unlikeData.postValue(Integer.parseInt(likeCount) - 1);
                }
            }
        } else if (id == R.id.paike_live_liuyan) {//点击进入评论页面
            AtyIntent.toDiscuss(videoId, "snapshot");
        } else if (id == R.id.paike_live_fenxiang) {
            if (mPaiKeBean == null) {
                return;
            }
            ShareDialog shareDialog = new ShareDialog();
            shareDialog.show(requireActivity().getSupportFragmentManager(), "share");

            ShareParam param = new ShareParam();
            // shareBean is dereferenced without a check, so the bean must carry share data when it
            // exists.
            PaiKeBean.ShareBean shareBean = mPaiKeBean.getShare();
            param.setArticleId(mPaiKeBean.getId());
            param.setTitle(shareBean.getTitle());
            param.setUrl(shareBean.getUrl());
            param.setImage(shareBean.getImage());
            param.setArticleId(mPaiKeBean.getId());
            param.setType("snapshot");
            shareDialog.setShareParam(param);
            shareDialog.setCollected(false);

            UserEntity userEntity = BaseApp.getInstance().getUserEntity();
            // The owner gets the delete item, other logged-in users get the blacklist and
            // uninterested items, and logged-out users get neither. The owner match compares the
            // user id as a string.
            if (ObjectUtils.isNotEmpty(userEntity)) {
                if (String.valueOf(userEntity.getId()).equals(mPaiKeBean.getMemberInfo().getId())) {
                    shareDialog.setShowDelete(true);
                } else {
                    shareDialog.setShowBlackList(true);
                    shareDialog.setShowUninterested(true);
                }
            }
            shareDialog.setFavoritesParams(shareBean.getTitle(), "snapshot", mPaiKeBean.getId());
            shareDialog.setReportParam(shareBean.getTitle(), "snapshot", mPaiKeBean.getId());
            shareDialog.setOnShareItemClickListener(shareEntity -> {
                shareDialog.dismiss();
                // Item 21 asks for confirmation and then deletes, item 22 blacklists the author,
                // and item 23 marks the item uninterested. Any other id only closes the dialog.
                if (shareEntity.getId() == 21) {
                    CommonDialog dialog = new CommonDialog(getContext());
                    dialog.setTitle("\u63d0\u793a");
                    dialog.setMessage("\u786e\u5b9a\u8981\u5220\u9664\u5417?");
                    dialog.setPositive("\u786e\u5b9a");
                    dialog.setNegtive("\u53d6\u6d88");
                    dialog.show();

                    dialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            dialog.dismiss();
                            // Deletion happens only on the positive button; the negative button
                            // and dismissal do nothing beyond closing the dialog.
                            paikeViewModel.delectPaike(mPaiKeBean.getId());
                        }

                        @Override
                        public void onNegativeClick() {
                            dialog.dismiss();
                        }

                        @Override
                        public void onDialogDismiss() {
                        }
                    });

                } else if (shareEntity.getId() == 22) {
                    shareDialog.dismiss();
                    baseViewModel.setBlackList(mPaiKeBean.getMemberInfo().getId(), "snapshot");
                } else if (shareEntity.getId() == 23) {
                    shareDialog.dismiss();
                    baseViewModel.setUninterest(mPaiKeBean.getId(), "snapshot");
                }
            });
        }
    }


    /**
     * 轮播图
     */
    private class MyBanner extends BannerAdapter<PaiKeBean.GalleryBean, BaseViewHolder> {

        /**
         * The context comes from getActivity() in initData and is used for inflating and for
         * Glide.
         */
        private final Context mContext;

        public MyBanner(List<PaiKeBean.GalleryBean> mDatas, Context mContext) {
            super(mDatas);
            this.mContext = mContext;
        }

        @Override
        public BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            // Each banner page inflates the paike_live_fragment layout, which must contain
            // vertical_live_image.
            View view = LayoutInflater.from(mContext).inflate(R.layout.paike_live_fragment, parent, false);
            return new BaseViewHolder(view);
        }

        @Override
        public void onBindView(BaseViewHolder holder, PaiKeBean.GalleryBean data, int position, int size) {
            // requireActivity throws once the fragment is detached, so binding is skipped when the
            // fragment is not added.
            if (isAdded()) {
                ImageView imageView = holder.getView(R.id.vertical_live_image);
                Glide.with(mContext).load(data.getUrl()).error(ContextCompat.getDrawable(requireActivity(), R.drawable.img_loading_709x400)).into(imageView);
            }
        }
    }

    /**
     * Reports a like event with the item's title, id, type, author and publish time.
     */
    private void pointEvent(String event) {
        PointBean pointBean = new PointBean();
        pointBean.setTitle(mPaiKeBean.getTitle());
        pointBean.setArticleid(mPaiKeBean.getId());
        pointBean.setType(mPaiKeBean.getType());
        if (mPaiKeBean.getMemberInfo() != null)
            pointBean.setAuthor(mPaiKeBean.getMemberInfo().getNickname());
        // create_at is multiplied by MILLISECOND_CHANGE before formatting, because getDateToString
        // is also given millisecond values such as System.currentTimeMillis().
        pointBean.setPublish_at(TimeUtil.getDateToString(mPaiKeBean.getCreate_at() * PointConstant.MILLISECOND_CHANGE));
        PointUtil.onEvent(event, pointBean);
    }

    /**
     * 埋点
     */
    //开始播放
    private void startPoint() {
        //防止重复上传
        long nowPlayTime = System.currentTimeMillis() - startVideoTime;
        // A rejected event returns before startVideoTime moves, so the window is always measured
        // from the last accepted start.
        if (nowPlayTime < PointConstant.DURATION_TIME) {
            return;
        }
        PointBean pointBean = new PointBean();
        pointBean.setIs_auto(PointConstant.isTrue);
        // Only the first accepted play is flagged as is_renew true; every later play is flagged
        // false.
        if (firstPlayVideo) {
            pointBean.setIs_renew(PointConstant.isTrue);
        } else {
            pointBean.setIs_renew(PointConstant.isFalse);
        }
        firstPlayVideo = false;
        // Restarts the clock for both the duplicate check and the duration that endPoint reports.
        startVideoTime = System.currentTimeMillis();
        pointBean.setSet_type(PointConstant.VERTICAL_TYPE);
        pointBean.setId(mPaiKeBean.getId());
        pointBean.setTitle(mPaiKeBean.getTitle());
        pointBean.setType(mPaiKeBean.getType());
        if (mPaiKeBean.getMemberInfo() != null)
            pointBean.setCatename(mPaiKeBean.getMemberInfo().getNickname());
        pointBean.setPublish_at(TimeUtil.getDateToString(mPaiKeBean.getCreate_at() * PointConstant.MILLISECOND_CHANGE));
        pointBean.setPlay_time(TimeUtil.getDateToString(System.currentTimeMillis()));
        PointUtil.onEvent(PointConstant.VIDEO_PLAY, pointBean);
    }

    //停止播放
    private void endPoint(int isFinish) {
        PointBean pointBean = new PointBean();
        pointBean.setIs_auto(PointConstant.isTrue);
        pointBean.setIs_finish(isFinish);
        pointBean.setSet_type(PointConstant.VERTICAL_TYPE);
        pointBean.setId(mPaiKeBean.getId());
        pointBean.setTitle(mPaiKeBean.getTitle());
        pointBean.setType(mPaiKeBean.getType());
        if (mPaiKeBean.getMemberInfo() != null)
            pointBean.setCatename(mPaiKeBean.getMemberInfo().getNickname());
        pointBean.setPublish_at(TimeUtil.getDateToString(mPaiKeBean.getCreate_at() * PointConstant.MILLISECOND_CHANGE));
        // endPoint does not reset startVideoTime, so a pause followed by the end reports two
        // durations measured from the same start.
        long nowPlayTime = System.currentTimeMillis() - startVideoTime;
        pointBean.setPlay_duration(nowPlayTime);
        PointUtil.onEvent(PointConstant.VIDEO_OVER, pointBean);
    }
}
