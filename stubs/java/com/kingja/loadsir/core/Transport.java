// Stand-in for the LoadSir library (com.kingja.loadsir), written from this app's calls; not the library's code.
package com.kingja.loadsir.core;

import android.content.Context;
import android.view.View;

/** Changes a state page's view from outside, see LoadService.setCallBack. */
public interface Transport {
    void order(Context context, View view);
}
