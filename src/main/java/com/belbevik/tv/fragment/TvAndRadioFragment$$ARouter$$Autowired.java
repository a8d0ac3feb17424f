/*
 * Copies the fragment's "type", "title" and "id" arguments into its tvColumnType, title and
 * channelId fields when ARouter injects the fragment; it runs when TvAndRadioFragment.initView
 * calls ARouter's inject.
 */
package com.belbevik.tv.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.core.common.TVColumnType;

public class TvAndRadioFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TvAndRadioFragment substitute = (TvAndRadioFragment)target;
    // The fragment needs an arguments bundle here; with none, getArguments() returns null and this
    // line throws NullPointerException.
    substitute.tvColumnType = (TVColumnType) substitute.getArguments().getSerializable("type");
    substitute.title = substitute.getArguments().getString("title");
    substitute.channelId = substitute.getArguments().getString("id");
  }
}
