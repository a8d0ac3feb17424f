/*
 * Fills the fragment's autowired fields from its arguments Bundle when ARouter injects it: the
 * serializable "type" becomes tvColumnType, "title" becomes title and "id" becomes channelId. The
 * target is cast unchecked, so it must be a TVAndRadioTwoFragment whose arguments are already set.
 */
package com.belbevik.tv.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.core.common.TVColumnType;

public class TVAndRadioTwoFragment$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        TVAndRadioTwoFragment substitute = (TVAndRadioTwoFragment)target;
        substitute.tvColumnType = (TVColumnType) substitute.getArguments().getSerializable("type");
        substitute.title = substitute.getArguments().getString("title");
        substitute.channelId = substitute.getArguments().getString("id");
    }
}
