/*
 * Shows a pull-to-refresh, two-column staggered list of snapshot posts in one of three modes: the
 * user's own posts (isMine), one topic, or the general feed with a horizontal topic strip as the
 * list header. Topic mode comes from a PaikeTheme argument, or from a param that Gson cannot parse
 * as a ColumnBean. initView injects the route arguments, builds both lists, and settles the mode,
 * category id and title. initData, called at the end of initViewModel, reads those fields to pick
 * its first requests. The page field is shared by the refresh listener and the list observer: page
 * 1 replaces the list, later pages append to it.
 */
package com.belbevik.componentothers.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belbevik.componentothers.R;
import com.belbevik.componentothers.R2;
import com.belbevik.componentothers.adapter.PaikHeadAdapter;
import com.belbevik.componentothers.adapter.PaikeAdapter;
import com.belbevik.componentothers.bean.PaiKeBean;
import com.belbevik.componentothers.bean.PaikeCateInfo;
import com.belbevik.componentothers.bean.PaikeShareBean;
import com.belbevik.componentothers.bean.PaikeTheme;
import com.belbevik.componentothers.net.PaikeViewModel;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.common.adapter.widgets.ColumnBean;
import com.belbevik.core.entity.ShareEntity;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.point.PointBean;
import com.belbevik.core.point.PointConstant;
import com.belbevik.core.point.PointUtil;
import com.belbevik.core.share.ShareDialog;
import com.belbevik.core.share.ShareParam;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.view.CommonEmptyView;
import com.belbevik.core.view.FloatWindowView;
import com.belbevik.core.view.InputTextFragment;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.mmkv.MMKV;

import java.util.Iterator;
import java.util.List;

