/*
 * Sets title fonts on TextViews, using Typefaces loaded from app assets and cached by asset path.
 * When BaseApp.isSd is set, the fixed title asset is used. Otherwise the bold font path from
 * AppUtils decides, and each setter handles an empty path in its own way: fake bold, no change, or
 * the system bold style. Every load goes through one shared cache that is locked while in use, so
 * a font that loaded once is reused.
 */
package com.belbevik.core.util;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.TextView;

import com.belbevik.core.base.BaseApp;

import java.util.Hashtable;

public class SDTypeFaces {

    //标题字体文件
    private static final String FACE_TITLE = "fonts/FZLTZHUNHK.TTF";
    //内容字体文件
    private static final String FACE_CONTENT = "fonts/FZLTXHK.TTF";

    /**
     * Keys are asset paths. A failed load is not stored, so later calls try again and return
     * Typeface.DEFAULT each time it fails.
     */
    private static final Hashtable<String, Typeface> CACHE = new Hashtable<>();

    public static Typeface getTitleFace() {
        // Locking CACHE makes the check and the put happen together, so two threads cannot both
        // create the same font.
        synchronized (CACHE) {
            if (!CACHE.containsKey(FACE_TITLE)) {
                try {
                    CACHE.put(FACE_TITLE, Typeface.createFromAsset(BaseApp.getAppContext().getAssets(),
                            FACE_TITLE));
                } catch (Exception e) {
                    return Typeface.DEFAULT;
                }
            }
            return CACHE.get(FACE_TITLE);
        }
    }

    public static Typeface getContentFace() {
        synchronized (CACHE) {
            if (!CACHE.containsKey(FACE_CONTENT)) {
                try {
                    CACHE.put(FACE_CONTENT, Typeface.createFromAsset(BaseApp.getAppContext().getAssets(),
                            FACE_CONTENT));
                } catch (Exception e) {
                    return Typeface.DEFAULT;
                }
            }
            return CACHE.get(FACE_CONTENT);
        }
    }


    public static void setTitleTypeface(TextView tv) {
        if (BaseApp.isSd) {
            tv.setTypeface(getTitleFace());
        } else {
            String titleFont = AppUtils.getFontBoldPath();
            if (TextUtils.isEmpty(titleFont)) {
                // With no bold asset, this keeps the current typeface and has the paint draw it in
                // fake bold.
                tv.getPaint().setFakeBoldText(true);
            } else {
                tv.setTypeface(getTitleBoldFace(titleFont));
            }
        }
    }

    public static void setTitleTabTypeface(TextView tv) {
        if (BaseApp.isSd) {
            tv.setTypeface(getTitleFace());
        } else {
            String titleFont = AppUtils.getFontBoldPath();
            // Unlike setTitleTypeface, an empty path leaves the view's typeface unchanged.
            if (!TextUtils.isEmpty(titleFont)) {
                tv.setTypeface(getTitleBoldFace(titleFont));
            }
        }
    }

    public static void setTitleTabBold(TextView tv) {
        if (BaseApp.isSd) {
            tv.setTypeface(getTitleFace());
        } else {
            String titleFont = AppUtils.getFontBoldPath();
            if (TextUtils.isEmpty(titleFont)) {
                // An empty path switches to the system default typeface in bold style.
                tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                tv.setTypeface(getTitleBoldFace(titleFont));
            }
        }
    }


    /**
     * url is read as a path inside the app's assets and is also used as its cache key.
     */
    public static Typeface getTitleBoldFace(String url) {
        synchronized (CACHE) {
            if (!CACHE.containsKey(url)) {
                try {
                    CACHE.put(url, Typeface.createFromAsset(BaseApp.getAppContext().getAssets(),
                            url));
                } catch (Exception e) {
                    return Typeface.DEFAULT;
                }
            }
            return CACHE.get(url);
        }
    }
}
