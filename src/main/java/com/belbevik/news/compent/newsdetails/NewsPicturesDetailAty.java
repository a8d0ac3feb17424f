/*
 * Shows a picture news item as a swipeable gallery with a caption panel, a share menu and a
 * comment bar. onCreate injects mId from the intent, sets up views and listeners, then initData
 * observes the view model's newsPicDetailData and requests the detail for mId. Each non-null
 * detail clears and refills mData, resets mPosition to 0 and installs a new PictureDetailBanner.
 * Page changes update mPosition and the caption text. Tapping an image switches between showing
 * the download button and showing the text. A download checks storage permission first, then
 * offers to save the image at mPosition.
 */
package com.belbevik.news.compent.newsdetails;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ScreenUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.entity.ShareEntity;
import com.belbevik.core.share.ShareDialog;
import com.belbevik.core.share.ShareParam;
import com.belbevik.core.util.ImageUtil;
import com.belbevik.core.util.MyPermissionDialogUtils;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.view.CommonDialog;
import com.belbevik.core.view.CommonDiscusBottomView;
import com.belbevik.news.R;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 图片详情页面
 */
public class NewsPicturesDetailAty extends BaseAty implements PictureDetailBanner.ImageClickListener {
    private Banner banner;
    private PictureDetailBanner detailBanner;
    private ImageView imageBack;
    private ImageView imageMenu;
    private ImageView imageDownLoad;
    private ScrollView scrollView;
    private TextView textNumber;
    private TextView textTitle;
    private TextView textMessage;
    private TextView textUser;
    private CommonDiscusBottomView discusBottomView;
    private RelativeLayout layoutHead;

    private NewsDetailsModel detailsModel;

    /**
     * Pictures of the loaded detail. Each load clears and refills this list in place, then passes
     * it to a new PictureDetailBanner. It stays empty until a detail with media arrives.
     */
    private List<NewsPicturesDetail.MediaBean> mData = new ArrayList<>();
    /**
     * Index into mData of the page on screen. onPageSelected sets it, each load resets it to 0,
     * and the download button uses it to pick the image URL.
     */
    private int mPosition;


