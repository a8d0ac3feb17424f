/*
 * Shows live entries as a row of portrait cards, each sized from the screen width.
 * initWidgetRecycleView runs the superclass setup, attaches a LiveVerticalListAdapter with a click
 * handler and fills it with the bean's items. It adds a "more" footer when bean.isShow() is false.
 * Each card's status label is tinted through initLiveStatus, and its poster is center-cropped with
 * rounded corners.
 */
package com.belbevik.core.common.adapter.widgets.livedetail;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.core.common.adapter.TextLookMore;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NumberUtil;

import java.util.List;

/**
 * @desc: 聚合直播竖向列表滑动类型
 */

public class WidgetLiveVerticalDetailProvider extends BaseWidgetProvider<LiveListDetailBean> {

    @Override
    protected void initWidget(BaseViewHolder holder, LiveListDetailBean data) {
    }

    @Override
    protected void initWidgetRecycleView(RecyclerView recyclerView, TextView leftTitle, TextView rightMore, LiveListDetailBean bean) {
        super.initWidgetRecycleView(recyclerView, leftTitle, rightMore, bean);
        LiveVerticalListAdapter adapter = new LiveVerticalListAdapter(R.layout.live_adapter_list_detail_vertical_item);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The clicked item is cast back to the bean type the adapter holds.
                LiveListDetailBean data = (LiveListDetailBean) adapter.getItem(position);
                // Items with a null or empty id ignore taps; the rest open by opentype and id.
                if (!TextUtils.isEmpty(data.getId())) {
                    AtyIntent.to(data.getOpentype(), data.getId());
                }
            }
        });

        recyclerView.setAdapter(adapter);
        final List<LiveListDetailBean> datas = bean.getItems(LiveListDetailBean.class);
        adapter.setList(datas);
        // The footer is built from the widget bean's own opentype and param, not from any single
        // item.
        if (!bean.isShow()) {
            //更多
            TextLookMore textLookMore = new TextLookMore(getContext(), bean.getOpentype(), bean.getParam());
            // datas.size() is passed as the footer's index and LinearLayout.HORIZONTAL as its
            // orientation.
            adapter.addFooterView(textLookMore, datas.size(), LinearLayout.HORIZONTAL);
        }
    }

    /**
     * Unknown livestate values fall through to default, which clears the text and colour; the
     * status background must be a GradientDrawable.
     */
    private void initLiveStatus(TextView statusView, int livestate) {
        //直播状态
        GradientDrawable gradientDrawable = (GradientDrawable) statusView.getBackground().mutate();
        switch (livestate) {
            case 4://直播回放
                statusView.setText("回放");
                gradientDrawable.setColor(getContext().getResources().getColor(R.color.live_review_des, null));
                break;
            case 3://直播结束
                statusView.setText("结束");
                gradientDrawable.setColor(getContext().getResources().getColor(R.color.live_end_des, null));
                break;
            case 2://直播中
                statusView.setText("直播中");
                gradientDrawable.setColor(getContext().getResources().getColor(R.color.live_ing_des, null));
                break;
            case 1://直播预约
                statusView.setText("预告");
                gradientDrawable.setColor(getContext().getResources().getColor(R.color.live_not_start_des, null));
                break;
            default:
                //其他
                statusView.setText("");
                gradientDrawable.setColor(getContext().getResources().getColor(R.color.transparent, null));
                break;
        }
    }

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_COMMON_VERTICAL_LIVE;
    }

    private class LiveVerticalListAdapter extends BaseQuickAdapter<LiveListDetailBean, BaseViewHolder> {

        /**
         * Read once when the adapter is built, so every card in this adapter uses that width.
         */
        private final int mScreenWidth = ScreenUtils.getScreenWidth();

        public LiveVerticalListAdapter(int res) {
            super(res);
        }

        @Override
        protected void convert(BaseViewHolder helper, LiveListDetailBean item) {
            //重置layout
            ViewGroup.LayoutParams layoutParams = helper.itemView.getLayoutParams();
            // Multiplying before the integer division keeps precision; a 1080-pixel screen gives
            // cards 324 wide and 648 tall, a 1:2 portrait shape.
            layoutParams.width = mScreenWidth * 3 / 10;
            layoutParams.height = mScreenWidth * 3 / 5;
            helper.itemView.setLayoutParams(layoutParams);
            //直播状态 Layout
            TextView statusView = helper.getView(R.id.live_list_adapter_status);
            // The status tint is set on every bind, so a recycled card never keeps the previous
            // item's state colour.
            initLiveStatus(statusView, item.getLivestate());
            helper.setText(R.id.live_list_vertical_item_title, TextUtils.isEmpty(item.getShort_title()) ? item.getTitle() : item.getShort_title());
            helper.setText(R.id.live_list_vertical_item_play_count, NumberUtil.formatNum(item.getPv()));
            // CenterCrop runs first, so the 5-pixel RoundedCorners radius rounds the corners of
            // the cropped image that fills the view.
            Glide.with(getContext()).load(item.getPoster()).transform(new CenterCrop(), new RoundedCorners(5)).into((ImageView) helper.getView(R.id.live_list_vertical_item_img));
        }
    }
}
