/*
 * ARouter injector for `LiveReleaseFragment`. `inject` casts the target and reads the room id, the
 * reporter flag and the sub-stream list from the fragment's arguments, which must already be set
 * when it runs.
 */
package com.belbevik.component_live.live.components;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Copies the "live_id", "live_if_reporter" and "live_son" arguments that LiveAty sends into LiveReleaseFragment.
 */
public class LiveReleaseFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LiveReleaseFragment substitute = (LiveReleaseFragment)target;
    substitute.mLiveID = substitute.getArguments().getString("live_id", substitute.mLiveID);
    substitute.isReporter = substitute.getArguments().getBoolean("live_if_reporter", substitute.isReporter);
    // Unlike the two lines above, this read has no default, so a missing "live_son" sets the field
    // to null.
    substitute.mLiveSon = substitute.getArguments().getParcelableArrayList("live_son");
  }
}
