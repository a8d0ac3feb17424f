/*
 * ARouter service contract that takes a scanned code to verify.
 */
package com.belbevik.core.util;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 扫码验证服务
 */
public interface QrCodeVerifyProvider extends IProvider {
    void verify(String code);
}
