/*
 * Fills IntroFragment.tvColumnType from the "type" entry of its arguments Bundle.
 */
package com.belbevik.tv.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class IntroFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    IntroFragment pText = (IntroFragment)target;
    // Requires an arguments Bundle; a missing "type" key leaves tvColumnType null, which
    // IntroFragment treats as radio.
    pText.tvColumnType = (com.belbevik.core.common.TVColumnType) pText.getArguments().getSerializable("type");
  }
}
