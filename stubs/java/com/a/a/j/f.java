/* Stand-in for the obfuscated HTTP client (com.a.a.*), written from the app's callers: the response. */
package com.a.a.j;

/** A response; {@link #e()} is its body, null for an empty response (the app builds those itself). */
public class f<T> {
    private T body;

    public f() {
    }

    public f(T body) {
        this.body = body;
    }

    public T e() {
        return body;
    }
}
