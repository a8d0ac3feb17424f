package com.belbevik.component_volunteer.home;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class VolunteerHomeFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    VolunteerHomeFragment substitute = (VolunteerHomeFragment)target;
    // Its only caller (MainAty, tab "wmsj_home") creates it with no arguments: no key to read.
  }
}
