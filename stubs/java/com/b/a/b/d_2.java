/* Stand-in for an image loader's process-wide singleton (obfuscated name com.b.a.b.d_2): written from the app's callers only. */
package com.b.a.b;

/** Holds the installed configuration. Installing again (each car detail screen does) replaces it. */
public class d_2 {
    private static final d_2 INSTANCE = new d_2();
    private e_2 configuration;

    private d_2() {
    }

    public static d_2 a() {
        return INSTANCE;
    }

    public synchronized void a(e_2 configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("The configuration must not be null");
        }
        this.configuration = configuration;
    }
}
