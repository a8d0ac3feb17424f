/*
 * Renders a multi-image ad block straight from the block's own items, with no request. convert
 * shows or hides the bottom line, picks the gap from haspadding, and sets the row height from the
 * block's width-to-height ratio. addImageView then rebuilds the row with one image per item, each
 * sized by its colv2 share of 60. Unlike WidgetAdImgProvider, it counts no impressions or clicks,
 * and every image opens its item when tapped.
 */
package com.belbevik.core.common.adapter.widgets.ad;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.utils.widget.ImageFilterView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.GlideRoundTransform;
import com.belbevik.core.util.NoDoubleClickListener;

import java.util.List;

/**
 * 多图广告积木块
 */
public class WidgetAdMoreProvider extends BaseWidgetProvider<AdBean> {
    /**
     * Shared by every row this provider binds and reset on each convert before the gap is worked
     * out. Each bind therefore uses only its own block's haspadding.
     */
    double spacingBase = 0;//积木间隙
    int widthBase = 375;//基准宽度
    int heightDefault = 150;//默认高度
    /**
     * A larger side margin than the advert-image block's 12 dp: 78 px at density 3.
     */
    int padding = ConvertUtils.dp2px(26);//两侧边距
    int proportionBase = 60;

    @Override
    public void convert(BaseViewHolder holder, AdBean adBean) {
        List<WidgetAdMoreBean> list = adBean.getItems(WidgetAdMoreBean.class);

        LinearLayoutCompat view = holder.getView(R.id.parents_ll);
        View moread_line = holder.getView(R.id.moread_line);
        if ("1".equals(adBean.getHasBottomLine())) {
            moread_line.setVisibility(View.VISIBLE);
        } else {
            moread_line.setVisibility(View.GONE);
        }
        int screenWidth = ScreenUtils.getScreenWidth();
        // "1" gives a 2.5-unit gap, which is 7 px on a 1080 px screen. Any other value, including
        // null, gives 0, so the images touch.
        if ("1".equals(adBean.getHaspadding())){
            spacingBase = 2.5;
        } else {
            spacingBase = 0;
        }
        int right = (int) (screenWidth * spacingBase / widthBase);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (adBean.getHeight() == 0) {
            adBean.setHeight(heightDefault);//默认值
        }
        if (adBean.getWidth() == 0) {
            adBean.setWidth(widthBase * 2);//默认值
        }
        // With the defaults of 150 and 750, the height is one fifth of the usable width: (1080 −
        // 78) * 150 / 750 = 200 px.
        layoutParams.height = (screenWidth - padding) * adBean.getHeight() / adBean.getWidth();
        view.setLayoutParams(layoutParams);
        view.removeAllViews();
        if (list == null || list.size() == 0) {
            return;
        }
        // The tag label is shown only when the block's tag is exactly "ad".
        holder.setGone(R.id.tv_tag, !"ad".equals(adBean.getTag()));
        // Three images with no gap on 1080 px give 1080 − 78 − 0 = 1002 px to share.
        int imageWidth = screenWidth - padding - (list.size() - 1) * right;
        addImageView(list, view, right, imageWidth,adBean.getRadius());
    }

    private void addImageView(List<WidgetAdMoreBean> list, LinearLayoutCompat view, int right, int imageWidth, String radius) {
        for (int i = 0; i < list.size(); i++) {
            WidgetAdMoreBean bean = list.get(i);
            ImageFilterView imageView = new ImageFilterView(getContext());
            LinearLayoutCompat.LayoutParams params;
            params = new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.WRAP_CONTENT, LinearLayoutCompat.LayoutParams.MATCH_PARENT);
            if (bean.getColv2() == 0) {
                bean.setColv2(proportionBase / list.size());
            }
            // Three equal items at 20 parts each get 1002 * 20 / 60 = 334 px.
            params.width = imageWidth * bean.getColv2() / proportionBase;
            setImageScaleType(bean.getResizemode(),imageView);

            if (i < list.size() - 1) {
                params.rightMargin = right;
            }

            // Rounded only for a non-empty radius other than "0". The value must be an integer
            // string or parseInt throws.
            if (radius != null && !radius.isEmpty() && !"0".equals(radius)){
                Glide.with(getContext()).load(bean.getImage()).transform(new GlideRoundTransform(Integer.parseInt(radius))).into(imageView);
            }else{
                Glide.with(getContext()).load(bean.getImage()).into(imageView);
            }

            imageView.setLayoutParams(params);
            imageView.setContentDescription(bean.getTitle());
            imageView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View view) {
                    // There is no param check here. Every image opens its item, whatever the item
                    // holds.
                    AtyIntent.jumpTo(bean);
                }
            });
            view.addView(imageView);
        }

    }

    @Override
    protected void initWidget(BaseViewHolder holder, AdBean adBean) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.core_layout_widget_more_ad;
    }

    @Override
    public int getItemViewType() {
        // Shares its layout with WidgetAdImgProvider; this view type is the one that uses the
        // block's own images.
        return CommonNewsType.TYPE_AD;
    }

}
