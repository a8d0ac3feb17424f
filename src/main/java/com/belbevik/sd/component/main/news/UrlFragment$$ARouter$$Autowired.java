/*
 * Copies the values of the ARouter-annotated fields of UrlFragment out of its argument bundle. The
 * copy runs when the fragment calls ARouter's inject.
 */
package com.belbevik.sd.component.main.news;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class UrlFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The service is looked up on every call but is not used by the copies below.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    UrlFragment substitute = (UrlFragment)target;
    substitute.params = substitute.getArguments().getString("param");
    substitute.id = substitute.getArguments().getString("id");
    // Bundle.getBoolean returns false for a missing key, so an absent flag leaves the feature off.
    substitute.ifHashParentTitle = substitute.getArguments().getBoolean("ifHashParentTitle");
    substitute.ifShowOriginalTitle = substitute.getArguments().getBoolean("ifShowOriginalTitle");
    substitute.showBottom = substitute.getArguments().getBoolean("showBottom");
  }
}
