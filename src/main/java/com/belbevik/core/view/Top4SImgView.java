/*
 * Shows a banner image with a title from a WidgetBannerBean, and opens the bean's target through
 * AtyIntent when the image is tapped. setData must run before isAuto, which reads the stored bean.
 */
package com.belbevik.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.widgets.banner.WidgetBannerBean;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;

public class Top4SImgView extends FrameLayout {
    private TextView mImgTitle;
    private ImageView mImgView;
    private WidgetBannerBean bannerBean;
    public Top4SImgView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public Top4SImgView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public Top4SImgView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
    public void initView(Context context){
        // Inflated with a null root and added with FrameLayout's default params.
        View view = LayoutInflater.from(context).inflate(R.layout.core_layout_4s_img_view, null);
        mImgView = view.findViewById(R.id.image_detail);
        mImgTitle = view.findViewById(R.id.image_title);
        addView(view);
    }
    public void setData(WidgetBannerBean bannerBean){
        this.bannerBean = bannerBean;
        Glide.with(getContext())
                .load(bannerBean.getImage())
                .centerCrop()
                .error(getContext().getResources().getDrawable(R.drawable.img_loading_400x535,null))
                .into(mImgView);
        mImgTitle.setText(bannerBean.getTitle());
        // Each setData call replaces the listener, so a tap opens the most recently set bean.
        mImgView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (bannerBean!=null){
                    AtyIntent.to(bannerBean.getOpentype(),bannerBean.getParam());
                }
            }
        });
    }
    /**
     * Returns the title TextView.
     */
    public View getVideoTitle(){
        return mImgTitle;
    }
    public boolean isAuto(){
        // True only when the bean's play value is "auto"; any other value, or null, gives false.
        return "auto".equals(bannerBean.getPlay());
    }
}
