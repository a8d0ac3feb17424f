/*
 * Shows one video detail that is passed in as a Serializable argument: the title, like and comment
 * counts, like and favourite icons, and a player for the first media URL. The like and favourite
 * buttons send requests through a fragment-scoped CommonBaseViewModel. Its LiveData observers then
 * update mHomeVideoDetail, the icons and the counts, so the local state changes only once the view
 * model answers. Share opens a ShareDialog that has a report entry, and comment opens a comment
 * dialog. Player state callbacks send play-start and play-end events through PointUtil, and
 * startVedioTime ties each start to the duration that is later reported.
 */
package com.belbevik.component_live.live.home_video;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.belbevik.component_live.R;
import com.belbevik.component_live.R2;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.common.CommonBaseViewModel;
import com.belbevik.core.entity.ShareEntity;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.player.SuperPlayerDef;
import com.belbevik.core.player.SuperPlayerModel;
import com.belbevik.core.player.SuperPlayerView;
import com.belbevik.core.player.ui.homevideoplayer.HomeVideoListPlayerView;
import com.belbevik.core.point.PointBean;
import com.belbevik.core.point.PointConstant;
import com.belbevik.core.point.PointUtil;
import com.belbevik.core.share.ShareDialog;
import com.belbevik.core.share.ShareParam;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.util.TimeUtil;
import com.belbevik.core.view.InputTextFragment;

public class HomeVideoListFragment extends BaseFragment {

    @BindView(R2.id.home_list_detail_title)
    TextView mHomeListDetailTitle;
    @BindView(R2.id.vertical_live_player)
    HomeVideoListPlayerView mVerticalLivePlayer;
    @BindView(R2.id.home_video_comment)
    ImageView mHomeVideoComment;
    @BindView(R2.id.home_video_like)
    ImageView mHomeVideoLike;
    @BindView(R2.id.home_video_cover)
    ImageView mHomeVideoCover;
    @BindView(R2.id.home_video_share)
    ImageView mHomeVideoShare;

    @BindView(R2.id.home_list_comment_count)
    TextView mHomeListCommentCount;
    @BindView(R2.id.home_list_like_count)
    TextView mHomeListLikeCount;

    private HomeVideoListViewModel mHomeVideoDetailVM;

    private HomeVideoDetail mHomeVideoDetail;

    private CommonBaseViewModel mCommonBaseViewModel;

    private UserEntity mUserEntity;
    /**
     * Playback is started by hand only on the first onResume; the player itself is registered as a
     * lifecycle observer in initView.
     */
    boolean isFirstPlay = true;
    /**
     * Clock time in milliseconds of the last start event that was actually sent; it is used both
     * to throttle start events and to measure the reported play duration.
     */
    private long startVedioTime;
    /**
     * Current like count; it is sent with each like or cancel request and replaced by the count
     * that the view model returns.
     */
    private int mLikeNumber = 0;
    /**
     * True until the first start event is sent, so only that first event carries is_renew as true.
     */
    private boolean fristPlayVideo = true;

    /**
     * Stores the detail under "homeVideoDetail", the key that onCreate reads back; the Bundle
     * keeps it if the fragment is recreated.
     */
    public static Fragment newInstance(HomeVideoDetail detail) {
        HomeVideoListFragment homeVideoListFragment = new HomeVideoListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("homeVideoDetail", detail);
        homeVideoListFragment.setArguments(bundle);
        return homeVideoListFragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.live_fragment_home_video_list;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before initView and needs the arguments that newInstance sets; every other member
        // reads mHomeVideoDetail without a null check.
        mHomeVideoDetail = (HomeVideoDetail) getArguments().getSerializable("homeVideoDetail");
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this).init();


        String allowLike = mHomeVideoDetail.getAllowLike();
        String allowComment = mHomeVideoDetail.getAllowComment();

