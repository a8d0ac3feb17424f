/*
 * Fills a PaikeFragment's routed fields from its arguments Bundle. Each value is read under its
 * route key: "title", "/other/ac/isMine", "/other/ac/param" and the Parcelable "/other/ac/theme".
 */
package com.belbevik.componentothers.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.componentothers.bean.PaikeTheme;

public class PaikeFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PaikeFragment substitute = (PaikeFragment)target;
    // Arguments must be present. A missing key yields null strings, false and a null theme, and
    // these replace the fields' defaults, such as the empty title.
    substitute.title = substitute.getArguments().getString("title");
    substitute.isMine = substitute.getArguments().getBoolean("/other/ac/isMine");
    substitute.param = substitute.getArguments().getString("/other/ac/param");
    substitute.paikeTheme = (PaikeTheme) substitute.getArguments().getParcelable("/other/ac/theme");
  }
}
