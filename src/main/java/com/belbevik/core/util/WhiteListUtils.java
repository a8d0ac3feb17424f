/*
 * Decides whether a URL may use the JS bridge by matching its host against domains cached as JSON
 * under Constant.WHITELIST_CODE in the default MMKV store. getWhiteList flattens the string items
 * of every array in that JSON object into one list. The one-argument isWhiteListed accepts app
 * asset pages outright, reads that list fresh on each call and passes it to the two-argument form,
 * which does the host matching. Nothing is kept between calls, so a newly stored list applies to
 * the next check.
 */
package com.belbevik.core.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.belbevik.core.common.Constant;
import com.tencent.mmkv.MMKV;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * JS 桥接白名单（接口 v1/app/config/bridgePriv 的 data，MainViewModel 存在 MMKV 的 "whiteList"）。
 */
public class WhiteListUtils {

    /**
     * 白名单域名列表：data 对象中每个数组字段里的字符串，按出现顺序。
     * 例如 {"whiteList":["*.example.com","news.example.org"]}。
     * 没有缓存或内容无法解析时为空列表。
     */
    public static List<String> getWhiteList(Context context) {
        List<String> list = new ArrayList<>();
        String json = MMKV.defaultMMKV().decodeString(Constant.WHITELIST_CODE);
        if (TextUtils.isEmpty(json)) {
            return list;
        }
        // Malformed JSON throws from parseString and is caught below, so a corrupt cache gives an
        // empty list instead of an exception.
        try {
            JsonElement element = JsonParser.parseString(json);
            if (!element.isJsonObject()) {
                return list;
            }
            JsonObject data = element.getAsJsonObject();
            // Keys are ignored and values that are not arrays are skipped, e.g.
            // {"a":["x.com",1],"b":"y"} gives ["x.com"], because 1 is not a string and "b" is not
            // an array.
            for (Map.Entry<String, JsonElement> entry : data.entrySet()) {
                if (!entry.getValue().isJsonArray()) {
                    continue;
                }
                for (JsonElement item : entry.getValue().getAsJsonArray()) {
                    if (item.isJsonPrimitive() && item.getAsJsonPrimitive().isString()) {
                        list.add(item.getAsString());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Whether url is on the stored white list (see the two-argument form). The app's own pages,
     * loaded with its asset base (article bodies, the bundled h5), count as white-listed too.
     */
    public static boolean isWhiteListed(String url) {
        if (url != null && url.startsWith("file:///android_asset/")) {
            return true;
        }
        return isWhiteListed(url, getWhiteList(Utils.getApp()));
    }

    /**
     * Whether url's host is one of whiteList's domains or a subdomain of one ("*." prefix dropped,
     * scheme stripped).
     */
    public static boolean isWhiteListed(String url, List<String> whiteList) {
        String host;
        try {
            // java.net.URI rejects malformed input with URISyntaxException, which counts as not
            // listed; a URI without an authority, e.g. "about:blank", has a null host and fails
            // just below.
            host = TextUtils.isEmpty(url) ? null : new URI(url).getHost();
        } catch (URISyntaxException e) {
            return false;
        }
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        // Both sides are lower-cased with Locale.ROOT so the match ignores case without
        // locale-specific rules.
        host = host.toLowerCase(Locale.ROOT);
        for (String s : whiteList) {
            if (s == null) {
                continue;
            }
            // Everything up to and including the first '*' is dropped, so "*.example.com" becomes
            // ".example.com" and the leading-dot loop below trims it to "example.com".
            if (s.contains("*")) {
                s = s.substring(s.indexOf("*") + 1);
            }
            String domain = s.trim().toLowerCase(Locale.ROOT);
            if (domain.contains("://")) {
                domain = Uri.parse(domain).getHost();
                if (domain == null) {
                    continue;
                }
            }
            while (domain.startsWith(".")) {
                domain = domain.substring(1);
            }
            if (domain.isEmpty()) {
                continue;
            }
            // The suffix test needs the dot, so "badexample.com" does not match "example.com"
            // while "a.b.example.com" does.
            if (host.equals(domain) || host.endsWith("." + domain)) {
                return true;
            }
        }
        return false;
    }
}
