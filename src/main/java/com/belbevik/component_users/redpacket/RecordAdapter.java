/*
 * Renders one red packet record per row: the activity name, the amount formatted by NumberUtil and
 * placed into a string resource, and the creation date.
 */
package com.belbevik.component_users.redpacket;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.component_users.R;
import com.belbevik.core.util.NumberUtil;

public class RecordAdapter extends BaseQuickAdapter<RedPacketEntity, BaseViewHolder> {

    public RecordAdapter(){
        // Each row inflates the item_record layout.
        super(R.layout.item_record);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, RedPacketEntity redPacketEntity) {
        baseViewHolder.setText(R.id.txt_title, redPacketEntity.getActivename());
        // The formatted amount becomes a String and fills the placeholder in
        // redpacket_record_money.
        baseViewHolder.setText(R.id.txt_money, getContext().getString(R.string.redpacket_record_money, String.valueOf(NumberUtil.formatRedPacketMoney(redPacketEntity.getMoney()))));
        // create_at is in seconds
        baseViewHolder.setText(R.id.txt_date, TimeUtils.millis2String(redPacketEntity.getCreate_at() * 1000L));
    }
}
