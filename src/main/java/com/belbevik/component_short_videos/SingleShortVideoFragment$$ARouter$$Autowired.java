/*
 * Fills a SingleShortVideoFragment's param field from its arguments bundle under the key "param"
 * when ARouter injects it. Unlike the activity's injector, it always overwrites the field, with
 * null when the key is missing.
 */
package com.belbevik.component_short_videos;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SingleShortVideoFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SingleShortVideoFragment substitute = (SingleShortVideoFragment)target;
    substitute.param = substitute.getArguments().getString("param");
  }
}
