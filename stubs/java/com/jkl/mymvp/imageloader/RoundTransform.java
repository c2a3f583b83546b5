/* Stand-in for the MVP base library com.jkl.mymvp (written from the app's callers): a Glide transformation. */
package com.jkl.mymvp.imageloader;

import android.content.Context;

/** Rounds the corners of the bitmap by a radius in dp. */
public class RoundTransform extends GlideRoundTransform {
    public RoundTransform(Context context, int radiusDp) {
        super(context, radiusDp);
    }
}
