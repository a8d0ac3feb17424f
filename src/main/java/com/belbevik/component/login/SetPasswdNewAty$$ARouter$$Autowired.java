/*
 * Fills SetPasswdNewAty's fromPage, code and codeKey fields from the launching intent's extras
 * under the keys "from", "code" and "codeKey" when ARouter.inject is called on that activity. A
 * missing key, or a null extras bundle, leaves the field's current value in place.
 */
package com.belbevik.component.login;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SetPasswdNewAty$$ARouter$$Autowired implements ISyringe {

    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        // Looks up ARouter's serialization service, although the three string extras read below do
        // not use it.
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        SetPasswdNewAty substitute = (SetPasswdNewAty)target;
        substitute.fromPage = substitute.getIntent().getExtras() == null ? substitute.fromPage : substitute.getIntent().getExtras().getString("from", substitute.fromPage);
        substitute.code = substitute.getIntent().getExtras() == null ? substitute.code : substitute.getIntent().getExtras().getString("code", substitute.code);
        substitute.codeKey = substitute.getIntent().getExtras() == null ? substitute.codeKey : substitute.getIntent().getExtras().getString("codeKey", substitute.codeKey);
    }
}
