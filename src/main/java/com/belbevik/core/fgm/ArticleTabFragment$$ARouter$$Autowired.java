/*
 * Copies launch arguments into an ArticleTabFragment when ARouter injects it: inject casts the
 * target and reads three strings from the fragment's arguments Bundle.
 */
package com.belbevik.core.fgm;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ArticleTabFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ArticleTabFragment substitute = (ArticleTabFragment)target;
    // The fragment must have been created with an arguments Bundle, since getArguments() is called
    // directly; a key missing from it leaves that field null.
    substitute.type = substitute.getArguments().getString("type");
    substitute.param = substitute.getArguments().getString("param");
    substitute.source = substitute.getArguments().getString("source");
  }
}
