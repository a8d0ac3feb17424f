package com.belbevik.core.common.adapter.widgets.paike;

/**
 * The "widget_expose_classify" row (爆料). It is bound by WidgetExposeProvider, which takes a
 * QuanziBean, so it carries the same post fields.
 */
public class ExposeBean extends QuanziBean {
}
