/*
 * Fills PoliticsAty.param from the `param` extra of its launching intent when ARouter injection
 * runs. If there is no extras bundle, or no such key, the field keeps its current value through
 * getString's default.
 */
package com.belbevik.componentpolitics.askpolitics.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PoliticsAty$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PoliticsAty substitute = (PoliticsAty)target;
    substitute.param = substitute.getIntent().getExtras() == null ? substitute.param : substitute.getIntent().getExtras().getString("param", substitute.param);
  }
}
