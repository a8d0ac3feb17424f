package com.belbevik.component_live;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.belbevik.component_live.live.LiveRepository;
import com.belbevik.component_live.live.money.LiveMoneyBean;
import com.belbevik.component_live.live.money.LiveMoneyResultDialog;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.core.net.ResponseCode;

/**
 * 直播间跳转
 */
public class LiveJump {

    private LiveJump() {
    }

    /**
     * Opens a red packet of the room's lists and shows what the user got. The server answers the
     * same result for a packet the user already opened. Callers check login first.
     */
    public static void toMoneyResult(Context context, LiveMoneyBean moneyBean, String liveID) {
        if (context == null || moneyBean == null) {
            return;
        }
        LiveRepository.instance().openRedPacket(new BaseCallBack<ApiResponse<LiveMoneyBean>>() {
            @Override
            public void onSdSuccess(ApiResponse<LiveMoneyBean> response) {
                if (response == null || response.getStatus() != ResponseCode.SUCCESS || response.getData() == null) {
                    ToastUtils.showShort(response == null || TextUtils.isEmpty(response.getMsg()) ? "红包打开失败" : response.getMsg());
                    return;
                }
                // The answer only carries money and status; the row's own texts are added here.
                LiveMoneyBean result = response.getData();
                result.setId(moneyBean.getId());
                if (TextUtils.isEmpty(result.getName())) {
                    result.setName(moneyBean.getName());
                }
                if (TextUtils.isEmpty(result.getIcon())) {
                    result.setIcon(moneyBean.getIcon());
                }
                if (TextUtils.isEmpty(result.getBody())) {
                    result.setBody(moneyBean.getBody());
                }
                LiveMoneyResultDialog.newInstance(context, result);
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                ToastUtils.showShort("红包打开失败");
            }
        }, liveID, moneyBean.getId());
    }
}
