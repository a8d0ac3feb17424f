/*
 * Routes navigation through an ARouter interceptor that gates a fixed set of personal-area paths
 * on login state. For those paths, a logged-out user is sent to the login flow with the requested
 * path and navigation is interrupted. A logged-in user, or any other path, continues unchanged.
 */
package com.belbevik.sd.util;

import android.content.Context;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.belbevik.core.point.PointUtil;
import com.belbevik.core.util.AppUtils;

public class LoginInterceptor implements IInterceptor {

    private static final String TAG = "LoginInterceptor";

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {

        final String path = postcard.getPath();
        Log.i(TAG, "path: " + path);
        // Each case label falls through to the shared login check, so protecting another path only
        // needs one more case line here.
        switch (path) {
            case "/my/message": //消息
            case "/my/score": //积分
            case "/my/redpacket": //红包
            case "/my/collect": //收藏
            case "/my/card":
            case "/my/subscribe": // 我的订阅
            case "/my/feedback": // 意见反馈
            case "/my/order":
            case "/my/writeorder":
            case "/my/askgov": // 我的提问
            case "/my/friend": // 我的关注
            case "/my/live":
            case "/my/comment": // 我的评论
            case "/my/commonAty": { //我的活动
                boolean notLogin = AppUtils.isNotLogin();
                if (notLogin) {
                    PointUtil.toLogin(path);
                    // Interrupting stops ARouter from opening the target, and the path passed to
                    // toLogin is what the login flow receives.
                    callback.onInterrupt(new Throwable("未登录"));
                } else {
                    callback.onContinue(postcard);
                }
                break;
            }
            default: {
                // Paths not listed above never consult login state.
                callback.onContinue(postcard);
                break;
            }
        }
    }

    @Override
    public void init(Context context) {

        Log.i(TAG, "init: " + "--------------------");

    }
}
