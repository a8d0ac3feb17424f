/*
 * Copies the "param" argument of a VolunteerUrlFragment into its params field when ARouter injects
 * it.
 */
package com.belbevik.component_volunteer.web;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class VolunteerUrlFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // Arguments must be set before inject runs, or getArguments() returns null and the next line
    // throws; a missing key sets params to null.
    VolunteerUrlFragment substitute = (VolunteerUrlFragment)target;
    // Every caller of "/volunteer/url" (MainAty, WebFrgAty) passes the page address as "param".
    substitute.params = substitute.getArguments().getString("param");
  }
}
