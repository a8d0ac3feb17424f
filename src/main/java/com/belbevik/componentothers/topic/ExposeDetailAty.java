/*
 * Shows one expose item as HTML in a web view, with a bottom bar for likes, favorites and
 * comments, and a share sheet of actions. onCreate styles the status bar, injects the "ID" extra,
 * wires the views and registers observers. Each onResume then requests the detail for that id.
 * When the detail arrives it is kept in mBean, which feeds the bottom bar, the page HTML and the
 * share sheet. The delete, blacklist and not-interested results all go through onChanged, which
 * records the item id, shows the message and closes the screen.
 */
package com.belbevik.componentothers.topic;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.belbevik.componentothers.R;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.base.BaseLoadingWebAty;
import com.belbevik.core.common.CommonBaseViewModel;
import com.belbevik.core.entity.ShareEntity;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.js.LoadingX5WebView;
import com.belbevik.core.js.RouteBean;
import com.belbevik.core.net.ApiCore;
import com.belbevik.core.share.ShareDialog;
import com.belbevik.core.share.ShareParam;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.view.CommonDialog;
import com.belbevik.core.view.CommonDiscusBottomView;
import com.belbevik.core.view.InputTextFragment;

public class ExposeDetailAty extends BaseLoadingWebAty {

    private TopicViewModel viewModel;
    private CommonBaseViewModel commonBaseViewModel;
    private ImageView imageLeft;
    private TextView textTitle;
    private ImageView imageRight;
    private LoadingX5WebView webView;
    private CommonDiscusBottomView commonDiscusBottomView;
    /**
     * Latest detail delivered by detailData. It is null until the first response, and the share
     * sheet, the favorite callbacks and onChanged all read it.
     */
    TopicDetailBean mBean;
    // 由 ARouter 注入，对应 extra "ID"
    String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expose_detail_aty);

        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .statusBarColor(com.belbevik.core.R.color.white)
            .statusBarDarkFont(true,0.2f)
            .init();
        // Injection runs after super.onCreate and before onResume, so id already holds the "ID"
        // extra when the first detail request is made.
        ARouter.getInstance().inject(this);
        initView();
        initData();
    }

    private void initView() {
        viewModel = getAtyScopeVm(TopicViewModel.class);
        commonBaseViewModel = getAtyScopeVm(CommonBaseViewModel.class);
        imageLeft = findViewById(R.id.img_left);
        textTitle = findViewById(R.id.tv_title);
        textTitle.setText("动态详情");
        imageRight = findViewById(R.id.img_right);
        webView = findViewById(R.id.expose_detail_webview);
        commonDiscusBottomView = findViewById(R.id.expose_detail_bottom);
        imageLeft.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });
        // The share button stays inert until the first detail has arrived, because showShareDialog
        // reads mBean and its share block.
        imageRight.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                //分享
                if (mBean!=null){
                    showShareDialog();
                }
            }
        });
    }

    /**
     * Builds, shows and configures a new dialog on every call, and the caller must make sure mBean
     * is set. A signed-in owner gets a delete item, other signed-in users get blacklist and
     * not-interested items, and a user with no entity gets neither.
     */
    final void showShareDialog(){
        ShareDialog shareDialog =new ShareDialog();
        shareDialog.show(getSupportFragmentManager(), "share");
        ShareParam shareParam = new ShareParam();
        TopicDetailBean.ShareBean share = mBean.getShare();
        shareParam.setTitle(share.getTitle());
        shareParam.setImage(share.getImage());
        shareParam.setUrl(share.getUrl());
        shareParam.setArticleId(mBean.getId());
        shareParam.setType("newsclue");
        shareDialog.setShareParam(shareParam);
        UserEntity userEntity = BaseApp.getInstance().getUserEntity();
        if (ObjectUtils.isNotEmpty(userEntity)) {
            // The member id is a string and the user id is numeric, so the user id is converted
            // before comparing; for example, memberid "42" matches user id 42.
            if (mBean.getMemberid().equals(String.valueOf(userEntity.getId()))) {//是自己
                shareDialog.setShowDelete(true);
            } else {
                shareDialog.setShowBlackList(true);
                shareDialog.setShowUninterested(true);
            }
        }
        shareDialog.setReportParam(mBean.getTitle(), "newsclue", mBean.getId());
        // The favorite flag uses 1 for collected and any other value for not collected.
        shareDialog.setCollected(mBean.getIsfavorites()==1?true:false);
        shareDialog.setFavoritesParams(mBean.getTitle(), "newsclue", mBean.getId());
        // Item 14 reports a favorite toggle. The new state is mirrored into mBean and the bottom
        // bar so both agree; for example, collecting sets isfavorites to 1.
        shareDialog.setOnItemSelectListener((ShareEntity shareEntity, boolean isCollected)->{
            //收藏
            if (shareEntity.getId() == 14) {
                mBean.setIsfavorites(isCollected?1:0);
                commonDiscusBottomView.upDataFavorites(isCollected?1:0);
            }
        });
        shareDialog.setOnShareItemClickListener(new ShareDialog.OnShareItemClickListener() {
            @Override
            public void onItemClick(ShareEntity shareEntity) {
                // Ids handled here are 12 report, 21 delete, 22 blacklist and 23 not interested.
                // Any other id is ignored by this listener.
                if (shareEntity.getId() == 12) {
                    //举报
                    InputTextFragment fragment = new InputTextFragment();
                    fragment.show(getSupportFragmentManager(), "input");
                    fragment.setTitle("举报");
                    fragment.setContentHint("请说明举报原因");
                    shareDialog.dismiss();
                } else if (shareEntity.getId() == 21) {
                    //删除
                    shareDialog.dismiss();
                    // The delete request is sent only from the positive button. Its result string
                    // comes back through delectData, which leads to onChanged and closes the
                    // screen.
                    CommonDialog dialog = new CommonDialog(BaseAty.getContext());
                    dialog.setTitle("提示");
                    dialog.setMessage("确定要删除吗?");
                    dialog.setPositive("确定");
                    dialog.setNegtive("取消");
                    dialog.show();
                    dialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            dialog.dismiss();
                            viewModel.delectExpose(mBean.getId());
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
                    //加入黑名单
                    if ("1".equals(mBean.getIssecret())){
                        //匿名用户 提示不支持屏蔽此用户 可选择不看该条
                        ToastUtils.showShort("不支持屏蔽匿名用户，可选择不看该条");
                    }else {
                        // Reached only when issecret is not "1". For anonymous posts the sheet
                        // stays open and only a toast is shown.
                        shareDialog.dismiss();
                        commonBaseViewModel.setBlackList(mBean.getMemberid(),"newsclue");
                    }
                } else if (shareEntity.getId() == 23) {
                    //不感兴趣
                    shareDialog.dismiss();
                    // The result returns through uninterestedCommentData, which ends the screen
                    // via onChanged.
                    commonBaseViewModel.setUninterest(mBean.getId(),"newsclue");

                }
            }
        });
    }

    @Override
    public void onResume(){
        super.onResume();
        // Requesting on every resume re-fetches the item after returning from another screen. Each
        // response runs the detailData observer again and replaces mBean.
        viewModel.requestExposeDetail(id);
    }

    private void initData() {
        // The lambda parameter shadows the field, so this.mBean is needed to store it. A null
        // value is skipped and leaves the previous detail in place.
        viewModel.detailData.observe(this, mBean -> {
            if (mBean!=null){
                this.mBean = mBean;
                TopicDetailBean.ShareBean shareBean = mBean.getShare();
                // This share data also carries a title URL and a description, which the parameters
                // built in showShareDialog do not set.
                ShareParam shareParam = new ShareParam();
                shareParam.setArticleId(mBean.getId());
                shareParam.setType("newsclue");
                shareParam.setTitle(shareBean.getTitle());
                shareParam.setImage(shareBean.getImage());
                shareParam.setUrl(shareBean.getUrl());
                shareParam.setTitleUrl(shareBean.getUrl());
                shareParam.setContent(shareBean.getDesc());
                //显示xml中文章评论 赞 收藏点赞
                CommonDiscusBottomView.BottomViewBean bean = new CommonDiscusBottomView.BottomViewBean
                        (mBean.getId(), "", mBean.getTitle(), "newsclue",
                        "konck_detail", mBean.getLikenum(), "", mBean.getIsliked(),
                        mBean.getIsfavorites(), shareParam, "1", "1");
                // The poster's nickname fills both the source and the category labels of the
                // bottom bar.
                bean.setPublishTime(mBean.getDate());
                bean.setCopyfrom(mBean.getNickname());
                bean.setCatename(mBean.getNickname());
                commonDiscusBottomView.showView(this, bean);
                commonDiscusBottomView.setOnShareClickListener(new CommonDiscusBottomView.OnShareClickListener() {
                    @Override
                    public void onShareClick() {
                        showShareDialog();
                    }
                });
                // Keeps mBean's favorite flag in step when it is toggled from the bottom bar. The
                // registration happens on every detail response, so each resume that returns data
                // adds another observer.
                commonDiscusBottomView.collectionData.observe(ExposeDetailAty.this,new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer integer) {
                        ExposeDetailAty.this.mBean.setIsfavorites(integer);
                    }
                });
                // The HTML is loaded with ApiCore.BASE_URL as its base, so relative links and
                // resources in the page resolve against that address.
                webView.loadDataWithBaseURLAddJs(ApiCore.BASE_URL, mBean.getHtml(), "text/html", "utf-8", null);
                setWebView(webView);
            }
        });

        //在这里进行路由接收
        routeBeanChangeData.observe(this, new Observer<RouteBean>() {
            @Override
            public void onChanged(RouteBean routeBean) {
                Log.e("qwh","RouteBean222过来啦== "+gson.toJson(routeBean));
                // Only "c2s_router" messages with route "expose_themedetail" are acted on, opening
                // that screen with the params id. Other apis and routes pass through without
                // effect.
                switch (routeBean.getApi()){
                    case "c2s_router":
                        switch (routeBean.getData().getRoute()){
                            case "expose_themedetail": AtyIntent.to("expose_themedetail",routeBean.getData().getParams().getId()); break;
                            default:
                        }
                        break;
                }
            }
        });

        // All three results share onChanged because each ends the display of this item. They rely
        // on mBean already being set, since onChanged reads its id.
        viewModel.delectData.observe(this, s->{onChanged(s);});
        commonBaseViewModel.blackCommentData.observe(this, s->{onChanged(s);});
        commonBaseViewModel.uninterestedCommentData.observe(this, s->{onChanged(s);});

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        commonDiscusBottomView.onDestory();
    }
    private void onChanged(String s) {
        // Saves the id of the item just deleted, blocked or dismissed under the "newsclue" key in
        // MMKV, before the message is shown and the screen closes.
        mmkv.encode("newsclue",mBean.getId());
        ToastUtils.showShort(s);
        finish();
    }


}
