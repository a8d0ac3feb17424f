package com.belbevik.component_users;

import com.belbevik.core.base.BaseViewModel;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

/**
 * 消息已读状态. Used at application scope, so a notice read in MessageDetailAty is marked read in
 * every message list that is open.
 */
public class MessageViewModel extends BaseViewModel {

    /**
     * id of the notice that was just marked read. Only values posted after observing are
     * delivered, so a list opened later is not told about older reads.
     */
    public final UnPeekLiveData<Integer> messageIsReadData = new UnPeekLiveData<>();
}
