/*
 * Fills MediaRankAty.title from the `TITLE` extra of its launching intent when ARouter injection
 * runs. If there is no extras bundle, or no such key, the field keeps its current value through
 * getString's default.
 */
package com.belbevik.componentpolitics.askpolitics.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MediaRankAty$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MediaRankAty substitute = (MediaRankAty)target;
    substitute.title = substitute.getIntent().getExtras() == null ? substitute.title : substitute.getIntent().getExtras().getString("TITLE", substitute.title);
  }
}
