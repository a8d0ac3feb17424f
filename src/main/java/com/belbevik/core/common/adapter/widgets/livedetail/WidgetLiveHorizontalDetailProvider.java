/*
 * Binds one live entry as a full-width card whose poster height depends on a stored setting. The
 * constructor takes the default MMKV instance. Each initWidget call reads "live_posterSize" from
 * it and picks a 750:308 poster when the value equals the default config, otherwise 750:422. The
 * status label is coloured by tinting its mutated GradientDrawable background instead of replacing
 * it. Tapping the card passes the bean itself to AtyIntent.jumpTo.
 */
package com.belbevik.core.common.adapter.widgets.livedetail;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.LivePosterSize;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NumberUtil;
import com.belbevik.core.util.SDTypeFaces;
import com.tencent.mmkv.MMKV;

/**
 * @desc: 聚合直播类型控件
 */

public class WidgetLiveHorizontalDetailProvider extends BaseWidgetProvider<LiveListDetailBean> {

    /**
     * Suffix appended to a group's collection count.
     */
    private String tiShi = "场直播";
    /**
     * Recomputed on each bind while mmkv is non-null; if mmkv were null the card keeps the default
     * ratio.
     */
    private boolean isDefaultSize = true;
    private MMKV mmkv;

    public WidgetLiveHorizontalDetailProvider() {
        // MMKV must be initialized before this provider is constructed, because this reads the
        // default store.
        mmkv = MMKV.defaultMMKV();
    }

    @Override
    public int getLayoutId() {

        return R.layout.live_adapter_list_detail_common;
    }

    @Override
    protected void initWidget(BaseViewHolder holder, LiveListDetailBean data) {
        if (null != mmkv) {
            // A missing key returns DEFAULT_CONFIG, so an unset preference means the default,
            // shorter poster.
            int type = mmkv.decodeInt("live_posterSize", LivePosterSize.DEFAULT_CONFIG);
            isDefaultSize = type == LivePosterSize.DEFAULT_CONFIG;
        }

        holder.setText(R.id.live_list_adapter_play_title, TextUtils.isEmpty(data.getShort_title()) ? data.getTitle() : data.getShort_title());
        SDTypeFaces.setTitleTypeface(holder.getView(R.id.live_list_adapter_play_title));
        TextView statusView = holder.getView(R.id.live_list_adapter_status);
        ImageView imgType = holder.getView(R.id.live_list_adapter_type);
        if (data.getIs_group() == 1) {
            statusView.setText("专题");
            imgType.setImageBitmap(null);
            // A count of 3 shows "3场直播"; with no collection the count text is cleared.
            holder.setText(R.id.live_list_adapter_play_count, data.getCollection() != null ? data.getCollection().getCount() + tiShi : "");
            // mutate gives this view its own drawable state, so the tint does not leak to other
            // views sharing the same background; the background must be a GradientDrawable or the
            // cast throws ClassCastException.
            GradientDrawable gradientDrawable = (GradientDrawable) statusView.getBackground().mutate();
            gradientDrawable.setColor(ContextCompat.getColor(getContext(), R.color.primary));
            holder.setVisible(R.id.live_list_adapter_play_data, false);
        } else {
            final String livetype = data.getLivetype();
            if ("2".equals(livetype)) {
                imgType.setImageResource(R.drawable.live_vr_logo);
            } else if ("4".equals(livetype)) {
                imgType.setImageResource(R.drawable.live_sq_logo);
            } else {
                imgType.setImageBitmap(null);
            }
            holder.setText(R.id.live_list_adapter_play_count, NumberUtil.formatNum(data.getPv()));
            initLiveStatus(statusView, data.getLivestate());
            holder.setVisible(R.id.live_list_adapter_play_data, true);
        }

        ConstraintLayout adapterLayout = holder.getView(R.id.live_list_adapter);
        ConstraintSet set = new ConstraintSet();
        set.clone(adapterLayout);
        // 750:308 is about 2.44:1, a wide banner; 750:422 is about 1.78:1.
        if (isDefaultSize) {
            set.setDimensionRatio(R.id.live_list_adapter_img, "750:308");
        } else {
            set.setDimensionRatio(R.id.live_list_adapter_img, "750:422");
        }
        set.applyTo(adapterLayout);

        Glide.with(getContext()).load(data.getPoster()).centerCrop().into((ImageView) holder.getView(R.id.live_list_adapter_img));
        // Unlike the list provider, this passes the bean object directly rather than a JSON
        // string.
        adapterLayout.setOnClickListener(view -> AtyIntent.jumpTo(data));
    }


    /**
     * An unknown livestate clears the label and colour.
     */
    private void initLiveStatus(TextView statusView, int livestate) {
        //直播状态
        GradientDrawable gradientDrawable = (GradientDrawable) statusView.getBackground().mutate();
        switch (livestate) {
            case 4://直播回放
                statusView.setText("回放");
                gradientDrawable.setColor(ContextCompat.getColor(getContext(), R.color.live_review_des));
                break;
            case 3://直播结束
                statusView.setText("结束");
                gradientDrawable.setColor(ContextCompat.getColor(getContext(), R.color.live_end_des));
                break;
            case 2://直播中
                statusView.setText("直播中");
                gradientDrawable.setColor(ContextCompat.getColor(getContext(), R.color.live_ing_des));
                break;
            case 1://直播预约
                statusView.setText("预告");
                gradientDrawable.setColor(ContextCompat.getColor(getContext(), R.color.live_not_start_des));
                break;
            default:
                statusView.setText("");
                gradientDrawable.setColor(ContextCompat.getColor(getContext(), R.color.transparent));
                break;
        }
    }

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_COMMON_HORIZONTAL_LIVE;
    }
}
