/*
 * Binds media entries into rows with a title and a logo loaded from a URL. Tapping a row hands its
 * bean to the `AdapterOnItemClick` callback given at construction. The Context given to the
 * constructor is only used for Glide image loading.
 */
package com.belbevik.componentpolitics.askpolitics.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.componentpolitics.R;
import com.belbevik.componentpolitics.askpolitics.bean.MediaRankRightBean;
import com.belbevik.core.util.GlideRoundTransform;
import com.belbevik.core.util.NoDoubleClickListener;

public class MediaRankRightAdapter extends BaseQuickAdapter<MediaRankRightBean, BaseViewHolder> {

    private Context mContext;
    private AdapterOnItemClick click;

    public MediaRankRightAdapter(int layoutRecId, Context mContext, AdapterOnItemClick click) {
        super(layoutRecId);
        this.mContext = mContext;
        this.click = click;
    }
    @Override
    protected void convert(BaseViewHolder helper, MediaRankRightBean bean) {
        helper.setText(R.id.media_rank_rightitem_title, bean.getName());
        // Loads the thumbnail through `GlideRoundTransform(3)`. If loading fails, for example on a
        // bad URL, the row shows the `R.drawable.avatar` drawable instead.
        Glide.with(mContext)
                .load(bean.getThumbnail())
                .transform(new GlideRoundTransform(3))
                .error(R.drawable.avatar)
                .into((ImageView) helper.getView(R.id.media_rank_rightitem_logo));
        // A new listener is set on each bind so that a recycled row reports the bean it currently
        // shows, not the one it showed before.
        helper.getView(R.id.media_rank_rightitem_lay).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The whole bean goes to the caller, so the caller can read any field without
                // looking up the position.
                click.adapterOnItemClick(bean);
            }
        });

    }

    //自定义item点击事件
    public interface AdapterOnItemClick{
        public void adapterOnItemClick(MediaRankRightBean bean);
    }
}
