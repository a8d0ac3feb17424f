/*
 * Lists live entries in landscape or portrait layouts, chosen by each entity's format value, and
 * binds the title and poster. The poster uses one loading drawable as both its placeholder and its
 * error image.
 */
package com.belbevik.component_users.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.component_users.R;
import com.belbevik.component_users.entity.LiveInfoEntity;

import java.util.List;

public class MyLiveAdapter extends BaseDelegateMultiAdapter<LiveInfoEntity, BaseViewHolder> {

    /**
     * These are the format values that select each layout; only these two types are registered
     * below.
     */
    private static final int LANDSCAPE = 1;
    private static final int PORTRAIT = 2;

    public MyLiveAdapter() {
        super();
        setMultiTypeDelegate(new BaseMultiTypeDelegate<LiveInfoEntity>() {
            @Override
            public int getItemType(@NonNull List<? extends LiveInfoEntity> data, int position) {
               // The entity's format number is used directly as the view type.
               return data.get(position).getFormat();
            }
        });

        getMultiTypeDelegate().addItemType(LANDSCAPE, R.layout.item_live_landscape)
                .addItemType(PORTRAIT, R.layout.item_live_portrait);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, LiveInfoEntity item) {
        // The edit icon is hidden for portrait rows and shown for landscape rows, judged by the
        // type at the holder's binding position.
        holder.setGone(R.id.img_edit, getItemViewType(holder.getBindingAdapterPosition()) == PORTRAIT);
        holder.setText(R.id.txt_title, item.getTitle());
        ImageView imgPoster = holder.getView(R.id.img_poster);
        Glide.with(getContext())
                .load(item.getPoster())
                .placeholder(R.drawable.img_loading_709x400)
                .error(R.drawable.img_loading_709x400)
                .into(imgPoster);
    }
}
