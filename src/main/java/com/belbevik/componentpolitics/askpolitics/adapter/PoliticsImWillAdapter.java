/*
 * Shows picked media as thumbnails. Each row has a video or audio badge chosen from the MIME type
 * and a delete button. Pressing delete removes the item from the adapter's data and then tells the
 * `ImageDelete` callback which item went and its media type. Rows whose path is an
 * `android.resource` URI have their delete button hidden.
 */
package com.belbevik.componentpolitics.askpolitics.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.componentpolitics.R;
import com.luck.picture.lib.entity.LocalMedia;

public class PoliticsImWillAdapter extends BaseQuickAdapter<LocalMedia, BaseViewHolder> {
    private Context mContext;
    private ImageDelete delete;
    /**
     * Overwritten on every bind, so it refers to the audio badge of the most recently bound row.
     */
    private ImageView imageAudio;
    public PoliticsImWillAdapter(int layoutRecId, Context mContext,ImageDelete delete) {
        super(layoutRecId);
        this.mContext = mContext;
        this.delete = delete;
    }
    @Override
    protected void convert(BaseViewHolder helper, LocalMedia localMedia) {
         ImageView image = helper.getView(R.id.politics_iwill_item_icon);
         ImageView video=helper.getView(R.id.politics_iwill_item_video);
         imageAudio = helper.getView(R.id.politics_iwill_item_audio);
         ImageButton del = helper.getView(R.id.politics_iwill_item_del);
        //优先使用真实路径，为空时使用 path
        String path = localMedia.getRealPath();
        Log.e("qwh",localMedia.toString());
        // `TextUtils.isEmpty` treats both null and "" as empty, so either one falls back to
        // `getPath`.
        if (TextUtils.isEmpty(path)) {
            path = localMedia.getPath();
        }
        //内置资源占位图不显示删除按钮
        if(path!=null && path.contains("android.resource")){
            helper.setGone(R.id.politics_iwill_item_del, true);
        }else{
            helper.setGone(R.id.politics_iwill_item_del, false);
        }
        String mimeType = localMedia.getMimeType();
        // Takes the text before the first slash. For example, "video/mp4" gives "video" and
        // "audio/mpeg" gives "audio". The MIME type must be non-null and contain a slash for this
        // call to succeed.
        String mediaType = mimeType.substring(0, mimeType.indexOf("/"));
        // Video and audio each show their own badge. Any other prefix, such as "image", shows
        // neither.
        if ("video".equals(mediaType)) {
            video.setVisibility(View.VISIBLE);
            imageAudio.setVisibility(View.GONE);
        } else if ("audio".equals(mediaType)) {
            video.setVisibility(View.GONE);
            imageAudio.setVisibility(View.VISIBLE);
        } else {
            video.setVisibility(View.GONE);
            imageAudio.setVisibility(View.GONE);
        }

        // Glide receives the same path that decided whether delete is shown, whether it is a file
        // path or a resource URI.
        Glide.with(mContext).load(path).into(image);

        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // `remove` updates the adapter's list and its display first. Only then is the
                // caller told, with the media item and its type prefix, for example "audio".
                remove(localMedia);
                getDefItemCount();
                delete.deleteImagePosition(localMedia ,mediaType);
            }
        });

    }
    //自定义图片删除点击事件
    public interface ImageDelete{
        public void deleteImagePosition(LocalMedia localMedia,String type);
    }
}
