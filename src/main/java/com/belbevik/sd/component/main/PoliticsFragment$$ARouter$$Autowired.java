/*
 * Fills PoliticsFragment.cateId from the fragment's arguments, reading the string stored under the
 * same key the @Autowired field names. The target must have an arguments bundle; a missing key
 * leaves cateId null.
 */
package com.belbevik.sd.component.main;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PoliticsFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PoliticsFragment substitute = (PoliticsFragment)target;
    substitute.cateId = substitute.getArguments().getString("/politics/frag/PoliticsNetFragment/CATEID");
  }
}
