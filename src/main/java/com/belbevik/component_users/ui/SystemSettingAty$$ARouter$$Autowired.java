package com.belbevik.component_users.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Fills SystemSettingAty.param from the "param" extra. Opened by plain intent without extras, the
 * field stays null.
 */
public class SystemSettingAty$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SystemSettingAty substitute = (SystemSettingAty)target;
    substitute.param = substitute.getIntent().getExtras() == null ? substitute.param : substitute.getIntent().getExtras().getString("param", substitute.param);
  }
}
