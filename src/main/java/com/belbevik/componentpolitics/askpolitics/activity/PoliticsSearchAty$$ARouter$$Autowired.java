/*
 * Copies the "JourId" and "mold" string extras of the launching intent into a PoliticsSearchAty's
 * jourId and mold fields. Each keeps its default when the extras bundle is missing or lacks the
 * key. Note the capital letters in the "JourId" key.
 */
package com.belbevik.componentpolitics.askpolitics.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PoliticsSearchAty$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PoliticsSearchAty substitute = (PoliticsSearchAty)target;
    substitute.jourId = substitute.getIntent().getExtras() == null ? substitute.jourId : substitute.getIntent().getExtras().getString("JourId", substitute.jourId);
    substitute.mold = substitute.getIntent().getExtras() == null ? substitute.mold : substitute.getIntent().getExtras().getString("mold", substitute.mold);
  }
}
