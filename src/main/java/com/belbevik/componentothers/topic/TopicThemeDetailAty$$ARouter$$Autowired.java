/*
 * Copies the "param" intent extra into the target activity's themeId field. If the intent has no
 * extras, or has no such key, the field keeps its current value.
 */
package com.belbevik.componentothers.topic;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class TopicThemeDetailAty$$ARouter$$Autowired implements ISyringe {

    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        TopicThemeDetailAty substitute = (TopicThemeDetailAty)target;
        // getString's default argument is themeId itself, so a missing key leaves the field
        // unchanged.
        substitute.themeId = substitute.getIntent().getExtras() == null ? substitute.themeId : substitute.getIntent().getExtras().getString("param", substitute.themeId);
    }
}
