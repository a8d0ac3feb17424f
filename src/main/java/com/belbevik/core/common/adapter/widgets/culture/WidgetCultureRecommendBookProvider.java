/*
 * Shows recommended books as wide cards in a white list, each with a cover, title, optional
 * subtitle, up to two tag labels and a clipped description. initWidgetRecycleView runs the base
 * setup, then attaches a fresh adapter, fills it from the bean and calls
 * setRecycleScrollByList(true). The adapter sizes every card from the screen width at bind time
 * and derives the cover size from the card height, so the two scale together.
 */
package com.belbevik.core.common.adapter.widgets.culture;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetChildAdapter;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.core.common.adapter.widgets.CommonListBean;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.GlideRoundTransform;
import com.belbevik.core.util.NoDoubleClickListener;

import java.util.List;

public class WidgetCultureRecommendBookProvider extends BaseWidgetProvider<CommonListBean> {
    @Override
    protected void initWidgetRecycleView(RecyclerView recyclerView, TextView titleTv, TextView moreTv, CommonListBean bean) {
        super.initWidgetRecycleView(recyclerView, titleTv, moreTv, bean);
        recyclerView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        WidgetCultureRecommendBookAdapter adapter = new WidgetCultureRecommendBookAdapter(R.layout.core_layout_widget_culture_book_item);
        recyclerView.setAdapter(adapter);
        List<WidgetCultureBookBean> list = bean.getItems(WidgetCultureBookBean.class);
        adapter.setNewInstance(list);
        setRecycleScrollByList(true);
    }

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_WIDGET_BOOK;
    }

    @Override
    protected void initWidget(BaseViewHolder helper, CommonListBean bean) {
    }

    /**
     * Child adapter whose convert sets every size, visibility and listener on each bind, so
     * nothing depends on the state a recycled view carried.
     */
    class WidgetCultureRecommendBookAdapter extends BaseWidgetChildAdapter<WidgetCultureBookBean, BaseViewHolder> {

        public WidgetCultureRecommendBookAdapter(int id) {
            super(id);
        }

        @Override
        protected void convert(BaseViewHolder holder, WidgetCultureBookBean widgetCultureBookBean) {
            RelativeLayout itemLayout = holder.getView(R.id.widget_culture_book_item_layout);
            // Card width is 77% of the screen, and height is half of that plus 10 px: a 1080 px
            // screen gives a card 831 px wide (831.6 truncated) and 425 px tall.
            int itemLayoutWidth = (int)(ScreenUtils.getScreenWidth() * 0.77);
            int itemLayoutHeight = itemLayoutWidth / 2 + 10;
            RelativeLayout.LayoutParams rLayoutParams = new RelativeLayout.LayoutParams(itemLayoutWidth, itemLayoutHeight);
            rLayoutParams.setMargins(0, 0, SizeUtils.dp2px(12.5f), SizeUtils.dp2px(15));
            itemLayout.setLayoutParams(rLayoutParams);

            // 设置书籍图片整个布局的宽和高
            int imageWrapHeight = itemLayoutHeight - SizeUtils.dp2px(16);
            // The cover fills the card height less the 8dp top and bottom margins, at a 0.7 width
            // ratio: at 3x density that is 425 - 48 = 377 px tall and 263 px wide.
            RelativeLayout.LayoutParams imageWrapLayoutParams = new RelativeLayout.LayoutParams(
                    (int)(imageWrapHeight * 0.7), imageWrapHeight);
            imageWrapLayoutParams.setMargins(SizeUtils.dp2px(8), SizeUtils.dp2px(8), 0, SizeUtils.dp2px(8));
            ImageView bookImg = holder.getView(R.id.widget_culture_book_item_image);
            bookImg.setLayoutParams(imageWrapLayoutParams);
            // CenterCrop runs before the 5-radius rounding, so the corners are cut on the final
            // cropped image.
            Glide.with(getContext()).load(widgetCultureBookBean.getImage()).transform(
                            new CenterCrop(), new GlideRoundTransform(5))
                            .into(bookImg);

            String title = widgetCultureBookBean.getTitle();
            holder.setText(R.id.widget_culture_book_item_title, title);// 设置书名
            TextView textAddress = holder.getView(R.id.widget_culture_book_item_address);
            String address = widgetCultureBookBean.getShort_title();

            // Visibility is set in both branches because a recycled card would otherwise keep an
            // earlier book's subtitle state.
            if(!TextUtils.isEmpty(address)) {
                textAddress.setVisibility(View.VISIBLE);
                textAddress.setText(address);
            } else {
                textAddress.setVisibility(View.GONE);
            }

            LinearLayout wrapLayout = holder.getView(R.id.widget_culture_book_item_child);// 标签整个布局
            TextView childOne = holder.getView(R.id.widget_culture_book_item_child_one);
            TextView childTwo = holder.getView(R.id.widget_culture_book_item_child_two);
            // Tags arrive as one comma-separated string, and an empty or null value hides the
            // whole tag row.
            String childs = widgetCultureBookBean.getTags();
            if(!TextUtils.isEmpty(childs)) {
                wrapLayout.setVisibility(View.VISIBLE);
                // Tags split at the first comma only: "a,b" shows a and b, while "a,b,c" shows a
                // and "b,c" in the second label.
                if(childs.contains(",")) {// 多个标签
                    childOne.setVisibility(View.VISIBLE);
                    childTwo.setVisibility(View.VISIBLE);
                    String oneChild = childs.substring(0, childs.indexOf(","));
                    String twoChild = childs.substring(childs.indexOf(",") + 1);
                    childOne.setText(oneChild);
                    childTwo.setText(twoChild);
                } else {// 一个标签
                    childOne.setVisibility(View.VISIBLE);
                    childTwo.setVisibility(View.GONE);
                    childOne.setText(childs);
                }
            } else {
                wrapLayout.setVisibility(View.GONE);
            }

            TextView textDesc = holder.getView(R.id.widget_culture_book_item_desc);
            // The description gets the lines that the subtitle and tag row leave free: 4 with
            // neither, 3 with one of them and 2 with both, ending in an ellipsis when the text is
            // cut.
            if(TextUtils.isEmpty(address) && TextUtils.isEmpty(childs)) {// 没有副标题和标签
                textDesc.setMaxLines(4);
            } else if(!TextUtils.isEmpty(address) && !TextUtils.isEmpty(childs)) {// 有副标题和标签
                textDesc.setMaxLines(2);
            } else {// 有副标题或者有标签
                textDesc.setMaxLines(3);
            }
            textDesc.setEllipsize(TextUtils.TruncateAt.END);
            textDesc.setText(widgetCultureBookBean.getDesc());

            itemLayout.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // The other widgets pass the bean itself, but this one passes the bean
                    // serialized to JSON with GsonUtils.
                    AtyIntent.jumpTo(GsonUtils.toJson(widgetCultureBookBean));
                }
            });
        }
    }
}
