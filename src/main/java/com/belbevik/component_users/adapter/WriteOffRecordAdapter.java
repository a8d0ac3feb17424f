/*
 * Fills each item_write_off_record2 row from one redemption record. It shows the coupon title, id
 * and amount, the operator name, the redemption time, and the consumer's nickname and phone. Both
 * getCoupon() and getMemberInfo() are dereferenced directly, so each record needs them.
 */
package com.belbevik.component_users.adapter;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.component_users.R;
import com.belbevik.component_users.entity.WriteOffRecordEntity;

public class WriteOffRecordAdapter extends BaseQuickAdapter<WriteOffRecordEntity.RecordInfo, BaseViewHolder> {


    public WriteOffRecordAdapter() {
        super(R.layout.item_write_off_record2);
    }

    /**
     * createAt is treated as seconds. Multiplying by 1000L makes the product a long in
     * milliseconds, so 1700000000 becomes 1700000000000 before it is formatted as yyyy-MM-dd
     * HH:mm:ss.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder helper, WriteOffRecordEntity.RecordInfo recordInfo) {
        helper.setText(R.id.txt_title, recordInfo.getCoupon().getTitle());
        // Concatenating with "" turns the id into a String before it reaches setText.
        helper.setText(R.id.txt_ticket_id, recordInfo.getCoupon().getId() + "");
        //操作人名称
        helper.setText(R.id.txt_account, recordInfo.getUsemembername());

        //核销时间
        helper.setText(R.id.txt_time, TimeUtils.millis2String(recordInfo.getCreateAt() * 1000L, "yyyy-MM-dd HH:mm:ss"));
        //消费者名称
        helper.setText(R.id.txt_consumer, recordInfo.getMemberInfo().getNickname());
        //消费者电话号码
        helper.setText(R.id.txt_consumer_phone, recordInfo.getMemberInfo().getPhone());
        //核销金额
        helper.setText(R.id.txt_money, getContext().getString(R.string.coupon_money, String.valueOf(recordInfo.getCoupon().getAmount())));
    }
}
