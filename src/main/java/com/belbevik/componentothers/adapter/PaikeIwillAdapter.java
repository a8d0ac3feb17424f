/*
 * Binds picked media as thumbnails with a delete button and, for images, a caption area showing
 * the item's description or the placeholder 编辑. Removing an item reports the remaining count, and
 * tapping the caption reports the item and its current position, both through ImageDelete. Videos
 * show a play badge and no caption. Entries whose path contains android.resource show neither the
 * delete button nor the caption.
 */
package com.belbevik.componentothers.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.componentothers.R;
import com.belbevik.componentothers.bean.MyLocalMedia;
import com.belbevik.core.base.BaseApp;

public class PaikeIwillAdapter extends BaseQuickAdapter<MyLocalMedia, BaseViewHolder> {
    private Context mContext;
    private ImageDelete delete;
    private boolean isSd;

    public PaikeIwillAdapter(int layoutResId, Context mContext, ImageDelete delete) {
        super( layoutResId );
        this.mContext = mContext;
        this.delete = delete;
        isSd = BaseApp.isSd;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MyLocalMedia localMedia) {
        final ImageView imageIcon = holder.getView( R.id.paike_iwill_item_icon );
        final ImageView imageVideo = holder.getView( R.id.paike_iwill_item_video );
        final ImageButton imageDel = holder.getView( R.id.paike_iwill_item_del );
        final String realPath = localMedia.getRealPath();
        final String description = localMedia.getDescription();
        final String mimeType = localMedia.getMimeType();
        // A MIME type without a slash makes indexOf return -1 and substring throw; "image/png"
        // yields "image".
        final String substring = mimeType.substring( 0, mimeType.indexOf( "/" ) );
        if (substring.equals( "video" )) {
            holder.setGone( R.id.paike_iwill_item_del, false );
            imageVideo.setVisibility( View.VISIBLE );
            holder.setGone( R.id.paike_iwill_item_text_layout, true);
        } else {
            if (realPath.contains( "android.resource" )) {
                holder.setGone( R.id.paike_iwill_item_del, true );
                holder.setGone( R.id.paike_iwill_item_text_layout, true );
            } else {
                holder.setGone( R.id.paike_iwill_item_del, false );
                holder.setGone( R.id.paike_iwill_item_text_layout, false );
            }
            // A null or empty description shows the placeholder 编辑 instead.
            if (!TextUtils.isEmpty( description )) {
                holder.setText(R.id.paike_iwill_item_text, description);
            } else {
                holder.setText(R.id.paike_iwill_item_text, "编辑");
            }
            imageVideo.setVisibility( View.GONE );
        }
        Glide.with( mContext )
                .load( realPath )
                .error( mContext.getResources().getDrawable( R.drawable.img_loading_169, null ) )
                .into( imageIcon );
        // Both listeners are set again on every bind, so a recycled view acts on the item it
        // currently shows.
        imageDel.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                remove( localMedia );
                int size = getDefItemCount();
                // The callback receives the count left after the removal: removing one of four
                // items passes 3.
                delete.deleteImagePosition( size );
            }
        } );
        final LinearLayout linearDescription = holder.getView( R.id.paike_iwill_item_text_layout );
        linearDescription.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is looked up at click time, so it is still correct after earlier
                // items were removed.
                delete.imageDescription( getItemPosition(localMedia), localMedia);
            }
        } );
    }

    public interface ImageDelete{
        void deleteImagePosition(int position);
        void imageDescription(int position, MyLocalMedia localMedia);
    }
}
