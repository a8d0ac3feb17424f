/*
 * Adapter for the picture gallery. It inflates one zoomable PhotoView item per MediaBean, loads
 * the bean's URL with Glide and falls back to a placeholder drawable on error. Each tap is passed
 * to the ImageClickListener given to the constructor.
 */
package com.belbevik.news.compent.newsdetails;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.github.chrisbanes.photoview.PhotoView;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.news.R;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class PictureDetailBanner extends BannerAdapter<NewsPicturesDetail.MediaBean, BaseViewHolder> {

    private Context mContext;

    /**
     * NewsPicturesDetailAty implements this to switch between its download button and its caption
     * text.
     */
    public interface ImageClickListener {
        void imageListener(int position);
    }

    /**
     * Called on every image tap without a null check, so the constructor must receive a non-null
     * listener.
     */
    private ImageClickListener imageClickListener;

    public PictureDetailBanner(Context context,List<NewsPicturesDetail.MediaBean> data,ImageClickListener clickListener) {
        super(data);
        this.mContext = context;
        this.imageClickListener = clickListener;
    }

    @Override
    public BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.picture_detail_banner_item,parent,false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindView(BaseViewHolder holder, NewsPicturesDetail.MediaBean data, final int position, int size) {
        PhotoView imageView = holder.getView(R.id.picture_detail_banner_image);
        // The load is tied to mContext, so it follows that context's lifecycle.
        Glide.with(mContext)
                .load(data.getUrl())
                .error(ContextCompat.getDrawable(mContext,R.drawable.img_loading_709x400))
                .into(imageView);
        imageView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Passes the position given to onBindView for this item.
                imageClickListener.imageListener(position);
            }
        });
    }
}
