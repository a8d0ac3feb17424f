/*
 * Keeps the bound user info in one static field, replaced on each call.
 */
package com.belbevik.core.bigdata;

/**
 * 大数据上报的用户绑定：param 为页面或路由传来的用户信息，null 表示解除绑定
 */
public class BigDataCoreUtil {

    private static String sUserMessage;

    public static void bindUserMessage(String param) {
        sUserMessage = param;
    }
}
