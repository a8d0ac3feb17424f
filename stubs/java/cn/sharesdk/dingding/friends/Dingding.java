// Stand-in for ShareSDK (cn.sharesdk), written from this app's calls; not the library's code.
package cn.sharesdk.dingding.friends;

import cn.sharesdk.framework.Platform;

/** The Dingding platform; its client app is never available here. */
public class Dingding extends Platform {

    public static final String NAME = "Dingding";

    public Dingding() {
        super(NAME, NAME);
    }
}
