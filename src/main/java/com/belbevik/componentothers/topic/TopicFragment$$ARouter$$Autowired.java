package com.belbevik.componentothers.topic;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Injector run by ARouter's inject call. TopicFragment has no @Autowired fields: MainAty and
 * ExposeListAty build the fragment without values, so nothing is assigned.
 */
public class TopicFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TopicFragment substitute = (TopicFragment)target;
  }
}
