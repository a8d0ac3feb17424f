package com.belbevik.core.util;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 宿主 App 提供的资源，路由 "/sd/component/main/resource"（ArouterPath.PROVIDER_RESOURCE），
 * 通过 ARouter 获取。
 */
public interface ResourceProvider extends IProvider {

    /**
     * 通知栏小图标的 drawable 资源 id
     */
    int getDrawableId();
}
