/*
 * When ARouter injects a NewsPicturesDetailAty, fills its mId from the launching intent's "param"
 * string extra, keeping the field's current value when the intent has no extras.
 */
package com.belbevik.news.compent.newsdetails;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class NewsPicturesDetailAty$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    NewsPicturesDetailAty substitute = (NewsPicturesDetailAty)target;
    // The default passed to getString also keeps mId unchanged when extras exist but hold no
    // "param" key.
    substitute.mId = substitute.getIntent().getExtras() == null ? substitute.mId : substitute.getIntent().getExtras().getString("param", substitute.mId);
  }
}
