/*
 * Binds picked media items as thumbnails with a delete button, and reports how many remain after
 * each removal. The MIME type prefix decides whether the play badge shows, and an image whose path
 * contains android.resource gets no delete button.
 */
package com.belbevik.componentothers.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.componentothers.R;
import com.belbevik.componentothers.bean.MyLocalMedia;

/**
 * 爆料图片
 */
public class ExposeIwillAdapter extends BaseQuickAdapter<MyLocalMedia, BaseViewHolder> {
    private Context mContext;
    private ImageDelete delete;

    public ExposeIwillAdapter(int layoutResId, Context mContext, ImageDelete delete) {
        super( layoutResId );
        this.mContext = mContext;
        this.delete = delete;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MyLocalMedia localMedia) {
        final ImageView imageIcon = holder.getView( R.id.expose_iwill_item_icon );
        final ImageView imageVideo = holder.getView( R.id.expose_iwill_item_video );
        final ImageButton imageDel = holder.getView( R.id.expose_iwill_item_del );
        final String realPath = localMedia.getRealPath();
        final String mimeType = localMedia.getMimeType();
        // The MIME type must contain a slash, otherwise indexOf returns -1 and substring throws;
        // "video/mp4" yields "video" and "image/jpeg" yields "image".
        final String substring = mimeType.substring( 0, mimeType.indexOf( "/" ) );
        if (substring.equals( "video" )) {
            holder.setGone( R.id.expose_iwill_item_del, false );
            imageVideo.setVisibility( View.VISIBLE );
        } else {
            if (realPath.contains( "android.resource" )) {
                holder.setGone( R.id.expose_iwill_item_del, true );
            } else {
                holder.setGone( R.id.expose_iwill_item_del, false );
            }
            imageVideo.setVisibility( View.GONE );
        }
        Glide.with( mContext )
                .load( realPath )
                .error( mContext.getResources().getDrawable( R.drawable.img_loading_169, null ) )
                .into( imageIcon );
        // The listener is set again on every bind, so a recycled view deletes the item it
        // currently shows.
        imageDel.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                remove( localMedia );
                // The callback receives the number of data items left after the removal, not a
                // position: deleting one of three items passes 2.
                int size = getDefItemCount();
                delete.deleteImagePosition( size );
            }
        } );
    }

    public interface ImageDelete {
        void deleteImagePosition(int position);
    }
}
