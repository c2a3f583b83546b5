/* Stand-in for an image loader's configuration (obfuscated name com.b.a.b.e_2): written from the app's callers only. */
package com.b.a.b;

import android.content.Context;

/** The default loader configuration for an application. */
public class e_2 {
    private final Context context;

    private e_2(Context context) {
        this.context = context;
    }

    /** The default configuration, bound to the application context. */
    public static e_2 a(Context context) {
        Context app = context.getApplicationContext();
        return new e_2(app != null ? app : context);
    }
}
