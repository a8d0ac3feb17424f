/*
 * Injector that ARouter runs for VerticalLiveListNewFragment: inject copies the
 * "sub_vertical_live_id" argument into ID and the "vertical_live_id" argument into cateID.
 */
package com.belbevik.component_live.vertical_live;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class VerticalLiveListNewFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    VerticalLiveListNewFragment substitute = (VerticalLiveListNewFragment)target;
    // The fragment must have an arguments bundle; with none, getArguments() returns null and this
    // line throws.
    substitute.ID = substitute.getArguments().getString("sub_vertical_live_id");
    substitute.cateID = substitute.getArguments().getString("vertical_live_id");
  }
}
