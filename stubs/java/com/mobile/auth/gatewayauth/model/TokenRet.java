// Stand-in for the Aliyun one-key login SDK (com.mobile.auth.gatewayauth), written from this app's calls; not the library's code.
package com.mobile.auth.gatewayauth.model;

/** A token result as carried in the listener's JSON text (field names are the JSON keys). */
public class TokenRet {

    private String code;
    private String msg;
    private String token;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getToken() {
        return token;
    }
}
