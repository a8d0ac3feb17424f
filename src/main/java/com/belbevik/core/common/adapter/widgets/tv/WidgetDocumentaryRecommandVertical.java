/*
 * Renders a widget of recommended documentaries as a white, non-scrolling three-column grid of
 * poster images with titles. initWidgetRecycleView pulls the DocuRecomVideoBean items out of the
 * CommonListBean, sets up the RecyclerView and attaches a VerticalAdapter. The adapter's convert
 * binds each cell and sends its click to AtyIntent.to with the item's open type and parameter.
 */
package com.belbevik.core.common.adapter.widgets.tv;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetChildAdapter;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.core.common.adapter.widgets.CommonListBean;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;

import java.util.List;

public class WidgetDocumentaryRecommandVertical extends BaseWidgetProvider<CommonListBean> {
    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_DOCU_VERTICAL;
    }

    @Override
    protected void initWidgetRecycleView(RecyclerView recyclerView, TextView leftTv, TextView rightTv, CommonListBean widget) {
        super.initWidgetRecycleView(recyclerView, leftTv, rightTv, widget);
        List<DocuRecomVideoBean> listData = widget.getItems(DocuRecomVideoBean.class);
        recyclerView.setBackgroundColor(context.getResources().getColor(R.color.white));

        // Because canScrollVertically returns false, the grid itself never scrolls vertically.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        // The padding is in raw pixels, 25 on the left and 25 on the right, not dp, so the visible
        // gap changes with screen density.
        recyclerView.setPadding(25, 0, 25, 0);
        recyclerView.setLayoutManager(gridLayoutManager);
        VerticalAdapter adapter = new VerticalAdapter(R.layout.core_layout_widget_docurecom_vertical, listData);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initWidget(BaseViewHolder baseViewHolder, CommonListBean commonListBean) {

    }


    private class VerticalAdapter extends BaseWidgetChildAdapter<DocuRecomVideoBean, BaseViewHolder> {

        public VerticalAdapter(int layoutId, List<DocuRecomVideoBean> data) {
            super(layoutId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, DocuRecomVideoBean item) {
            ImageView imageView = holder.getView(R.id.docurecom_vertical_image);
            // CenterCrop runs before RoundedCorners(10), so the 10 px corners are cut from the
            // already cropped image.
            Glide.with(getContext()).load(item.getImage()).transform(new CenterCrop(),new RoundedCorners(10)).into(imageView);
            // The cell height comes from the screen width, not from the measured cell: a third of
            // the screen width less 60 px, times 1.5 for a portrait poster. On a 1080 px wide
            // screen, (1080 - 60) / 3 = 340, and 340 * 1.5 gives 510 px. The computed width is
            // never applied; the image keeps MATCH_PARENT width.
            int width = (ScreenUtils.getScreenWidth() - 60) / 3;
            int height = (int) (width * 1.5);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            String title = item.getTitle();
            holder.setText(R.id.docurecom_vertical_title, title);

            holder.getView(R.id.parent).setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    //打开新页面前，先关闭当前的视频详情页
                    Activity activity = ActivityUtils.getActivityByContext(getContext());
                    // The current activity is found from the adapter's context. It is finished
                    // only when its local class name contains VideoDetailAty; any other host
                    // activity stays open while the new page starts.
                    if (activity != null && activity.getLocalClassName().contains("VideoDetailAty")) {
                        activity.finish();
                    }
                    AtyIntent.to(item.getOpentype(), item.getParam());
                }
            });
        }
    }
}
