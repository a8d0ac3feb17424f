package com.belbevik.component_users.entity;

import com.belbevik.component_users.R;

/**
 * 消息图标. A notice's icon code picks the image and the title at the same index; callers take the
 * code modulo the array length, so both arrays must keep the same length and order.
 */
public class MessageIcon {

    /**
     * 0 系统消息, 1 评论消息, 2 订阅消息, 3 活动消息
     */
    public static final int[] imgs = {
            R.drawable.ic_news,
            R.drawable.ic_comment,
            R.drawable.ic_subscribe,
            R.drawable.ic_sign
    };

    public static final String[] iconTitle = {
            "系统消息",
            "评论消息",
            "订阅消息",
            "活动消息"
    };

    private MessageIcon() {
    }
}
