package com.belbevik.component_volunteer.home;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class VolunteerNewsFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    VolunteerNewsFragment substitute = (VolunteerNewsFragment)target;
    // Its only caller (VolunteerHomeFragment's pager) passes the type through the constructor,
    // not as arguments: no key to read.
  }
}
