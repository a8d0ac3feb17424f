/*
 * Shows a two-column grid of live entries for one category, with pull-to-refresh and load-more
 * paging. ARouter creates the fragment with the category id in its arguments and fills ID in
 * onCreate. The refresh callbacks and loadInitData ask VerticalLiveViewModel for a page, and one
 * observer on its mVerticalLiveListData either replaces or extends the adapter's list. The shared
 * mRequestPage field links the two sides: the observer reads it when a result arrives to decide
 * whether the list is a first page or an extra one. Tapping an entry with a non-empty id hands its
 * open type and id to AtyIntent.to.
 */
package com.belbevik.component_live.vertical_live;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.component_live.R;
import com.belbevik.component_live.R2;
import com.belbevik.component_live.live.LiveListDetailBean;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NumberUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import java.util.List;

@Route(path = "/live/VerticalLiveListFragment")
public class VerticalLiveListFragment extends BaseFragment {

    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout mSmart;
    @BindView(R2.id.recyclerView)
    RecyclerView mRecycle;

    private LiveVerticalListAdapter mLiveVerticalListDetailAdapter;
    private VerticalLiveViewModel mVerticalLiveListDetailViewModel;
    /**
     * Page most recently requested. Refresh resets it to 1 and load-more raises it by one. The
     * observer reads it when data arrives, so page 1 replaces the list and any higher page appends
     * to it.
     */
    int mRequestPage = 1;

    /**
     * Filled by ARouter injection from the "vertical_live_id" argument that newInstance sets. It
     * is sent as the category id, with a null sub id, in every request.
     */
    @Autowired(name = "vertical_live_id")
    String ID;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Copies the route arguments into ID; until this runs ID is null and any request would
        // carry a null category.
        ARouter.getInstance().inject(this);
    }

    /**
     * Builds the fragment through its route so the id travels in the argument bundle under the
     * same key the ID field is injected from. The cast relies on the path being registered to this
     * fragment class.
     */
    public static Fragment newInstance(String id) {
        return (Fragment) ARouter.getInstance()
                .build("/live/VerticalLiveListFragment")
                .withString("vertical_live_id", id)
                .navigation();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.live_fragment_live_detail;
    }

    @Override
    protected void initView() {
        mSmart.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Back to page 1 so the observer replaces the list instead of appending to earlier
                // data.
                mRequestPage = 1;
                mVerticalLiveListDetailViewModel.requestVerticalLiveListDetail(mRequestPage, ID, null);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // For example, two load-mores after a refresh request page 3.
                mRequestPage += 1;
                mVerticalLiveListDetailViewModel.requestVerticalLiveListDetail(mRequestPage, ID, null);
            }
        });
        // Two spans per row; the adapter also sizes each cell to half the screen width.
        mRecycle.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mRecycle.setBackgroundColor(getResources().getColor(R.color.white));
        mLiveVerticalListDetailAdapter = new LiveVerticalListAdapter(R.layout.live_adapter_list_detail_vertical_item_a);
        mLiveVerticalListDetailAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                LiveListDetailBean bean = (LiveListDetailBean) adapter.getItem(position);
                // Entries without an id are not opened.
                if (!TextUtils.isEmpty(bean.getId())) {
                    AtyIntent.to(bean.getOpentype(), bean.getId());
                }
            }
        });
        mRecycle.setAdapter(mLiveVerticalListDetailAdapter);
    }

    @Override
    protected void initViewModel() {
        mVerticalLiveListDetailViewModel = getFragmentScopeVm(VerticalLiveViewModel.class);

        mVerticalLiveListDetailViewModel.mVerticalLiveListData.observe(this, new Observer<List<LiveListDetailBean>>() {
            @Override
            public void onChanged(List<LiveListDetailBean> data) {
                // Page 1 (first load or refresh) swaps in the new list and stops the refresh
                // indicator; any later page is added to the end and stops the load-more indicator.
                if (mRequestPage == 1) {
                    mLiveVerticalListDetailAdapter.setNewInstance(data);
                    mSmart.finishRefresh();
                } else {
                    mLiveVerticalListDetailAdapter.addData(data);
                    mSmart.finishLoadMore();
                }
            }
        });
    }

    @Override
    protected void loadInitData() {
        // mRequestPage already starts at 1, so this first result goes through the replace branch.
        mVerticalLiveListDetailViewModel.requestVerticalLiveListDetail(1, ID, null);
    }

    private class LiveVerticalListAdapter extends BaseQuickAdapter<LiveListDetailBean, BaseViewHolder> {
        private final int mScreenWidth;
        private final int mScreenHeight;

        public LiveVerticalListAdapter(int layoutResId) {
            super(layoutResId);
            mScreenWidth = ScreenUtils.getScreenWidth();
            mScreenHeight = ScreenUtils.getScreenHeight();
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, LiveListDetailBean liveListDetailBean) {
            ViewGroup.LayoutParams params = baseViewHolder.itemView.getLayoutParams();
            // Cells are half the screen wide with a 1.78 height ratio; on a 1080-pixel-wide screen
            // that is 540 by (int) 961.2 = 961 pixels.
            params.width = mScreenWidth / 2;
            params.height = (int) (params.width * 1.78);
            baseViewHolder.itemView.setLayoutParams(params);
            TextView adapterStatus = baseViewHolder.getView(R.id.live_list_adapter_status);
            initLiveStatus(adapterStatus, liveListDetailBean.getLivestate());
            // Uses the short title when present, otherwise the full title.
            baseViewHolder.setText(R.id.live_list_vertical_item_title, TextUtils.isEmpty(liveListDetailBean.getShort_title()) ? liveListDetailBean.getTitle() : liveListDetailBean.getShort_title());
            baseViewHolder.setText(R.id.live_list_vertical_item_play_count, NumberUtil.formatNum(liveListDetailBean.getPv()));
            Glide.with(getContext())
                    .load(liveListDetailBean.getPoster())
                    .transform(new CenterCrop())
                    .into(((ImageView) baseViewHolder.getView(R.id.live_list_vertical_item_img)));
        }
    }

    private void initLiveStatus(TextView adapterStatus, int livestate) {
        // mutate gives this badge its own drawable, so setting a colour does not recolour other
        // views that share the same background resource.
        GradientDrawable gradientDrawable = ((GradientDrawable) adapterStatus.getBackground().mutate());
        Context context = getContext();
        // A fragment without a context leaves the badge unchanged.
        if (context == null) {
            return;
        }
        Resources resources = context.getResources();
        // Values other than 1–4 clear the label text and colour.
        switch (livestate) {
            // States map to labels: 1 upcoming, 2 live now, 3 ended, 4 replay, each with its own
            // colour resource.
            case 1:
                adapterStatus.setText("预告");
                gradientDrawable.setColor(resources.getColor(R.color.live_not_start_des));
                break;
            case 2:
                adapterStatus.setText("直播中");
                gradientDrawable.setColor(resources.getColor(R.color.live_ing_des));
                break;
            case 3:
                adapterStatus.setText("结束");
                gradientDrawable.setColor(resources.getColor(R.color.live_end_des));
                break;
            case 4:
                adapterStatus.setText("回放");
                gradientDrawable.setColor(resources.getColor(R.color.live_review_des));
                break;
            default:
                adapterStatus.setText("");
                gradientDrawable.setColor(resources.getColor(R.color.transparent));
                break;
        }
    }
}
