/* Stand-in for the Banner view's image loader (obfuscated name a_2): written from the app's callers only. */
package com.youth.banner.b;

import android.content.Context;
import android.widget.ImageView;

/** Paints one banner page: the image at path into imageView. */
public abstract class a_2 {
    public abstract void a(Context context, Object path, ImageView imageView);
}
