/*
 * Copies the "param" string extra of the activity's intent into HomeVideoListAty.param. If the
 * intent has no extras, or no "param" key, the field keeps the value it already had.
 */
package com.belbevik.component_live.live.home_video;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Fills HomeVideoListAty.param from the "param" extra that AtyIntent sends for "video_slider".
 */
public class HomeVideoListAty$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    HomeVideoListAty substitute = (HomeVideoListAty)target;
    substitute.param = substitute.getIntent().getExtras() == null ? substitute.param : substitute.getIntent().getExtras().getString("param", substitute.param);
  }
}
