/*
 * Shows a widget's live items as a vertical list inside the widget's RecyclerView.
 * initWidgetRecycleView runs the superclass setup first, then sets the list's padding and
 * background and attaches a new LiveListAdapter that holds the bean's items.
 * LiveListAdapter.convert binds each row in one of two ways. A group item shows a topic label and
 * its collection count. Any other item shows a live-type icon, its view count, a state label from
 * initLiveStatus and its show time. Tapping a row serializes the item to JSON and hands it to
 * AtyIntent.jumpTo.
 */
package com.belbevik.core.common.adapter.widgets.live;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetChildAdapter;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.core.common.adapter.widgets.CommonListBean;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.util.NumberUtil;
import com.belbevik.core.util.SDTypeFaces;

import java.util.List;

/**
 * @desc: 聚合直播类型控件
 */

public class WidgetLiveVedioListProvider extends BaseWidgetProvider<CommonListBean> {

    /**
     * Holds only the most recently built adapter, because each initWidgetRecycleView call replaces
     * it.
     */
    LiveListAdapter adapter;

    @Override
    public void convert(BaseViewHolder helper, CommonListBean widgetBean) {
        super.convert(helper, widgetBean);
    }

    /**
     * Binds nothing itself; all content for this widget is filled in initWidgetRecycleView.
     */
    @Override
    protected void initWidget(BaseViewHolder holder, CommonListBean data) {
    }

    @Override
    protected void initWidgetRecycleView(RecyclerView recyclerView, TextView leftTitle, TextView rightMore, CommonListBean bean) {
        super.initWidgetRecycleView(recyclerView, leftTitle, rightMore, bean);
        // Runs after the superclass call, so zero padding is what the list keeps, whatever the
        // superclass set.
        recyclerView.setPadding(0, 0, 0, 0);
        final List<WidgetLiveBean> datas = bean.getItems(WidgetLiveBean.class);
        if (bean.getBg_color() != null) {
            // parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
            // IllegalArgumentException on anything else; only a null colour falls back to the
            // resource default.
            recyclerView.setBackgroundColor(Color.parseColor(bean.getBg_color()));
        } else {
            recyclerView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorRecycleBack));
        }
        // A fresh adapter and layout manager are created on every bind, so no rows carry over from
        // an earlier bean.
        adapter = new LiveListAdapter(R.layout.core_layout_widget_live_vedio_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        adapter.setNewInstance(datas);
    }

    /**
     * Maps livestate 1 to 4 to a label and colour; any other value clears the text and makes the
     * background transparent.
     */
    private void initLiveStatus(TextView statusView, int livestate) {
        //直播状态
        switch (livestate) {
            case 4://直播回放
                statusView.setText("回放");
                statusView.setBackgroundColor(getContext().getResources().getColor(R.color.live_review_des));
                break;
            case 3://直播结束
                statusView.setText("结束");
                statusView.setBackgroundColor(getContext().getResources().getColor(R.color.live_end_des));
                break;
            case 2://直播中
                statusView.setText("直播中");
                statusView.setBackgroundColor(getContext().getResources().getColor(R.color.live_ing_des));
                break;
            case 1://直播预约
                statusView.setText("预告");
                statusView.setBackgroundColor(getContext().getResources().getColor(R.color.live_not_start_des));
                break;
            default:
                //其他
                statusView.setText("");
                statusView.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
                break;
        }
    }

    private class LiveListAdapter extends BaseWidgetChildAdapter<WidgetLiveBean, BaseViewHolder> {
        LiveListAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, WidgetLiveBean item) {
            // Uses the short title when it is non-empty, otherwise the full title.
            helper.setText(R.id.live_list_adapter_play_title, TextUtils.isEmpty(item.getShort_title()) ? item.getTitle() : item.getShort_title());
            SDTypeFaces.setTitleTypeface(helper.getView(R.id.live_list_adapter_play_title));
            TextView statusView = helper.getView(R.id.live_list_adapter_status);
            ImageView imgType = helper.getView(R.id.live_list_adapter_type);
            ConstraintLayout adapterLayout = helper.getView(R.id.live_list_adapter);
            // Cloning the row's current constraints and applying them back with a changed ratio
            // forces the poster to 750:422, about 1.78:1 or close to 16:9, on every bind.
            ConstraintSet set = new ConstraintSet();
            set.clone(adapterLayout);
            set.setDimensionRatio(R.id.live_list_adapter_img, "750:422");
            set.applyTo(adapterLayout);
            // Rows are recycled, so each branch sets the type icon, count, status and data
            // visibility; otherwise values from a previously bound row would show through.
            if (item.getIs_group() == 1) {
                statusView.setText("专题");
                imgType.setImageBitmap(null);
                if (ObjectUtils.isNotEmpty(item.getCollection())) {
                    // A collection count of 12 gives "12场直播"; an empty or missing collection shows
                    // "0场直播".
                    helper.setText(R.id.live_list_adapter_play_count, item.getCollection().getCount() + "场直播");
                } else {
                    helper.setText(R.id.live_list_adapter_play_count, "0场直播");
                }
                statusView.setBackgroundColor(getContext().getResources().getColor(R.color.primary));
                helper.setVisible(R.id.live_list_adapter_play_data, false);
            } else {
                final String livetype = item.getLivetype();
                // livetype is compared as a string, and calling equals on the literal means a null
                // livetype simply falls to the no-icon branch.
                if ("2".equals(livetype)) {
                    imgType.setImageResource(R.drawable.live_vr_logo);
                } else if ("4".equals(livetype)) {
                    imgType.setImageResource(R.drawable.live_sq_logo);
                } else {
                    imgType.setImageBitmap(null);
                }
                helper.setText(R.id.live_list_adapter_play_count, NumberUtil.formatNum(item.getPv()));
                initLiveStatus(statusView, item.getLivestate());
                helper.setVisible(R.id.live_list_adapter_play_data, true);
                helper.setText(R.id.live_list_adapter_play_data, item.getShowtime());
            }

            // The poster is center-cropped to fill the image view at the ratio set above.
            Glide.with(getContext()).load(item.getPoster()).centerCrop().into((ImageView) helper.getView(R.id.live_list_adapter_img));

            // A new listener is set on each bind so that it captures the item currently shown in
            // this recycled row.
            helper.getView(R.id.live_list_adapter).setOnClickListener(new NoDoubleClickListener() {

                @Override
                protected void onNoDoubleClick(View v) {
                    // The whole item is serialized with Gson, and the JSON string is what the jump
                    // receives.
                    AtyIntent.jumpTo(GsonUtils.toJson(item));
                }
            });
        }
    }

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_WIDGET_LIVE_LIST;
    }
}
