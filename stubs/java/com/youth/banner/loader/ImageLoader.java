/* Stand-in for the Banner view's ImageLoader: written from the app's callers only. */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/** Paints one banner page: the image at path into imageView. */
public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
