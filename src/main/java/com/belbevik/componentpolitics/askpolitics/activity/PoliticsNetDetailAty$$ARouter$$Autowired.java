/*
 * Copies string extras from the launching intent into four fields of a PoliticsNetDetailAty,
 * reading the keys "ID", "safeID", "TITLE" and "TYPE". Each field keeps its current value when
 * there is no extras bundle. It also keeps that value when its key is missing, because the current
 * value is passed as the default to getString.
 */
package com.belbevik.componentpolitics.askpolitics.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PoliticsNetDetailAty$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PoliticsNetDetailAty substitute = (PoliticsNetDetailAty)target;
    substitute.politicsId = substitute.getIntent().getExtras() == null ? substitute.politicsId : substitute.getIntent().getExtras().getString("ID", substitute.politicsId);
    substitute.safeId = substitute.getIntent().getExtras() == null ? substitute.safeId : substitute.getIntent().getExtras().getString("safeID", substitute.safeId);
    substitute.title = substitute.getIntent().getExtras() == null ? substitute.title : substitute.getIntent().getExtras().getString("TITLE", substitute.title);
    substitute.isMine = substitute.getIntent().getExtras() == null ? substitute.isMine : substitute.getIntent().getExtras().getString("TYPE", substitute.isMine);
  }
}
