/*
 * Resolves per-purpose cache folders for the app. getCacheDir picks the external app cache when
 * external storage is mounted and otherwise the internal one, returning it with a trailing slash.
 * Each named getter appends its subfolder and asks requestExistedDir to create it, falling back to
 * the root cache path when creation fails.
 */
package com.belbevik.core.util;

import android.content.Context;
import android.os.Environment;

import com.blankj.utilcode.util.FileUtils;

import java.io.File;

public class CacheUtils {

    /**
     * 获取存放缓存文件的文件夹路径
     *
     * @param context
     * @return
     */
    public static String getCacheDir(Context context) {
        // Even with storage mounted, getExternalCacheDir can return null, so the internal cache is
        // used then; an empty string results only if both are null.
        File cacheDir;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {// 外部存储可用
            cacheDir = context.getExternalCacheDir();
            if (cacheDir == null) {
                cacheDir = context.getCacheDir();
            }
        } else {// 外部存储不可用,那么使用内部存储
            cacheDir = context.getCacheDir();
        }
        if (cacheDir == null) {
            return "";
        } else {
            return cacheDir.getAbsolutePath() + "/";
        }
    }

    /**
     * 获取视频文件保存地址
     *
     * @return
     */
    public static String getVideoDir(Context context) {
        return requestExistedDir(context, "video/");
    }

    /**
     * 获取照片文件保存地址
     *
     * @return
     */
    public static String getPicDir(Context context) {
        return requestExistedDir(context, "picture/");
    }

    /**
     * 获取语音文件保存地址
     *
     * @return
     */
    public static String getVoiceDir(Context context) {
        return requestExistedDir(context, "voice/");
    }

    /**
     * 获取压缩文件保存地址
     *
     * @return
     */
    public static String getCompressDir(Context context) {
        return requestExistedDir(context, "compress/");
    }

    /**
     * 获取网络缓存保存地址
     *
     * @return
     */
    public static String getNetCacheDir(Context context) {
        return requestExistedDir(context, "net/");
    }

    /**
     * 获取腾讯浏览缓存保存地址
     *
     * @return
     */
    public static String getTxCacheDir(Context context) {
        return requestExistedDir(context, "txcache/");
    }

    /**
     * 获取安装包缓存保存地址
     *
     * @return
     */
    public static String getApkCacheDir(Context context) {
        return requestExistedDir(context, "apk/");
    }


    /**
     * 判断目录是否存在，不存在时创建目录
     *
     * @param context
     * @param dirName
     * @return 创建失败时, 返回缓存根目录
     */
    private static String requestExistedDir(Context context, String dirName) {
        // The root path is computed again for the check and for the result, so both follow the
        // current storage state. Example: with root "/x/cache/" and dirName "video/", success
        // returns "/x/cache/video/".
        if (FileUtils.createOrExistsDir(getCacheDir(context) + dirName)) {
            return getCacheDir(context) + dirName;
        } else {
            return getCacheDir(context);
        }
    }
}
