/*
 * Topic feed screen: a paged, pull-to-refresh list of items under a header strip of topic themes
 * that can scroll on its own. initView reads display settings from the cached config, builds the
 * header and the list, and wires the buttons and refresh gestures. initViewModel subscribes to
 * three view-model streams and sends the first list and theme requests. The page field decides
 * whether a list batch replaces or extends the rows, and mLists holds the latest non-empty theme
 * list, which feeds the header, the release button and the auto-scroll refill.
 */
package com.belbevik.componentothers.topic;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.belbevik.componentothers.R;
import com.belbevik.componentothers.R2;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.point.PointBean;
import com.belbevik.core.point.PointConstant;
import com.belbevik.core.point.PointUtil;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.view.CommonEmptyView;
import com.belbevik.core.view.marqueenrecycle.AutoPollRecyclerView;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

public class TopicFragment extends BaseFragment implements AutoPollRecyclerView.AutoPollListener {

    @BindView(R2.id.img_left)
    ImageView imageLeft;
    @BindView(R2.id.img_right)
    ImageView imageRight;
    @BindView(R2.id.topic_release)
    ImageView imageRelease;
    @BindView(R2.id.txt_title)
    RelativeLayout layoutTitle;
    @BindView(R2.id.tv_title)
    TextView textTitle;
    @BindView(R2.id.topic_refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R2.id.topic_recyclerView)
    RecyclerView recyclerView;
    @BindView(R2.id.topic_commonemptyview)
    CommonEmptyView commonEmptyView;


    private TopicViewModel topicViewModel;

    private TopicListAdapter topicListAdapter;
    private TopicHeaderAdapter firstTopicHeaderAdapter;

    private LoadService loadService;
    /**
     * Snapshot of the signed-in user, taken on each onResume. The release button checks it, so a
     * login made elsewhere takes effect here only after this fragment resumes.
     */
    private UserEntity userEntity;
    String title;
    String showInteraction;
    MMKV mmkv;
    /**
     * Latest non-empty theme list from mCommentData. It is cleared and refilled only when a new
     * non-empty list arrives, so an empty result keeps the previous themes.
     */
    private List<TopicThemeBean> mLists = new ArrayList<>();

    AutoPollRecyclerView firstTopicRecyclerview;//自动滚动的头部列表

    private int page = 1;
    /**
     * Set from newsclue.roll in the config, where only the value 1 enables it. While it is false,
     * onResume never starts the header auto-scroll.
     */
    private boolean isRoll = false;//是否滚动

    @Override
    protected int getContentViewId() {
        return R.layout.frag_topic;
    }

    @Override
    public void onResume() {
        super.onResume();
        userEntity = BaseApp.getInstance().getUserEntity();
        String topicId = mmkv.decodeString("newsclue", "");
        if (ObjectUtils.isNotEmpty(topicId)) {
            //存有待移除条目的id时，清除该记录并从列表中删除对应条目
            mmkv.remove("newsclue");
            // Only the first row with a matching id is removed, and the loop stops at once so it
            // never keeps iterating the list it just changed. This branch sends no request, so the
            // other rows stay as loaded.
            for (TopicListBean topicListBean : topicListAdapter.getData()) {
                if (topicListBean.getId().equals(topicId)) {
                    topicListAdapter.remove(topicListBean);
                    break;
                }
            }
        } else {
            //没有待移除条目时，从第一页重新加载数据
            page = 1;
            topicViewModel.requestExposeList("", page);
        }

        // Auto-scroll starts here with this fragment as listener, so each poll callback reaches
        // autoPollListener.
        if (firstTopicRecyclerview != null) {
            if (isRoll) {
                firstTopicRecyclerview.start(this);
            }
        }

    }

