package com.belbevik.componentothers.topic;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Injector run by ARouter's inject call. MyExposeAty has no @Autowired fields: AtyIntent
 * "konck_my" sends only "param", which the page does not read (it lists the signed-in user's
 * tips), so nothing is assigned.
 */
public class MyExposeAty$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MyExposeAty substitute = (MyExposeAty)target;
  }
}
