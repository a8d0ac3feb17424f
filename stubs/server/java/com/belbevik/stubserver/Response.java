// Part of the server stand-in for the app's backend (stubs/server): not app code.
package com.belbevik.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What a handler answers: HTTP status, headers and body bytes.
 * Most handlers build it through the envelope helpers of {@link StubServer}
 * ({@code ok(data)}, {@code ok(data, score, coin)}, {@code fail(code, errmsg)}).
 */
public class Response {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private int status;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private byte[] body;

    public Response(int status, String contentType, byte[] body) {
        this.status = status;
        this.body = body == null ? new byte[0] : body;
        if (contentType != null) {
            headers.put("Content-Type", contentType);
        }
    }

    /** A JSON body with HTTP 200. */
    public static Response json(JsonElement body) {
        return json(200, body);
    }

    /** A JSON body with the given HTTP status (e.g. 553 = refreshing too often). */
    public static Response json(int status, JsonElement body) {
        return new Response(status, "application/json;charset=UTF-8",
                GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    public static Response text(int status, String contentType, String text) {
        return new Response(status, contentType, text.getBytes(StandardCharsets.UTF_8));
    }

    public static Response bytes(int status, String contentType, byte[] data) {
        return new Response(status, contentType, data);
    }

    public Response status(int status) {
        this.status = status;
        return this;
    }

    public Response header(String name, String value) {
        headers.put(name, value);
        return this;
    }

    public int getStatus() {
        return status;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public byte[] getBody() {
        return body;
    }

    public String getBodyText() {
        return new String(body, StandardCharsets.UTF_8);
    }
}
