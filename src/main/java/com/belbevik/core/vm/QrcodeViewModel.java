package com.belbevik.core.vm;

import com.belbevik.core.base.BaseViewModel;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

/**
 * 扫一扫. Application-scoped, so the scan screen can hand its result to the web page that opened
 * it.
 */
public class QrcodeViewModel extends BaseViewModel {

    /**
     * 扫码提示: the scan screen shows the text in a dialog.
     */
    public final UnPeekLiveData<String> qrcodeLiveData = new UnPeekLiveData<>();

    /**
     * 网页发起的扫码结果: the scanned text, or null when nothing was scanned.
     */
    public final UnPeekLiveData<String> qrcodeResultData = new UnPeekLiveData.Builder<String>().setAllowNullValue(true).create();
}
