/*
 * Points the shared BASE_URL at API_CORE, then builds a NetServer through initRetrofit.
 */
package com.belbevik.core.net;

/**
 * 扫码支付登录（二维码以 "payment:" 开头）用的接口：payment/account/login
 */
public class PaymentLoginApi extends BaseApi {

    public static NetServer getNetServer() {
        BASE_URL = ApiConstance.API_CORE;
        return initRetrofit().create(NetServer.class);
    }
}
