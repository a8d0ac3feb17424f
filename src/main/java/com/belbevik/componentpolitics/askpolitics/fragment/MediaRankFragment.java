/*
 * Shows a two-column ranking screen: a category list on the left and a paged list of entries for
 * the chosen category on the right. initViewModel subscribes to the view model's two LiveData
 * streams, then asks for the categories; when they arrive, the first category becomes current and
 * its entries are requested. Refresh, load-more and category taps all go through setRecyclerShow,
 * which sends mCateId, page and limit. The page field is shared by these callers and the
 * right-list observer, which reads it to decide whether to clear or append rows.
 */
package com.belbevik.componentpolitics.askpolitics.fragment;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.componentpolitics.R;
import com.belbevik.componentpolitics.R2;
import com.belbevik.componentpolitics.askpolitics.adapter.MediaRankLeftAdapter;
import com.belbevik.componentpolitics.askpolitics.adapter.MediaRankRightAdapter;
import com.belbevik.componentpolitics.askpolitics.bean.MediaRankLeftBean;
import com.belbevik.componentpolitics.askpolitics.bean.MediaRankRightBean;
import com.belbevik.componentpolitics.askpolitics.net.MediaRankViewModel;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.view.CommonEmptyView;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class MediaRankFragment extends BaseFragment implements MediaRankRightAdapter.AdapterOnItemClick, MediaRankLeftAdapter.TextClick {
    @BindView(R2.id.media_rank_rightsmart)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R2.id.media_rank_rightrecycler)
    RecyclerView recyclerView;


    private MediaRankLeftAdapter classAdapter;
    @BindView(R2.id.media_rank_leftrecycler)
    RecyclerView listLeft;

    @BindView(R2.id.media_rank_searchview)
    SearchView searchView;
    @BindView(R2.id.media_rank_back)
    ImageView imageLeft;
    private LoadService loadService;
    private MediaRankRightAdapter mAdapter;
    /**
     * Starts at 1; load-more raises it, while refresh and a category tap reset it to 1.
     */
    private int page = 1;  //当前页数
    //左边栏
    private List<MediaRankLeftBean> listCate = new ArrayList<>();
    //右边列表
    private List<MediaRankRightBean> mList = new ArrayList<>();
    @Autowired(name = "/politics/fragment/mediarankId")
    String mCateId;
    private int limit = 20;    //每页显示20条


    private MediaRankViewModel viewModel;


    @Override
    protected int getContentViewId() {
        return R.layout.mediarank_fragment_layout;
    }


    @Override
    protected void initView() {
        // Fills mCateId from the fragment arguments; the first category response later overwrites
        // it.
        ARouter.getInstance().inject(this);

        //监听搜索框

        searchView.setFocusable(false);

        searchView.clearFocus();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {


            @Override
            public boolean onQueryTextSubmit(String s) {

                // Returning false lets SearchView run its default submit action.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Runs on every text change, not only on submit.
                onSearchKeywordSearched(s);
                return false;
            }
        });
        imageLeft.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        listLeft.setLayoutManager(new LinearLayoutManager(getActivity()));
        classAdapter = new MediaRankLeftAdapter(R.layout.media_rank_leftitem, this);
        listLeft.setAdapter(classAdapter);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new MediaRankRightAdapter(R.layout.media_rank_rightitem, getActivity(), this);


        mAdapter.setEmptyView(new CommonEmptyView(getActivity()));
        recyclerView.setAdapter(mAdapter);


        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // After a fresh load, the second load-more sends page "3" with limit "20".
                page++;
                setRecyclerShow();

                // The spinner stops as soon as the request is sent, not when rows arrive.
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes the right-list observer clear old rows before adding the
                // reply.
                page = 1;
                setRecyclerShow();
                refreshLayout.finishRefresh();
            }
        });
        // The loading layer wraps the refresh layout; only the category observer marks it as
        // succeeded.
        loadService = LoadSir.getDefault().register(smartRefreshLayout);


    }

    @Override
    protected void initViewModel() {
        viewModel = getFragmentScopeVm(MediaRankViewModel.class);


        viewModel.mMediaRankLeft.observe(this, media -> {
            loadService.showSuccess();

            // A null or empty category list changes nothing and requests no entries, though the
            // loading layer is still dismissed.
            if (media != null && media.size() > 0) {
                listCate.clear();
                listCate.addAll(media);
                classAdapter.setNewInstance(listCate);
                // A non-empty reply always makes the first category current, replacing any id from
                // the arguments, and its entries are fetched with the current page, which is 1 on
                // first load.
                mCateId = listCate.get(0).getId();
                setRecyclerShow();
            }
        });


        viewModel.mMediaRankRight.observe(this, rightBeans -> {
            // The page read here is its value at delivery time, so a refresh or category tap that
            // set page to 1 clears the previous rows; for page 2 with 20 new rows the list grows
            // from 20 to 40.
            if (page == 1)    //page为1表示要刷新 所以直接清除更新
                mList.clear();
            if (rightBeans != null && rightBeans.size() > 0) {
                mList.addAll(rightBeans);
                // The same mList instance is handed over each time.
                mAdapter.setNewInstance(mList);
            }
            // Refreshes the appended rows, or the rows a page-1 clear removed.
            mAdapter.notifyDataSetChanged();

        });
        // Categories are requested only after both observers are registered.
        setClassShow();
    }

    private void setClassShow() {


        viewModel.requestMediaRankLeftList();

    }

    /**
     * With mCateId "5", page 1 and limit 20 this requests ("5", "1", "20"); all three go out as
     * strings.
     */
    private void setRecyclerShow() {
        //给右边传参 id 当前页数 每页条数
        viewModel.requestMediaRankRightList(mCateId, page + "", limit + "");
    }


    /**
     * Any text change, including clearing the box, hides the category column.
     */
    private void onSearchKeywordSearched(String keyword) {
        listLeft.setVisibility(View.GONE);

    }


    @Override
    public void adapterOnItemClick(MediaRankRightBean mediaRankRightBean) {
        //跳转
        AtyIntent.jumpTo(mediaRankRightBean);
    }

    @Override
    public void textClick(int position) {
        //点击类别
        page = 1;
        // position indexes listCate, the same list handed to the left adapter, so it matches the
        // tapped row.
        mCateId = listCate.get(position).getId();   //修改页面类型id 再刷新
        setRecyclerShow();
    }
}
