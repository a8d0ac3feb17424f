/*
 * Copies the "departmentId", "title" and "param" string extras of the launching intent into a
 * PoliticsReplyAty's fields. A field keeps its current value when the intent has no extras bundle
 * or lacks that key. The "param" extra is stored in cateid.
 */
package com.belbevik.componentpolitics.askpolitics.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PoliticsReplyAty$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // Fetches the serialization service from the router; the three values below are read as plain
    // strings from the extras bundle.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PoliticsReplyAty substitute = (PoliticsReplyAty)target;
    substitute.departmentId = substitute.getIntent().getExtras() == null ? substitute.departmentId : substitute.getIntent().getExtras().getString("departmentId", substitute.departmentId);
    substitute.title = substitute.getIntent().getExtras() == null ? substitute.title : substitute.getIntent().getExtras().getString("title", substitute.title);
    substitute.cateid = substitute.getIntent().getExtras() == null ? substitute.cateid : substitute.getIntent().getExtras().getString("param", substitute.cateid);
  }
}
