package com.belbevik.core.util;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 登录用户服务，路由 "/login/provider"，通过 ARouter 获取。
 */
public interface LoginProvider extends IProvider {

    String getAvatar();

    /**
     * 没有登录用户时为 ""
     */
    String getToken();

    String getNickname();

    /**
     * 当前用户的 JSON
     */
    String getUserJson();

    /**
     * 删除本地保存的用户
     */
    void deleteUser();
}
