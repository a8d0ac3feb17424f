/*
 * Fills TvDetailActivity's routed fields from its launch intent when ARouter injects it, and keeps
 * a string field's current value when the extras are missing or lack the key.
 */
package com.belbevik.tv;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.core.common.TVColumnType;

public class TvDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TvDetailActivity substitute = (TvDetailActivity)target;
    substitute.videoId = substitute.getIntent().getExtras() == null ? substitute.videoId : substitute.getIntent().getExtras().getString("param", substitute.videoId);
    substitute.catid = substitute.getIntent().getExtras() == null ? substitute.catid : substitute.getIntent().getExtras().getString("catid", substitute.catid);
    // Unlike the string fields, the type is read with no fallback, so a missing "type" extra sets
    // it to null.
    substitute.tvColumnType = (TVColumnType) substitute.getIntent().getSerializableExtra("type");
  }
}
