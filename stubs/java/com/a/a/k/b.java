/* Stand-in for the obfuscated HTTP client (com.a.a.*), written from the app's callers: the GET request. */
package com.a.a.k;

/** Request made by {@code b_2.a(url)}: sent as GET with the params in the query string. */
public class b extends com.a.a.k.a.e<String, b> {
    public b(String url) {
        super(url, false);
    }
}
