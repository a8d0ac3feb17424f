package com.belbevik.core.common.adapter.widgets.news;

import com.belbevik.core.common.adapter.widgets.CommonListBean;

/**
 * The "widget_slide_img_word" row (轮播文字).
 */
public class WidgetImgSlideNew extends CommonListBean {
}
