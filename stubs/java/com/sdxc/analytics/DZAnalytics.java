// Stand-in for the DZ analytics SDK (com.sdxc.analytics), written from this app's calls; not the library's code.
package com.sdxc.analytics;

import android.content.Context;

/** Analytics entry point; nothing is collected or sent. */
public final class DZAnalytics {

    private DZAnalytics() {
    }

    public static void init(Context context, DZAnalyticsConfig config) {
    }
}
