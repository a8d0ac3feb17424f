/*
 * Fills WebFrgAty.param from the "param" extra of the launching intent when ARouter injects it.
 */
package com.belbevik.component_volunteer.web;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class WebFrgAty$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // target must be a WebFrgAty or the cast throws ClassCastException; an extra param of "a"
    // makes the field "a".
    WebFrgAty substitute = (WebFrgAty)target;
    // Keeps the current value when there are no extras or no "param" key.
    substitute.param = substitute.getIntent().getExtras() == null ? substitute.param : substitute.getIntent().getExtras().getString("param", substitute.param);
  }
}
