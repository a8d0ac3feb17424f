// Stand-in for ShareSDK (cn.sharesdk), written from this app's calls; not the library's code.
package cn.sharesdk.douyin;

import cn.sharesdk.framework.Platform;

/** The Douyin platform; its client app is never available here. */
public class Douyin extends Platform {

    public static final String NAME = "Douyin";

    public Douyin() {
        super(NAME, NAME);
    }
}
