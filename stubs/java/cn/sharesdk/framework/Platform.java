// Stand-in for ShareSDK (cn.sharesdk), written from this app's calls; not the library's code.
package cn.sharesdk.framework;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * A share / sign-in target. No platform client app is reachable through this stand-in:
 * isClientValid answers false, and share / showUser report onError with a "client not installed"
 * exception. Nothing is ever shared or signed in.
 */
public abstract class Platform {

    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;

    private static final int ACTION_USER_INFOR = 8;
    private static final int ACTION_SHARE = 9;

    private final String name;
    /** Name of the client app this platform goes through (WechatMoments uses Wechat's). */
    private final String clientName;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    private boolean ssoDisabled;

    protected Platform(String name, String clientName) {
        this.name = name;
        this.clientName = clientName;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void SSOSetting(boolean disabled) {
        this.ssoDisabled = disabled;
    }

    /** No account is ever stored, so there is nothing to remove. */
    public void removeAccount(boolean removeCookie) {
    }

    /** Answers false on the main thread: the client app is not available. */
    public void isClientValid(final ShareSDKCallback<Boolean> callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCallback(Boolean.FALSE);
            }
        });
    }

    public void showUser(String account) {
        reportClientMissing(ACTION_USER_INFOR);
    }

    public void share(ShareParams params) {
        reportClientMissing(ACTION_SHARE);
    }

    /**
     * Posted to the main thread, and the listener is read when the message runs, so a listener
     * set right after share() (as the app does) still gets the error.
     */
    private void reportClientMissing(final int action) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                PlatformActionListener l = listener;
                if (l != null) {
                    l.onError(Platform.this, action,
                            new IllegalStateException(clientName + "ClientNotExistException"));
                }
            }
        });
    }

    @Override
    public String toString() {
        return "Platform{" + name + ", client not installed}";
    }

    /** Share content; the values are kept as given. */
    public static class ShareParams {

        private final HashMap<String, Object> values = new HashMap<>();

        public void setTitle(String title) {
            values.put("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            values.put("titleUrl", titleUrl);
        }

        public void setText(String text) {
            values.put("text", text);
        }

        public void setUrl(String url) {
            values.put("url", url);
        }

        public void setImageUrl(String imageUrl) {
            values.put("imageUrl", imageUrl);
        }

        public void setImagePath(String imagePath) {
            values.put("imagePath", imagePath);
        }

        public void setImageData(Bitmap imageData) {
            values.put("imageData", imageData);
        }

        public void setFilePath(String filePath) {
            values.put("filePath", filePath);
        }

        public void setShareType(int shareType) {
            values.put("shareType", shareType);
        }

        public void setActivity(Activity activity) {
            values.put("activity", activity);
        }

        public void setWxUserName(String wxUserName) {
            values.put("wxUserName", wxUserName);
        }

        public void setWxPath(String wxPath) {
            values.put("wxPath", wxPath);
        }

        public void setWxMiniProgramType(int type) {
            values.put("wxMiniProgramType", type);
        }
    }
}
