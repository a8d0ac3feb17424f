// Stand-in for UMeng analytics (com.umeng), written from this app's calls; not the library's code.
package com.umeng.analytics;

import android.content.Context;

/** Analytics calls; nothing is collected or sent. */
public final class MobclickAgent {

    private MobclickAgent() {
    }

    public static void setPageCollectionMode(PageMode mode) {
    }

    public static void reportError(Context context, String error) {
    }

    public static void reportError(Context context, Throwable error) {
    }

    /** How pages are tracked. */
    public enum PageMode {
        AUTO
    }
}
