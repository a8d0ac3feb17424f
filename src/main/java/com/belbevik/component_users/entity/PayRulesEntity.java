package com.belbevik.component_users.entity;

/**
 * 红包提现规则. Amounts are in fen (cents) and shown through NumberUtil.formatRedPacketMoney;
 * times are in seconds. The exchange screen reads it back from the MMKV key "rule".
 */
public class PayRulesEntity {

    /**
     * 最低提现金额 (分)
     */
    private float least;

    /**
     * 单次最大提现金额 (分)
     */
    private float max;

    /**
     * 可提现时段 (seconds)
     */
    private long start_time;

    private long end_time;

    public float getLeast() {
        return least;
    }

    public float getMax() {
        return max;
    }

    public long getStart_time() {
        return start_time;
    }

    public long getEnd_time() {
        return end_time;
    }
}
