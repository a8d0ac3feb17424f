package com.belbevik.core.vm;

import com.belbevik.core.base.BaseViewModel;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

import java.util.Map;

/**
 * 评论参数. Application-scoped: a TV/radio screen posts the program keys of the current channel and
 * the open comment page reloads with them.
 */
public class CommentParamViewModel extends BaseViewModel {

    /**
     * Keys "/comm/ac/DiscussFragment/ID", ".../CLASSKEY" and ".../COLUMNKEY". Only values posted
     * after observing are delivered, so other comment pages keep their own keys.
     */
    public final UnPeekLiveData<Map<String, String>> commentParam = new UnPeekLiveData<>();
}
