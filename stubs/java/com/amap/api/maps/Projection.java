/*
 * Stand-in for the AMap projection: written from the app's callers only. Web Mercator with
 * 256-pixel tiles, the camera target at the centre of the view.
 */
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class Projection {
    private final double worldSize;
    private final double originX;
    private final double originY;

    /**
     * Screen points come only from zoom and target with no bearing or tilt, unlike AMap, whose
     * projection follows a rotated or tilted camera.
     */
    Projection(CameraPosition camera, int width, int height) {
        worldSize = 256 * Math.pow(2, camera.zoom);
        originX = x(camera.target.longitude) - width / 2.0;
        originY = y(camera.target.latitude) - height / 2.0;
    }

    private double x(double longitude) {
        return (longitude + 180) / 360 * worldSize;
    }

    private double y(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.05, Math.min(85.05, latitude))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize;
    }

    public Point toScreenLocation(LatLng latLng) {
        return new Point((int) Math.round(x(latLng.longitude) - originX), (int) Math.round(y(latLng.latitude) - originY));
    }

    public LatLng fromScreenLocation(Point point) {
        double longitude = (point.x + originX) / worldSize * 360 - 180;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * (point.y + originY) / worldSize))));
        return new LatLng(latitude, longitude);
    }
}
