/*
 * Shows a short toast confirming the shortcut was added, each time the broadcast arrives, whatever
 * the intent holds.
 */
package com.belbevik.core.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.ToastUtils;

/**
 * 快捷方式添加成功后的回调（BaseAty 创建桌面快捷方式时传入）
 */
public class ShotCutReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ToastUtils.showShort("已添加到桌面");
    }
}
