/*
 * Renders a two-column, non-scrolling grid of video recommendations on a white background.
 * initWidgetRecycleView reads DocuRecomVideoBean items from the CommonListBean and hands them to a
 * VerticalAdapter. The adapter binds the thumbnail, title and duration of each cell and sends
 * clicks to AtyIntent.to with the item's open type and parameter. COLUMN_NUM is shared by the
 * layout manager's span and the adapter's left-column test, so both always agree on the column
 * count.
 */
package com.belbevik.core.common.adapter.widgets.tv;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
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

public class WidgetDocumentaryRecommandVideo_ShaoEr extends BaseWidgetProvider<CommonListBean> {

    private final int COLUMN_NUM = 2;

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_TV_TWO_LINE;
    }

    @Override
    protected void initWidgetRecycleView(RecyclerView recyclerView, TextView leftTv, TextView rightTv, CommonListBean widget) {
        super.initWidgetRecycleView(recyclerView, leftTv, rightTv, widget);
        List<DocuRecomVideoBean> listData = widget.getItems(DocuRecomVideoBean.class);
        recyclerView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        recyclerView.setPadding(25, 0, 25, 0);
        // Because canScrollVertically returns false, the grid never scrolls vertically on its own.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), COLUMN_NUM) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        recyclerView.setLayoutManager(gridLayoutManager);
        VerticalAdapter adapter = new VerticalAdapter(R.layout.core_layout_widget_docurecom_video_shaoer, listData);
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
            // Only items whose open type is exactly "article" hide the video icon. Every other
            // type, including null, leaves the icon visible, because "article".equals(null) is
            // false.
            boolean isArticle = "article".equals(item.getOpentype());
            holder.setGone(R.id.iv_video_icon, isArticle);
            ImageView imageView = holder.getView(R.id.docurecom_video_image);
            int dp_6 = SizeUtils.dp2px(6);
            // Cells in the left column get 6 dp of right padding, which opens a gap between the
            // two columns. With COLUMN_NUM 2, positions 0, 2 and 4 are padded and 1 and 3 are not.
            // The position is taken from the item's place in the adapter's data.
            if (getItemPosition(item) % COLUMN_NUM == 0) {
                imageView.setPadding(0, 0, dp_6, 0);
            }

            // A placeholder shape shows while the thumbnail loads. The image is center-cropped
            // first and then given 10 px rounded corners.
            Glide.with(getContext()).load(item.getThumbnail()).placeholder(R.drawable.shape_two_columns_default).transform(new CenterCrop(), new RoundedCorners(10)).into(imageView);
            // The short title is used when it is present. TextUtils.isEmpty treats null and ""
            // alike, so in either case the cell falls back to the full title.
            if (TextUtils.isEmpty(item.getShort_title())) {
                holder.setText(R.id.docurecom_video_title, item.getTitle());
            } else {
                holder.setText(R.id.docurecom_video_title, item.getShort_title());
            }

            String duration = item.getDuration();
            TextView textView = holder.getView(R.id.docurecom_video_duration);
            textView.setText(duration);

            // The duration view is shown only for a non-empty duration and is hidden otherwise.
            // Both states have to be set because cell views are reused for other items.
            if (!TextUtils.isEmpty(duration)) {
                textView.setVisibility(View.VISIBLE);
            } else {
                textView.setVisibility(View.GONE);
            }

            holder.getView(R.id.parent).setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    AtyIntent.to(item.getOpentype(), item.getParam());
                }
            });
        }
    }
}
