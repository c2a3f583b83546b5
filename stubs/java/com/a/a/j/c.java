/* Stand-in for the obfuscated HTTP client (com.a.a.*), written from the app's callers: the parameter map. */
package com.a.a.j;

import java.util.LinkedHashMap;
import java.util.Map;

/** Request parameters in insertion order; numbers are kept as decimal text. */
public class c {
    public final Map<String, String> map = new LinkedHashMap<>();

    public c a(String key, String value) {
        map.put(key, value);
        return this;
    }

    public c a(String key, int value) {
        return a(key, String.valueOf(value));
    }

    public c a(String key, long value) {
        return a(key, String.valueOf(value));
    }
}
