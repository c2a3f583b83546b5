/* Stand-in for the MVP base library com.jkl.mymvp (written from the app's callers): a Glide transformation. */
package com.jkl.mymvp.imageloader;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** Rounds the corners of the bitmap. */
public class GlideRoundTransform extends BitmapTransformation {
    private final int radiusPx;

    /** @param radiusDp corner radius in dp */
    public GlideRoundTransform(Context context, int radiusDp) {
        this(Math.round(radiusDp * context.getResources().getDisplayMetrics().density));
    }

    protected GlideRoundTransform(int radiusPx) {
        this.radiusPx = radiusPx;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return radiusPx > 0 ? TransformationUtils.roundedCorners(pool, toTransform, radiusPx) : toTransform;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update((getClass().getName() + radiusPx).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && ((GlideRoundTransform) o).radiusPx == radiusPx;
    }

    @Override
    public int hashCode() {
        return getClass().getName().hashCode() * 31 + radiusPx;
    }
}
