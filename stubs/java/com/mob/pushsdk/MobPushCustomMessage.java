// Stand-in for the MobTech SDK (com.mob: MobSDK, MobPush), written from this app's calls; not the library's code.
package com.mob.pushsdk;

import java.io.Serializable;

/** A custom (pass-through) push message; none ever arrives here. */
public class MobPushCustomMessage implements Serializable {
}
