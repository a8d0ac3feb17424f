package com.belbevik.core.js;

/**
 * 应用级 JS 事件：网页通过 c2s_triggerAppEvent 触发，或原生页面发出，
 * 再分发给用 c2s_registerAppEvent 注册了同名事件的网页。
 */
public class JSEventBean {

    /**
     * 事件名
     */
    private String event;
    /**
     * 触发它的 api
     */
    private String api;
    /**
     * 触发它的那次 JS 调用的序号
     */
    private int index;
    /**
     * 事件参数，JSON 对象字符串
     */
    private String params;

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }
}
