/*
 * Exposes one Boolean UnPeekLiveData, pageTop, through which observers of this view model receive
 * posted values.
 */
package com.belbevik.core.vm;

import com.belbevik.core.base.BaseViewModel;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

public class ToolbarPageTopViewModel extends BaseViewModel {
  public final UnPeekLiveData<Boolean> pageTop = new UnPeekLiveData<>();
}
