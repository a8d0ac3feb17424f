/*
 * Wraps ShareSDK for two jobs, third-party login and content sharing. Login checks that the client
 * app is installed, calls showUser, and posts the platform's exported account data to mobLiveData.
 * Sharing maps a caller's key or numeric type to a platform, fills Platform.ShareParams with
 * fallbacks to the app name and configured icon, and calls share. Both flows report back through
 * ActionListener, whose constructor flag chooses between posting a login result and posting the
 * shared platform name to shareLiveData. The integer-type share also reads the card and WeChat
 * mini-program flags, which must be set through their setters beforehand and stay set for later
 * calls.
 */
package com.belbevik.core.vm;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.URLUtil;

import cn.sharesdk.dingding.friends.Dingding;
import cn.sharesdk.douyin.Douyin;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.ShareSDKCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.belbevik.core.R;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.entity.MobPlatform;
import com.belbevik.core.share.ShareParam;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

import java.util.HashMap;

import org.json.JSONObject;

public class MobViewModel extends BaseViewModel {

    public final UnPeekLiveData<MobPlatform> mobLiveData = new UnPeekLiveData<>();
    public final UnPeekLiveData<String> shareLiveData = new UnPeekLiveData<>();

    /**
     * Read only by share(Activity, int, ShareParam): when true, only image data and file path are
     * sent, and title, text, url and mini-program fields are skipped.
     */
    private boolean isCardShare;
    /**
     * Also read only by the integer share; it adds the WeChat user name and path and, for WeChat
     * or Moments targets, switches the share type to 11 unless card sharing is on.
     */
    private boolean isShareWXMiniprogram;

    public void setCardShare(boolean isCardShare) {
        this.isCardShare = isCardShare;
    }

    public void setShareWXMiniprogram(boolean shareWXMiniprogram) {
        isShareWXMiniprogram = shareWXMiniprogram;
    }

    /**
     * Inner class so it can post to the outer view model's LiveData; each login or share request
     * creates its own instance.
     */
    class ActionListener implements PlatformActionListener {

        private boolean isShared;

        public ActionListener(boolean isShare) {
            this.isShared = isShare;
        }

        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            // Share results carry only the platform name; login results carry the name plus the
            // data ShareSDK stored for the authorized account, exported from platform.getDb().
            if (isShared) {
                shareLiveData.postValue(platform.getName());
                ToastUtils.showShort("分享成功");
            } else {
                MobPlatform mobPlatform = new MobPlatform();
                mobPlatform.setName(platform.getName());
                mobPlatform.setData(platform.getDb().exportData());
                mobLiveData.postValue(mobPlatform);
            }
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            // Errors are matched by the exception's message text, not its class; a null throwable
            // shows nothing, and no LiveData is posted on any error.
            if (throwable != null) {
                throwable.printStackTrace();
                if ("WechatClientNotExistException".equals(throwable.getMessage())) {
                    ToastUtils.showShort(R.string.wechat_client_unavailable);
                } else if ("QQClientNotExistException".equals(throwable.getMessage())) {
                    ToastUtils.showShort(R.string.qq_client_unavailable);
                } else if ("DouyinClientNotExistException".equals(throwable.getMessage())) {
                    ToastUtils.showShort(R.string.douyin_client_unavailable);
                } else {
                    ToastUtils.showShort("分享失败");
                }
            }
        }

