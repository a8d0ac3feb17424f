package com.belbevik.core.base;

/**
 * 广告位数据, the data of an ADRepository.requestAd response. Nothing reads its content yet.
 */
public class BaseADBean {
}
