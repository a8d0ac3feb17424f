/*
 * Horizontal project strip whose cell size is configurable. initWidgetRecycleView reads the items
 * as WidgetAdMoreBean and builds a ReproterAdapter from the bean's size code, title flag, title
 * line count, custom width and height, and alignment. Each cell picks its image size in convert,
 * first from a device model check and then from the size code. It loads the image with Glide,
 * shows a clipped title that may be left-aligned, and opens the item via AtyIntent on a tap.
 */
package com.belbevik.core.common.adapter.widgets.project;

import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.CoreStringType;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetChildAdapter;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.core.common.adapter.widgets.CommonListBean;
import com.belbevik.core.common.adapter.widgets.ad.WidgetAdMoreBean;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class WidgetProjectProvider extends BaseWidgetProvider<CommonListBean> {
    @Override
    protected void initWidget(BaseViewHolder helper, CommonListBean item) {

    }

    /**
     * Reassigned on each initWidgetRecycleView call.
     */
    ReproterAdapter adapter;

    @Override
    protected void initWidgetRecycleView(RecyclerView recyclerView, TextView tv_title, TextView tv_more, CommonListBean widgetBean) {
        super.initWidgetRecycleView(recyclerView, tv_title, tv_more, widgetBean);
        List<WidgetAdMoreBean> dataLists = widgetBean.getItems(WidgetAdMoreBean.class);
        // Only a null bg_color uses the resource color; an empty or malformed one makes
        // Color.parseColor throw.
        if (widgetBean.getBg_color() != null) {
            recyclerView.setBackgroundColor(Color.parseColor(widgetBean.getBg_color()));
        } else {
            recyclerView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorRecycleBack));
        }

        adapter = new ReproterAdapter(R.layout.core_layout_widget_project_adapter, widgetBean.getSize(), widgetBean.getShow_title(),widgetBean.getTitle_line(),widgetBean.getWidth()
                ,widgetBean.getHeight());
        // Alignment is set after construction but before setNewInstance, so the first bound cells
        // already use it.
        adapter.setAlignment(widgetBean.getAlignment());
        recyclerView.setAdapter(adapter);
        adapter.setNewInstance(dataLists);
    }

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_WIDGET_SUBJECTS;
    }

    private class ReproterAdapter extends BaseWidgetChildAdapter<WidgetAdMoreBean, BaseViewHolder> {

        /**
         * Number of title lines. convert may overwrite it with 2, and that value then stays for
         * later cells.
         */
        private int titleNumber;
        /**
         * Custom size in dp, used only when the size code is "0"; zero or less falls back to the
         * defaults.
         */
        private int width;
        private int height;

        public void setAlignment(String alignment) {
            this.alignment = alignment;
        }

        /**
         * "1" left-aligns titles; any other value, including null, centers them.
         */
        String alignment;
        private String mSize;
        private String showTitle;
        ReproterAdapter(int layoutResId, String size,String showTitle,int titleNumber,int width,int height) {
            super(layoutResId);
            this.mSize = size;
            this.showTitle = showTitle;
            this.titleNumber = titleNumber;
            this.width = width;
            this.height = height;
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, WidgetAdMoreBean item) {
            FrameLayout.LayoutParams param = null;
            TextView tv = baseViewHolder.getView(R.id.adapter_tv);
            String title = TextUtils.isEmpty(item.getShort_title()) ? item.getTitle() : item.getShort_title();
            // Models listed in CoreStringType.deviceModel ignore the size code. Their image is 40%
            // of screen width wide and 60% of that high, so a 1080 px screen gives 432 x 259 px.
            if(CoreStringType.deviceModel.contains(Build.MODEL)){
                int widthPx = (int) (ScreenUtils.getScreenWidth()*0.4);
                param = new FrameLayout.LayoutParams(widthPx,(int)(widthPx*0.6));
            }else{
                // Switching on a String throws NullPointerException when mSize is null, so the
                // bean must always supply a size code.
                switch (mSize) {
                    case "0":
                        // Here SizeUtils converts with the system density, while the other cases
                        // use AutoSizeUtils with the context. For example, width 0 and height 120
                        // give 250 x 120 dp.
                        int imgWidth = width<=0?SizeUtils.dp2px(250):SizeUtils.dp2px(width);
                        int imgHeight = height<=0?SizeUtils.dp2px(95):SizeUtils.dp2px(height);
                        param = new FrameLayout.LayoutParams(imgWidth, imgHeight);
                        break;
                    case "1":
                        param = new FrameLayout.LayoutParams(AutoSizeUtils.dp2px(getContext(), 138), AutoSizeUtils.dp2px(getContext(), 67));
                        break;
                    case "2":
                        param = new FrameLayout.LayoutParams(AutoSizeUtils.dp2px(getContext(), 250), AutoSizeUtils.dp2px(getContext(), 95));
                        break;
                    case "3":
                        param = new FrameLayout.LayoutParams(AutoSizeUtils.dp2px(getContext(), 138), AutoSizeUtils.dp2px(getContext(), 83));
                        break;
                    // Unknown codes use the same 138x67 dp size as "1".
                    default:
                        param = new FrameLayout.LayoutParams(AutoSizeUtils.dp2px(getContext(), 138), AutoSizeUtils.dp2px(getContext(), 67));
                        break;
                }

            }

            baseViewHolder.getView(R.id.adapter_iv).setLayoutParams(param);


            Glide.with(getContext()).load(item.getImage())
                    .placeholder(R.drawable.img_loading_186x135)
                    .into((ImageView) baseViewHolder.getView(R.id.adapter_iv));
            baseViewHolder.getView(R.id.parent).setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    AtyIntent.jumpTo(item);
                }
            });
            // Only "0" hides the title; null or any other value shows it.
            if ("0".equals(showTitle)) {
                tv.setVisibility(View.GONE);
            } else {
                tv.setVisibility(View.VISIBLE);
                // A missing or non-positive count becomes 2 lines.
                if(titleNumber<1){
                    titleNumber = 2;
                }
                // The int cast applies to lineHeight*2 - textSize before the multiply. For
                // example, line height 40 px, text size 30 px and 2 lines give (80-30)*2 = 100 px
                // minimum height.
                tv.setMinHeight((int) (tv.getLineHeight() * 2 - tv.getTextSize())*titleNumber);
                tv.setMaxLines(titleNumber);
                tv.setEllipsize(TextUtils.TruncateAt.END);
                baseViewHolder.setText(R.id.adapter_tv, title);
                tv.setGravity("1".equals(alignment) ? Gravity.LEFT :Gravity.CENTER_HORIZONTAL);
            }
            // Only the first bound position gets setLeftSpace.
            if (baseViewHolder.getBindingAdapterPosition() == 0) {
                setLeftSpace(baseViewHolder.getView(R.id.parent));
            }
       }
    }

    @Override
    public void convert(BaseViewHolder helper, CommonListBean item) {
        super.convert(helper, item);
    }
}
