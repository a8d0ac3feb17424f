/*
 * Names share and sign-in platforms and the keys listing which ones are supported; source
 * retention keeps only these string constants after compilation.
 */
package com.belbevik.core.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(value = RetentionPolicy.SOURCE)
public @interface MetaDataKey {

    String QQ = "qq";
    String WEIBO = "weibo";
    String WX = "wechat";
    String DINGDING = "dingding";
    String DOU_YIN = "douyin";

    String SHARE_SUPPORTS = "ShareSupports";
    String AUTH_SUPPORTS = "AuthSupports";
    String AT = "at";
    String AT_TOKEN = "ATToken";

}
