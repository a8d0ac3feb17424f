/*
 * Copies launch extras into a ShortVideoActivity's fields when ARouter injects it. The cast
 * target's param and title are read from the intent's extras bundle under the keys "param" and
 * "TITLE".
 */
package com.belbevik.component_short_videos;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ShortVideoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ShortVideoActivity substitute = (ShortVideoActivity)target;
    // When the intent has no extras bundle or lacks the key, the field keeps its current value,
    // because that value is passed back as the default.
    substitute.param = substitute.getIntent().getExtras() == null ? substitute.param : substitute.getIntent().getExtras().getString("param", substitute.param);
    substitute.title = substitute.getIntent().getExtras() == null ? substitute.title : substitute.getIntent().getExtras().getString("TITLE", substitute.title);
  }
}
