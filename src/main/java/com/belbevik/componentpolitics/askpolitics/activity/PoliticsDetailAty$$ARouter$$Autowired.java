/*
 * Fills PoliticsDetailAty's id_2 from the launching intent when ARouter injects into that
 * activity.
 */
package com.belbevik.componentpolitics.askpolitics.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PoliticsDetailAty$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PoliticsDetailAty substitute = (PoliticsDetailAty)target;
    // With no extras or no "param" key, id_2 keeps the value it already had from its field
    // initializer.
    substitute.id_2 = substitute.getIntent().getExtras() == null ? substitute.id_2 : substitute.getIntent().getExtras().getString("param", substitute.id_2);
  }
}
