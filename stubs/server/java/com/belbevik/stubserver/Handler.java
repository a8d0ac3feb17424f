// Part of the server stand-in for the app's backend (stubs/server): not app code.
package com.belbevik.stubserver;

/**
 * One endpoint of the stand-in server. Registered with {@link StubServer#route}.
 * A handler may throw {@link Halt} to answer early (login required, rate limit, bad input).
 */
public interface Handler {
    Response handle(Request req) throws Exception;
}
