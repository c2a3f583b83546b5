/* Stand-in for the AMap search SDK's reverse-geocoding query: written from the app's callers only. */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

/** A point to look up; the radius and coordinate type do not change the stand-in's answer. */
public class RegeocodeQuery {
    private final LatLonPoint point;

    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
    }

    LatLonPoint getPoint() {
        return point;
    }
}
