/*
 * Handles MobPush callbacks; only the notification-opened callback does more than log. When the
 * user taps a notification, it routes to the main screen with the message in a bundle under "msg".
 * It then records a push click event carrying the push id, channel name, content and a
 * classification read from the extras. The tags and alias callbacks are left empty.
 */
package com.belbevik.core.service;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonObject;
import com.belbevik.core.point.PointBean;
import com.belbevik.core.point.PointConstant;
import com.belbevik.core.point.PointUtil;
import com.mob.pushsdk.MobPushCustomMessage;
import com.mob.pushsdk.MobPushNotifyMessage;
import com.mob.pushsdk.MobPushReceiver;

import java.util.HashMap;

/**
 * 接收推送消息的回调
 */
public class MyMobReceiver implements MobPushReceiver {
    private static final String TAG = "MyMobReceiver";

    @Override
    public void onCustomMessageReceive(Context context, MobPushCustomMessage mobPushCustomMessage) {
        //app收到自定义消息回调
        Log.i(TAG, "onCustomMessageReceive: " + mobPushCustomMessage.toString());
    }

    @Override
    public void onNotifyMessageReceive(Context context, MobPushNotifyMessage mobPushNotifyMessage) {
        //通知消息回调
        Log.i(TAG, "onNotifyMessageReceive: " + mobPushNotifyMessage.toString());

    }

    /**
     * Navigation comes first, so the main screen opens even when tracking is off or building the
     * event fails afterwards.
     */
    @Override
    public void onNotifyMessageOpenedReceive(Context context, MobPushNotifyMessage message) {
        //通知栏消息点击回调
        Log.i(TAG, "onNotifyMessageOpenedReceive: " + message.toString());
        Bundle bundle = new Bundle();
        bundle.putSerializable("msg", message);
        ARouter.getInstance().build("/sd/component/main/MainAty").with(bundle).navigation();

        //上传埋点
        PointBean bean = new PointBean();
        bean.setPush_id(message.getMobNotifyId());
        bean.setChannel_id(message.getChannelName());
        HashMap extrasMap = message.getExtrasMap();
        String type = null;
        // The classification comes from the pushData extra, a JSON string in which opentype wins
        // over type. For example, pushData {"type":"news"} gives news, while a missing extra
        // leaves type null, which PointUtil drops as an empty field.
        if (extrasMap != null) {
            if (!TextUtils.isEmpty((CharSequence) extrasMap.get(PointConstant.pushData))) {
                JsonObject jsonObject = GsonUtils.fromJson((String) extrasMap.get(PointConstant.pushData), JsonObject.class);
                if (jsonObject.has(PointConstant.opentype)) {
                    type = jsonObject.get(PointConstant.opentype).getAsString();
                } else if (jsonObject.has(PointConstant.type)) {
                    type = jsonObject.get(PointConstant.type).getAsString();
                }
            }

        }
        bean.setPush_classify(type);
        bean.setPush_content(message.getContent());

        PointUtil.onEvent(PointConstant.PUSH_CLICK, bean);

    }

    @Override
    public void onTagsCallback(Context context, String[] strings, int i, int i1) {
        //tags 操作结果回调
    }

    @Override
    public void onAliasCallback(Context context, String s, int i, int i1) {
        //alias 操作结果回调
    }


}
