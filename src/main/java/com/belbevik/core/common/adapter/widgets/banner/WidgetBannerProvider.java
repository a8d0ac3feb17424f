/*
 * Binds an image carousel from an AdBean using the youth Banner library. initWidget sizes the
 * widget, with 202 used when the bean's height is not positive. convert parses the corner radius,
 * installs a fresh MyTextBanner adapter, applies side padding for the "flat" style, picks the page
 * indicator, and sets the loop time from the bean's speed. MyTextBanner binds each page: the image
 * with optional rounded corners, a title over a dark gradient aligned by the bean's title field,
 * and a click that opens the page and records a banner click event with its position.
 */
package com.belbevik.core.common.adapter.widgets.banner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.core.common.adapter.widgets.ad.AdBean;
import com.belbevik.core.point.PointBean;
import com.belbevik.core.point.PointConstant;
import com.belbevik.core.point.PointUtil;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.util.SDTypeFaces;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.indicator.RectangleIndicator;

import java.util.List;

/**
 * @Description: 轮播栏目
 */
public class WidgetBannerProvider extends BaseWidgetProvider<AdBean> {

    /**
     * These fields are shared by every bind. radius is set on each bind, to 0 when the bean's
     * radius is empty, and each banner adapter keeps its own copy.
     */
    private int radius = 0;
    /**
     * Horizontal padding in pixels, applied to the banner only when the style is "flat".
     */
    private int padding = 20;
    /**
     * Horizontal padding of the page title text, 33 px in total.
     */
    private int textPadding = 20 + 13;
    /**
     * Used both as the indicator's bottom margin and as the title's bottom padding, which keeps
     * the title text level with or above the indicator.
     */
    private int indicatorBottomMargin = 20;

    @Override
    public int getLayoutId() {
        return R.layout.core_layout_widget_banner;
    }

    @Override
    protected void initWidget(BaseViewHolder holder, AdBean adBean) {
        int height = adBean.getHeight();
        // A height of 0 or less falls back to 202.
        if (height <= 0) height = 202;
        initWidgetSize(holder, height);
    }

    @Override
    public void convert(BaseViewHolder helper, AdBean item) {
        super.convert(helper, item);
        List<WidgetBannerBean> listBeans = item.getItems(WidgetBannerBean.class);
        String radiusStr = item.getRadius();
        // This must run before the adapter is created below, because MyTextBanner copies radius
        // when it is constructed; non-numeric text makes parseInt throw.
        radius = TextUtils.isEmpty(radiusStr) ? 0 : Integer.parseInt(radiusStr);
        String indicator = item.getIndicator();
        Banner banner = helper.findView(R.id.banner);
        banner.setAdapter(new MyTextBanner(listBeans, context, item, indicator));
        // Any style other than "flat" resets the padding to 0, which matters when the Banner view
        // was last bound to a flat item.
        if ("flat".equals(item.getStyle())) {
            banner.setPadding(padding, 0, padding, 0);
        } else {
            banner.setPadding(0, 0, 0, 0);
        }
        // "dot" selects CircleIndicator, "line" selects RectangleIndicator, "none" installs no
        // indicator, and any other value, null included, falls back to the circle indicator.
        if ("dot".equals(indicator)) {
            banner.setIndicator(new CircleIndicator(context));
            banner.setIndicatorGravity(IndicatorConfig.Direction.CENTER);
            banner.setIndicatorNormalColor(ContextCompat.getColor(context, R.color.common_gray));
            banner.setIndicatorSelectedColor(ContextCompat.getColor(context, R.color.white));
        } else if ("line".equals(indicator)) {
            banner.setIndicator(new RectangleIndicator(context));
            banner.setIndicatorGravity(IndicatorConfig.Direction.CENTER);
            banner.setIndicatorNormalColor(ContextCompat.getColor(context, R.color.common_gray));
            banner.setIndicatorSelectedColor(ContextCompat.getColor(context, R.color.white));
        } else if (!"none".equals(indicator)) {
            // 都没有的情况，使用默认值
            banner.setIndicator(new CircleIndicator(context));
            banner.setIndicatorGravity(IndicatorConfig.Direction.CENTER);
            banner.setIndicatorNormalColor(ContextCompat.getColor(context, R.color.common_gray));
            banner.setIndicatorSelectedColor(ContextCompat.getColor(context, R.color.white));
        }

        // The same speed value drives both the scroll bar fade duration and the loop time between
        // pages.
        int speed = item.getSpeed();
        banner.setScrollBarFadeDuration(speed);
        // The indicator gets a 28 px top margin and a bottom margin shared with the title padding.
        banner.setIndicatorMargins(new IndicatorConfig.Margins(0, 28, 0, indicatorBottomMargin));
        banner.setLoopTime(speed);
    }

