/*
 * Copies routing arguments into ArticleIndicatorFragment's fields when ARouter injects into that
 * fragment. param and title are read as strings. The fragment must have an arguments bundle,
 * because getArguments() is dereferenced directly.
 */
package com.belbevik.core;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ArticleIndicatorFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ArticleIndicatorFragment substitute = (ArticleIndicatorFragment)target;
    substitute.param = substitute.getArguments().getString("param");
    substitute.title = substitute.getArguments().getString("title");
    // When "showTitle" is absent, the field's current value is passed back as the fallback, so the
    // field initializer decides the default.
    substitute.showTitle = substitute.getArguments().getBoolean("showTitle", substitute.showTitle);
  }
}
