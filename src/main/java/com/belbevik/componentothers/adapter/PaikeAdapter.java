/*
 * Binds feed cards half the screen wide, with a cover whose height follows the first gallery
 * entry's aspect ratio, plus the author's avatar, a title, a count and an optional time. Whether
 * the time shows is read once, in the constructor, from the base_config_info JSON stored in MMKV.
 * Video entries use the poster as the cover and show a play badge.
 */
package com.belbevik.componentothers.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.JsonObject;
import com.belbevik.componentothers.R;
import com.belbevik.componentothers.bean.PaiKeBean;
import com.tencent.mmkv.MMKV;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class PaikeAdapter extends BaseQuickAdapter<PaiKeBean, BaseViewHolder> {
    private Context mContext;
    private boolean showTime = true;
    /**
     * One formatter is shared by every bind and handed to getCreate_at.
     */
    SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public PaikeAdapter(int layoutResId, Context mContext) {
        super( layoutResId );
        this.mContext = mContext;
        // The flag is fixed for this adapter's lifetime; config stored later affects only adapters
        // created afterwards.
        setShowTime( MMKV.defaultMMKV().decodeString("base_config_info") );
    }

    private void setShowTime(String talkConfigInfo) {
        try {
            // Any failure, such as absent config text or no snapshot object, lands in the empty
            // catch and leaves showTime true; only an explicit showTime of 0 hides the time.
            JsonObject obj = GsonUtils.fromJson( talkConfigInfo, JsonObject.class );
            JsonObject jsonObjectSnapshort = obj.get( "snapshot" ).getAsJsonObject();
            if (jsonObjectSnapshort != null && jsonObjectSnapshort.has( "showTime" )) {
                int showTime = jsonObjectSnapshort.get( "showTime" ).getAsInt();
                if (showTime == 0) {
                    this.showTime = false;
                } else {
                    this.showTime = true;
                }
            }
        }catch (Exception e){
        }
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, PaiKeBean bean) {
        final List<PaiKeBean.GalleryBean> gallery = bean.getGallery();
        String img = "";
        // These defaults stay when the gallery is null or empty. On a 1080 px screen they give 200
        // / 540 = 0.370…, rounded to 0.37, so the cover is 199 px tall and 540 px wide.
        int height = 200;
        int width = ScreenUtils.getScreenWidth() / 2;
        String type = "";
        final ImageView imageCover = holder.getView( R.id.paike_item_pic );
        final ImageView imageVideo = holder.getView( R.id.paike_item_video );
        if (gallery != null && gallery.size() > 0) {
            final PaiKeBean.GalleryBean galleryBean = gallery.get( 0 );
            type = galleryBean.getType();
            if (!TextUtils.isEmpty( type )) {
                // The match is exact and case sensitive, so only "Video" uses the poster; any
                // other type, or an empty one, loads the URL.
                if (type.equals( "Video" )) {
                    img = galleryBean.getPoster();
                } else {
                    img = galleryBean.getUrl();
                }
            } else {
                img = galleryBean.getUrl();
            }
            // The entry's own size replaces the defaults; zero or negative values send the cover
            // to the fixed-height branch below.
            height = galleryBean.getHeight();
            width = galleryBean.getWidth();
        }
        DecimalFormat df=new DecimalFormat("0.00", DecimalFormatSymbols.getInstance( Locale.US ));
        int keyHeight = ScreenUtils.getScreenHeight() / 3;
        int screenHalf = ScreenUtils.getScreenWidth() / 2;
        if (height > 0 && width > 0) {
            // The ratio is rounded to two decimals through a US-locale format, so parseFloat
            // always sees a dot as the separator. A 1080 × 1920 entry gives 1.78, so a 540 px
            // column yields a 961 px cover.
            float div = Float.parseFloat( df.format( (float) height / width ) );
            keyHeight = (int) (div * screenHalf);
        } else {
            // Without a height and width, the cover is a third of the screen height, and odd positions are
            // 60 px shorter. For example, a 2400 px screen gives 800 for even positions and 740
            // for odd ones.
            keyHeight = keyHeight - (getItemPosition( bean ) % 2) * 60;
        }
        // New layout params on every bind replace whatever size a recycled view carried; the
        // image's parent must be a ConstraintLayout.
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(screenHalf, keyHeight);
        imageCover.setLayoutParams(layoutParams);
        final PaiKeBean.MemberInfoBean memberInfo = bean.getMemberInfo();
        // getMemberInfo must not return null, because its avatar and nickname are read without a
        // check.
        String avater = memberInfo.getAvatar();
        Glide.with( mContext )
                .load( img )
                .placeholder( R.drawable.img_loading_460x308 )
                .transform( new CenterCrop(), new RoundedCorners( 10 ) )
                .error( R.drawable.img_loading_460x308 )
                .into( imageCover );

        Glide.with( mContext )
                .load( avater )
                .transform( new CircleCrop() )
                .error( R.drawable.avatar )
                .into( (ImageView) holder.getView( R.id.paike_item_user_logo ) );

        holder.setText( R.id.paike_item_title, bean.getTitle() );
        final TextView textTime = holder.getView( R.id.paike_item_time );
        if (showTime) {
            textTime.setVisibility( View.VISIBLE );
            textTime.setText( bean.getCreate_at(sdf) );
        } else {
            textTime.setVisibility( View.GONE );
        }
        // The same exact "Video" match that chose the poster decides the play badge, so the cover
        // and the badge always agree.
        if (!TextUtils.isEmpty( type )) {
            if (type.equals( "Video" )) {
                imageVideo.setVisibility( View.VISIBLE );
            } else {
                imageVideo.setVisibility( View.GONE );
            }
        } else {
            imageVideo.setVisibility( View.GONE );
        }
        holder.setText( R.id.paike_item_user_name, memberInfo.getNickname() );
        holder.setText( R.id.paike_item_user_number, bean.getPv() );
    }
}