    private class MyTextBanner extends BannerAdapter<WidgetBannerBean, BaseViewHolder> {
        private Context mContext;
        private AdBean commonNewsBean;
        private String indicator;
        /**
         * Copied from the provider when the adapter is created, so a later bind that changes the
         * provider's radius leaves this adapter's pages unchanged.
         */
        private int radius = WidgetBannerProvider.this.radius;

        public MyTextBanner(List<WidgetBannerBean> data, Context context, AdBean item, String indicator) {
            super(data);
            this.mContext = context;
            commonNewsBean = item;
            this.indicator = indicator;
        }

        @Override
        public BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.politics_banner_item, parent, false);
            return new BaseViewHolder(inflate);
        }

        @Override
        public void onBindView(BaseViewHolder holder, WidgetBannerBean data, int position, int size) {
            ImageView iv = holder.getView(R.id.politics_banner_item_icon);
            String title = data.getTitle();
            TextView titleView = holder.getView(R.id.politics_banner_item_title);
            // Vertical gradient from fully transparent at the top to translucent black at the
            // bottom, set behind the title so the text stays readable over the image.
            GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0x00000000, 0x35000000});  // 颜色方向，渐变方向
            // GradientDrawable takes radii as four x/y pairs starting at the top-left and going
            // clockwise, so only the bottom corners are rounded, by radius * 3 px to match the
            // image's RoundedCorners, e.g. radius 4 gives 12 px.
            drawable.setCornerRadii(new float[]{0, 0, 0, 0, radius * 3f, radius * 3f, radius * 3f, radius * 3f});
            drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            if (!TextUtils.isEmpty(title)) {
                holder.setGone(R.id.politics_banner_item_title, false);
                holder.setText(R.id.politics_banner_item_title, title);
                titleView.setGravity(Gravity.BOTTOM);
                // With no indicator the bottom padding is 20 px; otherwise it is 30 px, leaving
                // room for the indicator.
                if ("none".equals(indicator))
                    titleView.setPadding(textPadding, 0, textPadding, indicatorBottomMargin);
                else titleView.setPadding(textPadding, 0, textPadding, indicatorBottomMargin + 10);
                SDTypeFaces.setTitleTypeface(titleView);
                titleView.setBackground(drawable);
            } else holder.setGone(R.id.politics_banner_item_title, true);
            // The bean's title field is read as an alignment value; "none" hides the title even
            // when the page has one, and any unlisted value keeps the plain BOTTOM gravity set
            // above.
            String align = commonNewsBean.getTitle(); // none,left,center,right
            if (!TextUtils.isEmpty(align)) {
                switch (align) {
                    case "none":
                        titleView.setVisibility(View.GONE);
                        break;
                    case "left":
                        titleView.setGravity(Gravity.BOTTOM | Gravity.LEFT);
                        break;
                    case "center":
                        titleView.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                        break;
                    case "right":
                        titleView.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                        break;
                }
            }
            // A positive radius center-crops the image and rounds all four corners by radius * 3
            // px; otherwise the image is loaded untransformed.
            if (radius > 0)
                Glide.with(mContext).load(data.getImage()).transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(radius * 3))).into(iv);
            else Glide.with(mContext).load(data.getImage()).into(iv);
            iv.setContentDescription(data.getTitle());
            iv.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View view) {
                    AtyIntent.jumpTo(data);
                    PointBean pointBean = new PointBean();
                    pointBean.setBanner_name(data.getTitle());
                    pointBean.setBanner_id(data.getParam());
                    // The bind position is sent as rank_num, e.g. a tap on the third page records
                    // "2".
                    pointBean.setRank_num(String.valueOf(position));
                    PointUtil.onEvent(PointConstant.NEWS_CLICK_BANNER, pointBean);
                }
            });
        }
    }

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_WIDGET_SLIDE_IMG;
    }
}
