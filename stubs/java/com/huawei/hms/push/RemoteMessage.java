// Stand-in for Huawei HMS Push (com.huawei.hms.push), written from this app's calls; not the library's code.
package com.huawei.hms.push;

/** A message delivered by HMS push; none ever arrives here. */
public class RemoteMessage {
}
