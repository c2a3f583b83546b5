/* Stand-in for the MVP base library com.jkl.mymvp (written from the app's callers): ButterKnife for custom views. */
package com.jkl.mymvp.bind;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public class ViewBinder {
    /** Binds the ButterKnife fields of a custom view to its own children. */
    public static Unbinder bind(View view) {
        return ButterKnife.bind(view);
    }
}
