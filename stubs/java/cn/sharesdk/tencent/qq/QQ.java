// Stand-in for ShareSDK (cn.sharesdk), written from this app's calls; not the library's code.
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

/** The QQ platform; its client app is never available here. */
public class QQ extends Platform {

    public static final String NAME = "QQ";

    public QQ() {
        super(NAME, NAME);
    }
}
