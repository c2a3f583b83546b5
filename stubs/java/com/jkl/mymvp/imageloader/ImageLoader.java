/* Stand-in for the MVP base library com.jkl.mymvp (written from the app's callers): image loading on Glide. */
package com.jkl.mymvp.imageloader;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/** Loads a URL or a local file into an ImageView with Glide, with the placeholder/error images of the options. */
public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    /** Placeholder and error image resource ids, and an optional corner radius in px. */
    public static class Options {
        final int placeholder;
        final int error;
        int roundRadius;

        public Options(int placeholder, int error) {
            this.placeholder = placeholder;
            this.error = error;
        }

        /** Center-crops the image and rounds its corners by this radius (px). */
        public Options roundRadius(int radiusPx) {
            this.roundRadius = radiusPx;
            return this;
        }
    }

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void load(ImageView view, String url, Options options) {
        into(view, Glide.with(view).load(url), options);
    }

    public void load(ImageView view, File file, Options options) {
        into(view, Glide.with(view).load(file), options);
    }

    public void loadImage(ImageView view, String url, Options options) {
        load(view, url, options);
    }

    private static void into(ImageView view, RequestBuilder<?> request, Options options) {
        if (options != null) {
            RequestOptions requestOptions = new RequestOptions().placeholder(options.placeholder).error(options.error);
            if (options.roundRadius > 0) {
                requestOptions = requestOptions.transforms(new CenterCrop(), new RoundedCorners(options.roundRadius));
            }
            request = request.apply(requestOptions);
        }
        request.into(view);
    }
}
