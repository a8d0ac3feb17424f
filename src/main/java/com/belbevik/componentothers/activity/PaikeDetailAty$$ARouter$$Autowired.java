/*
 * ARouter injector for PaikeDetailAty's autowired field: inject looks up the SerializationService,
 * casts the target, and copies the "param" string extra into its param field, keeping the current
 * value when extras are absent or lack that key.
 */
package com.belbevik.componentothers.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PaikeDetailAty$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PaikeDetailAty substitute = (PaikeDetailAty)target;
    substitute.param = substitute.getIntent().getExtras() == null ? substitute.param : substitute.getIntent().getExtras().getString("param", substitute.param);
  }
}
