/*
 * Stand-in for the Bugly upgrade SDK's Beta (an upgrade service): written from the app's callers
 * only. The real crashreport_upgrade 1.4.2 classes fail bytecode verification on this JVM
 * (VerifyError in com.tencent.bugly.a), and its upgrade server is not reachable, so no check is made.
 */
package com.tencent.bugly.beta;

import android.content.Context;

public class Beta {
    public static boolean autoCheckUpgrade = true;
    public static long upgradeCheckPeriod;
    public static long initDelay;

    private Beta() {
    }

    public static synchronized void init(Context context, boolean isDebug) {
    }
}
