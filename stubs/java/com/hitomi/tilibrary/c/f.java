/* Stand-in for the image viewer's configuration (obfuscated name com.hitomi.tilibrary.c.f): written from the app's callers only. */
package com.hitomi.tilibrary.c;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * What the viewer shows: the image URLs, the index to start at, the two indicators, and the view
 * the images were opened from (one ImageView, or a RecyclerView whose rows hold the image view
 * with a given id), whose pictures stand in while the full images load.
 */
public class f {
    int position;
    List<String> urls = new ArrayList<>();
    com.hitomi.tilibrary.b.b.b progressIndicator;
    com.hitomi.tilibrary.b.a.a_2 indexIndicator;
    private ImageView originImage;
    private RecyclerView originList;
    private int originImageId;

    private f() {
    }

    public static Builder a() {
        return new Builder();
    }

    /** The picture the origin view shows for this index, or null. */
    Drawable thumbnail(int index) {
        if (originList != null && originList.getLayoutManager() != null) {
            View row = originList.getLayoutManager().findViewByPosition(index);
            View image = row == null ? null : row.findViewById(originImageId);
            return image instanceof ImageView ? ((ImageView) image).getDrawable() : null;
        }
        return originImage != null && index == position ? originImage.getDrawable() : null;
    }

    public static class Builder {
        private final f config = new f();

        public Builder a(int position) {
            config.position = position;
            return this;
        }

        public Builder a(List<String> urls) {
            config.urls = urls == null ? new ArrayList<>() : new ArrayList<>(urls);
            return this;
        }

        public Builder a(com.hitomi.tilibrary.b.b.b progressIndicator) {
            config.progressIndicator = progressIndicator;
            return this;
        }

        public Builder a(com.hitomi.tilibrary.b.a.a_2 indexIndicator) {
            config.indexIndicator = indexIndicator;
            return this;
        }

        /** A switch the app always turns on; the viewer shows the same either way. */
        public Builder a(boolean on) {
            return this;
        }

        /** Ends the configuration: opened from one ImageView showing one of the urls. */
        public f a(ImageView originImage, List<String> urls) {
            config.originImage = originImage;
            if (config.urls.isEmpty() && urls != null) {
                config.urls = new ArrayList<>(urls);
            }
            return config;
        }

        /** Ends the configuration: opened from a list whose row at each index holds the image view imageId. */
        public f a(RecyclerView originList, int imageId) {
            config.originList = originList;
            config.originImageId = imageId;
            return config;
        }
    }
}
