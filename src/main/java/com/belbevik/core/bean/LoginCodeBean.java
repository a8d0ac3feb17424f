package com.belbevik.core.bean;

/**
 * 发送验证码结果
 */
public class LoginCodeBean {

    /**
     * 验证码 key, sent back with the login (may be "key||message")
     */
    private String token;

    /**
     * "true" shows the slider check, "web" the apply dialog, "false" neither
     */
    private String showCode;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getShowCode() {
        return showCode;
    }

    public void setShowCode(String showCode) {
        this.showCode = showCode;
    }
}
