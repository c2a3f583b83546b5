/* Stand-in for the Banner view's ImageLoader: written from the app's callers only. */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

import com.youth.banner.b.a_2;

/** A banner page loader whose subclasses implement displayImage. */
public abstract class ImageLoader extends a_2 {
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    @Override
    public final void a(Context context, Object path, ImageView imageView) {
        displayImage(context, path, imageView);
    }
}
