/* Stand-in for the MVP base library com.jkl.mymvp (written from the app's callers): image placeholder options. */
package com.jkl.mymvp.imageloader.options;

import com.jkl.mymvp.imageloader.ImageLoader;

/** Placeholder and error image resource ids for {@link ImageLoader}. */
public class PlaceholderOptions extends ImageLoader.Options {
    public PlaceholderOptions(int placeholder, int error) {
        super(placeholder, error);
    }
}
