package com.belbevik.tv.adapter;

import android.graphics.Typeface;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.entity.BroadcastListEntity;
import com.belbevik.core.player.SuperPlayerDef;
import com.belbevik.tv.R;

import java.util.List;

/**
 * 节目列表: cover and title of each programme. On a programme list page (fromShow) the programme
 * that is playing is shown in bold blue.
 */
public class BroadcastListAdapter extends BaseQuickAdapter<BroadcastListEntity, BaseViewHolder> {

    /**
     * true on a programme list page, where the rows follow the player; false where the rows are
     * only links (the 精选 page)
     */
    private boolean fromShow;

    public BroadcastListAdapter() {
        super(R.layout.item_tv_show);
    }

    public void setFromShow(boolean fromShow) {
        this.fromShow = fromShow;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, BroadcastListEntity item) {
        baseViewHolder.setText(R.id.txt_title, item.getTitle());
        Glide.with(getContext()).load(item.getThumbnail())
                .placeholder(R.drawable.img_loading_709x400)
                .error(R.drawable.img_loading_709x400)
                .transform(new CenterCrop(), new RoundedCorners(10))
                .into((ImageView) baseViewHolder.getView(R.id.img_channel));
        setPlayState(baseViewHolder, item);
    }

    /**
     * A change posted with a payload (notifyItemChanged(position, item)) only refreshes the play
     * state.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, BroadcastListEntity item, @NonNull List<?> payloads) {
        setPlayState(baseViewHolder, item);
    }

    private void setPlayState(BaseViewHolder baseViewHolder, BroadcastListEntity item) {
        TextView txtTitle = baseViewHolder.getView(R.id.txt_title);
        // Radio rows carry the playing flag, TV rows the state of the player.
        boolean playing = item.isPlaying() || item.getPlayerState() == SuperPlayerDef.PlayerState.PLAYING;
        if (fromShow && playing) {
            baseViewHolder.setTextColorRes(R.id.txt_title, R.color.radio_blue);
            txtTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            baseViewHolder.setTextColorRes(R.id.txt_title, R.color.black_333);
            txtTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }
}
