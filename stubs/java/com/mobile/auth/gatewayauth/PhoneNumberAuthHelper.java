// Stand-in for the Aliyun one-key login SDK (com.mobile.auth.gatewayauth), written from this app's calls; not the library's code.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One-key login through the carrier. No carrier gateway is reachable here: checkEnvAvailable
 * and getLoginToken report onTokenFailed (on the main thread) with a JSON result whose code is
 * CODE_NOT_AVAILABLE; no token is ever issued. Page settings are kept; no page is shown.
 */
public class PhoneNumberAuthHelper {

    /** This stand-in's failure code: one-key login is not available. */
    private static final String CODE_NOT_AVAILABLE = "600008";
    private static final String MSG_NOT_AVAILABLE = "一键登录不可用";

    private static PhoneNumberAuthHelper instance;

    private TokenResultListener listener;
    private AuthUIConfig authUIConfig;
    private AuthRegisterXmlConfig xmlConfig;
    private String sdkInfo;

    private PhoneNumberAuthHelper() {
    }

    /** One shared helper; each call replaces its listener. */
    public static synchronized PhoneNumberAuthHelper getInstance(Context context,
                                                                 TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        instance.listener = listener;
        return instance;
    }

    public void setAuthSDKInfo(String info) {
        sdkInfo = info;
    }

    public void setAuthUIConfig(AuthUIConfig config) {
        authUIConfig = config;
    }

    public void addAuthRegisterXmlConfig(AuthRegisterXmlConfig config) {
        xmlConfig = config;
    }

    public void removeAuthRegisterXmlConfig() {
        xmlConfig = null;
    }

    /** No custom views are registered here, so there is nothing to remove. */
    public void removeAuthRegisterViewConfig() {
    }

    public void checkEnvAvailable(int type) {
        reportNotAvailable();
    }

    public void getLoginToken(Context context, int timeoutMillis) {
        reportNotAvailable();
    }

    /** No login page is ever shown, so these have nothing to close. */
    public void hideLoginLoading() {
    }

    public void quitLoginPage() {
    }

    public void closeAuthPageReturnBack(boolean returnBack) {
    }

    private void reportNotAvailable() {
        final TokenResultListener l = listener;
        if (l == null) {
            return;
        }
        final String result = failureJson();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onTokenFailed(result);
            }
        });
    }

    private static String failureJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("code", CODE_NOT_AVAILABLE);
            json.put("msg", MSG_NOT_AVAILABLE);
        } catch (JSONException e) {
            // put with a non-null key and String value does not throw
        }
        return json.toString();
    }
}
