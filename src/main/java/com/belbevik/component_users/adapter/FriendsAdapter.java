/*
 * Binds each invited friend to the blacklist's row layout: the nickname goes into the name view,
 * and the invitation time is turned from seconds into milliseconds and formatted with an 邀请时间
 * prefix. The avatar is loaded by Glide and cropped to a circle.
 */
package com.belbevik.component_users.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.component_users.R;
import com.belbevik.component_users.entity.InviteUserEntity;

/**
 * 我邀请的好友: avatar, nickname and invitation time, in the same row shape as the blacklist
 * (item_black_item).
 */
public class FriendsAdapter extends BaseQuickAdapter<InviteUserEntity, BaseViewHolder> {

    public FriendsAdapter() {
        super(R.layout.item_black_item);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, InviteUserEntity item) {
        helper.setText(R.id.txt_name, item.getNickname());
        // createAt is in seconds
        helper.setText(R.id.txt_time, "邀请时间:" + TimeUtils.millis2String(item.getCreateAt() * 1000L, "yyyy-MM-dd HH:mm"));
        ImageView imageView = helper.getView(R.id.img_header);
        // Glide is bound to the adapter's context, and CircleCrop makes the avatar round. A failed
        // load shows the bundled avatar drawable, so the row never stays without a picture.
        Glide.with(getContext())
                .load(item.getAvatar())
                .transform(new CircleCrop())
                .error(R.drawable.avatar)
                .into(imageView);
    }
}
