/* Stand-in for the obfuscated HTTP client (com.a.a.*), written from the app's callers: the factory of requests. */
package com.a.a;

/**
 * Opens requests. The factories take no type argument; the callers' {@code b_2.<String>a(url)}
 * form is legal for a non-generic method and the argument is ignored.
 */
public class b_2 {

    /** A GET request: its params travel in the query string. */
    public static com.a.a.k.b a(String url) {
        return new com.a.a.k.b(url);
    }

    /** A POST request: its params travel as a UTF-8 form-urlencoded body. */
    public static com.a.a.k.f b(String url) {
        return new com.a.a.k.f(url);
    }
}
