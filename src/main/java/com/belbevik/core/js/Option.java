package com.belbevik.core.js;

/**
 * 网页发起请求时的 option：body 为 JSON 请求体，没有时按表单上传文件
 */
public class Option {

    private String body;

    public String getBody() {
        return body;
    }
}
