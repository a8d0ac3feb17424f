/*
 * Receives calls from the WeChat SDK, lets handleIntent send them to onReq or onResp, and finishes
 * after each one. onReq reads the JSON extra from an app-launch message. It jumps straight to the
 * target when the main screen is already in the stack; otherwise it restarts through StartActivity
 * with the JSON carried in the intent's URI. onResp posts mini-program launch responses to an
 * app-wide view model and ignores every other response type.
 */
package com.belbevik.sd.wxapi;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.belbevik.core.base.BaseVMProvider;
import com.belbevik.core.net.ApiConstance;
import com.belbevik.core.util.AppCallUtil;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.vm.WeiXinRespViewModel;
import com.belbevik.sd.component.main.MainAty;
import com.belbevik.sd.component.start.StartActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

public class WXEntryActivity extends WechatHandlerActivity implements IWXAPIEventHandler {
    IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("wwwww", "onCreate: --------");
        //设置要分享到那个app
        api = WXAPIFactory.createWXAPI(this, AppCallUtil.WX_APP_ID);
        //获取到外部传来的Intent
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        try {
            // Only ShowMessageFromWX requests with a JSON messageExt are handled. Any other
            // request, or bad JSON, lands in the catch, which also finishes the activity.
            String json = ((ShowMessageFromWX.Req) baseReq).message.messageExt;
            JSONObject object = new JSONObject(json);
            // With the main screen already running, the JSON is handed over directly and no new
            // start flow is needed.
            if (ActivityUtils.isActivityExistsInStack(MainAty.class)) {
                AtyIntent.jumpTo(object.toString());
            } else {
                Intent intent = new Intent(WXEntryActivity.this, StartActivity.class);
                // The JSON is URI-encoded into the entry query parameter, so quotes and braces
                // survive inside the data URI.
                intent.setData(Uri.parse(ApiConstance.API_CORE + "test?entry="+Uri.encode(object.toString())));
                startActivity(intent);
            }
            finish();
        } catch (Exception e) {
            finish();
            Log.i("wwwwwq", e.getMessage());
        }
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // The view model is fetched from the app scope, so observers outside this short-lived
        // activity receive the response.
        respViewModel = BaseVMProvider.getAppVM(WeiXinRespViewModel.class);
        Log.i("wwwwq", "onResp: "+ GsonUtils.toJson(baseResp));
        switch (baseResp.getType()) {
            // launch mini program response
            case ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM: {
                WXLaunchMiniProgram.Resp launchMiniProgramResp = (WXLaunchMiniProgram.Resp) baseResp;
                // postValue can be called from any thread, and observers get the value on the main
                // thread.
                respViewModel.respLiveData.postValue(baseResp);
                break;
            }
        }
        finish();
    }

    private WeiXinRespViewModel respViewModel;
}
