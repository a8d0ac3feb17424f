/*
 * Keeps cookies in memory grouped by host and mirrors every change into SharedPreferences, so they
 * survive restarts. The constructor rebuilds the map from preferences and prunes expired or
 * unreadable entries. saveCookie adds or deletes cookies per response, and loadCookie returns the
 * live ones that match the URL and prunes the rest. After each change the host's index entry is
 * rewritten from the in-memory key set, which keeps the two layers in step.
 */
package com.belbevik.core.net.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * 用 SharedPreferences 持久化的 cookie。按 host 分组：
 * 键 host 存该 host 下全部 cookie 的标识（以逗号分隔），键 "cookie_" + 标识 存单个 cookie 的 JSON。
 * 标识为 name@domain@path，同名同域同路径的 cookie 会被覆盖。
 */
public class SPCookieStore implements CookieStore {

    private static final String COOKIE_PREFS = "sd_cookie";
    private static final String COOKIE_NAME_PREFIX = "cookie_";

    /**
     * Maps host to (token to cookie). Lookups use the exact url.host(), so a cookie saved from one
     * host is not found for a sibling host, even when its domain covers both.
     */
    private final Map<String, ConcurrentHashMap<String, Cookie>> cookies = new ConcurrentHashMap<>();
    private final SharedPreferences cookiePrefs;

    public SPCookieStore(Context context) {
        cookiePrefs = context.getSharedPreferences(COOKIE_PREFS, Context.MODE_PRIVATE);
        // 读出已保存的 cookie，过期的顺便删除
        Map<String, ?> prefsMap = cookiePrefs.getAll();
        SharedPreferences.Editor editor = cookiePrefs.edit();
        for (Map.Entry<String, ?> entry : prefsMap.entrySet()) {
            String host = entry.getKey();
            // Skips per-cookie entries and any value that is not a string, so only host index
            // entries are walked.
            if (host.startsWith(COOKIE_NAME_PREFIX) || !(entry.getValue() instanceof String)) {
                continue;
            }
            String[] tokens = TextUtils.split((String) entry.getValue(), ",");
            ConcurrentHashMap<String, Cookie> hostCookies = new ConcurrentHashMap<>();
            for (String token : tokens) {
                Cookie cookie = decodeCookie(cookiePrefs.getString(COOKIE_NAME_PREFIX + token, null));
                // A missing or undecodable entry is handled like an expired one: its preference is
                // removed.
                if (cookie == null || isExpired(cookie)) {
                    editor.remove(COOKIE_NAME_PREFIX + token);
                } else {
                    hostCookies.put(token, cookie);
                }
            }
            // An index with no surviving cookie is dropped. Otherwise it is rewritten to list only
            // the survivors.
            if (hostCookies.isEmpty()) {
                editor.remove(host);
            } else {
                cookies.put(host, hostCookies);
                editor.putString(host, TextUtils.join(",", hostCookies.keySet()));
            }
        }
        // A single apply commits all the pruning asynchronously.
        editor.apply();
    }

    @Override
    public synchronized void saveCookie(HttpUrl url, List<Cookie> urlCookies) {
        String host = url.host();
        // The first save for a host creates its map and registers it.
        ConcurrentHashMap<String, Cookie> hostCookies = cookies.get(host);
        if (hostCookies == null) {
            hostCookies = new ConcurrentHashMap<>();
            cookies.put(host, hostCookies);
        }
        SharedPreferences.Editor editor = cookiePrefs.edit();
        for (Cookie cookie : urlCookies) {
            String token = getCookieToken(cookie);
            // The server deletes a cookie by sending it with a past expiry, so that cookie is
            // removed rather than stored.
            if (isExpired(cookie)) {
                // 过期时间在过去，表示服务端要删除这个 cookie
                hostCookies.remove(token);
                editor.remove(COOKIE_NAME_PREFIX + token);
            } else {
                hostCookies.put(token, cookie);
                editor.putString(COOKIE_NAME_PREFIX + token, encodeCookie(cookie));
            }
        }
        // The index is rewritten even if nothing changed. An empty map writes "", which the next
        // constructor run drops.
        editor.putString(host, TextUtils.join(",", hostCookies.keySet()));
        editor.apply();
    }

    @Override
    public synchronized List<Cookie> loadCookie(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        ConcurrentHashMap<String, Cookie> hostCookies = cookies.get(url.host());
        if (hostCookies == null) {
            return result;
        }
        // Expired tokens are collected first and then removed from the map and from preferences
        // together in one edit.
        Set<String> expired = new HashSet<>();
        for (Map.Entry<String, Cookie> entry : hostCookies.entrySet()) {
            Cookie cookie = entry.getValue();
            if (isExpired(cookie)) {
                expired.add(entry.getKey());
            } else if (cookie.matches(url)) {
                result.add(cookie);
            }
        }
        if (!expired.isEmpty()) {
            SharedPreferences.Editor editor = cookiePrefs.edit();
            for (String token : expired) {
                hostCookies.remove(token);
                editor.remove(COOKIE_NAME_PREFIX + token);
            }
            editor.putString(url.host(), TextUtils.join(",", hostCookies.keySet()));
            editor.apply();
        }
        return result;
    }

    @Override
    public synchronized boolean removeAllCookie() {
        cookies.clear();
        // Clears the whole preferences file, index and cookie entries alike.
        cookiePrefs.edit().clear().apply();
        return true;
    }

    /**
     * The comparison is strict: a cookie whose expiresAt equals the current millisecond still
     * counts as live.
     */
    private static boolean isExpired(Cookie cookie) {
        return cookie.expiresAt() < System.currentTimeMillis();
    }

    private static String getCookieToken(Cookie cookie) {
        return cookie.name() + "@" + cookie.domain() + "@" + cookie.path();
    }

    /**
     * Writes the same eight fields that decodeCookie reads back.
     */
    private static String encodeCookie(Cookie cookie) {
        JSONObject object = new JSONObject();
        try {
            object.put("name", cookie.name());
            object.put("value", cookie.value());
            object.put("expiresAt", cookie.expiresAt());
            object.put("domain", cookie.domain());
            object.put("path", cookie.path());
            object.put("secure", cookie.secure());
            object.put("httpOnly", cookie.httpOnly());
            object.put("hostOnly", cookie.hostOnly());
        } catch (JSONException e) {
            return null;
        }
        return object.toString();
    }

    private static Cookie decodeCookie(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(text);
            Cookie.Builder builder = new Cookie.Builder()
                    .name(object.getString("name"))
                    .value(object.getString("value"))
                    .expiresAt(object.getLong("expiresAt"))
                    .path(object.getString("path"));
            String domain = object.getString("domain");
            // hostOnly restores the cookie through hostOnlyDomain, so it again matches only that
            // exact host and not its subdomains.
            if (object.getBoolean("hostOnly")) {
                builder.hostOnlyDomain(domain);
            } else {
                builder.domain(domain);
            }
            if (object.getBoolean("secure")) {
                builder.secure();
            }
            if (object.getBoolean("httpOnly")) {
                builder.httpOnly();
            }
            return builder.build();
        } catch (JSONException | IllegalArgumentException e) {
            return null;
        }
    }
}
