/*
 * Binds a notice row that shows each item as two fixed lines in a ViewFlipper. It loads the icon,
 * stops any running flip and clears the old views, then inflates and styles one text view per
 * item. Each tap opens its own item, and flipping restarts only when there is more than one item.
 */
package com.belbevik.core.common.adapter.widgets.notice;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.util.SDTypeFaces;

import java.util.List;

public class WidgetTwoLinesNoticeProvider extends BaseItemProvider<WidgetNoticeList> {


    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_WIDGET_BULLETIN_TWO;
    }

    @Override
    public int getLayoutId() {
        return R.layout.core_layout_widget_two_lines_notice;
    }

    @Override
    public void convert(BaseViewHolder helper, WidgetNoticeList data) {
        ImageView ivNotice = helper.getView(R.id.img_notice);
        Glide.with(getContext()).load(data.getIcon()).error(R.drawable.ic_news).into(ivNotice);

        //动画
        data.getDirection();
        final List<WidgetNoticeBean> items = data.getItems(WidgetNoticeBean.class);
        final ViewFlipper flipper = helper.getView(R.id.view_flipper);
        flipper.setInAnimation(getContext(), R.anim.notice_in);
        flipper.setOutAnimation(getContext(), R.anim.notice_out);
        // The time string is read as milliseconds; a null or non-numeric value makes parseInt
        // throw.
        flipper.setFlipInterval(Integer.parseInt(data.getTime()));
        // Stopping before clearing keeps the old cycle from running while the views are rebuilt.
        flipper.stopFlipping();
        flipper.removeAllViews();
        // With null items the flipper is left empty and does not flip.
        if (items != null) {
            for (final WidgetNoticeBean item : items) {
                View vItem = LayoutInflater.from(getContext()).inflate(R.layout.core_marquee_item_vertical, null);
                TextView textView = vItem.findViewById(R.id.txt_content);

                textView.setText(item.getTitle());
                // This getColor overload, which takes a theme, exists only from API 23.
                textView.setTextColor(getContext().getResources().getColor(R.color.black_333, null));
                // The 1.1 multiplier adds ten percent of the line height between the two lines.
                textView.setLineSpacing(0, 1.1f);
                //固定显示两行
                textView.setLines(2);
                if (data.getShow_ellipsis() == 1) {
                    textView.setEllipsize(TextUtils.TruncateAt.END);
                }
                if (1 == data.getBold()){
                    SDTypeFaces.setTitleTypeface(textView);
                }else {
                    textView.getPaint().setFakeBoldText(false);

                }
                // A positive size is halved, so 36 becomes 18sp; otherwise 19sp is used and the
                // title typeface is applied even when the bold flag is not 1.
                if (data.getFontsize()>0){
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, data.getFontsize() >> 1);
                }else {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
                    SDTypeFaces.setTitleTypeface(textView);
                }


                flipper.addView(vItem);
                textView.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        AtyIntent.jumpTo(item);
                    }
                });
            }
            //开始滚动
            if (items.size()>1){
                // A single item stays still, since there is nothing to flip to.
                flipper.startFlipping();
            }
        }
    }

}
