package com.belbevik.core.ws;

/**
 * 频道里广播的内容：{"type":"barrage","data":{...}}。
 * 收到时 data 已按 type 解析好：barrage、gift 为 DanMarkBean，redpacket 为 WSMoneyBean，
 * userInfo 为 WSUserInfoBean，shop 为 ShoppingBean，其它（car、count、likeCount、govAsk、
 * connect_status ...）为字符串（JSON 对象则为其 JSON 文本）。
 */
public class WSBroadBean {

    private String type;
    private Object data;

    public WSBroadBean(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "WSBroadBean{type='" + type + "', data=" + data + "}";
    }
}
