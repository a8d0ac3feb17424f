// Stand-in for ShareSDK (cn.sharesdk), written from this app's calls; not the library's code.
package cn.sharesdk.framework;

import android.app.Activity;

import cn.sharesdk.dingding.friends.Dingding;
import cn.sharesdk.douyin.Douyin;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;
import java.util.Map;

/** Entry point: hands out one platform object per name. */
public final class ShareSDK {

    private static final Map<String, Platform> PLATFORMS = new HashMap<>();

    private ShareSDK() {
    }

    /** Returns the platform of that name (one shared object per name), or null for an empty name. */
    public static synchronized Platform getPlatform(String name) {
        if (name == null || name.isEmpty()) {
            return null;
        }
        Platform platform = PLATFORMS.get(name);
        if (platform == null) {
            platform = create(name);
            PLATFORMS.put(name, platform);
        }
        return platform;
    }

    /** Nothing is ever launched, so the activity is not needed. */
    public static void setActivity(Activity activity) {
    }

    private static Platform create(String name) {
        switch (name) {
            case Wechat.NAME:
                return new Wechat();
            case WechatMoments.NAME:
                return new WechatMoments();
            case QQ.NAME:
                return new QQ();
            case SinaWeibo.NAME:
                return new SinaWeibo();
            case Douyin.NAME:
                return new Douyin();
            case Dingding.NAME:
                return new Dingding();
            default:
                return new Platform(name, name) {
                };
        }
    }
}
