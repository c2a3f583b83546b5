/* Stand-in for the AMap location SDK's fix: written from the app's callers only. */
package com.amap.api.location;

import android.location.Location;

/** One location fix. Error code 0 means success; otherwise the error info says why it failed. */
public class AMapLocation extends Location {
    private final int errorCode;
    private final String errorInfo;
    private final double latitude;
    private final double longitude;
    private final String city;

    AMapLocation(int errorCode, String errorInfo, double latitude, double longitude, String city) {
        super("amap");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /** The city of the fix, e.g. "杭州市"; "" for a failed fix. */
    public String getCity() {
        return city;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public String toString() {
        return errorCode == 0
                ? "AMapLocation{latitude=" + latitude + ", longitude=" + longitude + ", city=" + city + "}"
                : "AMapLocation{errorCode=" + errorCode + ", errorInfo=" + errorInfo + "}";
    }
}
