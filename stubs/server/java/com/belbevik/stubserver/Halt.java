// Part of the server stand-in for the app's backend (stubs/server): not app code.
package com.belbevik.stubserver;

/**
 * Thrown by handlers and shared rules to end a request with a ready response,
 * e.g. the 50005 "登录已过期" envelope or an HTTP 553 for refreshing too often.
 */
public class Halt extends RuntimeException {
    private final Response response;

    public Halt(Response response) {
        super(null, null, false, false);
        this.response = response;
    }

    public Response getResponse() {
        return response;
    }
}
