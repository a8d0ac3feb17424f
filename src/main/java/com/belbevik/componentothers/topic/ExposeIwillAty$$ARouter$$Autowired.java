/*
 * Copies the launching intent's "param" string extra into the target screen's themeMessage field
 * when inject runs. The field keeps its current value if the intent has no extras or no such key.
 */
package com.belbevik.componentothers.topic;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ExposeIwillAty$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast requires target to be an ExposeIwillAty; any other object throws ClassCastException
    // here.
    ExposeIwillAty substitute = (ExposeIwillAty)target;
    substitute.themeMessage = substitute.getIntent().getExtras() == null ? substitute.themeMessage : substitute.getIntent().getExtras().getString("param", substitute.themeMessage);
  }
}
