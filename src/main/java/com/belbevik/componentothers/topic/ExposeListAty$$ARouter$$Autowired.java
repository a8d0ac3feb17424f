package com.belbevik.componentothers.topic;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Injector run by ARouter's inject call. ExposeListAty has no @Autowired fields: AtyIntent
 * "konck_out_index" sends only "param", which the page does not read (it hosts the whole tips
 * feed), so nothing is assigned.
 */
public class ExposeListAty$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ExposeListAty substitute = (ExposeListAty)target;
  }
}
