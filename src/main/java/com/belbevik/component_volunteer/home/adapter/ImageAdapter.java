/*
 * Shows the theme entry images in a grid. The constructor fixes each cell's width from the screen
 * width and the column count. convert reuses or creates the single ImageView inside each row
 * layout, loads the image chosen by the bean's key with center crop and rounded corners, and binds
 * a click that opens the bean's page through AtyIntent. Image height follows from the shared width
 * and RATIO, so every cell in one grid has the same size.
 */
package com.belbevik.component_volunteer.home.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.component_volunteer.R;
import com.belbevik.component_volunteer.home.bean.EightBean;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickUtils;

/**
 * 五大主题的图片入口：一行 count 张图，每张按入口键（bean.getUrl()）取图，
 * 点击打开 bean 的页面，无需登录。
 */
public class ImageAdapter extends BaseQuickAdapter<EightBean, BaseViewHolder> {

    /**
     * 图片宽高比（高/宽），三列和两列都用同一比例
     */
    private static final float RATIO = 0.5f;

    /**
     * Cell width in pixels, fixed at construction.
     */
    private final int itemWidth;

    /**
     * @param count 每行的列数，与 GridLayoutManager 的 spanCount 一致
     */
    public ImageAdapter(int layoutId, int count) {
        // count must be above zero because the width is divided by it; with two columns a 1080px
        // screen gives 540px cells and 270px images.
        super(layoutId);
        // 网格铺满屏宽，每列宽为屏宽按列数均分，例如 1080px 三列是 360px，图高 180px
        itemWidth = ScreenUtils.getScreenWidth() / count;
    }

    @Override
    protected void convert(BaseViewHolder holder, EightBean bean) {
        // 条目布局只是一个空的 LinearLayout，图片在首次绑定时加进去，之后复用
        LinearLayout parent = (LinearLayout) holder.itemView;
        ImageView imageView;
        // A recycled row already holds the ImageView; if its first child is anything else, a new
        // ImageView is appended after that child.
        if (parent.getChildCount() > 0 && parent.getChildAt(0) instanceof ImageView) {
            imageView = (ImageView) parent.getChildAt(0);
        } else {
            imageView = new ImageView(getContext());
            // The 3dp padding on every side keeps neighbouring images apart inside their
            // equal-width cells.
            int padding = ConvertUtils.dp2px(3);
            imageView.setPadding(padding, padding, padding, padding);
            parent.addView(imageView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, (int) (itemWidth * RATIO)));
        }

        Glide.with(getContext())
                .load(getImageUrl(bean.getUrl()))
                .placeholder(R.drawable.img_loading_460x308)
                .error(R.drawable.img_loading_460x308)
                .transform(new CenterCrop(), new RoundedCorners(ConvertUtils.dp2px(5)))
                .into(imageView);

        // The listener is replaced on every bind, so a recycled cell opens its current bean, not a
        // previous one.
        imageView.setOnClickListener(view -> {
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            AtyIntent.to(bean.getType(), bean.getParam());
        });
    }

    /**
     * 入口键对应的图片地址，与 EightAdapter 的图标放在同一图片服务器上
     */
    private static String getImageUrl(String key) {
        // key must not be null, since a switch on a null String throws NullPointerException; any
        // key outside the five themes returns null, so no address is loaded for it.
        switch (key) {
            case "for_old": //关爱长者
                return "https://img.cdn-one.example/sdapp/for_old.png";
            case "for_child": //关爱儿童
                return "https://img.cdn-one.example/sdapp/for_child.png";
            case "for_class": //关爱残障
                return "https://img.cdn-one.example/sdapp/for_class.png";
            case "for_heartclass": //关爱心灵
                return "https://img.cdn-one.example/sdapp/for_heartclass.png";
            case "for_publicclass": //关爱公益
                return "https://img.cdn-one.example/sdapp/for_publicclass.png";
            default:
                return null;
        }
    }
}
