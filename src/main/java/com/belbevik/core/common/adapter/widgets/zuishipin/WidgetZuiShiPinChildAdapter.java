/*
 * Binds each video card in a widget's horizontal list. It sizes the card from the screen width
 * according to the list style and loads a rounded poster. It fills in the title and the formatted
 * play count, shows a colored status badge only for live items, and opens the item's target on
 * tap. The style comes from the constructor, and the title visibility and alignment come from
 * setters. The provider sets these before attaching the adapter, because every bind reads them.
 * The font level is read once from MMKV when the adapter is built.
 */
package com.belbevik.core.common.adapter.widgets.zuishipin;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.FontSize;
import com.belbevik.core.common.adapter.BaseWidgetChildAdapter;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.util.NumberUtil;
import com.tencent.mmkv.MMKV;

public class WidgetZuiShiPinChildAdapter extends BaseWidgetChildAdapter<WidgetZuiShiPinBean, BaseViewHolder> {
    /**
     * Captured once in the constructor, so later rotation or resizing does not change card widths.
     */
    private final int mScreenWidth;
    private String showTitle;
    String alignment;
    /**
     * Chooses the card layout in convert. Any value other than "column", "row" or "column-wide"
     * leaves the size and ratio as the layout defines them. A null value makes the string switch
     * throw NullPointerException.
     */
    private String style;
    /**
     * Font level from the MMKV key "fontModel", defaulting to FontSize.NORMAL. A larger value
     * widens and heightens the live badge by that many pixels.
     */
    int font = 0;

    public WidgetZuiShiPinChildAdapter(int layoutResId,String style) {
        super(layoutResId);
        mScreenWidth = ScreenUtils.getScreenWidth();
        this.style = style;
        font = MMKV.defaultMMKV().decodeInt("fontModel",FontSize.NORMAL);
    }

    public void setShowTitle(String showTitle) {
        this.showTitle = showTitle;
    }

    public void setAlignment(String alignment) {
        this.alignment = alignment;
    }