public class PaikeFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R2.id.img_left)
    ImageView imageLeft;
    @BindView(R2.id.img_right)
    ImageView imageRight;
    @BindView(R2.id.tv_title)
    TextView textTitle;
    @BindView(R2.id.paike_iwill)
    ImageView imageIwill;
    @BindView(R2.id.paike_smart)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R2.id.paike_recyclerview)
    RecyclerView recyclerView;
    @BindView(R2.id.paike_commonemptyview)
    CommonEmptyView commonEmptyView;
    /**
     * Horizontal topic strip built in code rather than from the layout. showOrHideView attaches it
     * as the list header in general-feed mode only.
     */
    private RecyclerView recyclerHeard;

    private PaikeViewModel viewModel;
    @Autowired(name = "/other/ac/theme")
    PaikeTheme paikeTheme;
    private PaikeCateInfo mCateInfo;//头信息
    private UserEntity userEntity;
    private PaikeAdapter paikeAdapter;
    private PaikHeadAdapter headAdapter;
    private LoadService loadService;
    /**
     * One-based page number. onLoadMore increments it, while onRefresh and initData reset it to 1.
     * The list observer compares it with 1 to choose between replacing and appending.
     */
    private int page = 1;
    /**
     * Category id sent with every feed request. It stays empty for the general feed, becomes the
     * theme's id when paikeTheme is set, or takes the raw param when param fails to parse.
     */
    private String mCateid = "";
    @Autowired
    String title = "";
    private PaikeShareBean mShareBean;
    @Autowired(name = "/other/ac/isMine")
    boolean isMine;

    @Autowired(name = "/other/ac/param")
    String param;

    ColumnBean columnBean;
    /**
     * Set only when parsing param as a ColumnBean throws. In that case param itself is used as the
     * topic id.
     */
    private boolean isTheme = false;

    @Override
    protected int getContentViewId() {
        return R.layout.paike_fragment_layout;
    }

    @Override
    protected void initView() {
        // Must run before anything below, because every mode check reads the injected isMine,
        // param, title and paikeTheme.
        ARouter.getInstance().inject(this);
        setTitleTypeface(textTitle);
        // The back arrow is hidden when the host activity's class name contains "MainAty".
        if (getActivity().getLocalClassName().contains("MainAty")) {
            imageLeft.setVisibility(View.GONE);
        }
        imageLeft.setOnClickListener(this);
        imageRight.setOnClickListener(this);
        imageIwill.setOnClickListener(this);
        recyclerHeard = new RecyclerView(getActivity());
        recyclerHeard.setBackgroundColor(Color.parseColor("#F6F6F8"));
        LinearLayoutManager ms = new LinearLayoutManager(getActivity());
        ms.setOrientation(RecyclerView.HORIZONTAL);
        recyclerHeard.setLayoutManager(ms);
        headAdapter = new PaikHeadAdapter(R.layout.paike_head_item, getActivity());
        recyclerHeard.setAdapter(headAdapter);
        headAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // An item with an empty id is the "更多" entry appended by the topic observer. It
                // opens the topic list instead of one topic.
                PaikeTheme paiKeBean = headAdapter.getItem(position);
                if (!TextUtils.isEmpty(paiKeBean.getId())) {
                    Intent intent = new Intent(getActivity(), PaiKeAty.class);
                    intent.putExtra("BEAN", paiKeBean);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), PaikeThemeAty.class);
                    intent.putExtra("TYPE", "PAIKE");
                    startActivity(intent);
                }
            }
        });
        loadService = LoadSir.getDefault().register(smartRefreshLayout);
        final int spanCount = 2;
        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL);
        // With no gap handling, items keep their spans while scrolling. invalidateSpanAssignments
        // on each scroll lets the grid recompute them as item heights change.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(layoutManager);
        paikeAdapter = new PaikeAdapter(R.layout.paike_item, getActivity());
        recyclerView.setAdapter(paikeAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                layoutManager.invalidateSpanAssignments();
            }
        });
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refresh) {

                // The page is advanced before the request, so a load-more after page 1 asks for
                // page 2. finishLoadMore runs at once; it does not wait for the response, which
                // arrives later through mCommentData.
                page++;
                if (isMine) {
                    viewModel.requestMyPaikes(page + "");
                } else {
                    viewModel.requestPaikes(page + "", "", mCateid);
                }

                refresh.finishLoadMore();

            }

            @Override
            public void onRefresh(RefreshLayout refresh) {
                // A refresh asks for page 1 again, so the observer replaces the list instead of
                // appending.
                page = 1;
                if (isMine) {
                    viewModel.requestMyPaikes(page + "");
                } else {
                    viewModel.requestPaikes(page + "", "", mCateid);
                }
                refresh.finishRefresh();
            }
        });

        paikeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                PaiKeBean bean = paikeAdapter.getItem(position);
                bean.getGallery();
                // The detail screen is opened through the "snapshot_detail1" route, with the post
                // id as its argument.
                AtyIntent.to("snapshot_detail1", bean.getId());
            }
        });

        // An empty param leaves columnBean null and the mode unchanged. If Gson throws, the raw
        // param is taken as a topic id and isTheme is set.
        try {
            if (!TextUtils.isEmpty(param)) {
                Gson gson = new Gson();
                columnBean = gson.fromJson(param, ColumnBean.class);
            }
        } catch (Exception e) {
            mCateid = param;
            isTheme = true;
            e.getLocalizedMessage();
        }
        // A routed theme takes precedence over param. It overrides mCateid, records an
        // "enter_topic" event with the topic name, and wraps the name in hashes; for example,
        // catename "Food" gives the title "#Food#".
        if (paikeTheme != null) {
            mCateid = paikeTheme.getId();
            String name = paikeTheme.getCatename();
            PointBean pointBean = new PointBean();
            pointBean.setTopic(name);
            PointUtil.onEvent("enter_topic", pointBean);
            title = "#" + name + "#";
        } else {
            // Without a theme, a parsed ColumnBean supplies the title. Otherwise the routed title
            // is kept.
            if (columnBean != null) {
                title = columnBean.getOpen_name();
            }
        }
        showOrHideView();

    }

    private void showOrHideView() {
        // Title choice: a non-empty title wins. Failing that, the general and own-post modes show
        // "随手拍". Topic mode leaves the text empty so the category-info observer can fill it in
        // later.
        if (!TextUtils.isEmpty(title)) {
            textTitle.setText(title);
        } else if (!isTheme) {
            textTitle.setText("随手拍");
        }
        // Own-post mode overrides any title and hides both the post button and the right-hand
        // button.
        if (isMine) {
            textTitle.setText("我的拍客");
            imageIwill.setVisibility(View.GONE);
            imageRight.setVisibility(View.GONE);
        } else {
            textTitle.setTypeface(Typeface.DEFAULT_BOLD);
        }
        // The right-hand button becomes the share menu only in the two topic modes, the same
        // condition onClick checks.
        if (paikeTheme != null || isTheme) {
            imageRight.setVisibility(View.VISIBLE);
            imageRight.setImageResource(R.drawable.news_detali_more);
        } else {
            imageRight.setVisibility(View.GONE);
        }
        // Only the general feed gets the topic strip header, and only this mode requests the topic
        // list in initData.
        if (!isMine && paikeTheme == null && !isTheme) {
            paikeAdapter.addHeaderView(recyclerHeard);
        }
    }

    @Override
    protected void initViewModel() {
        viewModel = getAtyScopeVm(PaikeViewModel.class);
        viewModel.mCommentData.observe(this, new Observer<List<PaiKeBean>>() {
            @Override
            public void onChanged(List<PaiKeBean> paiKeBeans) {
                // Every emission clears the loading state and the empty view first.
                loadService.showSuccess();
                commonEmptyView.setVisibility(View.GONE);
                // A null list is handled like an empty one. An empty result shows the notice only
                // on page 1; on later pages the list simply stays as it is.
                if (paiKeBeans != null && paiKeBeans.size() > 0) {
                    if (page == 1) {
                        paikeAdapter.setNewInstance(paiKeBeans);
                    } else {
                        paikeAdapter.addData(paiKeBeans);
                    }
                } else {
                    if (page == 1) {
                        commonEmptyView.setEmptyNotice("暂无相关内容");
                        commonEmptyView.setVisibility(View.VISIBLE);
                    }
                }

            }
        });
        viewModel.mCommentDataTheme.observe(this, new Observer<List<PaikeTheme>>() {
            @Override
            public void onChanged(List<PaikeTheme> paiKeBeans) {
                // An entry with a name but no id is added at the end of the strip, so a tap on it
                // takes the empty-id branch of the header click handler.
                PaikeTheme paikeTheme = new PaikeTheme();
                paikeTheme.setCatename("更多");
                paiKeBeans.add(paikeTheme);
                headAdapter.setNewInstance(paiKeBeans);
            }
        });
        viewModel.paikeShareBeanLiveData.observe(this, new Observer<PaikeShareBean>() {
            @Override
            public void onChanged(PaikeShareBean shareBean) {
                // A null emission keeps the last share content, so sharing stays available once
                // any has arrived.
                if (shareBean != null) {
                    mShareBean = shareBean;
                }
            }
        });
        viewModel.paikeCateinfoLiveData.observe(this, new Observer<PaikeCateInfo>() {
            @Override
            public void onChanged(PaikeCateInfo paikeCateInfo) {
                // Only category info with an id is kept, for the post button. It sets the
                // "#catename#" title only if no title was shown, which happens in topic mode from
                // param.
                if (paikeCateInfo != null && !TextUtils.isEmpty(paikeCateInfo.getId())) {
                    mCateInfo = paikeCateInfo;
                    if (TextUtils.isEmpty(textTitle.getText().toString())) {
                        textTitle.setText("#" + mCateInfo.getCatename() + "#");
                    }
                }
            }
        });
        // The first requests are sent only after all observers are registered, so their results
        // are caught.
        initData();
    }

    /**
     * Starts at page 1 for whichever mode initView settled on.
     */
    private void initData() {

        page = 1;
        if (isMine) {
            viewModel.requestMyPaikes(page + "");
        } else {
            if (!isTheme) { //按照widgetid 展示
                viewModel.requestPaikes(page + "", "", mCateid);
                viewModel.requestPaikesTheme();
            } else { //专题展示
                viewModel.requestPaikes(page + "", "", mCateid);
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The user is re-read on every resume, so a login done on another screen enables the post
        // button on return.
        userEntity = BaseApp.getInstance().getUserEntity();
        // The floating window uses key "snapshot" in the general and own-post modes. Topic mode
        // uses "snapshottopic" with mCateid when the topic came from param, or with the theme's id
        // otherwise.
        if (paikeTheme == null && !isTheme) {
            FloatWindowView.newInstance(getActivity()).showCus("snapshot");
        } else {
            if (isTheme) {
                FloatWindowView.newInstance(getActivity()).showCus("snapshottopic", mCateid);
            } else {
                FloatWindowView.newInstance(getActivity()).showCus("snapshottopic", paikeTheme.getId());
            }
        }
        refreshData();
    }

    private void refreshData() {
        // Ids stored under "snapshot" as a JSON array of strings mark posts to hide. For example,
        // ["7","9"] drops the loaded posts with ids 7 and 9.
        String ids = MMKV.defaultMMKV().decodeString("snapshot", "");
        if (ObjectUtils.isNotEmpty(ids)) {
            Log.e("qwhh", "ids:" + ids);
            // The key is removed before use, so each stored set of ids is applied once.
            MMKV.defaultMMKV().remove("snapshot");
            List<String> idsList = GsonUtils.fromJson(ids, new TypeToken<List<String>>() {
            }.getType());
            // Items are removed in place from the adapter's own list. The adapter is then told the
            // whole data set changed.
            List<PaiKeBean> dataList = paikeAdapter.getData();
            synchronized (dataList) {
                Iterator<PaiKeBean> its = dataList.iterator();
                while (its.hasNext()) {
                    PaiKeBean surfingBean = its.next();
                    for (String id : idsList) {
                        if (surfingBean.getId().equals(id)) {
                            its.remove();
                        }
                    }

                }
            }
            paikeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the floating window shown in onResume, so it only appears while this screen is in
        // front.
        FloatWindowView.newInstance(getActivity()).close();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_left) {
            getActivity().finish();
        } else if (id == R.id.img_right) {
            // Sharing is offered only in the theme modes, matching when the right button is
            // visible. Share content comes from paikeShareBeanLiveData; before it arrives a tap
            // does nothing.
            if ((paikeTheme != null || isTheme) && mShareBean != null) {
                ShareDialog dialog = new ShareDialog();
                dialog.show(getActivity().getSupportFragmentManager(), "share");
                ShareParam param = new ShareParam();
                param.setTitle(mShareBean.getTitle());
                param.setImage(mShareBean.getImage());
                param.setUrl(mShareBean.getUrl());
                param.setArticleId(mCateid);
                param.setType("snapshot");
                dialog.setShareParam(param);
                dialog.setReportParam(mShareBean.getTitle(), "snapshot", mCateid);
                dialog.setOnShareItemClickListener(new ShareDialog.OnShareItemClickListener() {
                    @Override
                    public void onItemClick(ShareEntity shareEntity) {
                        // Only the report item is handled here. It opens a text input titled "举报"
                        // with a hint to give a reason, then dismisses the share dialog.
                        if (shareEntity.getId() == 12) {//举报
                            InputTextFragment inputTextFragment = new InputTextFragment();
                            inputTextFragment.show(getActivity().getSupportFragmentManager(), "input");
                            inputTextFragment.setTitle("举报");
                            inputTextFragment.setContentHint("请说明举报原因");
                            dialog.dismiss();
                        }
                    }
                });
            }
        } else if (id == R.id.paike_iwill) {
            // Posting requires a logged-in user; otherwise a login is started with PAIKE_FROM as
            // its source. The submit argument is "id,catename", for example "5,Food", taken from
            // the routed theme first, then from category info, or left empty.
            if (userEntity != null) {
                if (paikeTheme != null) {
                    AtyIntent.to("snapshot_submit", paikeTheme.getId() + "," + paikeTheme.getCatename());
                } else {
                    if (mCateInfo != null) {
                        AtyIntent.to("snapshot_submit", mCateInfo.getId() + "," + mCateInfo.getCatename());
                    } else {
                        AtyIntent.to("snapshot_submit", "");
                    }
                }
            } else {
                PointUtil.toLogin(PointConstant.PAIKE_FROM);
            }
        }
    }
}
