package com.belbevik.component_users.redpacket;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.component_users.R;
import com.belbevik.core.util.NumberUtil;

/**
 * Shows each cash-out as one item_record row, like the red packet records: status, amount and
 * date.
 */
public class CashOutRecordAdapter extends BaseQuickAdapter<RedPacketCashOutEntity, BaseViewHolder> {

    public CashOutRecordAdapter() {
        super(R.layout.item_record);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, RedPacketCashOutEntity entity) {
        baseViewHolder.setText(R.id.txt_title, getStatusText(entity.getStatus()));
        // money is in fen, e.g. 1050 is shown as "-10.5元"
        baseViewHolder.setText(R.id.txt_money, "-" + NumberUtil.formatRedPacketMoney(entity.getMoney()) + "元");
        // create_at is in seconds
        baseViewHolder.setText(R.id.txt_date, TimeUtils.millis2String(entity.getCreate_at() * 1000L));
    }

    private String getStatusText(int status) {
        switch (status) {
            case RedPacketCashOutEntity.STATUS_SUCCESS:
                return "提现成功";
            case RedPacketCashOutEntity.STATUS_FAILED:
                return "提现失败";
            case RedPacketCashOutEntity.STATUS_PENDING:
            default:
                return "提现中";
        }
    }
}
