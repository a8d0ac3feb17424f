/*
 * Copies the "param" string from the fragment's arguments bundle into its params field when
 * ARouter's inject call hands the fragment in as target.
 */
package com.belbevik.component_volunteer.list;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class VolunteerListFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    VolunteerListFragment substitute = (VolunteerListFragment)target;
    // Throws if the fragment was given no arguments bundle, since getArguments then returns null.
    substitute.params = substitute.getArguments().getString("param");
  }
}
