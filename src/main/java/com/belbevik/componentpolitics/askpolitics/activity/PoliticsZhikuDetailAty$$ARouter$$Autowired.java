/*
 * Copies the "themeId" and "circleId" string extras of the launching intent into a
 * PoliticsZhikuDetailAty's fields. Each field keeps its current value when the intent has no
 * extras or lacks that key. PoliticsZhikAty sends exactly these keys.
 */
package com.belbevik.componentpolitics.askpolitics.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PoliticsZhikuDetailAty$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PoliticsZhikuDetailAty substitute = (PoliticsZhikuDetailAty)target;
    substitute.themeId = substitute.getIntent().getExtras() == null ? substitute.themeId : substitute.getIntent().getExtras().getString("themeId", substitute.themeId);
    substitute.circleId = substitute.getIntent().getExtras() == null ? substitute.circleId : substitute.getIntent().getExtras().getString("circleId", substitute.circleId);
  }
}