    /**
     * Package-private so ARouter injection can set it from the "param" extra. It is the id passed
     * to requestPicturesDetail and to the share dialog.
     */
    String mId;
    private NewsPicturesDetail newsPicturesDetail;
    /**
     * Flipped by each image tap. When true, the download button shows and the title, caption and
     * credit texts are hidden; when false, the reverse.
     */
    private boolean isShowDownLoad = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_pictures_detail_aty);
        // Must run before initData, which requests the detail with mId.
        ARouter.getInstance().inject(this);
        // With a transparent status bar and fitsSystemWindows(false), content draws under the
        // status bar. That is why onWindowFocusChanged pushes the head layout down.
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .transparentStatusBar()
                .navigationBarEnable(false)
                .init();
        initView();
        // initView comes first because the observer registered in initData writes into the text
        // views and the banner.
        initData();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Rect exitMinRect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(exitMinRect);
        // The top of the visible display frame is the space taken at the top of the window. It
        // becomes the head's top margin so the back and menu icons sit below the status bar.
        int height = exitMinRect.top;

        RelativeLayout.LayoutParams headlayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        headlayoutParams.setMargins(0, height, 0, 0);
        layoutHead.setLayoutParams(headlayoutParams);

        // The caption panel gets a third of the screen height. For example, 1920 * 1 / 3 = 640 px;
        // the multiplication runs before the integer division.
        int scrollHeight = ScreenUtils.getScreenHeight() * 1 / 3;
        RelativeLayout.LayoutParams bannerlayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, scrollHeight);
        // Anchors the caption panel directly on top of the comment bar, so the panel ends where
        // the bar begins.
        bannerlayoutParams.addRule(RelativeLayout.ABOVE, R.id.news_pictures_bottom_view);
        scrollView.setLayoutParams(bannerlayoutParams);
    }

    private void initView() {
        layoutHead = findViewById(R.id.news_pictures_head_layout);
        imageBack = findViewById(R.id.news_pictures_head_back);
        imageMenu = findViewById(R.id.news_pictures_head_menu);
        imageDownLoad = findViewById(R.id.news_pictures_download);
        banner = findViewById(R.id.news_pictures_banner);
        // 设置不自动滚动
        banner.isAutoLoop(false);

        discusBottomView = findViewById(R.id.news_pictures_bottom_view);
        discusBottomView.setLayoutBackColor(R.color.black_111);
        discusBottomView.setTextLiuYanBack(ContextCompat.getDrawable(this,com.belbevik.core.R.drawable.gray_back_corner));
        scrollView = findViewById(R.id.news_pictures_scroll);
        textNumber = findViewById(R.id.news_pictures_scroll_number);
        textTitle = findViewById(R.id.news_pictures_scroll_title);
        textMessage = findViewById(R.id.news_pictures_scroll_message);
        textUser = findViewById(R.id.news_pictures_scroll_user);
        initListener();
    }

    private void initListener() {
        imageBack.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });
        imageMenu.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                //显示分享界面
                shareMessage();
            }
        });
        imageDownLoad.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Calls havePermission only once storage permission is available. dialogDismiss is
                // empty, so a refusal leaves the screen unchanged.
                MyPermissionDialogUtils.checkPermission(NewsPicturesDetailAty.this, 1,
                        "您要下载图片到本地需要存储权限",new MyPermissionDialogUtils.CheckPermissionInterface() {
                            @Override
                            public void havePermission() {
                                // Relies on mData holding an item at mPosition. That holds after
                                // media has loaded, and the download button only becomes visible
                                // after an image is tapped.
                                String imgUrl = mData.get(mPosition).getUrl();
                                showAlert(imgUrl);
                            }

                            @Override
                            public void dialogDismiss() {

                            }
                        });
            }
        });
        // Only onPageSelected is used, so the caption changes once a page settles, not while it is
        // being dragged.
        banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps mPosition in step with the visible page, so a later download saves the
                // picture on screen.
                mPosition = position;
                // 设置数字和文字
                setNumberText(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initData() {
        detailsModel = getAtyScopeVm(NewsDetailsModel.class);
        // Runs for each value posted while the activity is at least started; null values are
        // ignored.
        detailsModel.newsPicDetailData.observe(this,newsPicturesDetail -> {
            if(newsPicturesDetail != null) {
                this.newsPicturesDetail = newsPicturesDetail;
                // The bottom bar is updated before the media check, so it reflects the detail even
                // when the detail has no media.
                setBottomViewMessage();
                List<NewsPicturesDetail.MediaBean> media = newsPicturesDetail.getMedia();
                // When media is null or empty, the previous mData and caption stay as they were,
                // but a new adapter is still installed below.
                if(media != null && media.size() > 0) {
                    mData.clear();
                    mPosition = 0;
                    mData.addAll(media);
                    // Must follow addAll, because setNumberText reads mData at the given index.
                    setNumberText(0);
                }
                // A fresh adapter for every emission, which starts the gallery again at its first
                // page, matching the reset mPosition.
                detailBanner = new PictureDetailBanner(this,mData,this);
                banner.setAdapter(detailBanner);
            }
        });
        // Issued after the observer is registered, so the result is delivered to it.
        detailsModel.requestPicturesDetail(mId);
    }

    /**
     * Needs position < mData.size() and a non-null newsPicturesDetail; both hold when called from
     * the observer or from a page change after a load. Title and credits come from the detail,
     * while the caption comes from the picture at position.
     */
    private void setNumberText(int position) {

        NewsPicturesDetail.MediaBean mediaBean = mData.get(position);
        // 设置页码
        String numberText = ((position + 1) + "/" + mData.size());
        // 设置红色/之前的文字
        int indexOf = numberText.indexOf("/");
        SpannableStringBuilder numberStyle = new SpannableStringBuilder(numberText);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#F54343"));
        numberStyle.setSpan(colorSpan,0,indexOf,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // 设置数字
        textNumber.setText(numberStyle);
        // 标题
        textTitle.setText(newsPicturesDetail.getTitle());
        // 描述
        textMessage.setText(mediaBean.getTitle());
        // 来源、编辑
        textUser.setText( "编辑：" + newsPicturesDetail.getEditor() + "   来源：" + newsPicturesDetail.getCopyfrom());

    }

    /**
     * The download button and the three text views are mutually exclusive. textNumber stays
     * visible in both states.
     */
    private void setDownLoadVisibility() {
        if(isShowDownLoad) {
            imageDownLoad.setVisibility(View.VISIBLE);
            textTitle.setVisibility(View.GONE);
            textMessage.setVisibility(View.GONE);
            textUser.setVisibility(View.GONE);
        }else {
            imageDownLoad.setVisibility(View.GONE);
            textTitle.setVisibility(View.VISIBLE);
            textMessage.setVisibility(View.VISIBLE);
            textUser.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This reads newsPicturesDetail and its share block, so it does nothing until a detail has
     * loaded.
     */
    private void shareMessage() {
        if (newsPicturesDetail == null) {
            return;
        }
        // The dialog is shown first, and its card, report and share parameters are set on it
        // afterwards from the loaded detail.
        final ShareDialog shareDialog = new ShareDialog();
        shareDialog.show(getSupportFragmentManager(), "share");
        shareDialog.setShareCardId(mId, newsPicturesDetail.getType());
        //文章分享
        ShareParam articleShareParam = new ShareParam();
        articleShareParam.setUrl(newsPicturesDetail.getShare().getUrl());
        articleShareParam.setImage(newsPicturesDetail.getShare().getImage());
        articleShareParam.setTitle(newsPicturesDetail.getShare().getTitle());
        articleShareParam.setTitleUrl(newsPicturesDetail.getShare().getUrl());
        articleShareParam.setContent(newsPicturesDetail.getShare().getDesc());
        articleShareParam.setPublishTime(newsPicturesDetail.getPublish_at());
        shareDialog.setReportParam(newsPicturesDetail.getTitle(), newsPicturesDetail.getType(), newsPicturesDetail.getId());
        articleShareParam.setArticleId(newsPicturesDetail.getId());
        articleShareParam.setType(newsPicturesDetail.getType());
        shareDialog.setShareParam(articleShareParam);
        shareDialog.setShowFont(true);
        shareDialog.setShowNightModel(true);
        // The listener reads newsPicturesDetail when an item is picked, not when the dialog opens.
        shareDialog.setOnItemSelectListener(new ShareDialog.OnItemSelectListener() {
            @Override
            public void onItemSelect(ShareEntity shareEntity, boolean isCancel) {
                // Only the item with id 14 changes state here. isCancel true stores 1 and false
                // stores 0 into isfavorite, and the bottom bar is rebuilt to show the new value.
                if (shareEntity.getId() == 14) {
                    //收藏成功之后
                    newsPicturesDetail.setIsfavorite(isCancel ? 1 : 0);
                    setBottomViewMessage();
                }
            }
        });
    }

    /**
     * Asks before saving. Only the positive button saves and dismisses the dialog; the negative
     * and dismiss callbacks do nothing here.
     */
    private void showAlert(String imgUrl) {
        final CommonDialog dialog = new CommonDialog(getContext());
        dialog.setTitle("保存图片")
                .setPositive("确定")
                .setNegtive("取消")
                .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        // imgUrl was read when the download was tapped, so the saved picture is
                        // the one on screen at that moment, even if the page changed since.
                        ImageUtil.saveImg2Local(imgUrl,getContext());
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegativeClick() {
                    }

                    @Override
                    public void onDialogDismiss() {
                    }
                }).show();

    }

    @Override
    public void imageListener(int position) {
        // banner图监听
        isShowDownLoad = !isShowDownLoad;
        setDownLoadVisibility();
    }

    /**
     * Needs newsPicturesDetail and its share data to be non-null. It runs after each load and
     * after the favorite state changes in the share dialog, and it gives the comment bar the same
     * share parameters that shareMessage builds.
     */
    private void setBottomViewMessage() {
        NewsPicturesDetail.ShareBean share = newsPicturesDetail.getShare();
        ShareParam articleShareParam = new ShareParam();
        articleShareParam.setArticleId(newsPicturesDetail.getId());
        articleShareParam.setType(newsPicturesDetail.getType());
        articleShareParam.setTitle(share.getTitle());
        articleShareParam.setImage(newsPicturesDetail.getShare().getImage());
        articleShareParam.setUrl(share.getUrl());
        articleShareParam.setTitleUrl(share.getUrl());
        articleShareParam.setContent(newsPicturesDetail.getShare().getDesc());
        articleShareParam.setArticleId(newsPicturesDetail.getId());
        articleShareParam.setPublishTime(newsPicturesDetail.getPublish_at());
        articleShareParam.setType(newsPicturesDetail.getType());
        // The like count and allowLike are turned into strings by concatenation. "article" and "1"
        // are fixed for every picture item.
        CommonDiscusBottomView.BottomViewBean messageBean = new CommonDiscusBottomView.BottomViewBean(newsPicturesDetail.getId(), newsPicturesDetail.getCateid(), newsPicturesDetail.getTitle(), "article",
                newsPicturesDetail.getType(), "" + newsPicturesDetail.getLikenum(), newsPicturesDetail.getCommentnum(),
                newsPicturesDetail.getLiked(), newsPicturesDetail.getIsfavorite(), articleShareParam,
                newsPicturesDetail.getAllowLike() + "", "1");
        messageBean.setPublishTime(newsPicturesDetail.getPublish_at());
        messageBean.setCopyfrom(newsPicturesDetail.getCopyfrom());
        messageBean.setCatename(newsPicturesDetail.getCatenames());
        messageBean.setAuthor(newsPicturesDetail.getAuthor());
        discusBottomView.showView(this, messageBean);
    }
}
