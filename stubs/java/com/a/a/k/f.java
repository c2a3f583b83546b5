/* Stand-in for the obfuscated HTTP client (com.a.a.*), written from the app's callers: the POST request. */
package com.a.a.k;

/** Request made by {@code b_2.b(url)}: sent as POST with a UTF-8 form-urlencoded body. */
public class f extends com.a.a.k.a.e<String, f> {
    public f(String url) {
        super(url, true);
    }
}
