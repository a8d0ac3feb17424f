// Stand-in for the DataFinder / AppLog SDK (com.bytedance.applog), written from this app's calls; not the library's code.
package com.bytedance.applog;

import android.content.Context;

/** One tracker instance. */
public interface IAppLogInstance {

    void setEncryptAndCompress(boolean enabled);

    void init(Context context, InitConfig config);
}
