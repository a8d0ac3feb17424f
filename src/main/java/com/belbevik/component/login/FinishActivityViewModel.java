/*
 * Holds one shared event stream; screens observe finishData and finish whenever a value is posted.
 */
package com.belbevik.component.login;

import com.belbevik.core.base.BaseViewModel;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

public class FinishActivityViewModel extends BaseViewModel {
    public final UnPeekLiveData<Integer> finishData = new UnPeekLiveData.Builder<Integer>().create();
}
