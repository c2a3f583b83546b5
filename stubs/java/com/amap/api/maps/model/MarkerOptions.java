/* Stand-in for the AMap marker options: written from the app's callers only. */
package com.amap.api.maps.model;

public class MarkerOptions {
    String title = "";
    String snippet = "";

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    /** Anchor, dragging and icon only matter to drawing, which the stand-in does not do. */
    public MarkerOptions anchor(float u, float v) {
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }
}
