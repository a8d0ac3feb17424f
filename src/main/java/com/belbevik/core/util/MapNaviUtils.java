/*
 * Builds a deep-link URI for one of three map apps and opens it with an ACTION_VIEW intent pinned
 * to that app's package. Each open method assembles its query string, encoding names and labels
 * with Uri.encode, then hands it to start, which shows the caller's toast string when nothing
 * resolves. The isXxxInstalled checks are separate; opening does not call them.
 */
package com.belbevik.core.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.belbevik.core.R;

/**
 * 调起第三方地图 App 导航（百度、高德、腾讯）。坐标均按国测局坐标（GCJ-02）传入。
 * 调用前先用 isXxxInstalled 判断；调起时没有 App 能处理该地址，同样提示未安装。
 */
public class MapNaviUtils {

    public static final String PN_BAIDU_MAP = "com.baidu.BaiduMap";
    public static final String PN_GAODE_MAP = "com.autonavi.minimap";
    public static final String PN_TENCENT_MAP = "com.tencent.map";

    public static boolean isBaiduMapInstalled() {
        return isInstalled(PN_BAIDU_MAP);
    }

    public static boolean isGdMapInstalled() {
        return isInstalled(PN_GAODE_MAP);
    }

    public static boolean isTXMapInstalled() {
        return isInstalled(PN_TENCENT_MAP);
    }

    /**
     * An installed package returns its info; NameNotFoundException means not found and becomes
     * false.
     */
    private static boolean isInstalled(String packageName) {
        try {
            Utils.getApp().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 百度地图驾车导航。slat 为 0 时不传起点，由百度地图用当前位置。
     */
    public static void openBaiDuNavi(Context context, double slat, double slon, String sname,
                                     double dlat, double dlon, String dname) {
        StringBuilder builder = new StringBuilder("baidumap://map/direction?mode=driving&coord_type=gcj02");
        // Only latitude is tested, so a start exactly on latitude 0 is treated as absent and slon
        // is ignored too.
        if (slat != 0) {
            // The latlng and name value is encoded as one unit, so its '|', ':' and ',' separators
            // arrive percent-encoded; a null name becomes empty through nameOf.
            builder.append("&origin=").append(Uri.encode("latlng:" + slat + "," + slon + "|name:" + nameOf(sname)));
        }
        builder.append("&destination=").append(Uri.encode("latlng:" + dlat + "," + dlon + "|name:" + nameOf(dname)));
        builder.append("&src=").append(Uri.encode(context.getPackageName()));
        start(context, PN_BAIDU_MAP, builder.toString(), R.string.toast_bd);
    }

    /**
     * 高德地图路线规划（驾车）。slat 为 0 时不传起点，由高德地图用当前位置。
     */
    public static void openGaoDeNavi(Context context, double slat, double slon, String sname,
                                     double dlat, double dlon, String dname) {
        StringBuilder builder = new StringBuilder("amapuri://route/plan/?sourceApplication=")
                .append(Uri.encode(com.blankj.utilcode.util.AppUtils.getAppName()));
        if (slat != 0) {
            builder.append("&slat=").append(slat)
                    .append("&slon=").append(slon)
                    .append("&sname=").append(Uri.encode(nameOf(sname)));
        }
        builder.append("&dlat=").append(dlat)
                .append("&dlon=").append(dlon)
                .append("&dname=").append(Uri.encode(nameOf(dname)))
                // dev=0: coordinates are GCJ-02; t=0: driving
                .append("&dev=0&t=0");
        start(context, PN_GAODE_MAP, builder.toString(), R.string.toast_gd);
    }

    /**
     * 腾讯地图驾车路线，起点为当前位置
     */
    public static void openTencent(Context context, double dlat, double dlon, String dname) {
        // This route always starts at the device location: from is a fixed encoded label and
        // fromcoord the literal CurrentLocation, so no start coordinates are taken.
        String uri = "qqmap://map/routeplan?type=drive&from=" + Uri.encode("我的位置")
                + "&fromcoord=CurrentLocation"
                + "&to=" + Uri.encode(nameOf(dname))
                + "&tocoord=" + dlat + "," + dlon
                + "&referer=" + Uri.encode(com.blankj.utilcode.util.AppUtils.getAppName());
        start(context, PN_TENCENT_MAP, uri, R.string.toast_tx);
    }

    /**
     * Turns null into empty text so the concatenations never write the word null.
     */
    private static String nameOf(String name) {
        return name == null ? "" : name;
    }

    private static void start(Context context, String packageName, String uri, int notInstalledRes) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // Pinning the package means resolveActivity returns null when that app is absent or cannot
        // handle the URI, even if another app could.
        intent.setPackage(packageName);
        // NEW_TASK lets start run from a non-activity context such as the application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Resolving first avoids an ActivityNotFoundException from startActivity; the miss is
        // shown as the caller's toast instead.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            ToastUtils.showShort(notInstalledRes);
        }
    }
}
