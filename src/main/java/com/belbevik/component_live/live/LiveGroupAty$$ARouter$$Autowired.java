/*
 * ARouter injector for `LiveGroupAty`. `inject` casts the activity and copies the group id string
 * from the launching intent's extras into `mLiveGroupID`, so it needs the activity's intent to be
 * in place when called.
 */
package com.belbevik.component_live.live;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Fills LiveGroupAty.mLiveGroupID from the "param" extra.
 */
public class LiveGroupAty$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws `ClassCastException` if `inject` is handed any other object.
    LiveGroupAty substitute = (LiveGroupAty)target;
    // Without the extra the field keeps its initial "0".
    substitute.mLiveGroupID = substitute.getIntent().getExtras() == null ? substitute.mLiveGroupID : substitute.getIntent().getExtras().getString("param", substitute.mLiveGroupID);
  }
}
