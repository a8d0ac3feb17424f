/*
 * Copies the six string arguments of a DiscussFragment from its arguments bundle into the matching
 * fields, keyed by the same path strings its @Autowired annotations use. The fragment must already
 * have an arguments bundle when inject runs.
 */
package com.belbevik.componentcommon.discuss.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DiscussFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DiscussFragment substitute = (DiscussFragment)target;
    substitute.programId = substitute.getArguments().getString("/comm/ac/DiscussFragment/ID");
    substitute.programTitle = substitute.getArguments().getString("/comm/ac/DiscussFragment/TITLE");
    substitute.classifyKey = substitute.getArguments().getString("/comm/ac/DiscussFragment/CLASSKEY");
    substitute.columnKey = substitute.getArguments().getString("/comm/ac/DiscussFragment/COLUMNKEY");
    // getString returns null for a missing key, so the field's default of "0" is replaced by null;
    // initView sends null down the same default branch as "0".
    substitute.headShow = substitute.getArguments().getString("/comm/ac/DiscussFragment/HEAD");
    substitute.showPingLun = substitute.getArguments().getString("/comm/ac/DiscussFragment/DIS");
  }
}
