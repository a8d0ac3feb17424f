/*
 * Fills the activity's id field from the launch intent's "param" string extra, after looking up
 * the router's serialization service.
 */
package com.belbevik.componentsubscibe.subsdetails;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SubsDetailsNewAty$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SubsDetailsNewAty substitute = (SubsDetailsNewAty)target;
    // With no extras the field keeps its current value; with extras but no "param" key, getString
    // returns that same value as its default.
    substitute.id = substitute.getIntent().getExtras() == null ? substitute.id : substitute.getIntent().getExtras().getString("param", substitute.id);
  }
}
