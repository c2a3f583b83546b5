package com.oblafen.app.util;

import android.content.res.Resources;

import com.oblafen.app.App;

public class ScreenUtils {

    /**
     * Height of the system status bar in pixels, from the platform dimension; 0 when the platform
     * does not define it.
     */
    public static int getStatusBarHeight() {
        Resources resources = App.getContext().getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
