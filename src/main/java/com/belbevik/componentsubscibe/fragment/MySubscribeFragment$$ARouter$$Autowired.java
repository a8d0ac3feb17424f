/*
 * Fills MySubscribeFragment.id from the "param" string in the fragment's arguments when ARouter
 * injects into it, and looks up a SerializationService first.
 */
package com.belbevik.componentsubscibe.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MySubscribeFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MySubscribeFragment substituteTarget = (MySubscribeFragment)target;
    // getArguments() must be non-null here; a fragment created without arguments throws
    // NullPointerException on this line.
    substituteTarget.id = substituteTarget.getArguments().getString("param");
  }
}
