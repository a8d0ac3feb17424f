/*
 * Binds each LiveListDetailBean to one of two row layouts picked by item type: type 0 is a single
 * poster card, and type 1 is a horizontal strip of smaller cards driven by a nested adapter. The
 * poster aspect ratio is read once from MMKV when the adapter is built, and every bind re-applies
 * it. Both the outer card and the inner strip cards call the shared initLiveStatus to set the
 * status badge. Each type 1 row hooks a scroll listener onto the outer RecyclerView so vertical
 * scrolling also drifts the strip sideways. The row keeps that listener in its view tag so the
 * next bind can remove it.
 */
package com.belbevik.component_live.live;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.component_live.R;
import com.belbevik.core.common.LivePosterSize;
import com.belbevik.core.common.adapter.TextLookMore;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.util.NumberUtil;
import com.belbevik.core.util.SDTypeFaces;
import com.belbevik.core.util.TimeUT;
import com.belbevik.core.view.RecyclerViewAtViewPager2;
import com.tencent.mmkv.MMKV;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class LiveListDetailAdapter extends BaseMultiItemQuickAdapter<LiveListDetailBean, BaseViewHolder> {

    /**
     * Passed to TimeUT.getFriendlyTimeSpanByNow as the month-day pattern, in the device's default
     * locale.
     */
    private final java.text.DateFormat mFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
    //全局海报大小
    private boolean isDefaultSize = true;

    /**
     * Type 0 and type 1 must match what LiveListDetailBean reports as its item type. If MMKV
     * returns null, isDefaultSize stays true. A changed poster setting only affects adapters
     * created after the change.
     */
    public LiveListDetailAdapter() {
        addItemType(0, R.layout.live_adapter_list_detail_common);
        addItemType(1, R.layout.live_adapter_list_detail_vertical);
        MMKV kv = MMKV.defaultMMKV();
        if (kv != null) {
            int posterSize = kv.decodeInt("live_posterSize", LivePosterSize.DEFAULT_CONFIG);
            isDefaultSize = posterSize == LivePosterSize.DEFAULT_CONFIG;
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveListDetailBean item) {

        // Any view type other than 0 or 1 binds nothing.
        switch (helper.getItemViewType()) {
            case 0:
                //普通直播
                helper.setText(R.id.live_list_adapter_play_title, TextUtils.isEmpty(item.getShort_title()) ? item.getTitle() : item.getShort_title());
                // Reapplied on every bind because the holder may be recycled.
                SDTypeFaces.setTitleTypeface(helper.getView(R.id.live_list_adapter_play_title));
                TextView mLiveStatusView = helper.getView(R.id.live_list_adapter_status);
                ImageView mLiveTypeView = helper.getView(R.id.live_list_adapter_type);
                //根据全局设置，改变图片高度
                ConstraintLayout mPosterAdapter = helper.getView(R.id.live_list_adapter);
                // The ratio is cloned from the current layout, changed and applied back on every
                // bind, so a recycled row always matches the current poster setting.
                final ConstraintSet constraintSet = new ConstraintSet();
                constraintSet.clone(mPosterAdapter);
                //默认比例 750:308 否则是16:9
                if (isDefaultSize) {
                    constraintSet.setDimensionRatio(R.id.live_list_adapter_img, "750:308");
                } else {
                    constraintSet.setDimensionRatio(R.id.live_list_adapter_img, "750:422");
                }
                constraintSet.applyTo(mPosterAdapter);
                //根据是否是专辑做不同处理 0普通 1专辑
                if (item.getIs_group() == 1) {
                    mLiveStatusView.setText("专题");
                    mLiveTypeView.setImageBitmap(null);
                    helper.setText(R.id.live_list_adapter_play_count, item.getCollection().getCount() + "场直播");
                    mLiveStatusView.setBackgroundColor(getContext().getResources().getColor(R.color.primary));
                    helper.setVisible(R.id.live_list_adapter_play_data, false);

                } else {
                    //直播类型 2VR 4上墙
                    String livetype = item.getLivetype();
                    // Because the constant is on the left, a null livetype falls through to the
                    // else branch and clears the icon instead of throwing.
                    if ("2".equals(livetype)) {
                        mLiveTypeView.setImageResource(R.drawable.live_vr_logo);
                    } else if ("4".equals(livetype)) {
                        mLiveTypeView.setImageResource(R.drawable.live_sq_logo);
                    } else {
                        mLiveTypeView.setImageBitmap(null);
                    }
                    //设置观看人数
                    helper.setText(R.id.live_list_adapter_play_count, NumberUtil.formatNum(item.getPv()));
                    //设置直播状态
                    initLiveStatus(mLiveStatusView, item.getLivestate());
                    // Shown again here because a recycled holder may come from a group row that
                    // hid it.
                    helper.setVisible(R.id.live_list_adapter_play_data, true);
                    //日期友好化处理
                    String format = TimeUT.getFriendlyTimeSpanByNow(mFormat, item.getShowtime() * 1000L);
                    // showtime is in seconds. Multiplying by the long literal 1000L does the
                    // arithmetic in long, so a value like 1,700,000,000 seconds becomes
                    // milliseconds without int overflow.
                    helper.setText(R.id.live_list_adapter_play_data, format);
                }
                //设置封面图片
                Glide.with(getContext()).load(item.getPoster()).centerCrop().into((ImageView) helper.getView(R.id.live_list_adapter_img));
                break;
            case 1:
                //横版滑动列表数据
                RecyclerViewAtViewPager2 mLiveVerticalList = helper.getView(R.id.live_list_vertical_list);
                // The strip view's own id is the tag key for the listener added on its previous
                // bind.
                Object oldScrollListener = mLiveVerticalList.getTag(R.id.live_list_vertical_list);
                if (oldScrollListener instanceof RecyclerView.OnScrollListener) {
                    // Without this removal, every rebind of a recycled holder would add one more
                    // listener to the outer list, and the strip would be scrolled once per stale
                    // listener.
                    getRecyclerView().removeOnScrollListener((RecyclerView.OnScrollListener) oldScrollListener);
                }
                //liveList滑动了
                RecyclerView.OnScrollListener stripScrollListener = new RecyclerView.OnScrollListener() {
                    // The running total lives in this listener instance, so it restarts at 0 each
                    // time the row is rebound. It only counts scroll events that happen while a
                    // scroll is in progress.
                    private int totalHeight = 0;

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                            totalHeight += dy;
                            //滚到屏幕1/3的时候出现动画
                            if (totalHeight >= ScreenUtils.getScreenHeight() / 3 && totalHeight <= ScreenUtils.getScreenHeight() + recyclerView.getMeasuredHeight()) {
                                // The listener stays on the outer list after this row scrolls off,
                                // so a detached strip is skipped.
                                if (mLiveVerticalList.isAttachedToWindow()) {
                                    mLiveVerticalList.scrollBy(dy / 3, 0);
                                }
                            }
                        }
                    }
                };
                // Stored so the next bind of this holder can find and remove it.
                mLiveVerticalList.setTag(R.id.live_list_vertical_list, stripScrollListener);
                getRecyclerView().addOnScrollListener(stripScrollListener);

                //设置横向列表的title
                if (TextUtils.isEmpty(item.getCatename()) || !item.isShow()) {
                    helper.setGone(R.id.live_list_vertical_title, true);
                    helper.setGone(R.id.live_list_vertical_more, true);
                } else {
                    helper.setGone(R.id.live_list_vertical_title, false);
                    helper.setGone(R.id.live_list_vertical_more, false);
                    TextView view = helper.getView(R.id.live_list_vertical_title);
                    view.setText(item.getCatename());
                    SDTypeFaces.setTitleTypeface(view);
                    // The more link opens the whole group item, not a single child.
                    helper.getView(R.id.live_list_vertical_more).setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View v) {
                            AtyIntent.jumpTo(item);
                        }
                    });
                }
                // A new inner adapter, click listener and layout manager are created on every
                // bind. Nothing from the previous bind's strip is reused.
                LiveVerticalListAdapter verticalAdapter = new LiveVerticalListAdapter(R.layout.live_adapter_list_detail_vertical_item);
                verticalAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                        LiveListDetailBean data = (LiveListDetailBean) adapter.getItem(position);
                        // Child cards with an empty id are not clickable.
                        if (!TextUtils.isEmpty(data.getId())) {
                            AtyIntent.jumpTo(data);
                        }
                    }
                });
                mLiveVerticalList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
                mLiveVerticalList.setAdapter(verticalAdapter);

                //添加横向列表数据
                verticalAdapter.setList(item.getItems());
                // This repeats the hidden-title condition from above and also requires items to be
                // non-null. The footer receives the group's opentype and param, and items.size()
                // is passed as its index.
                if ((!item.isShow() || TextUtils.isEmpty(item.getCatename())) && item.getItems() != null && item.getItems().size() >= 0) {
                    //标题隐藏时在列表末尾添加查看更多view
                    TextLookMore footerView = new TextLookMore(getContext(), item.getOpentype(), item.getParam());
                    verticalAdapter.addFooterView(footerView, item.getItems().size(), LinearLayout.HORIZONTAL);
                }
                break;
        }
    }

    /**
     * 初始化直播状态文本
     * 4回放  3结束  2直播中  1预告
     */
    private void initLiveStatus(TextView mLiveStatusView, int livestate) {
        //判断直播状态
        switch (livestate) {
            // Each case sets text and background together, so a recycled badge never keeps a stale
            // pair. It is called from both the outer and the inner adapter.
            case 4:
                mLiveStatusView.setText("回放");
                mLiveStatusView.setBackgroundColor(getContext().getResources().getColor(R.color.live_review_des));
                break;
            case 3:
                mLiveStatusView.setText("结束");
                mLiveStatusView.setBackgroundColor(getContext().getResources().getColor(R.color.live_end_des));
                break;
            case 2:
                mLiveStatusView.setText("直播中");
                mLiveStatusView.setBackgroundColor(getContext().getResources().getColor(R.color.live_ing_des));
                break;
            case 1:
                mLiveStatusView.setText("预告");
                mLiveStatusView.setBackgroundColor(getContext().getResources().getColor(R.color.live_not_start_des));
                break;
            // Unknown states clear the text and the background color.
            default:
                mLiveStatusView.setText("");
                mLiveStatusView.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
                break;
        }
    }

    //横版列表适配器
    private class LiveVerticalListAdapter extends BaseQuickAdapter<LiveListDetailBean, BaseViewHolder> {

        /**
         * Read once per inner adapter, and a new inner adapter is created on each strip bind.
         */
        private final int mScreenWidth;

        public LiveVerticalListAdapter(int layoutResId) {
            super(layoutResId);
            mScreenWidth = ScreenUtils.getScreenWidth();
        }

        @Override
        protected void convert(BaseViewHolder helper, LiveListDetailBean item) {
            // The layout params are changed in place and written back. On a 1080 px wide screen
            // each card becomes 324 px wide, so about three cards show at once.
            ViewGroup.LayoutParams mLayoutParams = helper.itemView.getLayoutParams();
            //设置item的宽度为屏幕的3/10
            mLayoutParams.width = mScreenWidth * 3 / 10;
            helper.itemView.setLayoutParams(mLayoutParams);
            //标题状态
            TextView mLiveStatusView = helper.getView(R.id.live_list_adapter_status);
            // Because this is an inner class, this call goes to the outer adapter's method and
            // uses the outer adapter's context for the colours.
            initLiveStatus(mLiveStatusView, item.getLivestate());
            //设置标题
            helper.setText(R.id.live_list_vertical_item_title, TextUtils.isEmpty(item.getShort_title()) ? item.getTitle() : item.getShort_title());
            //设置观看人数
            helper.setText(R.id.live_list_vertical_item_play_count, NumberUtil.formatNum(item.getPv()));
            //设置封面图片
            Glide.with(getContext())
                    .load(item.getPoster())
                    .transform(new CenterCrop(), new RoundedCorners(5))
                    .into((ImageView) helper.getView(R.id.live_list_vertical_item_img));
        }
    }


}
