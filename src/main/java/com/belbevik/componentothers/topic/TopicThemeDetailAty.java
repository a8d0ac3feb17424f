/*
 * Shows one topic theme: a header with cover, title, post count, collapsible description and image
 * gallery, above a paged list of posts for the theme id from the "param" extra. onCreate injects
 * that id, then initView builds the views and the header. After that, initData gets the view model
 * and observes its list and detail data. onResume depends on both having run, because it either
 * sends the page-1 request or drops one row. The page field is shared state: refresh and resume
 * reset it to 1 so the list observer replaces the data, while load-more increments it so results
 * are appended.
 */
package com.belbevik.componentothers.topic;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.JsonObject;
import com.gyf.immersionbar.ImmersionBar;
import com.belbevik.componentothers.R;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.bean.GalleryImage;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.GlideRoundTransform;
import com.belbevik.core.util.NoDoubleClickListener;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class TopicThemeDetailAty extends BaseAty {

    /**
     * Filled by ARouter.getInstance().inject(this) from the "param" extra. It is the theme id
     * passed with every list request.
     */
    @Autowired(name = "param")
    String themeId;

    private RecyclerView recyclerView;
    TextView commentTextView;
    private RecyclerView headerImageRecyclerView;
    private SmartRefreshLayout refreshLayout;
    private TopicListAdapter commonNewsAdapter;
    private TopicHeaderImageAdapter imageAdapter;
    /**
     * Page last requested. The list observer reads it, treating 1 as a replacement of the adapter
     * data and any higher value as an append.
     */
    private int page = 1;
    private ImageView image_header;
    private ImageView image_release;
    private TextView text_title;
    private TextView text_sort;
    TextView commentBtn;
    private ImageView image_right;
    private TextView head_title;
    private ImageView image_left;
    private ImageView headerImageOneImage;
    ConstraintLayout headerLayout;
    /**
     * Latest theme details from the view model, null until they arrive. It supplies the gallery to
     * setHeaderPic and is the object serialized by the release button.
     */
    private TopicThemeBean themeBean;
    private RelativeLayout headerImages;
    private View viewLine;
    private View view_head;
    /**
     * Optional image URL for the release button, read from the "newsclue" config in initView
     * before Glide loads it.
     */
    private String btnImage;
    private TopicViewModel topicViewModel;
    private LoadService loadService;
    /**
     * Re-read on every resume, so the release button sees a login made on another screen.
     */
    private UserEntity userEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_theme_detail_aty);
        // Must run before initData and onResume so that themeId already holds the extra when the
        // first request is sent.
        ARouter.getInstance().inject(this);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(com.belbevik.core.R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .init();
        // initView must come first, because initData's observers write into the header views and
        // the adapter it creates.
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        userEntity = BaseApp.getInstance().getUserEntity();
        // A stored "newsclue" id is consumed once. The matching row is dropped locally and no
        // request is made; with no id, the list is reloaded from the first page.
        String id = mmkv.decodeString("newsclue","");
        if(ObjectUtils.isNotEmpty(id)){
            mmkv.remove("newsclue");
            // Only the first row with a matching id is removed. If no row matches, the list stays
            // as it is.
            for (TopicListBean bean :commonNewsAdapter.getData()) {
                if(bean.getId().equals(id)){
                    commonNewsAdapter.remove(bean);
                    break;
                }
            }
        }else {
            page = 1;
            topicViewModel.requestExposeList(themeId, page);
        }
    }

    @SuppressLint("SetTextI18n")
    private void initView() {
        //获取页面标题
        String base_info = mmkv.decodeString("base_config_info");
        String title = "";
        try {
            // Unparsable config, or a missing "newsclue" object, throws here and lands in the
            // catch with title still empty. The header then reads only "详情".
            JsonObject base_info_par = GsonUtils.fromJson(base_info, JsonObject.class);
            JsonObject info = base_info_par.get("newsclue").getAsJsonObject();
            if (info != null && info.has("title")) {
                title = info.get("title").getAsString();
            }
            if (info != null && info.has("btnImage")) {
                btnImage = info.get("btnImage").getAsString();
            }
            // An empty or missing title falls back to "话题". The resolved title is also stored
            // under "newsclub_title".
            if (TextUtils.isEmpty(title)) {
                title = "话题";
            }
            mmkv.encode("newsclub_title", title);
        } catch (Exception e) {
            Log.e("111", e.getMessage());
        }
        image_left = findViewById(R.id.img_left);
        head_title = findViewById(R.id.tv_title);
        image_right = findViewById(R.id.img_right);
        image_right.setVisibility(View.GONE);
        image_left.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });
        head_title.setText(title + "详情");
        head_title.setTypeface(Typeface.DEFAULT_BOLD);
        //无数据加载框
        refreshLayout = findViewById(R.id.theme_detail_refreshLayout);
        // LoadSir wraps the refresh layout so its state views cover the list. The list observer
        // switches it to success on every result.
        loadService = LoadSir.getDefault().register(refreshLayout);
        recyclerView = findViewById(R.id.theme_detail_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        commonNewsAdapter = new TopicListAdapter(R.layout.core_layout_widget_break_news, true);
        // The header is inflated without a parent and attached through addHeaderView, so its child
        // views are looked up on viewheader_theme and not on the activity.
        @SuppressLint("InflateParams")
        View viewheader_theme = LayoutInflater.from(this).inflate(R.layout.theme_detail_head,null);

        view_head = viewheader_theme;
        headerLayout = viewheader_theme.findViewById(R.id.theme_detail_headerlayout);
        image_header = viewheader_theme.findViewById(R.id.theme_detail_header);
        text_title = viewheader_theme.findViewById(R.id.theme_detail_title);
        text_sort = viewheader_theme.findViewById(R.id.theme_detail_dongtai);
        commentTextView = viewheader_theme.findViewById(R.id.theme_detail_comment);
        commentBtn = viewheader_theme.findViewById(R.id.theme_detail_comment_btn);
        headerImages = viewheader_theme.findViewById(R.id.theme_detail_header_images);
        viewLine = viewheader_theme.findViewById(R.id.theme_detail_header_line);
        headerImageOneImage = viewheader_theme.findViewById(R.id.theme_detail_header_oneimage);
        headerImageRecyclerView = viewheader_theme.findViewById(R.id.theme_detail_header_recyclerview);


        commonNewsAdapter.addHeaderView(viewheader_theme);
        recyclerView.setAdapter(commonNewsAdapter);
        image_release = findViewById(R.id.theme_detail_release);
        // Both error and placeholder are the local expose_release drawable, so a null or failing
        // btnImage still shows a button image.
        Glide.with(this)
                .load(btnImage)
                .error(R.drawable.expose_release)
                .placeholder(R.drawable.expose_release)
                .transform(new CenterCrop())
                .into(image_release);
        image_release.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Logged-out users are sent to login. Otherwise themeBean is sent as JSON; it is
                // still null if the detail observer has not run yet.
                if (userEntity != null) {
                    AtyIntent.to("add_new_konck", GsonUtils.toJson(themeBean));
                } else {
                    AtyIntent.to("login");
                }
            }
        });

        //刷新和加载
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more and refresh both end the spinner right after sending the request, not
                // when data arrives. The observer chooses append or replace from page.
                page += 1;
                topicViewModel.requestExposeList(themeId, page);
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                topicViewModel.requestExposeList(themeId, page);
                refreshLayout.finishRefresh();
            }
        });
        commentBtn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The button text holds the state. "收起" means expanded, so a tap collapses the
                // description to 2 lines; any other text expands it to at most 20 lines.
                if ("收起".equals(commentBtn.getText().toString())) {
                    commentTextView.setMaxLines(2);
                    commentBtnSetText("展开");
                } else {
                    commentTextView.setMaxLines(20);
                    commentBtnSetText("收起");
                }
            }
        });
    }

    /**
     * Sets the toggle text with an underline. setFlags replaces all paint flags, which is why
     * anti-aliasing is switched on again after it.
     */
    final void commentBtnSetText(String open) {
        commentBtn.setText(open);
        commentBtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        commentBtn.getPaint().setAntiAlias(true);
    }

    private void initData() {
        // Activity-scoped view model. It must exist before onResume, which calls requestExposeList
        // on it.
        topicViewModel = getAtyScopeVm(TopicViewModel.class);
        topicViewModel.liveData.observe(this, new Observer<List<TopicListBean>>() {
            @Override
            public void onChanged(List<TopicListBean> topicListBeans) {
                // showSuccess runs on every emission. A null or empty list leaves the adapter
                // untouched; for example, an empty page 3 appends nothing, page stays 3, and the
                // next load-more asks for page 4.
                loadService.showSuccess();
                if (topicListBeans != null && topicListBeans.size() > 0) {
                    if (page == 1) {
                        commonNewsAdapter.setNewInstance(topicListBeans);
                    } else {
                        commonNewsAdapter.addData(topicListBeans);
                    }
                }
            }
        });
        topicViewModel.themedetailData.observe(this, themeBean -> {
            // All header setup sits in one try. A bad colour string in Color.parseColor, or a null
            // config, logs the error and skips the remaining steps, including setHeaderPic.
            if (themeBean != null) {
                try {
                    TopicThemeDetailAty.this.themeBean = themeBean;
                    Glide.with(this)
                            .load(themeBean.getThumb())
                            .transform(new CenterCrop(), new GlideRoundTransform(5))
                            .into(image_header);
                    text_title.setText("#" + themeBean.getCatename() + "#");
                    text_sort.setText(themeBean.getNum() + "动态");
                    if (!TextUtils.isEmpty(this.themeBean.getBackground())) {
                        // The background loads into a custom target so it becomes headerLayout's
                        // background instead of filling an ImageView.
                        Glide.with(this)
                                .load(this.themeBean.getBackground())
                                .into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                        headerLayout.setBackground(resource);
                                    }
                                });
                    }
                    if (!TextUtils.isEmpty(this.themeBean.getConfig().getCatename_color())) {
                        text_title.setTextColor(Color.parseColor(this.themeBean.getConfig().getCatename_color()));
                    }
                    if (!TextUtils.isEmpty(this.themeBean.getConfig().getDesc_color())) {
                        text_sort.setTextColor(Color.parseColor(this.themeBean.getConfig().getDesc_color()));
                        commentTextView.setTextColor(Color.parseColor(this.themeBean.getConfig().getDesc_color()));
                    }
                    commentTextView.setText(this.themeBean.getDescription());
                    // Line count is only known after layout, so it is read in a pre-draw pass that
                    // removes itself after one run. A 5-line description is cut to 2 lines with
                    // "展开" shown; one of 2 lines or fewer hides the button.
                    commentTextView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            commentTextView.getViewTreeObserver().removeOnPreDrawListener(this);
                            int line = commentTextView.getLineCount();
                            if (line > 2) {
                                commentTextView.setMaxLines(2);
                                commentBtnSetText("展开");
                                commentBtn.setVisibility(View.VISIBLE);
                            } else {
                                commentBtn.setVisibility(View.GONE);
                            }
                            return true;
                        }
                    });
                    setHeaderPic();

                } catch (Exception e) {
                    Log.e("111", e.getMessage());
                }
            }
        });
    }

    /**
     * Lays out the header gallery by image count. One image shows as a single large image. Two or
     * four form a two-column grid at 70% of screen width. Three, or five and more, form a
     * three-column grid almost full width. No images hides the gallery and its divider line.
     */
    private void setHeaderPic() {
        // Shared by both click handlers, which clear and refill it before calling AtyIntent.to.
        ArrayList<GalleryImage> pics = new ArrayList<>();
        List<TopicThemeBean.PosterBean> gallery = this.themeBean.getGallery();
        if (gallery != null && gallery.size() > 0) {
            headerImages.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
            // The grid adapter is built only for two or more images; the single-image case uses
            // headerImageOneImage instead.
            if(gallery.size()>1){
                imageAdapter = new TopicHeaderImageAdapter(R.layout.topicheader_image_adapter_item, gallery);
            }
            switch (gallery.size()) {
                case 1:
                    String url = gallery.get(0).getUrl();
                    headerImageOneImage.setVisibility(View.VISIBLE);
                    headerImageRecyclerView.setVisibility(View.GONE);
                    // Example on a 1080 px wide screen: width is 756 and height is (int)(756*0.7)
                    // = 529. Margins set here are in pixels.
                    int width186 = (int) (ScreenUtils.getScreenWidth() * 0.7);
                    int height135 = (int) (width186*0.7);
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width186, height135);
                    lp.leftMargin = 28;
                    headerImageOneImage.setLayoutParams(lp);
                    Glide.with(getContext()).load(url)
                            .error(R.drawable.img_loading_186x135)
                            .placeholder(R.drawable.img_loading_186x135)
                            .transform(new CenterCrop(), new RoundedCorners(30))
                            .into(headerImageOneImage);
                    headerImageOneImage.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View v) {
                            pics.clear();
                            pics.add(new GalleryImage(url));
                            // Passes position 0 and a one-image list, matching the grid handler's
                            // position-plus-list call.
                            AtyIntent.to(0, pics);
                        }
                    });

                    break;
                case 2:
                case 4:
                    headerImageOneImage.setVisibility(View.GONE);
                    headerImageRecyclerView.setVisibility(View.VISIBLE);
                    // On a 1080 px screen the grid is 756 px wide, so two images fill one row of
                    // two and four images fill two rows.
                    int widthTwo = (int) (ScreenUtils.getScreenWidth() * 0.7);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(widthTwo, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.leftMargin = 28;
                    layoutParams.rightMargin = 28;
                    headerImageRecyclerView.setLayoutParams(layoutParams);
                    headerImageRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
                    headerImageRecyclerView.setAdapter(imageAdapter);
                    break;
                default:
                    headerImageOneImage.setVisibility(View.GONE);
                    headerImageRecyclerView.setVisibility(View.VISIBLE);
                    // 60 px less than the screen width, for example 1020 px on a 1080 px screen,
                    // split into three columns.
                    int widthOne = ScreenUtils.getScreenWidth() - 60;
                    RelativeLayout.LayoutParams layoutParamsOne = new RelativeLayout.LayoutParams(widthOne, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParamsOne.leftMargin = 28;
                    layoutParamsOne.rightMargin = 28;
                    headerImageRecyclerView.setLayoutParams(layoutParamsOne);
                    headerImageRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
                    headerImageRecyclerView.setAdapter(imageAdapter);
                    break;
            }
            if (imageAdapter != null) {
                imageAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                        // Rebuilds pics with every gallery URL in order, so AtyIntent.to receives
                        // the full list together with the tapped index.
                        List<TopicThemeBean.PosterBean> pos = themeBean.getGallery();
                        pics.clear();
                        for (int i = 0; i < pos.size(); i++) {
                            GalleryImage image = new GalleryImage(gallery.get(i).getUrl());
                            pics.add(image);
                        }
                        AtyIntent.to(position,pics);
                    }
                });
            }
        } else {
            headerImages.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
        }
    }

}
