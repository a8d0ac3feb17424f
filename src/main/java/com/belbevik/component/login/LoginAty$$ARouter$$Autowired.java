/*
 * Copies launch data for LoginAty from its intent when ARouter injects the target. It fills
 * loginType from the "type" extra and fills nickname and avatar from the extras. The two strings
 * keep their current values when there are no extras or no such key.
 */
package com.belbevik.component.login;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class LoginAty$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        LoginAty substitute = (LoginAty) target;
        // Unlike the two strings, loginType has no fallback and becomes null when the intent
        // carries no "type" extra.
        substitute.loginType = (com.belbevik.component.login.LoginType)substitute.getIntent().getSerializableExtra("type");
        substitute.nickname = substitute.getIntent().getExtras() == null ? substitute.nickname : substitute.getIntent().getExtras().getString("nickname", substitute.nickname);
        substitute.avatar = substitute.getIntent().getExtras() == null ? substitute.avatar : substitute.getIntent().getExtras().getString("avatar", substitute.avatar);
        
    }
}
