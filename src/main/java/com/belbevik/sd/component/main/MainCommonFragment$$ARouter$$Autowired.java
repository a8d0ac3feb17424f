package com.belbevik.sd.component.main;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Copies the "param" argument (the tab's config JSON that MainAty sends) into
 * MainCommonFragment.param when ARouter.inject is called on it.
 */
public class MainCommonFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MainCommonFragment substitute = (MainCommonFragment)target;
    substitute.param = substitute.getArguments().getString("param", substitute.param);
  }
}
