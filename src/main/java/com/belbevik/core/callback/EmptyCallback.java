/*
 * LoadSir page built from the shared empty layout, which ErrorCallback also uses.
 */
package com.belbevik.core.callback;

import com.belbevik.core.R;
import com.kingja.loadsir.callback.Callback;

/**
 * 空数据页
 */
public class EmptyCallback extends Callback {

    @Override protected int onCreateView() {
        return R.layout.core_layout_common_empty;
    }

}
