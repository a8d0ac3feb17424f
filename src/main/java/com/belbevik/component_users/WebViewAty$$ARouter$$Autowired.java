/*
 * Copies intent extras into a WebViewAty's url, title and type fields when ARouter.inject is
 * called on it. If an extra is missing, the field keeps its current value.
 */
package com.belbevik.component_users;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class WebViewAty$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WebViewAty substitute = (WebViewAty)target;
    // The extras bundle is checked for null before the strings are read; type uses getIntExtra,
    // which needs no such check.
    substitute.url = substitute.getIntent().getExtras() == null ? substitute.url : substitute.getIntent().getExtras().getString("url", substitute.url);
    substitute.title = substitute.getIntent().getExtras() == null ? substitute.title : substitute.getIntent().getExtras().getString("title", substitute.title);
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
  }
}