        @Override
        public void onCancel(Platform platform, int i) {
            // Cancellation is only logged; neither LiveData is posted, so observers get no signal.
            Log.i("===", "onCancel: " + platform);
        }
    }

    /**
     * str accepts wechat, qq, douyin, weibo or dingding; any other value leaves the name empty,
     * and the call goes on only if ShareSDK.getPlatform returns a platform for it. A null str
     * throws NullPointerException at the switch.
     */
    public void getThirdUserInfo(Activity activity, String str) {
        String finalPlatformName = "";
        switch (str) {
            case "wechat":
                finalPlatformName = Wechat.NAME;
                break;
            case "qq":
                finalPlatformName = QQ.NAME;
                break;
            case "douyin":
                finalPlatformName = Douyin.NAME;
                break;
            case "weibo":
                finalPlatformName = SinaWeibo.NAME;
                break;
            case "dingding":
                finalPlatformName = Dingding.NAME;
                break;
        }
        final Platform platform = ShareSDK.getPlatform(finalPlatformName);
        if (platform != null) {
            String finalPlatformName1 = finalPlatformName;
            // The client check is asynchronous, so the rest of the login runs inside the callback.
            platform.isClientValid(new ShareSDKCallback<Boolean>() {
                @Override
                public void onCallback(Boolean aBoolean) {
                    // Only Dingding shows a message when its client is missing; the other
                    // platforms return silently.
                    if (!aBoolean) {
                        switch (str) {
                            case "dingding":
                                ToastUtils.showShort(R.string.dingding_client_unavailable);
                                break;
                        }
                        return;
                    }
                    // Removing the stored Dingding account first means each Dingding login
                    // authorizes again instead of reusing an earlier account.
                    if (Dingding.NAME.equals(finalPlatformName1)) {
                        platform.removeAccount(true);
                    }
                    // The listener is attached before showUser, which triggers the callback that
                    // posts the login result.
                    platform.setPlatformActionListener(new ActionListener(false));
                    platform.SSOSetting(false);
                    if (Douyin.NAME.equals(finalPlatformName1)) {
                        // Douyin login registers the calling Activity with ShareSDK globally.
                        ShareSDK.setActivity(activity);
                    }
                    // The result reaches ActionListener.onComplete with isShared false, so it is
                    // posted to mobLiveData.
                    platform.showUser(null);
                }
            });
        }
    }

    public void share(Activity activity, String title) {
        // Delegates with empty params, so title and text fall back to the app name and the image
        // falls back to the configured icon.
        share(activity, title, new JSONObject());
    }

    public void share(Activity activity, String title, JSONObject shareParams) {
        if (shareParams == null) {
            return;
        }
        // Keys map to ShareSDK platform names, and 'moment' selects WeChat Moments. An
        // unrecognized key leaves form empty, and the method continues only if getPlatform returns
        // a platform.
        String form = "";
        switch (title) {
            case "wechat":
                form = Wechat.NAME;
                break;
            case "moment":
                form = WechatMoments.NAME;
                break;
            case "douyin":
                form = Douyin.NAME;
                break;
            case "qq":
                form = QQ.NAME;
                break;
            case "weibo":
                form = SinaWeibo.NAME;
                break;
            case "dingding":
                form = Dingding.NAME;
                break;
        }

        final Platform.ShareParams shareSDKShareParams = new Platform.ShareParams();
        final Platform platform = ShareSDK.getPlatform(form);
        if (platform == null) {
            return;
        }

        // has() decides here, so a present but empty title is sent empty rather than replaced by
        // the app name; the image below is checked for emptiness instead.
        if (shareParams.has("title")) {
            shareSDKShareParams.setTitle(shareParams.optString("title"));
        } else {
            shareSDKShareParams.setTitle(AppUtils.getAppName());
        }
        // Only QQ receives titleUrl; optString yields an empty string when the key is absent.
        if (QQ.NAME.equals(form)) {
            shareSDKShareParams.setTitleUrl(shareParams.optString("titleUrl"));
        }

        if (!TextUtils.isEmpty(shareParams.optString("image"))) {
            shareSDKShareParams.setImageUrl(shareParams.optString("image"));
        } else {
            String icon = com.belbevik.core.util.AppUtils.getConfigIcon();
            if (!TextUtils.isEmpty(icon)) {
                shareSDKShareParams.setImageUrl(icon);
            }
        }

        if (shareParams.has("content")) {
            shareSDKShareParams.setText(shareParams.optString("content"));
        } else {
            shareSDKShareParams.setText(AppUtils.getAppName());
        }

        if(shareParams.has("url")){
            shareSDKShareParams.setUrl(shareParams.optString("url"));
        }
        
        // WeChat and Dingding get an explicit webpage type; Moments, QQ and Weibo keep whatever
        // default ShareParams has.
        if (Wechat.NAME.equals(form)) {    // 微信
            shareSDKShareParams.setShareType(Platform.SHARE_WEBPAGE);
        }
        if (Douyin.NAME.equals(form)) {    // 抖音
            // Douyin uses share type 6 and also needs the Activity on the params.
            shareSDKShareParams.setShareType(6);
            shareSDKShareParams.setActivity(activity);
        }
        if (Dingding.NAME.equals(form)) {    // 钉钉
            shareSDKShareParams.setShareType(Platform.SHARE_WEBPAGE);
        }
        platform.share(shareSDKShareParams);
        platform.setPlatformActionListener(new ActionListener(true));
    }

    public void share(Activity activity, int type, ShareParam shareParam) {
        Log.i("share", "shareParam: "+shareParam);
        // A null ShareParam shows a toast and stops; it is not replaced by defaults the way the
        // JSON overload's empty object is.
        if (shareParam == null) {
            ToastUtils.showShort("没有分享内容...");
            return;
        }
        String platform = "";
        // Types 1 and 24 both target WeChat, and 24 also becomes a mini-program share at the end;
        // any other unmapped value leaves platform empty.
        switch (type) {
            case 24:
                platform = Wechat.NAME;
                break;
            case 1:
                platform = Wechat.NAME;
                break;
            case 2:
                platform = WechatMoments.NAME;
                break;
            case 3:
                platform = QQ.NAME;
                break;
            case 4:
                platform = SinaWeibo.NAME;
                break;
            case 5:
                platform = Douyin.NAME;
                break;
            case 7:
                platform = Dingding.NAME;
                break;
        }
        final Platform.ShareParams shareSDKShareParams = new Platform.ShareParams();
        final Platform shareSDKPlatform = ShareSDK.getPlatform(platform);
        Log.i("platform", "share: "+shareSDKPlatform);
        if (shareSDKPlatform == null) {
            return;
        }

        // Card mode sends only the prebuilt image; title, text, url and mini-program fields stay
        // unset even if shareParam has them.
        if (isCardShare) {
            shareSDKShareParams.setImageData(shareParam.getImageData());
            shareSDKShareParams.setImagePath(shareParam.getFilePath());
        } else {
            if (TextUtils.isEmpty(shareParam.getTitle())) {
                shareSDKShareParams.setTitle(AppUtils.getAppName());
            } else {
                shareSDKShareParams.setTitle(shareParam.getTitle());
            }

            if (!TextUtils.isEmpty(shareParam.getImage())) {
                // A network URL is sent as an image URL; any other non-empty value is treated as a
                // local file path.
                if (URLUtil.isNetworkUrl(shareParam.getImage())) {
                    shareSDKShareParams.setImageUrl(shareParam.getImage());
                } else {
                    shareSDKShareParams.setImagePath(shareParam.getImage());
                }
            } else {
                String icon = com.belbevik.core.util.AppUtils.getConfigIcon();
                if (!TextUtils.isEmpty(icon)) {
                    shareSDKShareParams.setImageUrl(icon);
                }
            }

            if (TextUtils.isEmpty(shareParam.getContent())) {
                shareSDKShareParams.setText("来自" + AppUtils.getAppName() + "客户端");
            } else {
                shareSDKShareParams.setText(shareParam.getContent());
            }

            // Weibo replaces the content text set above and gets no url field. With a title, the
            // text is the title and url joined directly, so title 'Sale' and url 'abc' give
            // 'Saleabc'; without a title, the text is the app name.
            if (SinaWeibo.NAME.equals(platform)) {
                shareSDKShareParams.setShareType(Platform.SHARE_IMAGE);
                if (TextUtils.isEmpty(shareParam.getTitle())) {
                    shareSDKShareParams.setText(AppUtils.getAppName());
                } else {
                    shareSDKShareParams.setText(shareParam.getTitle() + shareParam.getUrl());
                }
            } else {
                if (!TextUtils.isEmpty(shareParam.getUrl())) {
                    shareSDKShareParams.setUrl(shareParam.getUrl());
                    if (QQ.NAME.equals(platform)) {
                        // url is set only when non-empty; QQ's titleUrl then falls back to that
                        // url when none is given.
                        shareSDKShareParams.setTitleUrl(TextUtils.isEmpty(shareParam.getTitleUrl()) ? shareParam.getUrl() : shareParam.getTitleUrl());
                    }
                }
            }

            if (isShareWXMiniprogram) {
                shareSDKShareParams.setWxUserName(shareParam.getUserName());
                shareSDKShareParams.setWxPath(shareParam.getPath());
            }
        }

        // For WeChat and Moments, card mode gives an image share; otherwise the mini-program flag
        // gives type 11, and failing that a webpage share.
        if (Wechat.NAME.equals(platform) || WechatMoments.NAME.equals(platform)) {    // 微信
            if (isCardShare) {
                shareSDKShareParams.setShareType(Platform.SHARE_IMAGE);
            } else {
                if (isShareWXMiniprogram) {
                    shareSDKShareParams.setShareType(11);
                } else {
                    shareSDKShareParams.setShareType(Platform.SHARE_WEBPAGE);
                }
            }
        }
        if (Douyin.NAME.equals(platform)) {    // 抖音
            // Douyin always shares as an image with the file path, replacing any type set earlier,
            // whether or not card mode is on.
            shareSDKShareParams.setShareType(Platform.SHARE_IMAGE);
            shareSDKShareParams.setFilePath(shareParam.getFilePath());
            shareSDKShareParams.setActivity(activity);
        }

        // type 24: WeChat mini program share
        if (type == 24) {
            // Applied last, so type 24 sets the mini-program fields and type whatever the two
            // flags say; on card shares this adds the user name and path that were otherwise
            // skipped.
            shareSDKShareParams.setWxUserName(shareParam.getUserName());
            shareSDKShareParams.setWxPath(shareParam.getPath());
            shareSDKShareParams.setShareType(11);
            shareSDKShareParams.setWxMiniProgramType(0);
        }

        // Each call creates a new listener with isShared true, so a completed share posts the
        // platform name to shareLiveData.
        shareSDKPlatform.share(shareSDKShareParams);
        shareSDKPlatform.setPlatformActionListener(new ActionListener(true));
    }
}
