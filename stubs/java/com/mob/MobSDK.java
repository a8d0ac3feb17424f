// Stand-in for the MobTech SDK (com.mob: MobSDK, MobPush), written from this app's calls; not the library's code.
package com.mob;

import android.content.Context;

/** SDK start-up. There is no MobTech service behind this stand-in, so both calls do nothing. */
public final class MobSDK {

    private MobSDK() {
    }

    public static void init(Context context) {
    }

    public static void submitPolicyGrantResult(boolean granted) {
    }
}
