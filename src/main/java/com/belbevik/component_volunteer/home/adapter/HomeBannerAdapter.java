/*
 * Feeds the home carousel. Each page is a full-size ImageView made once per holder and rebound
 * with the current BannerBean. Binding loads the bean's image with Glide and routes a tap through
 * AtyIntent with the bean's opentype and param. The context passed in is used only for image
 * loading, and the holder keeps the ImageView so binding needs no view lookup.
 */
package com.belbevik.component_volunteer.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.belbevik.component_volunteer.R;
import com.belbevik.component_volunteer.home.bean.BannerBean;
import com.belbevik.core.util.AtyIntent;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * 首页轮播：每页一张铺满的图片，点击按图片的 opentype / param 跳转。
 * 数据由服务端配置替换时调用 setDatas 后再 notifyDataSetChanged。
 */
public class HomeBannerAdapter extends BannerAdapter<BannerBean, HomeBannerAdapter.ImageHolder> {

    /**
     * Glide requests are tied to this context rather than to the page view.
     */
    private final Context context;

    public HomeBannerAdapter(List<BannerBean> datas, Context context) {
        super(datas);
        this.context = context;
    }

    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        // Banner 要求每页的布局参数都是 MATCH_PARENT
        imageView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Center crop fills the page and cuts off whatever overflows, so images of other ratios
        // leave no empty bands.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ImageHolder(imageView);
    }

    @Override
    public void onBindView(ImageHolder holder, BannerBean data, int position, int size) {
        Glide.with(context)
                .load(data.getImage())
                .placeholder(R.drawable.img_loading_709x400)
                .error(R.drawable.img_loading_709x400)
                .into(holder.imageView);
        // 监听每次绑定都重新设置，复用的页面总是打开当前图片的地址
        holder.imageView.setOnClickListener(v -> {
            // A null or empty opentype makes the tap do nothing; a null param is passed on as is.
            if (!TextUtils.isEmpty(data.getOpentype())) {
                AtyIntent.to(data.getOpentype(), data.getParam());
            }
        });
    }

    static class ImageHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;

        ImageHolder(@NonNull ImageView view) {
            super(view);
            imageView = view;
        }
    }
}
