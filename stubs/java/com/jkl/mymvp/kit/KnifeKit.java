/* Stand-in for the MVP base library com.jkl.mymvp (written from the app's callers): ButterKnife helper. */
package com.jkl.mymvp.kit;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public class KnifeKit {
    /** Binds the ButterKnife fields of target to the views under source. */
    public static Unbinder bind(Object target, View source) {
        return ButterKnife.bind(target, source);
    }
}
