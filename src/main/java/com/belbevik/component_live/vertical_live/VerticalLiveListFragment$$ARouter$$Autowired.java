package com.belbevik.component_live.vertical_live;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Copies the "vertical_live_id" argument into VerticalLiveListFragment.ID. The arguments must be
 * set (newInstance sets them through the route); a missing key reads as null.
 */
public class VerticalLiveListFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    VerticalLiveListFragment substitute = (VerticalLiveListFragment)target;
    substitute.ID = substitute.getArguments().getString("vertical_live_id");
  }
}
