package com.belbevik.componentcommon.discuss.education;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Injector for EducationAty, which calls ARouter.inject. Its route (ArouterPath
 * ATY_EDUCATION_AROUTER_PATH) is opened with no extras and the class has no @Autowired field, so
 * there is nothing to fill.
 */
public class EducationAty$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    EducationAty substitute = (EducationAty)target;
  }
}
