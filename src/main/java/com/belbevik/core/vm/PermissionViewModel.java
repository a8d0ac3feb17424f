package com.belbevik.core.vm;

import com.belbevik.core.base.BaseViewModel;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

/**
 * 悬浮窗权限. Application-scoped: PermissionAty posts "request" once the permission is granted.
 */
public class PermissionViewModel extends BaseViewModel {

    public final UnPeekLiveData<String> permissionLiveData = new UnPeekLiveData<>();
}
