/*
 * Builds the bottom bar of an article detail page: a comment entry field, a comment-count icon,
 * favorite, like, share and back buttons. The constructors only inflate the layout. showView must
 * run next, with an AppCompatActivity context. It gets the activity-scoped CommonBaseViewModel,
 * registers result observers in initData, then binds state and click handlers in setViewMessage.
 * Clicks send requests through the view model, and the observers update the icons and the shared
 * BottomViewBean. After each posted comment, updateAllNumber runs setViewMessage again so counts
 * and listeners are refreshed from the bean.
 */
package com.belbevik.core.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.belbevik.core.R;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.common.CommonBaseViewModel;
import com.belbevik.core.common.adapter.widgets.CommentDetailBean;
import com.belbevik.core.common.adapter.widgets.politics.bean.PoliticsDeaprtNewBean;
import com.belbevik.core.entity.ShareEntity;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.point.PointBean;
import com.belbevik.core.point.PointConstant;
import com.belbevik.core.point.PointUtil;
import com.belbevik.core.share.ShareDialog;
import com.belbevik.core.share.ShareParam;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.util.ReportUtils;
import com.belbevik.core.vm.TextViewModel;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;
import com.tencent.mmkv.MMKV;

/**
 * 资讯详情页底部
 */
public class CommonDiscusBottomView extends LinearLayout {

    private RelativeLayout relativeLayout;

    private NumImageView ivComment;
    private  ImageView ivCollection;
    private  NumImageView ivPraise;
    private  ImageView ivShare;
    private TextView tvMessage;
    private ImageView imgBack;

    private Context mContext;
    private BottomViewBean bottomViewBean;
    private boolean isPraise;
    /**
     * Favorite state as an int: 1 means favorited and any other value means not. It is kept in
     * step with the bean and the collection icon.
     */
    private int isfavorites;
    private int isliked;
    private int commNum = 0;
    private int praiseNum = 0;
    /**
     * Guards the comment-count observer so it is added only once. setViewMessage runs again after
     * every posted comment.
     */
    private boolean commentNumberObserved;
    /**
     * Receives 1 or 0 whenever a favorite or unfavorite response arrives, so code outside this
     * view can follow the collection state.
     */
    public final UnPeekLiveData<Integer> collectionData = new UnPeekLiveData.Builder<Integer>().setAllowNullValue(true).create();
    UserEntity userEntity;
    CommonBaseViewModel commonBaseViewModel;
    /**
     * Used as an extra key, with the value "true", when routing to the question page in ask mode.
     */
    private static final String TI_SHI2 = "ZHIKU";
    /**
     * Hint text set by invisibleBtn. The comment field's click handler compares against it to
     * choose between the comment dialog and the question page.
     */
    private static final String TI_SHI1 = "向TA提问...";
    private PoliticsDeaprtNewBean zhikuDepartBean;
    private String zhikuMold;
    private TextViewModel textViewModel;

    public CommonDiscusBottomView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public CommonDiscusBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public interface OnShareClickListener{
        void onShareClick();
    }

    private OnShareClickListener onShareClickListener;

    public void setOnShareClickListener(OnShareClickListener onShareClickListener) {
        this.onShareClickListener = onShareClickListener;
    }

    /**
     * 显示
     *
     * @param context
     * @param bottomViewBean
     */
    public void showView(Context context, BottomViewBean bottomViewBean) {
        // The context passed here replaces the constructor's context, and every later cast
        // (LifecycleOwner, FragmentActivity) uses it.
        mContext = context;
        this.bottomViewBean = bottomViewBean;
        // The view models exist only for an AppCompatActivity context, and initData and
        // setViewMessage below dereference commonBaseViewModel. Any other context therefore cannot
        // be used here.
        if (context instanceof AppCompatActivity) {
            commonBaseViewModel = new ViewModelProvider(((AppCompatActivity) context)).get(CommonBaseViewModel.class);
            textViewModel = new ViewModelProvider(((FragmentActivity) mContext)).get(TextViewModel.class);
        }
        userEntity = BaseApp.getInstance().getUserEntity();
        // Reports the news view at once. It reads the share URL, so the bean's shareParam must be
        // non-null.
        ReportUtils.ReportNews(bottomViewBean.getId(), bottomViewBean.getType(), bottomViewBean.getTitle(), bottomViewBean.getPublishTime(), bottomViewBean.getShareParam().getUrl());
        // Observers are registered before setViewMessage issues the comment-count request, so the
        // reply has listeners waiting.
        initData();
        setViewMessage();
    }


