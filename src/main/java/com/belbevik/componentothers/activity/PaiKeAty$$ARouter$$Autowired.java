/*
 * Fills PaiKeAty's fields from its launching intent when ARouter injects it: isMine comes from a
 * boolean extra and param from a string extra. Each field keeps its current value when its extra
 * is absent.
 */
package com.belbevik.componentothers.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PaiKeAty$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PaiKeAty substitute = (PaiKeAty)target;
    substitute.isMine = substitute.getIntent().getBooleanExtra("isMine", substitute.isMine);

    substitute.param = substitute.getIntent().getExtras() == null ? substitute.param : substitute.getIntent().getExtras().getString("param", substitute.param);
  }
}
