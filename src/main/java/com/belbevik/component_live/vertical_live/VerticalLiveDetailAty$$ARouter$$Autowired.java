package com.belbevik.component_live.vertical_live;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Fills VerticalLiveDetailAty.mCurrentID from the "mCurrentID" extra of the launching intent.
 */
public class VerticalLiveDetailAty$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    VerticalLiveDetailAty substitute = (VerticalLiveDetailAty)target;
    // With no extras or no such key, mCurrentID keeps its current value.
    substitute.mCurrentID = substitute.getIntent().getExtras() == null ? substitute.mCurrentID : substitute.getIntent().getExtras().getString("param", substitute.mCurrentID);
  }
}
