/*
 * Binds topic entries to a title and a thumbnail that is cropped to fill and then rounded. Entries
 * with a non-empty id show the name wrapped as #name# and fall back to a drawable on load failure.
 * Entries without an id show the bare name and fall back to the secondary color.
 */
package com.belbevik.componentothers.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.componentothers.R;
import com.belbevik.componentothers.bean.PaikeTheme;

/**
 * 派ke列表头部图标
 */
public class PaikHeadAdapter extends BaseQuickAdapter<PaikeTheme, BaseViewHolder> {
    private Context mContext;

    public PaikHeadAdapter(int layoutResId, Context mContext) {
        super( layoutResId );
        this.mContext = mContext;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, PaikeTheme bean) {
        if (!TextUtils.isEmpty( bean.getId() )) {
            holder.setText( R.id.paike_heard_item_title, "#" + bean.getCatename() + "#" );
            final ImageView imageView = holder.getView( R.id.paike_heard_item_image );
            // Center crop runs before rounding, so the 5 px corners are cut from the already
            // filled frame.
            Glide.with( mContext )
                    .load( bean.getThumb() )
                    .transform( new CenterCrop(), new RoundedCorners( 5 ) )
                    .error( mContext.getResources().getDrawable( R.drawable.img_loading_169, null ) )
                    .into( imageView );
        } else {
            // A null or empty id takes this branch, since TextUtils.isEmpty treats both as empty.
            holder.setText( R.id.paike_heard_item_title, bean.getCatename() );
            final ImageView imageView = holder.getView( R.id.paike_heard_item_image );
            Glide.with( mContext )
                    .load( bean.getThumb() )
                    .transform( new CenterCrop(), new RoundedCorners( 5 ) )
                    .error( R.color.secondary )
                    .into( imageView );
        }
    }
}
