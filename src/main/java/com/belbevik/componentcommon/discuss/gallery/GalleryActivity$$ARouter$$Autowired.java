/*
 * Copies the int extra "index" from the launching Intent into GalleryActivity.index, keeping the
 * field's current value when the extra is absent, and looks up the SerializationService on every
 * inject call.
 */
package com.belbevik.componentcommon.discuss.gallery;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class GalleryActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    GalleryActivity substitute = (GalleryActivity)target;
    substitute.index = substitute.getIntent().getIntExtra("index", substitute.index);
  }
}
