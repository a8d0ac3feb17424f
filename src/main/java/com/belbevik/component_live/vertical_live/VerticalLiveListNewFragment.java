/*
 * Shows a two-column grid of live entries filtered by a sub-category id and an optional category
 * id, with pull-to-refresh, load-more and an empty view. ARouter fills ID and cateID from the
 * arguments in onCreate. Refresh, load-more and loadInitData all request a page from
 * VerticalLiveViewModel with both ids, and one observer on mVerticalLiveListData replaces or
 * extends the adapter's list. The shared mRequestPage field tells the observer, when a result
 * arrives, whether it is a first page or an extra one. Cells are spaced by margins computed from
 * their position and show a rounded, cropped poster.
 */
package com.belbevik.component_live.vertical_live;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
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
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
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

@Route(path = "/live/VerticalLiveListNewFragment")
public class VerticalLiveListNewFragment extends BaseFragment {

    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout mSmart;
    @BindView(R2.id.recyclerView)
    RecyclerView mRecycle;

    private LiveVerticalListAdapter mLiveVerticalListDetailAdapter;
    private VerticalLiveViewModel mVerticalLiveListDetailViewModel;
    /**
     * Page most recently requested: 1 after refresh, raised by one on load-more. The observer
     * reads it to choose between replacing and appending.
     */
    int mRequestPage = 1;

    /**
     * Sub-category id, injected from "sub_vertical_live_id" and sent as the third request
     * argument.
     */
    @Autowired(name = "sub_vertical_live_id")
    String ID;
    /**
     * Category id from "vertical_live_id"; newInstance does not set this key, so a fragment made
     * there keeps cateID null.
     */
    @Autowired(name = "vertical_live_id", required = false)
    String cateID;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills ID and cateID from the arguments; both are null before this.
        ARouter.getInstance().inject(this);
    }

    public static Fragment newInstance(String id) {
        return (Fragment) ARouter.getInstance()
                .build("/live/VerticalLiveListNewFragment")
                .withString("sub_vertical_live_id", id)
                .navigation();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.live_fragment_live_new_detail;
    }

    @Override
    protected void initView() {
        mSmart.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mRequestPage = 1;
                // Argument order is page, category, sub-category, matching the view model's
                // parameters.
                mVerticalLiveListDetailViewModel.requestVerticalLiveListDetail(mRequestPage, cateID, ID);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mRequestPage += 1;
                // Same ids as refresh, one page further.
                mVerticalLiveListDetailViewModel.requestVerticalLiveListDetail(mRequestPage, cateID, ID);
            }
        });
        mRecycle.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mRecycle.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        mLiveVerticalListDetailAdapter = new LiveVerticalListAdapter(R.layout.live_vertical_list_adapter_item);
        mLiveVerticalListDetailAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                LiveListDetailBean bean = (LiveListDetailBean) adapter.getItem(position);
                if (!TextUtils.isEmpty(bean.getId())) {
                    AtyIntent.to(bean.getOpentype(), bean.getId());
                }
            }
        });
        mRecycle.setAdapter(mLiveVerticalListDetailAdapter);
        // The adapter shows this layout when its list is empty, for example when page 1 returns no
        // entries.
        mLiveVerticalListDetailAdapter.setEmptyView(R.layout.core_layout_common_empty);
    }

    @Override
    protected void initViewModel() {
        mVerticalLiveListDetailViewModel = getFragmentScopeVm(VerticalLiveViewModel.class);

        mVerticalLiveListDetailViewModel.mVerticalLiveListData.observe(this, new Observer<List<LiveListDetailBean>>() {
            @Override
            public void onChanged(List<LiveListDetailBean> data) {
                // Page 1 replaces the list and ends the refresh; later pages append and end the
                // load-more.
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
        // mRequestPage is already 1, so this result replaces the list.
        mVerticalLiveListDetailViewModel.requestVerticalLiveListDetail(1, cateID, ID);
    }

    private class LiveVerticalListAdapter extends BaseQuickAdapter<LiveListDetailBean, BaseViewHolder> {
        private final int mScreenWidth;

        public LiveVerticalListAdapter(int layoutResId) {
            super(layoutResId);
            mScreenWidth = ScreenUtils.getScreenWidth();
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, LiveListDetailBean liveListDetailBean) {
            // Index of this entry in the adapter's data; its parity says which grid column the
            // cell sits in.
            int position = getItemPosition(liveListDetailBean);

            RelativeLayout layoutItem = baseViewHolder.getView(R.id.live_vertical_item_layout);
            int itemWidth = mScreenWidth / 2;
            // Fresh params replace whatever the layout declared: half the screen wide and 1.3
            // times as tall. On a 1080-pixel-wide screen that is 540 by 702 pixels.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(itemWidth, (int) (itemWidth * 1.3));
            // items in the right column get a small gap on the left
            if (position % 2 != 0) {
                // Margins here are raw pixels, not density-scaled.
                layoutParams.leftMargin=6;
            }
            // Every cell, in either column, gets the same gap below it.
            layoutParams.bottomMargin=6;
            layoutItem.setLayoutParams(layoutParams);
            TextView adapterStatus = baseViewHolder.getView(R.id.live_vertical_item_status);
            initLiveStatus(adapterStatus, liveListDetailBean.getLivestate());
            baseViewHolder.setText(R.id.live_vertical_item_title, TextUtils.isEmpty(liveListDetailBean.getShort_title()) ? liveListDetailBean.getTitle() : liveListDetailBean.getShort_title());
            baseViewHolder.setText(R.id.live_vertical_item_number, NumberUtil.formatNum(liveListDetailBean.getPv()));
            // Crop runs before rounding, so the 5-pixel corners are cut on the final cropped
            // image.
            Glide.with(getContext())
                    .load(liveListDetailBean.getPoster())
                    .transform(new CenterCrop(),new RoundedCorners(5))
                    .into(((ImageView) baseViewHolder.getView(R.id.live_vertical_item_image)));
        }
    }

    /**
     * Sets the badge text and a flat background colour per live state: 1 upcoming, 2 live now, 3
     * ended, 4 replay. Any other value clears the text and removes the background.
     */
    private void initLiveStatus(TextView adapterStatus, int livestate) {
        switch (livestate) {
            case 1:
                adapterStatus.setText("预告");
                adapterStatus.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.live_not_start_des));
                break;
            case 2:
                adapterStatus.setText("直播中");
                adapterStatus.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.live_ing_des));
                break;
            case 3:
                adapterStatus.setText("结束");
                adapterStatus.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.live_end_des));
                break;
            case 4:
                adapterStatus.setText("回放");
                adapterStatus.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.live_review_des));
                break;
            default:
                adapterStatus.setText("");
                adapterStatus.setBackground(null);
                break;
        }
    }
}
