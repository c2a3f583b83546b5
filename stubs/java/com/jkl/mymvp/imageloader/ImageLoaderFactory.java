/* Stand-in for the MVP base library com.jkl.mymvp (written from the app's callers): the image-loader factory. */
package com.jkl.mymvp.imageloader;

public class ImageLoaderFactory {
    public static ImageLoader getLoader() {
        return ImageLoader.getInstance();
    }
}
