/*
 * Binds a three-image news card: the title, a row of thumbnails sized from the screen width, the
 * footer of tips, and a tap that opens the item. convert sets the row container's height and
 * clears it. addImageView then creates one ImageFilterView per thumbnail URL and loads each with
 * Glide. Image height keeps the i_height to i_width proportion, which convert sets to 85:113 when
 * getThumbSize is true. These sizing fields are instance state shared by every row this provider
 * binds.
 */
package com.belbevik.core.common.adapter.widgets.news;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.utils.widget.ImageFilterView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.GlideRoundTransform;
import com.belbevik.core.util.NoDoubleClickListener;

import java.util.List;

/**
 * 三图
 */
public class WidgetNewsThreeImageProvider extends BaseWidgetProvider<NewsBean> {
    /**
     * Pixel sizes from 20 dp and 5 dp, computed once when the provider is created. They are the
     * total horizontal padding of the row and the gap between images.
     */
    int padding = ConvertUtils.dp2px(20);
    int space  = ConvertUtils.dp2px(5);
    /**
     * Only the proportion of these two terms is used, in the height formula; neither is a size in
     * pixels.
     */
    int i_height = 65;
    int i_width = 110;
    /**
     * The number of image slots the screen width is split into; there are i_num - 1 gaps between
     * them.
     */
    int i_num = 3;//图片数量


    @Override
    public int getLayoutId() {
        return R.layout.core_layout_widget_news_threeimage;
    }

    @Override
    public void convert(BaseViewHolder helper, final NewsBean newsBean) {
        String shortTitle = newsBean.getShort_title();
        TextView textTitle = helper.getView(R.id.txt_title);
        if (!TextUtils.isEmpty(shortTitle)) {
            // The short title is used when non-empty; otherwise the full title is shown.
            textTitle.setText(shortTitle);
        } else {
            textTitle.setText(newsBean.getTitle());
        }

        if (getThumbSize()) {
            i_height = 85;
            i_width = 113;
        }

        int content_width = ScreenUtils.getScreenWidth();
        LinearLayout layout = helper.getView(R.id.parents_ll);
        ViewGroup.LayoutParams params = layout.getLayoutParams();
        // Integer math splits the width. With a 1080 px screen, padding 60 and space 15, each
        // image is (1080 - 60 - 30) / 3 = 330 px wide and 330 * 65 / 110 = 195 px high.
        // Multiplying before dividing keeps precision in the height.
        int img_width = (content_width - padding - space * (i_num - 1)) / i_num;
        int img_height = img_width * i_height / i_width;

        //设置高度
        params.height = img_height;
        layout.setLayoutParams(params);

        // The container is cleared before adding, so a recycled row does not keep the previous
        // item's image views.
        layout.removeAllViews();
        //加入图片
        this.addImageView(newsBean, layout, space, img_width);

        if (newsBean.getTips() != null && newsBean.getTips().getItems() != null
                && newsBean.getTips().getItems().size() > 0) {
            helper.getView(R.id.layout_ll).setVisibility(View.VISIBLE);
            setNewsFoot(helper.getView(R.id.layout_ll), newsBean, helper.getLayoutPosition(), newsBean.getTips().getItems());
        } else {
            helper.getView(R.id.layout_ll).setVisibility(View.GONE);
        }

        helper.getView(R.id.parent).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                AtyIntent.jumpTo(newsBean);
            }
        });
    }


    /**
     * Adds one ImageFilterView per URL from getThumbnails. Each view is width px wide and matches
     * the container's height, and Glide loads into it with center crop and rounded corners.
     */
    private void addImageView(NewsBean newsBean, LinearLayout layout, int space, int width) {
        List<String> images = newsBean.getThumbnails();
        //添加图片
        for (int i=0; i<images.size(); i++) {
            ImageFilterView imageFilterView = new ImageFilterView(getContext());
            LinearLayoutCompat.LayoutParams lp = new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.WRAP_CONTENT, LinearLayoutCompat.LayoutParams.MATCH_PARENT);
            lp.width = width;

            // A gap follows every slot before index i_num - 1, so three images fill the width
            // exactly: 3 x 330 + 2 x 15 = 1020 = 1080 - 60.
            if (i < i_num - 1) {
                lp.rightMargin = space;
            }

            Glide.with(getContext()).load(images.get(i))
                    .transform(new CenterCrop(), new GlideRoundTransform(3))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(R.drawable.img_loading_186x135)
                    .into(imageFilterView);

            // FIT_XY stretches the loaded drawable to the view's bounds.
            imageFilterView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageFilterView.setLayoutParams(lp);
            layout.addView(imageFilterView);
        }

    }

    @Override
    protected void initWidget(BaseViewHolder helper, NewsBean item) {

    }


    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_THREE_IAMGE_NEWS;
    }
}
