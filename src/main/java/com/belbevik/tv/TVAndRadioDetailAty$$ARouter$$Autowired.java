/*
 * Copies intent extras into the fields of a TVAndRadioDetailAty when ARouter injects it. The
 * "param" extra goes to videoId, "catid" to catid and the serializable "type" to tvColumnType.
 */
package com.belbevik.tv;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.core.common.TVColumnType;

public class TVAndRadioDetailAty$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TVAndRadioDetailAty substitute = (TVAndRadioDetailAty)target;
    // When the intent has no extras bundle, or lacks the key, the field keeps its current value
    // instead of becoming null.
    substitute.videoId = substitute.getIntent().getExtras() == null ? substitute.videoId : substitute.getIntent().getExtras().getString("param", substitute.videoId);
    substitute.catid = substitute.getIntent().getExtras() == null ? substitute.catid : substitute.getIntent().getExtras().getString("catid", substitute.catid);
    substitute.tvColumnType = (TVColumnType) substitute.getIntent().getSerializableExtra("type");
  }
}
