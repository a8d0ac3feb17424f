/*
 * Fills PaikeLiveAty.param from the launching Intent's extras under the key "param" when ARouter
 * injects the activity.
 */
package com.belbevik.componentothers.live;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PaikeLiveAty$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PaikeLiveAty substitute = (PaikeLiveAty)target;
    // With no extras or no "param" entry, the current field value is kept, which is null unless
    // set earlier.
    substitute.param = substitute.getIntent().getExtras() == null ? substitute.param : substitute.getIntent().getExtras().getString("param", substitute.param);
  }
}
