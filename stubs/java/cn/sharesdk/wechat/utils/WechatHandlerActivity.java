// Stand-in for ShareSDK (cn.sharesdk), written from this app's calls; not the library's code.
package cn.sharesdk.wechat.utils;

import android.app.Activity;

/** Base of the app's WXEntryActivity; WeChat never calls it here, so it adds nothing. */
public class WechatHandlerActivity extends Activity {
}
