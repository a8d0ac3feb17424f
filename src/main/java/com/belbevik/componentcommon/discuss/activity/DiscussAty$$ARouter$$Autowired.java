/*
 * Fills DiscussAty's fields from its launching Intent's extras when ARouter inject is called. id_2
 * comes from the "id" key, classifyKey and columnKey from keys of the same names, and title from
 * "/comm/ac/DiscussFragment/TITLE". Each getString passes the field's current value as its
 * default. Missing extras or keys therefore leave the field unchanged, so DiscussAty's declared
 * defaults survive.
 */
package com.belbevik.componentcommon.discuss.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DiscussAty$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DiscussAty substitute = (DiscussAty)target;
    substitute.id_2 = substitute.getIntent().getExtras() == null ? substitute.id_2 : substitute.getIntent().getExtras().getString("id", substitute.id_2);
    substitute.classifyKey = substitute.getIntent().getExtras() == null ? substitute.classifyKey : substitute.getIntent().getExtras().getString("classifyKey", substitute.classifyKey);
    substitute.columnKey = substitute.getIntent().getExtras() == null ? substitute.columnKey : substitute.getIntent().getExtras().getString("columnKey", substitute.columnKey);
    substitute.title = substitute.getIntent().getExtras() == null ? substitute.title : substitute.getIntent().getExtras().getString("/comm/ac/DiscussFragment/TITLE", substitute.title);
  }
}
