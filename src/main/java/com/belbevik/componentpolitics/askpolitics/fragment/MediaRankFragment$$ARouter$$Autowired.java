/*
 * Copies the category id argument into MediaRankFragment.mCateId when ARouter injects the
 * fragment.
 */
package com.belbevik.componentpolitics.askpolitics.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MediaRankFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MediaRankFragment substitute = (MediaRankFragment)target;
    // getArguments() must not be null or this throws; a missing key leaves mCateId null. The key
    // equals the name in the field's @Autowired.
    substitute.mCateId = substitute.getArguments().getString("/politics/fragment/mediarankId");
  }
}
