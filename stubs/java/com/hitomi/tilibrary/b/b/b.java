/* Stand-in for the image viewer's loading indicator (obfuscated name com.hitomi.tilibrary.b.b.b): written from the app's callers only. */
package com.hitomi.tilibrary.b.b;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/** Shows a spinning progress mark in the middle of a viewer page while its image loads. */
public class b {

    public b() {
    }

    /** Adds the mark to the page and returns it. */
    public View attach(FrameLayout page) {
        ProgressBar progress = new ProgressBar(page.getContext());
        progress.setIndeterminate(true);
        page.addView(progress, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return progress;
    }

    /** Removes the mark once the image has loaded or failed. */
    public void detach(View mark) {
        if (mark != null && mark.getParent() instanceof ViewGroup) {
            ((ViewGroup) mark.getParent()).removeView(mark);
        }
    }
}
