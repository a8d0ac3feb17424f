package com.belbevik.component.login;

import android.os.Bundle;

/**
 * 密码登录 (ArouterPath.ORIGIN_PASSWD_LOGIN_PATH, opened by AtyIntent for "origin_passwd"): the
 * login screen in its PASSWD_LOGIN mode.
 */
public class OriginPasswdAty extends LoginAty {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (getIntent().getSerializableExtra("type") == null) {
            getIntent().putExtra("type", LoginType.PASSWD_LOGIN);
        }
        super.onCreate(savedInstanceState);
    }
}
