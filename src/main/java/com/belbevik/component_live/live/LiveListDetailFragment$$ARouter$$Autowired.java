package com.belbevik.component_live.live;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Copies the "live_id" (channel) and "live_subs_id" (subscription) arguments into LiveListDetailFragment.
 */
public class LiveListDetailFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LiveListDetailFragment substitute = (LiveListDetailFragment)target;
    // A missing key keeps the field as it was ("0" for the channel, null for the subscription).
    substitute.ID = substitute.getArguments().getString("live_id", substitute.ID);
    substitute.mSubID = substitute.getArguments().getString("live_subs_id", substitute.mSubID);
  }
}
