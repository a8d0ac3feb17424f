/*
 * Binds subscription entries to item_my_subscribe rows. convert does a full bind of the follow
 * button, the department name, the avatar and a small badge. The payload overload of
 * onBindViewHolder lets a caller refresh only the follow button. Both paths apply the same rule:
 * is_follow equal to 1 gives the subscribed text, frame shape a and out_frame colour, and any
 * other value gives the unsubscribe text, frame shape b and primary colour.
 */
package com.belbevik.component_users.adapter;

import android.os.Build;
import android.view.Gravity;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.component_users.R;
import com.belbevik.component_users.entity.MySubscribeEntity;
import com.belbevik.core.view.GlideCircleBorderTransform;

import java.util.List;

public class MySubscribeAdapter extends BaseQuickAdapter<MySubscribeEntity, BaseViewHolder> {

    public MySubscribeAdapter() {
        super(R.layout.item_my_subscribe);
    }

    /**
     * When payloads are present, only the first one is read, and it must be a MySubscribeEntity or
     * the cast throws. The name, avatar and badge keep whatever the row last showed. An empty
     * payload list falls through to the base full bind, which ends in convert.
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        //全局更新
        if(payloads.size()<=0){
            super.onBindViewHolder(holder, position, payloads);
            return;
        }
        MySubscribeEntity bean = (MySubscribeEntity) payloads.get(0);
        if(bean.getIs_follow()==1){
            holder.setText(R.id.txt_subscribe,R.string.subscribed);
            holder.setBackgroundResource(R.id.txt_subscribe,R.drawable.shape_out_frame_a);
            holder.setTextColorRes(R.id.txt_subscribe,R.color.out_frame);

        }else {
            holder.setText(R.id.txt_subscribe,R.string.unsubscribe);
            holder.setBackgroundResource(R.id.txt_subscribe,R.drawable.shape_out_frame_b);
            holder.setTextColorRes(R.id.txt_subscribe,R.color.primary);
        }
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MySubscribeEntity bean) {
        if(bean.getIs_follow()==1){
            holder.setText(R.id.txt_subscribe,R.string.subscribed);
            holder.setBackgroundResource(R.id.txt_subscribe,R.drawable.shape_out_frame_a);
            holder.setTextColorRes(R.id.txt_subscribe,R.color.out_frame);

        }else {
            holder.setText(R.id.txt_subscribe,R.string.unsubscribe);
            holder.setBackgroundResource(R.id.txt_subscribe,R.drawable.shape_out_frame_b);
            holder.setTextColorRes(R.id.txt_subscribe,R.color.primary);
        }

        holder.setText(R.id.txt_name,bean.getDepartment());
        // Glide loads the avatar URL and shows placeholder_account if the load fails. It draws the
        // image through GlideCircleBorderTransform with a width argument of 1 and the avator_back
        // colour.
        ImageView imgSdh = holder.getView(R.id.img_sdh);
        Glide.with(getContext())
                .load(bean.getAvatar())
                .error(R.drawable.placeholder_account)
                .transform(new GlideCircleBorderTransform(1, ContextCompat.getColor(getContext(),R.color.avator_back)))
                .into(imgSdh);
        // View.setForeground is only available from API 23 (M), so older devices show no badge.
        // The else branch clears a badge that a recycled row may still carry from a verified
        // entry.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if(bean.getIs_v()==1){
                imgSdh.setForeground(ContextCompat.getDrawable(getContext(), R.drawable.vip_small));;
                imgSdh.setForegroundGravity(Gravity.BOTTOM|Gravity.RIGHT);
            }else {
                imgSdh.setForeground(null);
            }

        }
    }
}
