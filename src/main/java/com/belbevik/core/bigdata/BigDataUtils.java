/*
 * init keeps the Application in a static field, and logout clears the user info bound in
 * BigDataCoreUtil.
 */
package com.belbevik.core.bigdata;

import android.app.Application;

/**
 * 大数据上报：用户同意协议后初始化，退出登录时解除绑定的用户信息
 */
public class BigDataUtils {

    private static Application sApp;

    public static void init(Application app) {
        sApp = app;
    }

    public static void logout() {
        BigDataCoreUtil.bindUserMessage(null);
    }
}
