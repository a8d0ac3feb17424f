// Stand-in for the Alipay/Aliyun face verification SDK (com.alipay.face.api), written from this app's calls; not the library's code.
package com.alipay.face.api;

import android.content.Context;

/** Creates ZIMFacade objects. */
public final class ZIMFacadeBuilder {

    private ZIMFacadeBuilder() {
    }

    public static ZIMFacade create(Context context) {
        return new ZIMFacade();
    }
}
