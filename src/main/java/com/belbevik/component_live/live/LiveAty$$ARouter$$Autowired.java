package com.belbevik.component_live.live;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Fills LiveAty.mLiveID from the "param" extra that AtyIntent sends for "live" and "live_detail".
 */
public class LiveAty$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LiveAty substitute = (LiveAty)target;
    // Without the extra the field keeps its initial "0".
    substitute.mLiveID = substitute.getIntent().getExtras() == null ? substitute.mLiveID : substitute.getIntent().getExtras().getString("param", substitute.mLiveID);
  }
}
