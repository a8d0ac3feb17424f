package com.belbevik.core.vm;

import com.belbevik.core.base.BaseViewModel;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * 微信回调. Application-scoped: WXEntryActivity posts the response (e.g. the mini program launch
 * result, type 19) to the screen that started the request.
 */
public class WeiXinRespViewModel extends BaseViewModel {

    public final UnPeekLiveData<BaseResp> respLiveData = new UnPeekLiveData<>();
}
