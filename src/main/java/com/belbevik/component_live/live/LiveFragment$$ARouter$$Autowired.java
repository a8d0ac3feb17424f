/*
 * Copies the "live_head" boolean and the "data" string from LiveFragment's arguments into its
 * isHead and data fields when ARouter.inject is called; the fragment must already have an
 * arguments Bundle.
 */
package com.belbevik.component_live.live;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class LiveFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LiveFragment substitute = (LiveFragment)target;
    substitute.isHead = substitute.getArguments().getBoolean("live_head");
    substitute.data = substitute.getArguments().getString("data");
  }
}
