/*
 * Pairs two poster config codes with width-to-height ratio strings; both ratios share a width of
 * 750.
 */
package com.belbevik.core.common;

public class LivePosterSize {

    //配置常量
    public static final int DEFAULT_CONFIG = 1;
    public static final int BIG_CONFIG = 2;
    //长宽比例
    public static final String DEFAULT_RATE = "750:308";
    public static final String BIG_RATE = "750:422";
}
