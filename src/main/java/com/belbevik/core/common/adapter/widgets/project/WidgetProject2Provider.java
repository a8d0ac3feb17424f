/*
 * Horizontal project strip widget. The base provider hands this class the strip's RecyclerView,
 * and initWidgetRecycleView colors it, builds a NewProjectAdapter and fills it with the widget's
 * items read as WidgetAdMoreBean. Each child cell loads its image with Glide, shows the short
 * title or falls back to the full title, shows extinfo as a caption, and opens the item through
 * AtyIntent on a click. Image size depends only on whether the strip holds exactly one item.
 */
package com.belbevik.core.common.adapter.widgets.project;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.common.FontSize;
import com.belbevik.core.common.adapter.BaseWidgetChildAdapter;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.core.common.adapter.widgets.CommonListBean;
import com.belbevik.core.common.adapter.widgets.ad.WidgetAdMoreBean;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;
import com.tencent.mmkv.MMKV;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class WidgetProject2Provider extends BaseWidgetProvider<CommonListBean> {
    /**
     * Replaced on every initWidgetRecycleView call, so it refers only to the strip bound most
     * recently.
     */
    NewProjectAdapter adapter;

    @Override
    protected void initWidget(BaseViewHolder helper, CommonListBean item) {

    }

    @Override
    protected void initWidgetRecycleView(RecyclerView recyclerView, TextView tv_title, TextView tv_more, CommonListBean widgetBean) {
        super.initWidgetRecycleView(recyclerView, tv_title, tv_more, widgetBean);
        List<WidgetAdMoreBean> dataLists = widgetBean.getItems(WidgetAdMoreBean.class);
        // Only a null bg_color falls back to the resource color; an empty or malformed string
        // reaches Color.parseColor, which throws IllegalArgumentException.
        if (widgetBean.getBg_color() != null) {
            recyclerView.setBackgroundColor(Color.parseColor(widgetBean.getBg_color()));
        } else {
            recyclerView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorRecycleBack));
        }
        // The item count is passed as text, so a one-item list gives "1"; for 3 items mSize is "3"
        // and every cell uses the larger size.
        adapter = new NewProjectAdapter(R.layout.core_layout_widget_project_new_adapter, dataLists.size() + "");
        recyclerView.setAdapter(adapter);
        // Data is set after the adapter is attached, so the first layout pass already sees the
        // full list.
        adapter.setNewInstance(dataLists);
    }

    @Override
    public void convert(BaseViewHolder helper, CommonListBean item) {
        super.convert(helper, item);
    }


    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_WIDGET_SUBJECTS2;
    }

    private class NewProjectAdapter extends BaseWidgetChildAdapter<WidgetAdMoreBean, BaseViewHolder> {


        private final String mSize;

        NewProjectAdapter(int layoutResId, String size) {
            super(layoutResId);
            this.mSize = size;
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, WidgetAdMoreBean item) {
            int fontSize = MMKV.defaultMMKV().decodeInt("fontModel", FontSize.NORMAL_BIG);
            int TextsizeOffset = 4;
            if (BaseApp.isSd) {
                TextsizeOffset = 1;
            }
            int tem = AutoSizeUtils.dp2px(getContext(), fontSize + TextsizeOffset);


            // A single item gets a 138x67 dp image; any other count, including zero, gets 250x95
            // dp, both converted through AutoSizeUtils with the adapter's context.
            FrameLayout.LayoutParams imgparam = new FrameLayout.LayoutParams(AutoSizeUtils.dp2px(getContext(), "1".equals(mSize) ? 138 : 250), AutoSizeUtils.dp2px(getContext(), "1".equals(mSize) ? 67 : 95));

            baseViewHolder.getView(R.id.newadapter_iv).setLayoutParams(imgparam);
            Glide.with(getContext()).load(item.getImage())
                    .placeholder(R.drawable.img_loading_186x135)
                    .into((ImageView) baseViewHolder.getView(R.id.newadapter_iv));
            // An empty or null short title falls back to the full title.
            String title = TextUtils.isEmpty(item.getShort_title()) ? item.getTitle() : item.getShort_title();
            TextView tv = baseViewHolder.getView(R.id.newadapter_tv);

            baseViewHolder.setText(R.id.newadapter_tv, title);


            baseViewHolder.setText(R.id.newadapter_name, item.getExtinfo());
            // The click handler passes the bound WidgetAdMoreBean itself to AtyIntent.jumpTo.
            baseViewHolder.getView(R.id.parent).setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    AtyIntent.jumpTo(item);
                }
            });

            // Only the first bound position gets the extra leading space from setLeftSpace.
            if (baseViewHolder.getBindingAdapterPosition() == 0) {
                setLeftSpace(baseViewHolder.getView(R.id.parent));
            }
        }
    }
}