    /**
     * 初始化布局
     */
    private void initView() {
        // Inflates with attachToRoot false and then adds the root by hand, so the layout's root
        // becomes this LinearLayout's single child.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.core_layout_news_detalil_bottom, this, false);
        relativeLayout = inflate.findViewById(R.id.layout_detail_bottom);
        tvMessage = inflate.findViewById(R.id.tv_message);
        ivComment = inflate.findViewById(R.id.iv_comment);
        ivCollection = inflate.findViewById(R.id.iv_collection);
        ivPraise = inflate.findViewById(R.id.iv_praise);
        ivShare = inflate.findViewById(R.id.iv_share);
        imgBack = inflate.findViewById(R.id.img_back);
        addView(inflate);

        // The back button finishes the host activity, so the context must be a FragmentActivity.
        // The button is only shown after showBack.
        imgBack.setOnClickListener(v -> {
            ((FragmentActivity) mContext).finish();
        });
    }

    /**
     * 底部信息设置 根据1开启点赞功能
     */
    private void setViewMessage() {


        // 是否可以点赞功能 0 不开启,1开启,其他按全局配置
        String allowLike = bottomViewBean.getAllowLike();
        String allowComment = bottomViewBean.getAllowComment();
        // A null allowLike is mapped to "" because switching on a null String throws. For example,
        // a value of "2" falls to default, and the like button then shows only if the global MMKV
        // int "allowLike" equals 1.
        switch (allowLike == null ? "" : allowLike) {
            case "1":
                ivPraise.setVisibility(View.VISIBLE);
                break;
            case "0":
                ivPraise.setVisibility(GONE);
                break;
            default:
                if (MMKV.defaultMMKV().decodeInt("allowLike") == 1) {
                    ivPraise.setVisibility(View.VISIBLE);
                } else {
                    ivPraise.setVisibility(GONE);
                }
                break;
        }

        // 是否可以评论
        if (TextUtils.isEmpty(allowComment) || !"0".equals(allowComment)) {
            ivComment.setVisibility(VISIBLE);
            tvMessage.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    if (checkLogin()) {
                        // In ask mode, set by invisibleBtn, the field holds TI_SHI1. A tap then
                        // opens the question page with the stored department bean and mold instead
                        // of the comment dialog.
                        if (!TI_SHI1.equals(tvMessage.getText().toString())) {
                            dialog = new CommentDialog(mContext);
                            dialog.show();
                            // Each tap creates a new dialog and observes its LiveData with the
                            // activity's lifecycle. Only non-empty text is sent.
                            dialog.mutableLiveData.observe(((LifecycleOwner) mContext), new Observer<String>() {
                                @Override
                                public void onChanged(String s) {
                                    if (!TextUtils.isEmpty(s)) {

                                        // The type "govask_two" is sent to the server as "govAsk".
                                        // The same mapping is used for the comment count and for
                                        // the comment list route.
                                        if ("govask_two".equals(bottomViewBean.getType())) {
                                            commonBaseViewModel.toComment(s, bottomViewBean.getId(), "govAsk", bottomViewBean.getColumnKey());
                                        } else {
                                            commonBaseViewModel.toComment(s, bottomViewBean.getId(), bottomViewBean.getType(), bottomViewBean.getColumnKey());
                                        }
                                        // Clears the text and the dialog's pending value before
                                        // dismissing, so the next dialog starts empty.
                                        dialog.clearText();
                                        dialog.mutableLiveData.clear();
                                        dialog.dismiss();
                                    }
                                }
                            });
                        } else {

                            ARouter.getInstance().build("/askpoliticsiwill/PoliticsIWillAty")
                                    .withString(TI_SHI2, "true")
                                    .withString("TYPE", "jourAsk")
                                    .withString("MOLD", zhikuMold)
                                    .withParcelable("BEAN", zhikuDepartBean)
                                    .navigation();
                        }
                    }
                }
            });
        } else {
            ivComment.setVisibility(GONE);
            // Comments disabled: the count icon is hidden and the field gets a gray background,
            // but no click listener is bound to it here.
            tvMessage.setBackground(getContext().getDrawable(R.drawable.message_back_gray));

        }

        int isliked = bottomViewBean.getIsliked();
        isfavorites = bottomViewBean.getIsfavorites();
        // Every call replaces the click listeners, but this observer must not be added twice, or
        // each count reply would be handled once per call.
        if (!commentNumberObserved) {
            commentNumberObserved = true;
            commonBaseViewModel.mCommentNumber.observe((LifecycleOwner) mContext, s -> {
                if (!TextUtils.isEmpty(s)) {
                    // The count arrives as a string and must be a decimal integer, or parseInt
                    // throws. The value is also written back to the bean.
                    commNum = Integer.parseInt(s);
                    ivComment.setCircleColor(ContextCompat.getColor(mContext, R.color.red_num));
                    ivComment.setNumColor(ContextCompat.getColor(mContext, R.color.white));
                    ivComment.setNum(commNum);
                    bottomViewBean.setCommentnum(s);
                }
            });
        }

        // Requests the comment count. The reply arrives through the mCommentNumber observer above.
        if ("govask_two".equals(bottomViewBean.getType())) {

            commonBaseViewModel.getCommentNumber("govAsk", bottomViewBean.getId());
        } else {

            commonBaseViewModel.getCommentNumber(bottomViewBean.getType(), bottomViewBean.getId());
        }

        String likenum = bottomViewBean.getLikenum();

        // Any nonzero isliked counts as liked. It sets isPraise, which the like button's click
        // handler toggles on.
        if (isliked != 0) {
            isPraise = true;
            ivPraise.setImageResource(R.drawable.news_detail_dianzan_red);
            ivPraise.setNumColor(ContextCompat.getColor(mContext, R.color.red_num));
        } else {
            isPraise = false;
            ivPraise.setImageResource(R.drawable.news_detail_dianzan);
            ivPraise.setNumColor(ContextCompat.getColor(mContext, R.color.black_999));
        }
        // Only a positive numeric likenum overwrites praiseNum. For example, "12" sets praiseNum
        // to 12, while null, "", "0" or "-3" show 0 and leave praiseNum as it was.
        if (!TextUtils.isEmpty(likenum) && Integer.parseInt(likenum) > 0) {
            praiseNum = Integer.parseInt(likenum);
            ivPraise.setNum(praiseNum);
        } else {
            ivPraise.setNum(0);
        }

        // Applies the bean's favorite flag to the field, the bean and the icon in one step.
        upDataFavorites(isfavorites);

        //跳转到评论详情
        ivComment.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                ReportUtils.ReportComment(bottomViewBean.getId(), bottomViewBean.getType(), bottomViewBean.getTitle(), bottomViewBean.getPublishTime(), bottomViewBean.getShareParam().getUrl());
                String articleId = bottomViewBean.getId();
                // Opens the comment list, mapping "govask_two" to "govAsk" as the classify key.
                ARouter.getInstance().build("/common/DiscussAty")
                        .withString("id", articleId)
                        .withString("classifyKey", "govask_two".equals(bottomViewBean.getType()) ? "govAsk" : bottomViewBean.getType())
                        .withString("columnKey", bottomViewBean.getColumnKey())
                        .withString("/comm/ac/DiscussFragment/TITLE", bottomViewBean.getTitle())
                        .navigation();
            }
        });

        //收藏
        ivCollection.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {

                if (checkLogin()) {
                    pointEvent(PointConstant.CONTENT_FAVORITE);
                    // Only sends the request. The icon and state change later, in the
                    // favoritesData or unfavoritesData observer in initData.
                    if (isfavorites != 1) {

                        commonBaseViewModel.customFavorites(bottomViewBean.getTitle(),
                                bottomViewBean.getOpentype(), bottomViewBean.getId(), bottomViewBean.getType());
                    } else {
                        commonBaseViewModel.customCancleFavorites(bottomViewBean.getType(), bottomViewBean.getId());
                    }
                }
            }
        });
        //点赞
        ivPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (checkLogin()) {
                    // The like UI changes at once in praiseLike and praiseUnLike, before any
                    // server reply, and isPraise flips right after the call.
                    if (isPraise) {

                        praiseUnLike(bottomViewBean.getType());
                    } else {
                        praiseLike(bottomViewBean.getType());
                    }
                    isPraise = !isPraise;
                }
            }
        });

        //分享
        ivShare.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // A registered external listener replaces the built-in share dialog entirely.
                if (onShareClickListener != null)
                    onShareClickListener.onShareClick();
                else {
                    ShareDialog shareDialog = new ShareDialog();
                    // The dialog is shown first and configured afterwards, with the share,
                    // favorite and report data from the current bean.
                    shareDialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), "share");
                    shareDialog.setShareParam(bottomViewBean.shareParam);
                    shareDialog.setCollected(isfavorites == 1);
                    shareDialog.setFavoritesParams(bottomViewBean.getTitle(), bottomViewBean.getType(), bottomViewBean.getOpentype(),
                            bottomViewBean.getId());
                    shareDialog.setReportParam(bottomViewBean.getTitle(), bottomViewBean.getType(), bottomViewBean.getId());
                    String type = bottomViewBean.getType();
                    // Snapshot, govask_two and newsclue items get no share card.
                    if (!"snapshot".equals(type) && !"govask_two".equals(type) && !"newsclue".equals(type)) {
                        shareDialog.setShareCardId(bottomViewBean.getId(), type);
                    }
                    // This is a substring check, so any type containing "article" turns on the
                    // font and night-mode options.
                    if (bottomViewBean.getType().contains("article")) {
                        shareDialog.setShowFont(true);
                        shareDialog.setShowNightModel(true);
                    }
                    shareDialog.setOnItemSelectListener(new ShareDialog.OnItemSelectListener() {
                        @Override
                        public void onItemSelect(ShareEntity shareEntity, boolean isCollected) {
                            // 14: 收藏
                            if (shareEntity.getId() == 14) {
                                isfavorites = isCollected ? 1 : 0;
                                bottomViewBean.setIsfavorites(isfavorites);
                                ivCollection.setImageResource(isCollected ? R.drawable.news_detail_shoucang_red : R.drawable.news_detail_shoucang);
                                if (isCollected)
                                    ReportUtils.ReportShare(bottomViewBean.getId(), bottomViewBean.getType(), bottomViewBean.getTitle(), bottomViewBean.getPublishTime(), bottomViewBean.getShareParam().getUrl());
                            }
                        }
                    });
                }


            }
        });
    }

    /**
     * Public entry to set the favorite state from outside. The value 1 shows the red icon and any
     * other value the plain one. showView must have set bottomViewBean before this is called.
     */
    public void upDataFavorites(int isfavorites) {
        this.isfavorites = isfavorites;
        bottomViewBean.setIsfavorites(isfavorites);
        if (isfavorites == 1) {
            ivCollection.setImageResource(R.drawable.news_detail_shoucang_red);
        } else {
            ivCollection.setImageResource(R.drawable.news_detail_shoucang);
        }
    }


    public void showBack() {
        imgBack.setVisibility(View.VISIBLE);
    }

    /**
     * Switches the bar into ask mode. It stores the department bean and mold used when routing
     * from the comment field and sets the hint text that the click handler tests. Comment and
     * collection icons become INVISIBLE, so they keep their space.
     */
    public void invisibleBtn(PoliticsDeaprtNewBean politicsDeaprtNewBean, String zhikuMold) {
        this.zhikuDepartBean = politicsDeaprtNewBean;
        this.zhikuMold = zhikuMold;
        tvMessage.setText(TI_SHI1);
        ivComment.setVisibility(INVISIBLE);
        ivCollection.setVisibility(INVISIBLE);
    }

    /**
     * Unlike the overload above, GONE frees the icons' space. The comment icon is shown only when
     * z is true, and collection is always hidden.
     */
    public void invisibleBtn(boolean z) {
        ivComment.setVisibility(z ? VISIBLE : GONE);
        ivCollection.setVisibility(GONE);
    }

    //判断登录 及拿取用户信息
    private boolean checkLogin() {
        // Re-reads the user on every check, so a login made after showView is picked up. With no
        // user, it routes to login, tagged with the bottom-bar source constant.
        userEntity = BaseApp.getInstance().getUserEntity();
        if (userEntity == null) {
            PointUtil.toLogin(PointConstant.BOTTOM_FROM);
            return false;
        } else {
            return true;
        }
    }

    private CommentDialog dialog;

    private void initData() {
        // Observers are bound to the activity's lifecycle. A like reply only triggers a report,
        // and the UI was already updated when the user tapped.
        commonBaseViewModel.mLikeLiveData.observe((LifecycleOwner) mContext, new Observer<Integer>() {
            @Override
            public void onChanged(Integer s) {
                //点赞上报
                ReportUtils.ReportLike(bottomViewBean.getId(), bottomViewBean.getType(), bottomViewBean.getTitle(), bottomViewBean.getPublishTime());
            }
        });

        commonBaseViewModel.unlikeData.observe((LifecycleOwner) mContext, new Observer<Integer>() {
            @Override
            public void onChanged(Integer s) {
            }
        });

        // A favorite reply sets the state to 1, updates icon and bean, reports the collect, and
        // posts the new value to collectionData. postValue also works off the main thread.
        commonBaseViewModel.favoritesData.observe((LifecycleOwner) mContext, new Observer<String>() {
            @Override
            public void onChanged(String s) {

                isfavorites = 1;
                ivCollection.setImageResource(R.drawable.news_detail_shoucang_red);
                bottomViewBean.setIsfavorites(isfavorites);
                // 上报
                ReportUtils.ReportCollect(bottomViewBean.getId(), bottomViewBean.getType(), bottomViewBean.getTitle(), bottomViewBean.getPublishTime());

                collectionData.postValue(isfavorites);
            }
        });

        // The mirror of the favorite reply: the state goes to 0, the plain icon is shown, and 0 is
        // posted to collectionData.
        commonBaseViewModel.unfavoritesData.observe((LifecycleOwner) mContext, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                isfavorites = 0;
                ivCollection.setImageResource(R.drawable.news_detail_shoucang);
                bottomViewBean.setIsfavorites(isfavorites);
                collectionData.postValue(isfavorites);
            }
        });

        commonBaseViewModel.commentData.observe(((LifecycleOwner) mContext), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // Shows the server's message, then runs setViewMessage again through
                // updateAllNumber, which requests a new comment count.
                ToastUtils.showShort(s);
                updateAllNumber(bottomViewBean);
                //评论上报
                ReportUtils.ReportComment(bottomViewBean.getId(), bottomViewBean.getType(), bottomViewBean.getTitle(), bottomViewBean.getPublishTime(), bottomViewBean.getShareParam().getUrl());

            }
        });


        // Builds an analytics event from the server's comment detail plus the current article's
        // type, category and source.
        commonBaseViewModel.commentDetailBeanUnPeekLiveData.observe(((LifecycleOwner) mContext), new Observer<CommentDetailBean>() {
            @Override
            public void onChanged(CommentDetailBean detailBean) {
                PointBean pointBean = new PointBean();
                pointBean.setCommentContent(detailBean.getCommentContent());
                pointBean.setCommentKey(detailBean.getCommentKey());
                pointBean.setType(bottomViewBean.type);
                pointBean.setClassifyKey(bottomViewBean.catename);
                pointBean.setCreateTime(detailBean.getCreateTime());
                pointBean.setCopyfrom(bottomViewBean.copyfrom);
                pointBean.setLoginName(detailBean.getLoginName());
                pointBean.setTitle(bottomViewBean.getTitle());
                pointBean.setArticleid(bottomViewBean.getId());
                PointUtil.onEvent(PointConstant.CONTENT_COMMENT, pointBean);
            }
        });
    }


    /**
     * Sends an analytics event of the given kind with the current article's metadata. It is used
     * for favorite and like taps.
     */
    private void pointEvent(String contentEvent) {
        PointBean pointBean = new PointBean();
        pointBean.setTitle(bottomViewBean.getTitle());
        pointBean.setArticleid(bottomViewBean.id);
        pointBean.setType(bottomViewBean.type);
        pointBean.setCatename(bottomViewBean.catename);
        pointBean.setPublish_at(bottomViewBean.getPublishTime());
        pointBean.setCopyfrom(bottomViewBean.copyfrom);
        pointBean.setAuthor(bottomViewBean.author);
        PointUtil.onEvent(contentEvent, pointBean);
    }

    public void onDestory() {
        // Removes only the inflated child. The fields still reference its views.
        removeAllViews();
    }

    /**
     * Replaces the bean and rebinds everything from it. This includes a new comment-count request,
     * while the count observer stays single because of commentNumberObserved.
     */
    public void updateAllNumber(BottomViewBean bottomViewBean) {
        this.bottomViewBean = bottomViewBean;
        setViewMessage();
    }

    /**
     * 点赞
     */
    private void praiseLike(String type) {
        // Optimistic like. For example, praiseNum 5 becomes 6 on screen at once, and 6 is sent
        // with the request and stored in the bean as "6". The type must be non-null, since a
        // String switch on null throws.
        praiseNum++;
        ivPraise.setNum(praiseNum);
        ivPraise.setNumColor(ContextCompat.getColor(mContext, R.color.red_num));
        ivPraise.setImageResource(R.drawable.news_detail_dianzan_red);
        switch (type) {
            case "article":
                commonBaseViewModel.articleLike(bottomViewBean.getId(), praiseNum);
                break;
            // Snapshot items send their opentype, which getOpentype turns into "" when null, in
            // place of the item type.
            case "snapshot":

                commonBaseViewModel.customLike(bottomViewBean.getOpentype(), bottomViewBean.getId(), praiseNum);
                break;
            default:
                commonBaseViewModel.customLike(bottomViewBean.getType(), bottomViewBean.getId(), praiseNum);
                break;
        }
        pointEvent(PointConstant.CONTENT_LIKE);
        bottomViewBean.setLikenum("" + praiseNum);
        bottomViewBean.setIsliked(1);
    }

    /**
     * 取消点赞
     */
    private void praiseUnLike(String type) {
        // Optimistic unlike: praiseNum 6 becomes 5 and is sent and stored. Unlike praiseLike, it
        // logs no analytics event.
        praiseNum--;
        ivPraise.setNum(praiseNum);
        ivPraise.setNumColor(ContextCompat.getColor(mContext, R.color.black_999));
        ivPraise.setImageResource(R.drawable.news_detail_dianzan);
        switch (type) {
            case "article":

                commonBaseViewModel.articleCancleLike(bottomViewBean.getId(), praiseNum);

                break;
            case "snapshot":

                commonBaseViewModel.cancleLike(bottomViewBean.getOpentype(), bottomViewBean.getId(), praiseNum);
                break;
            default:
                commonBaseViewModel.cancleLike(bottomViewBean.getType(), bottomViewBean.getId(), praiseNum);
                break;
        }
        bottomViewBean.setLikenum("" + praiseNum);
        bottomViewBean.setIsliked(0);
    }


    /**
     * Holds the article data the bar works on. The view mutates the like count, like flag,
     * favorite flag and comment count in it, so holders of the same instance see the new state.
     */
    public static class BottomViewBean {
        private String id;
        private String columnKey;
        private String title;
        private String type;
        private String opentype;
        private String likenum;
        private String commentnum;
        private int isliked;
        private int isfavorites;
        private ShareParam shareParam;
        private String allowLike;
        private String allowComment;

        private ShareDialog shareDialog;

        public ShareDialog getShareDialog() {
            return shareDialog;
        }

        public void setShareDialog(ShareDialog shareDialog) {
            this.shareDialog = shareDialog;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        private String author;

        public String getCatename() {
            return catename;
        }

        public void setCatename(String catename) {
            this.catename = catename;
        }

        private String catename;

        public String getCopyfrom() {
            return copyfrom;
        }

        public void setCopyfrom(String copyfrom) {
            this.copyfrom = copyfrom;
        }

        private String copyfrom;

        public String getPublishTime() {
            return publishTime;
        }

        public void setPublishTime(String publishTime) {
            this.publishTime = publishTime;
        }

        private String publishTime;

        public String getAllowLike() {
            return allowLike;
        }

        public void setAllowLike(String allowLike) {
            this.allowLike = allowLike;
        }

        public String getAllowComment() {
            return allowComment;
        }

        public void setAllowComment(String allowComment) {
            this.allowComment = allowComment;
        }

        /**
         * Like and comment counts are numeric strings. A nonzero isliked means liked, and
         * isfavorites 1 means favorited. allowLike and allowComment use "1"/"0", with other values
         * handled by setViewMessage.
         */
        public BottomViewBean(String id,
                              String columnKey,
                              String title, String type,
                              String opentype,
                              String likenum,
                              String commentnum,
                              int isliked,
                              int isfavorites,
                              ShareParam shareParam,
                              String allowLike,
                              String allowComment
        ) {
            this.id = id;
            this.columnKey = columnKey;
            this.title = title;
            this.type = type;
            this.opentype = opentype;
            this.likenum = likenum;
            this.commentnum = commentnum;
            this.isliked = isliked;

            this.isfavorites = isfavorites;
            this.shareParam = shareParam;
            this.allowLike = allowLike;
            this.allowComment = allowComment;

        }

        public String getColumnKey() {
            return columnKey;
        }

        public void setColumnKey(String columnKey) {
            this.columnKey = columnKey;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getOpentype() {
            // Never returns null. A missing opentype becomes "", which the snapshot like calls
            // receive.
            return opentype == null ? "" : opentype;
        }

        public void setOpentype(String opentype) {
            this.opentype = opentype;
        }

        public ShareParam getShareParam() {
            return shareParam;
        }

        public void setShareParam(ShareParam shareParam) {
            this.shareParam = shareParam;
        }

        public String getLikenum() {
            return likenum;
        }

        public void setLikenum(String likenum) {
            this.likenum = likenum;
        }

        public String getCommentnum() {
            return commentnum;
        }

        public void setCommentnum(String commentnum) {
            this.commentnum = commentnum;
        }

        public int getIsliked() {
            return isliked;
        }

        public void setIsliked(int isliked) {
            this.isliked = isliked;
        }

        public int getIsfavorites() {
            return isfavorites;
        }

        public void setIsfavorites(int isfavorites) {
            this.isfavorites = isfavorites;
        }
    }

    /**
     * Colors the inflated inner RelativeLayout, not this LinearLayout.
     */
    public void setLayoutBackColor(int bgColor) {
        relativeLayout.setBackgroundColor(bgColor);
    }

    /**
     * Replaces the comment field's background, including the gray one set when comments are
     * disabled, until setViewMessage runs again.
     */
    public void setTextLiuYanBack(Drawable drawable) {
        tvMessage.setBackground(drawable);

    }
}
