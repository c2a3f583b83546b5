/*
 * Computes the distance in metres between two longitude/latitude points on a sphere of radius 6371
 * km.
 */
package com.oblafen.app.util;

public class GeoUtils {

    private static final double EARTH_RADIUS = 6371000;

    /**
     * Great-circle distance in metres (haversine). Longitude comes first in each pair.
     */
    public static double getDistance(double lng1, double lat1, double lng2, double lat2) {
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double a = Math.sin((radLat2 - radLat1) / 2);
        double b = Math.sin(Math.toRadians(lng2 - lng1) / 2);
        double h = a * a + Math.cos(radLat1) * Math.cos(radLat2) * b * b;
        // sqrt(h) is clamped to 1 because rounding can push it just above 1, where asin returns
        // NaN.
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
