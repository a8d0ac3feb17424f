// Part of the server stand-in for the app's backend (stubs/server): not app code.
package com.belbevik.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * One parsed request: method, normalised path, query parameters, form fields
 * (application/x-www-form-urlencoded and the text parts of multipart/form-data),
 * the JSON body, multipart parts, headers and the user resolved from the cq-token header.
 */
public class Request {

    /** One part of a multipart/form-data body. */
    public static class Part {
        private final String name;
        private final String filename;
        private final String contentType;
        private final byte[] bytes;

        Part(String name, String filename, String contentType, byte[] bytes) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }

        public String getName() {
            return name;
        }

        /** Null for plain fields. */
        public String getFilename() {
            return filename;
        }

        public String getContentType() {
            return contentType;
        }

        public byte[] getBytes() {
            return bytes;
        }

        public String getText() {
            return new String(bytes, StandardCharsets.UTF_8);
        }
    }

    private final String method;
    private final String path;
    private final Map<String, List<String>> query;
    private final Map<String, List<String>> form;
    private final JsonObject json;
    private final List<Part> parts;
    private final Map<String, List<String>> headers;
    private final byte[] body;
    private final String remoteAddress;
    private final Store store;
    private Store.User user;
    private boolean userResolved;
    private String target = "";

    Request(String method, String path, String rawQuery, Headers requestHeaders, byte[] body,
            String remoteAddress, Store store) {
        this.method = method.toUpperCase(Locale.ROOT);
        this.path = StubServer.normalisePath(path);
        this.body = body == null ? new byte[0] : body;
        this.remoteAddress = remoteAddress;
        this.store = store;
        this.headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        if (requestHeaders != null) {
            for (Map.Entry<String, List<String>> e : requestHeaders.entrySet()) {
                if (e.getKey() != null) {
                    headers.put(e.getKey(), new ArrayList<>(e.getValue()));
                }
            }
        }
        this.query = parseUrlEncoded(rawQuery);
        String contentType = header("Content-Type");
        String lowerType = contentType == null ? "" : contentType.toLowerCase(Locale.ROOT);
        Map<String, List<String>> formFields = new LinkedHashMap<>();
        List<Part> partList = new ArrayList<>();
        JsonObject jsonBody = null;
        if (lowerType.startsWith("application/x-www-form-urlencoded")) {
            formFields = parseUrlEncoded(new String(this.body, StandardCharsets.UTF_8));
        } else if (lowerType.startsWith("multipart/")) {
            partList = Multipart.parse(this.body, contentType);
            for (Part p : partList) {
                if (p.getFilename() == null) {
                    formFields.computeIfAbsent(p.getName(), k -> new ArrayList<>()).add(p.getText());
                }
            }
        } else if (this.body.length > 0) {
            // JSON bodies (Retrofit @Body maps / JsonObjects / raw RequestBody) whatever the content type says
            String text = new String(this.body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                try {
                    JsonElement el = JsonParser.parseString(text);
                    if (el.isJsonObject()) {
                        jsonBody = el.getAsJsonObject();
                    }
                } catch (RuntimeException ignored) {
                    // not JSON: left to handlers through getBody()
                }
            }
        }
        this.form = formFields;
        this.parts = partList;
        this.json = jsonBody;
    }

    static Map<String, List<String>> parseUrlEncoded(String raw) {
        Map<String, List<String>> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            map.computeIfAbsent(decode(k), x -> new ArrayList<>()).add(decode(v));
        }
        return map;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    void setTarget(String target) {
        this.target = target == null ? "" : target;
    }

    /** The raw request target as sent: path and query, still encoded (signature checks). */
    public String getTarget() {
        return target;
    }

    public String getMethod() {
        return method;
    }

    /** The path after the host, double slashes collapsed, e.g. "/core/app/article/topnav". */
    public String getPath() {
        return path;
    }

    public String query(String name) {
        return first(query, name);
    }

    public Map<String, List<String>> getQuery() {
        return Collections.unmodifiableMap(query);
    }

    public String form(String name) {
        return first(form, name);
    }

    public Map<String, List<String>> getForm() {
        return Collections.unmodifiableMap(form);
    }

    /** The JSON object body, or null when the body is not a JSON object. */
    public JsonObject getJson() {
        return json;
    }

    /** A string member of the JSON body (numbers/booleans as text), or null. */
    public String jsonField(String name) {
        if (json == null || !json.has(name) || json.get(name).isJsonNull()) {
            return null;
        }
        JsonElement el = json.get(name);
        return el.isJsonPrimitive() ? el.getAsString() : el.toString();
    }

    /** A parameter from the JSON body, the form fields or the query, in that order; null if absent. */
    public String param(String name) {
        String v = jsonField(name);
        if (v == null) {
            v = form(name);
        }
        if (v == null) {
            v = query(name);
        }
        return v;
    }

    /** Like {@link #param} but "" instead of null. */
    public String paramOrEmpty(String name) {
        String v = param(name);
        return v == null ? "" : v;
    }

    public int paramInt(String name, int def) {
        String v = param(name);
        if (v == null) {
            return def;
        }
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public long paramLong(String name, long def) {
        String v = param(name);
        if (v == null) {
            return def;
        }
        try {
            return Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public List<Part> getParts() {
        return Collections.unmodifiableList(parts);
    }

    public Part part(String name) {
        for (Part p : parts) {
            if (name.equals(p.getName())) {
                return p;
            }
        }
        return null;
    }

    public byte[] getBody() {
        return body;
    }

    public String getBodyText() {
        return new String(body, StandardCharsets.UTF_8);
    }

    public String header(String name) {
        List<String> v = headers.get(name);
        return v == null || v.isEmpty() ? null : v.get(0);
    }

    public Map<String, List<String>> getHeaders() {
        return Collections.unmodifiableMap(headers);
    }

    /** The cq-token header ("" when the app has no user). */
    public String getToken() {
        String t = header("cq-token");
        return t == null ? "" : t.trim();
    }

    /** The user the cq-token header names, or null when it is empty, unknown or expired. */
    public Store.User getUser() {
        if (!userResolved) {
            user = store.userByToken(getToken());
            userResolved = true;
        }
        return user;
    }

    public String getRemoteAddress() {
        return remoteAddress;
    }

    /**
     * Identifies the calling client for rate limits: the device id the app sends in the
     * CQ-AGENT header, else the remote address and User-Agent.
     */
    public String clientKey() {
        String agent = header("CQ-AGENT");
        if (agent != null && agent.startsWith("{")) {
            try {
                JsonObject o = JsonParser.parseString(agent).getAsJsonObject();
                if (o.has("imei") && o.get("imei").isJsonPrimitive()) {
                    String imei = o.get("imei").getAsString();
                    if (!imei.isEmpty()) {
                        return "imei:" + imei;
                    }
                }
            } catch (RuntimeException ignored) {
                // fall through
            }
        }
        return "addr:" + remoteAddress + "|" + header("User-Agent");
    }

    private static String first(Map<String, List<String>> map, String name) {
        List<String> v = map.get(name);
        return v == null || v.isEmpty() ? null : v.get(0);
    }
}
