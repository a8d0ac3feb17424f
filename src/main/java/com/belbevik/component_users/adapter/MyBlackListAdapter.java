/*
 * Binds blocked users into item_black_item rows, showing the nickname, the blocking time after a
 * fixed label, and a circle-cropped avatar that falls back to the avatar drawable on error.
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
import com.belbevik.component_users.entity.BlackBean;

public class MyBlackListAdapter extends BaseQuickAdapter<BlackBean, BaseViewHolder> {

    public MyBlackListAdapter() {
        super(R.layout.item_black_item);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, BlackBean item) {
        helper.setText(R.id.txt_name, item.getNickname());
        // createAt is in seconds. Multiplying by 1000L widens it to long milliseconds before it is
        // formatted as yyyy-MM-dd HH:mm:ss.
        helper.setText(R.id.txt_time, "屏蔽时间:" + TimeUtils.millis2String(item.getCreateAt() * 1000L, "yyyy-MM-dd HH:mm:ss"));
        ImageView imageView = helper.getView(R.id.img_header);
        Glide.with(getContext())
                .load(item.getAvatar())
                .transform(new CircleCrop())
                .error(R.drawable.avatar)
                .into(imageView);

    }
}
