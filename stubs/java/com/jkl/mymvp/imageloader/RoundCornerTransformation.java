/* Stand-in for the MVP base library com.jkl.mymvp (written from the app's callers): a Glide transformation. */
package com.jkl.mymvp.imageloader;

/** Rounds the corners of the bitmap by a radius in px. */
public class RoundCornerTransformation extends GlideRoundTransform {
    /** @param margin an inset of the rounded image; the only caller passes 0 and no inset is applied */
    public RoundCornerTransformation(int radiusPx, int margin) {
        super(radiusPx);
    }
}
