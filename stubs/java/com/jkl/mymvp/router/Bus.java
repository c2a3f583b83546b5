/* Stand-in for the MVP base library com.jkl.mymvp (written from the app's callers): the second screen launcher. */
package com.jkl.mymvp.router;

import android.app.Activity;

/** Same launcher as {@link Router}. */
public class Bus {
    public static Router with(Activity from) {
        return Router.with(from);
    }
}
