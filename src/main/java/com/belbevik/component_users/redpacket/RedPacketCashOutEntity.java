package com.belbevik.component_users.redpacket;

/**
 * 提现记录: one entry of the "lists" array of the cash-out record.
 */
public class RedPacketCashOutEntity {

    /**
     * 提现中
     */
    public static final int STATUS_PENDING = 0;
    /**
     * 已到账
     */
    public static final int STATUS_SUCCESS = 1;
    /**
     * 提现失败
     */
    public static final int STATUS_FAILED = 2;

    /**
     * 提现金额 (分)
     */
    private float money;

    private int status;

    /**
     * 申请时间 (seconds)
     */
    private long create_at;

    public float getMoney() {
        return money;
    }

    public int getStatus() {
        return status;
    }

    public long getCreate_at() {
        return create_at;
    }
}
