/* Stand-in for the obfuscated HTTP client (com.a.a.*), written from the app's callers: the callback. */
package com.a.a.c;

import com.a.a.j.f;

/**
 * Callback of a request with a String body. The start hook runs on the sending thread before the
 * request is built; the answers run on the main thread: {@link #b} (cache answer, only when a body
 * is stored under the request's cache key) first, then exactly one of {@link #a} (success) or
 * {@link #c} (error).
 */
public abstract class e {

    /** Start hook: params added to the request here travel with it. */
    public void a(com.a.a.k.a.e<String, ? extends com.a.a.k.a.e> request) {
    }

    /** Success: an HTTP 2xx answer; {@code response.e()} is its body. */
    public abstract void a(f<String> response);

    /** Cache answer: the last successful body stored under the request's cache key. */
    public void b(f<String> response) {
    }

    /** Error: no answer or a non-2xx status. The response may be empty ({@code e()} is null). */
    public void c(f<String> response) {
    }
}