        // Only the exact string "0" hides the like button; null, empty or any other value shows
        // it. The comment button below follows the same rule.
        if (!TextUtils.isEmpty(allowLike) && "0".equals(allowLike)) {
            mHomeVideoLike.setVisibility(View.GONE);
        } else {
            mHomeVideoLike.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(allowComment) && "0".equals(allowComment)) {
            mHomeVideoComment.setVisibility(View.GONE);
        } else {
            mHomeVideoComment.setVisibility(View.VISIBLE);
        }


        mHomeListDetailTitle.setText(mHomeVideoDetail.getTitle());
        mLikeNumber = mHomeVideoDetail.getLikenum();
        mHomeListLikeCount.setText(mLikeNumber + "");
        // islike 0 shows the unliked icon and any other value shows the liked one; favourites use
        // the same 0 test with isfavorite.
        mHomeVideoLike.setImageResource(mHomeVideoDetail.getIslike() == 0 ?
                R.drawable.live_home_video_like : R.drawable.live_home_video_liked);
        mHomeVideoCover.setImageResource(mHomeVideoDetail.getIsfavorite() == 0 ?
                R.drawable.live_icon_cover : R.drawable.live_icon_covered);

        mHomeVideoShare.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {

                HomeVideoDetail.ShareBean share = mHomeVideoDetail.getShare();
                ShareParam shareParam = new ShareParam();
                shareParam.setUrl(share.getUrl());
                shareParam.setImage(share.getImage());
                shareParam.setTitle(share.getTitle());
                shareParam.setTitleUrl(share.getUrl());
                shareParam.setArticleId(mHomeVideoDetail.getId());
                shareParam.setType(mHomeVideoDetail.getType());
                shareParam.setContent(share.getDesc());
                ShareDialog shareDialog = new ShareDialog();
                shareDialog.setShareParam(shareParam);
                shareDialog.setShareCardId(mHomeVideoDetail.getId(), "article");
                shareDialog.setReportParam(mHomeVideoDetail.getTitle(), "home_video", mHomeVideoDetail.getId());
                shareDialog.setOnShareItemClickListener(new ShareDialog.OnShareItemClickListener() {
                    @Override
                    public void onItemClick(ShareEntity entity) {
                        // The item whose id is 12 opens a text input titled as a report and closes
                        // the share sheet; other items are left to the dialog.
                        if (entity.getId() == 12) {
                            InputTextFragment inputTextFragment = new InputTextFragment();
                            inputTextFragment.show(getActivity().getSupportFragmentManager(),"input");
                            inputTextFragment.setTitle("举报");
                            inputTextFragment.setContentHint("请说明举报原因");
                            shareDialog.dismiss();
                        }
                    }
                });
                // The download option is offered only when at least one media entry exists, and it
                // uses the first entry's URL, the same URL the player uses.
                if (mHomeVideoDetail.getMedia() != null && mHomeVideoDetail.getMedia().size() > 0) {
                    shareDialog.setShowDownload(true, mHomeVideoDetail.getMedia().get(0).getUrl());
                }
                shareDialog.show(getChildFragmentManager(), "home_video");
            }
        });

        mHomeVideoLike.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Chooses like or cancel from the cached islike flag; the flag and icon change
                // only when mLikeLiveData or unlikeData delivers.
                if (mHomeVideoDetail.getIslike() == 0) {
                    mCommonBaseViewModel.articleLike(mHomeVideoDetail.getId(), mLikeNumber);
                } else {
                    mCommonBaseViewModel.articleCancleLike(mHomeVideoDetail.getId(), mLikeNumber);
                }

            }
        });

        mHomeVideoCover.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Favouriting requires a logged-in user; isLogin has already sent the user to
                // login when it returns false.
                if (!isLogin()) {
                    return;
                }
                if (mHomeVideoDetail.getIsfavorite() == 0) {
                    mCommonBaseViewModel.customFavorites(mHomeVideoDetail.getTitle(), "article", mHomeVideoDetail.getId(), "article");
                } else {
                    mCommonBaseViewModel.customCancleFavorites("article", mHomeVideoDetail.getId());
                }
            }
        });

        mHomeVideoComment.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                HomeVideoCommentDialog.newInstance(getContext(), mHomeVideoDetail.getId());
            }
        });


        // Without media, no player is set up and no play events are ever sent. Registering the
        // player as a lifecycle observer lets it follow this fragment's lifecycle, and isAutoPlay
        // false leaves the first start to onResume.
        if (mHomeVideoDetail.getMedia() != null && mHomeVideoDetail.getMedia().size() > 0) {
            getLifecycle().addObserver(mVerticalLivePlayer);
            SuperPlayerModel superPlayerModel = new SuperPlayerModel();
            superPlayerModel.url = mHomeVideoDetail.getMedia().get(0).getUrl();
            superPlayerModel.isAutoPlay = false;
            mVerticalLivePlayer.playWithModel(superPlayerModel);

            mVerticalLivePlayer.setOnCustomPlayStateCallBack(new SuperPlayerView.OnCustomPlayStateCallBack() {
                @Override
                public void onCallBack(SuperPlayerDef.PlayerState playerState) {
                    Log.i("qwh", "onCallBack: " + playerState);
                    // PLAYING sends a start event, PAUSE sends an end event marked not finished,
                    // END sends one marked finished, and every other state is ignored.
                    if (playerState == SuperPlayerDef.PlayerState.PLAYING) {
                        startPoint();
                    } else if (playerState == SuperPlayerDef.PlayerState.PAUSE) {
                        endPoint(PointConstant.isFalse);
                    } else if (playerState == SuperPlayerDef.PlayerState.END) {
                        endPoint(PointConstant.isTrue);
                    }
                }
            });
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared even when there is no media, so later resumes never try to start
        // playback here.
        if (isFirstPlay) {
            if (mHomeVideoDetail.getMedia() != null && mHomeVideoDetail.getMedia().size() > 0) {
                mVerticalLivePlayer.play(mHomeVideoDetail.getMedia().get(0).getUrl());
            }
            isFirstPlay = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void initViewModel() {
        // Fragment-scoped, so each page's observers see only the replies to its own requests.
        mCommonBaseViewModel = getFragmentScopeVm(CommonBaseViewModel.class);
        mCommonBaseViewModel.mCommentNumber.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                mHomeListCommentCount.setText(s + "");
            }
        });
        mCommonBaseViewModel.mLikeLiveData.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                mHomeVideoDetail.setIslike(1);
                mHomeVideoLike.setImageResource(R.drawable.live_home_video_liked);
                mHomeListLikeCount.setText(integer + "");
                // Keeping the returned count means the next like or cancel request sends the
                // updated number.
                mLikeNumber = integer;
                ToastUtils.showShort("点赞成功");
                pointEvent(PointConstant.CONTENT_LIKE);

            }
        });

        mCommonBaseViewModel.unlikeData.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                mHomeVideoDetail.setIslike(0);
                mHomeVideoLike.setImageResource(R.drawable.live_home_video_like);
                mHomeListLikeCount.setText(integer + "");
                mLikeNumber = integer;
                ToastUtils.showShort("取消点赞");
            }
        });

        mCommonBaseViewModel.favoritesData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                mHomeVideoDetail.setIsfavorite(1);
                mHomeVideoCover.setImageResource(R.drawable.live_icon_covered);
                ToastUtils.showShort("收藏成功");
                pointEvent(PointConstant.CONTENT_FAVORITE);
            }
        });

        mCommonBaseViewModel.unfavoritesData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                mHomeVideoDetail.setIsfavorite(0);
                mHomeVideoCover.setImageResource(R.drawable.live_icon_cover);
                ToastUtils.showShort("取消收藏");
            }
        });
    }

    @Override
    protected void loadInitData() {
        // The result arrives through the mCommentNumber observer that initViewModel registered
        // earlier.
        mCommonBaseViewModel.getCommentNumber("article", mHomeVideoDetail.getId());
    }

    /**
     * 判断当前用户是否登录
     */
    private boolean isLogin() {
        // Reads the user again on every call, so a login made after the fragment was created is
        // seen.
        mUserEntity = BaseApp.getInstance().getUserEntity();
        if (mUserEntity == null) {
            PointUtil.toLogin(PointConstant.VEDIO_FROM);
            return false;
        } else {
            return true;
        }
    }


    private void pointEvent(String event) {
        PointBean pointBean = new PointBean();
        pointBean.setTitle(mHomeVideoDetail.getTitle());
        pointBean.setArticleid(mHomeVideoDetail.getId());
        pointBean.setType(mHomeVideoDetail.getType());
        pointBean.setCatename(mHomeVideoDetail.getCatename());
        // publish_at is scaled by MILLISECOND_CHANGE to the millisecond scale that getDateToString
        // receives from currentTimeMillis in startPoint.
        pointBean.setPublish_at(TimeUtil.getDateToString(mHomeVideoDetail.getPublish_at() * PointConstant.MILLISECOND_CHANGE));
        PointUtil.onEvent(event, pointBean);
    }


    /**
     * 开始视频上报
     */
    private void startPoint() {
        // Skips the event when the last sent start is less than DURATION_TIME old; startVedioTime
        // is then left unchanged, so a later end event measures from that earlier start.
        if (System.currentTimeMillis() - startVedioTime < PointConstant.DURATION_TIME) {
            return;
        }
        PointBean pointBean = new PointBean();
        pointBean.setIs_auto(PointConstant.isTrue);
        if (fristPlayVideo) {
            pointBean.setIs_renew(PointConstant.isTrue);
        } else {
            pointBean.setIs_renew(PointConstant.isFalse);
        }
        // Cleared only after a start event passes the throttle, so a skipped start does not use up
        // the is_renew flag.
        fristPlayVideo = false;
        startVedioTime = System.currentTimeMillis();
        pointBean.setSet_type(PointConstant.VERTICAL_TYPE);
        pointBean.setId(mHomeVideoDetail.getId());
        pointBean.setTitle(mHomeVideoDetail.getTitle());
        pointBean.setType(mHomeVideoDetail.getType());
        pointBean.setCatename(mHomeVideoDetail.getCatename());
        pointBean.setPublish_at(TimeUtil.getDateToString(mHomeVideoDetail.getPublish_at() * PointConstant.MILLISECOND_CHANGE));
        pointBean.setPlay_time(TimeUtil.getDateToString(System.currentTimeMillis()));
        //上报点位
        PointUtil.onEvent(PointConstant.VIDEO_PLAY, pointBean);
    }

    private void endPoint(int isFinish) {
        PointBean pointBean = new PointBean();
        pointBean.setIs_auto(PointConstant.isTrue);
        pointBean.setIs_finish(isFinish);
        pointBean.setSet_type(PointConstant.VERTICAL_TYPE);
        pointBean.setId(mHomeVideoDetail.getId());
        pointBean.setTitle(mHomeVideoDetail.getTitle());
        pointBean.setType(mHomeVideoDetail.getType());
        pointBean.setCatename(mHomeVideoDetail.getCatename());
        pointBean.setPublish_at(TimeUtil.getDateToString(mHomeVideoDetail.getPublish_at() * PointConstant.MILLISECOND_CHANGE));
        // Duration in milliseconds since the last start event that was sent, not since the most
        // recent PLAYING state.
        pointBean.setPlay_duration(System.currentTimeMillis() - startVedioTime);
        //上报点位
        PointUtil.onEvent(PointConstant.VIDEO_OVER, pointBean);
    }

}
