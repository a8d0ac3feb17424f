/*
 * Binds subscription entries into item_my_focus rows. The focus button text follows each item's
 * subscribe flag, and the avatar is always the bundled paike drawable, cropped through CircleCrop
 * then CenterCrop. A partial refresh with a payload updates only the button text.
 */
package com.belbevik.component_users.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.component_users.R;
import com.belbevik.component_users.entity.MySubscribeEntity;

import java.util.List;

public class MyFocusAdapter extends BaseQuickAdapter<MySubscribeEntity, BaseViewHolder> {

    public MyFocusAdapter() {
        super(R.layout.item_my_focus);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // With no payloads, the base class does a full bind that reaches convert. Otherwise the
        // first payload, which must be a MySubscribeEntity, sets just the label to focused or
        // add_focus.
        if (payloads.size() <= 0) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            MySubscribeEntity item = (MySubscribeEntity) payloads.get(0);
            holder.setText(R.id.txt_focus, item.isSubscribe() ? getContext().getString(R.string.focused):getContext().getString(R.string.add_focus));
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, MySubscribeEntity item) {
        holder.setText(R.id.txt_focus, item.isSubscribe() ? getContext().getString(R.string.focused):getContext().getString(R.string.add_focus));
        ImageView imageView = holder.getView(R.id.img_header);
        // The avatar does not depend on the item, so every row shows the same image.
        Glide.with(getContext())
                .load(ContextCompat.getDrawable(getContext(), R.drawable.paike))
                .transform(new CircleCrop(), new CenterCrop())
                .into(imageView);
    }
}
