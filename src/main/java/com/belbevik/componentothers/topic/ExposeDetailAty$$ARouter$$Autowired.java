/*
 * Copies the "ID" string extra from the target activity's launch intent into its id field. It
 * keeps the field's current value when the intent has no extras bundle or no "ID" key.
 */
package com.belbevik.componentothers.topic;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ExposeDetailAty$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ExposeDetailAty substitute = (ExposeDetailAty)target;
    substitute.id = substitute.getIntent().getExtras() == null ? substitute.id : substitute.getIntent().getExtras().getString("ID", substitute.id);
  }
}
