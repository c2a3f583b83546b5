/*
 * Stand-in for the AMap marker: written from the app's callers only. Keeps its title, snippet and
 * place; nothing is drawn. A marker placed by pixels stays at that point of the view, so its
 * position follows the camera.
 */
package com.amap.api.maps.model;

import android.graphics.Point;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.animation.TranslateAnimation;

import java.util.List;

public class Marker {
    private final AMap map;
    private final List<Marker> mapMarkers;
    private final LatLng position;
    private Point pixels;
    private String title;
    private String snippet;

    /** Made by AMap.addMarker: stands at the camera target until placed by pixels. */
    public Marker(AMap map, List<Marker> mapMarkers, MarkerOptions options) {
        this.map = map;
        this.mapMarkers = mapMarkers;
        this.position = map.getCameraPosition().target;
        this.title = options.title;
        this.snippet = options.snippet;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public void setPositionByPixels(int x, int y) {
        pixels = new Point(x, y);
    }

    public LatLng getPosition() {
        return pixels == null ? position : map.getProjection().fromScreenLocation(pixels);
    }

    /** The info window is not drawn. */
    public void showInfoWindow() {
    }

    /** Animations are not drawn; the marker stays where it is. */
    public void setAnimation(TranslateAnimation animation) {
    }

    public void startAnimation() {
    }

    public void destroy() {
        mapMarkers.remove(this);
    }
}