    @Override
    protected void initView() {
        mmkv = MMKV.defaultMMKV();
        // Settings come from the newsclue object of the cached config JSON. The empty-value
        // defaults and the MMKV writes sit inside the try. If parsing fails before them (no
        // config, no newsclue), title stays null, nothing is stored and the exception is only
        // logged.
        String configInfo = mmkv.decodeString("base_config_info");
        try {
            JsonObject jsonObject = GsonUtils.fromJson(configInfo,JsonObject.class);
            JsonObject newsClue = jsonObject.get("newsclue").getAsJsonObject();
            if (newsClue != null && newsClue.has("title")){
                title = newsClue.get("title").getAsString();
            }
            if (newsClue != null && newsClue.has("show_interaction")){
                showInteraction = newsClue.get("show_interaction").getAsString();
            }
            if (newsClue != null && newsClue.has("roll")){
                int roll = newsClue.get("roll").getAsInt();
                if (1==roll){
                    isRoll = true;
                }else {
                    isRoll = false;
                }
            }
            if (TextUtils.isEmpty(title)){
                title = "话题";
            }
            if (TextUtils.isEmpty(showInteraction)){
                showInteraction = "1";
            }
            mmkv.encode("newsclub_title", title);
            mmkv.encode("newsclub_interaction", showInteraction);
        } catch (Exception ex) {
            Log.e("111",ex.getMessage());
        }

        loadService = LoadSir.getDefault().register(refreshLayout);
        ARouter.getInstance().inject(this);

        imageRight.setVisibility(View.GONE);
        textTitle.setText(title);
        //滚动区域
        View firstHeaderLayout = LayoutInflater.from(getActivity()).inflate(R.layout.topicfragment_head_layout, null);
        // The header is a sixth of the screen height but at least 400 px. A 1920 px screen gives
        // 320, which is raised to 400; a 2880 px screen gives 480.
        int rvBottomScrollRoll = ScreenUtils.getScreenHeight() / 6;
        int headerHeight = rvBottomScrollRoll < 400 ? 400 : rvBottomScrollRoll;
        firstHeaderLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, headerHeight));
        firstTopicRecyclerview = firstHeaderLayout.findViewById(R.id.first_topic_recyclerview);
        //设置布局管理器(orientation:0:横向,1:竖向)
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL);
        //不处理条目间隙
        manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        // With 2 spans and HORIZONTAL orientation, the header lays out themes in two rows that
        // scroll sideways.
        firstTopicRecyclerview.setLayoutManager(manager);
        firstTopicHeaderAdapter = new TopicHeaderAdapter(getActivity());
        firstTopicRecyclerview.setAdapter(firstTopicHeaderAdapter);
        firstTopicRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Log.e("111", newState+"");
                // Each time scrolling stops, the current mLists goes to addTopicData again, the
                // same call autoPollListener makes.
                if (newState == 0) {
                    //SCROLL_STATE_IDLE,是当前屏幕停止滚动时
                    firstTopicHeaderAdapter.addTopicData(mLists);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        topicListAdapter = new TopicListAdapter(R.layout.core_layout_widget_break_news, false);
        // The theme strip is added as a header view of the list adapter, so it scrolls with the
        // list above the item rows.
        topicListAdapter.addHeaderView(firstHeaderLayout);
        recyclerView.setAdapter(topicListAdapter);


        imageLeft.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                getActivity().finish();
            }
        });

        imageRelease.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (userEntity != null) {
                    // Releasing needs a signed-in user and at least two themes. It opens the
                    // add_new_konck route with the theme at index 1 serialized to JSON, then logs
                    // a page-view event tagged with the current title. With zero or one theme only
                    // a toast appears, and without a user login is opened with the title as
                    // source.
                    if (mLists != null && mLists.size() > 1) {
                        AtyIntent.to("add_new_konck"
                                , GsonUtils.toJson(mLists.get(1)));
                        PointBean pointBean = new PointBean();
                        pointBean.setModule_source(textTitle.getText().toString());
                        PointUtil.onEvent(PointConstant.TIPS_PAGE_VIEW, pointBean);
                    } else {
                        ToastUtils.showShort("暂无话题！");
                    }
                } else {
                    PointUtil.toLogin(textTitle.getText().toString());
                }
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Both gestures also request the themes again. Load-more bumps page before
                // requesting so the observer appends, and the indicators are finished immediately,
                // not on response.
                page++;
                topicViewModel.requestExposeThemes(true);
                topicViewModel.requestExposeList("", page);
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                topicViewModel.requestExposeThemes(true);
                topicViewModel.requestExposeList("", page);
                refreshLayout.finishRefresh();
            }
        });
    }

    @Override
    protected void initViewModel() {
        topicViewModel = getFragmentScopeVm(TopicViewModel.class);

        topicViewModel.liveData.observe(this, new Observer<List<TopicListBean>>() {
            @Override
            public void onChanged(List<TopicListBean> topicListBeans) {
                // Whether a batch replaces or appends follows page at delivery time: page 1
                // replaces all rows, later pages append. An empty or null batch shows the empty
                // notice only on page 1, and on later pages the rows stay.
                loadService.showSuccess();
                commonEmptyView.setVisibility(View.GONE);
                if (topicListBeans != null && topicListBeans.size() > 0) {
                    if (page == 1) {
                        topicListAdapter.setNewInstance(topicListBeans);
                    } else {
                        topicListAdapter.addData(topicListBeans);
                    }
                } else {
                    if (page == 1) {
                        commonEmptyView.setEmptyNotice("暂无相关内容");
                        commonEmptyView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        topicViewModel.requestExposeList("", page);

        topicViewModel.mCommentData.observe(this, list -> {
            if (list != null && list.size() > 0) {
                mLists.clear();
                mLists.addAll(list);
            }
        });

        //主题
        topicViewModel.requestExposeThemes(true);

        // The emitted value is unused; this only reloads the header from mLists. It therefore
        // shows whatever themes mCommentData last delivered, and nothing changes while mLists is
        // empty.
        topicViewModel.totalData.observe(this,s -> {
            //处理数据
            if (mLists != null && mLists.size() > 0) {
                firstTopicHeaderAdapter.setNewInstance(mLists);
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the header auto-scroll. firstTopicRecyclerview is assigned in initView, so this
        // relies on initView having run.
        firstTopicRecyclerview.stop();
    }

    /**
     * Callback of the auto-scrolling header, registered through start(this) in onResume. It passes
     * mLists to addTopicData, the same refill that runs when manual scrolling goes idle.
     */
    @Override
    public void autoPollListener() {
        //处理数据
        firstTopicHeaderAdapter.addTopicData(mLists);
    }
}