    @Override
    protected void convert(BaseViewHolder holder, WidgetZuiShiPinBean widgetZuiShiPinBean) {
        ImageView imageView = holder.getView(R.id.widget_zuishipin_jump_img);
        ImageView imageViewZhiBo = holder.getView(R.id.widget_zuishipin_bofang);
        ConstraintLayout constraintLayout = holder.getView(R.id.constraintLayout);
        switch (style){
            case "column":
                // Integer arithmetic, so on a 1080 px wide screen this card is 324 px wide. The
                // other two styles use 4/10, which gives 432 px.
                initWidgetSize(holder, mScreenWidth * 3 / 10, ViewGroup.LayoutParams.WRAP_CONTENT);
                break;
            case "row":
                ConstraintSet constraintSet2 = new ConstraintSet();
                constraintSet2.clone(constraintLayout);
                // The leading "h" makes the image height follow its width at 138:84, so an image
                // 138 px wide is 84 px tall. Cloning and then applying keeps every other
                // constraint of the layout.
                constraintSet2.setDimensionRatio(R.id.widget_zuishipin_jump_img, "h,138:84");
                //设置完之后呢，将该约束集再设置给父容器
                constraintSet2.applyTo(constraintLayout);
                initWidgetSize(holder,mScreenWidth * 4 / 10, ViewGroup.LayoutParams.WRAP_CONTENT);
                imageViewZhiBo.setImageResource(R.drawable.zui_play_horizontal);
                break;
            case "column-wide":
                ConstraintSet constraintSet3 = new ConstraintSet();
                constraintSet3.clone(constraintLayout);
                // Same mechanism with 135:192, so this poster is taller than it is wide.
                constraintSet3.setDimensionRatio(R.id.widget_zuishipin_jump_img, "h,135:192");
                //设置完之后呢，将该约束集再设置给父容器
                constraintSet3.applyTo(constraintLayout);
                initWidgetSize(holder,mScreenWidth * 4 / 10, ViewGroup.LayoutParams.WRAP_CONTENT);
                imageViewZhiBo.setImageResource(R.drawable.zui_play_horizontal);
                break;
        }
        // The transforms run in order: the poster is first center-cropped to the view, then its
        // corners are rounded with a 6 px radius.
        Glide.with(getContext()).load(widgetZuiShiPinBean.getPoster()).
                transform(new CenterCrop(), new RoundedCorners(6))
                .into(imageView);
        TextView textView = holder.getView(R.id.widget_zuishipin_jump_title);
        textView.setVisibility("0".equals(showTitle) ? View.GONE : View.VISIBLE);
        // Prefers the short title, and falls back to the full title when the short title is null
        // or empty.
        textView.setText(TextUtils.isEmpty(widgetZuiShiPinBean.getShort_title())?widgetZuiShiPinBean.getTitle():widgetZuiShiPinBean.getShort_title());
        // Only alignment "1" aligns the text left; null or any other value centers it. Likewise,
        // only a showTitle of "0" hides the title.
        textView.setGravity("1".equals(alignment)?Gravity.LEFT:Gravity.CENTER_HORIZONTAL);
        holder.setText(R.id.widget_zuishipin_item_play_count, NumberUtil.formatNum(widgetZuiShiPinBean.getPv()));
        // The status badge appears only for type "live". The null check avoids calling equals on a
        // missing type.
        if (widgetZuiShiPinBean.getType() != null && widgetZuiShiPinBean.getType().equals("live")) {
            holder.setGone(R.id.widget_zuishipin_status,false);
            initLiveStatus(holder.getView(R.id.widget_zuishipin_status), widgetZuiShiPinBean.getLivestate());
            if (font > FontSize.NORMAL) {
                TextView widgetZuishipinStatus = holder.getView(R.id.widget_zuishipin_status);
                ViewGroup.LayoutParams layoutParams = widgetZuishipinStatus.getLayoutParams();
                // Recycled holders are bound again, so the tag marks a badge that has already
                // grown. This keeps the size increase from adding up on every bind.
                if (widgetZuishipinStatus.getTag(R.id.widget_zuishipin_status) == null) {
                    widgetZuishipinStatus.setTag(R.id.widget_zuishipin_status, Boolean.TRUE);
                    layoutParams.height += font;
                    layoutParams.width += font;
                }
                widgetZuishipinStatus.setLayoutParams(layoutParams);
            }
        } else {
            holder.setGone(R.id.widget_zuishipin_status,true);
        }
        imageView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                AtyIntent.jumpTo(widgetZuiShiPinBean);
            }
        });
        View view = holder.getView(R.id.parent);
        // Only the item at position 0 gets the left spacing. Every other card gets none, which
        // also resets the spacing on a recycled view that used to be first.
        int itemPosition = getItemPosition(widgetZuiShiPinBean);
        if (holder.getBindingAdapterPosition()==0&&itemPosition==0) {
            setLeftSpace(view);
        }else {
            setNoneSpace(view);
        }
    }

    //设置直播状态
    private void initLiveStatus(TextView view, int status) {
        // mutate gives this view its own drawable state, so recoloring one badge does not recolor
        // others that share the same background resource. The background must be a
        // GradientDrawable or the cast fails.
        GradientDrawable drawable = (GradientDrawable) view.getBackground().mutate();
        // Status 1 is preview, 2 is live, 3 is ended and 4 is replay. Any other status clears the
        // text and the color.
        switch (status){
            case 1:
                view.setText("预告");
                drawable.setColor(ContextCompat.getColor(getContext(), R.color.live_not_start_des));
                break;
            case 2:
                view.setText("直播中");
                drawable.setColor(ContextCompat.getColor(getContext(), R.color.live_ing_des));
                break;
            case 3:
                view.setText("结束");
                drawable.setColor(ContextCompat.getColor(getContext(), R.color.live_end_des));
                break;
            case 4:
                view.setText("回放");
                drawable.setColor(ContextCompat.getColor(getContext(), R.color.live_review_des));

                break;
            default:
                view.setText("");
                drawable.setColor(ContextCompat.getColor(getContext(), R.color.transparent));
                break;
        }
    }
}
