/*
 * Seven entry methods each pick one configured address and return a fresh NetServer. init and
 * initCq write the same address, as do initShanDian and zxingLogin, so the two methods in each
 * pair build identical services.
 */
package com.belbevik.core.net;

/**
 * 核心接口 NetServer 的入口。每个方法先把共用的 BASE_URL 指向对应的服务再新建接口，
 * 所以 ApiCore.BASE_URL 是最后一次调用所用的地址。
 */
public class ApiCore extends BaseApi {

    /**
     * 核心服务，广告（SDLiveData）和带完整地址的请求也走这里
     */
    public static NetServer init() {
        // The write has to come before create, because create builds on initRetrofit and therefore
        // on the address just set.
        BASE_URL = ApiConstance.API_CORE;
        return create();
    }

    /**
     * 核心服务：文章、配置、点赞收藏、分享等
     */
    public static NetServer initCq() {
        BASE_URL = ApiConstance.API_CORE;
        return create();
    }

    /**
     * 评论服务：comment_page/...
     */
    public static NetServer initDis() {
        BASE_URL = ApiConstance.API_DIS;
        return create();
    }

    /**
     * 问政 Java 服务：api_answer/...
     */
    public static NetServer initJava() {
        BASE_URL = ApiConstance.BASE_URL_GOVASK;
        return create();
    }

    /**
     * 闪电优惠券（商城）：v1/app/store/...
     */
    public static NetServer initShanDian() {
        BASE_URL = ApiConstance.API_LOGIN_CARD_BASE;
        return create();
    }

    /**
     * 用户服务：拉黑等，和黑名单同在登录服务
     */
    public static NetServer initUser() {
        BASE_URL = ApiConstance.API_LOGIN;
        return create();
    }

    /**
     * 扫码登录商城：v1/app/sys/shop/login
     */
    public static NetServer zxingLogin() {
        BASE_URL = ApiConstance.API_LOGIN_CARD_BASE;
        return create();
    }

    /**
     * 在 initRetrofit() 的基础上加上 SDLiveData 的 CallAdapter
     */
    private static NetServer create() {
        // newBuilder copies the base Retrofit's settings, so the adapter is added only to this
        // copy; each call builds a new Retrofit and a new NetServer proxy.
        return initRetrofit().newBuilder()
                .addCallAdapterFactory(SDLiveData.CallAdapterFactory.create())
                .build()
                .create(NetServer.class);
    }
}
