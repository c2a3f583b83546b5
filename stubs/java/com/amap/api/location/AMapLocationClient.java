/*
 * Stand-in for the AMap location SDK's client (a device service): written from the app's callers
 * only. The position comes from the Java system property "oblafen.location" = "lat,lng" or
 * "lat,lng,city" (e.g. "30.2741,120.1551,杭州市"). Without a city, the city of the nearest POI of
 * the AMap search stand-in's data file is taken. With the property unset or unreadable, the fix is
 * an error (code 13: no position available).
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LocalPoiData;
import com.amap.api.services.core.PoiItem;

/** Each startLocation() delivers one fix to the listener on the main thread. */
public class AMapLocationClient {
    public static final String PROPERTY = "oblafen.location";
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable deliver = this::deliver;
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void startLocation() {
        handler.removeCallbacks(deliver);
        handler.post(deliver);
    }

    /** A fix not yet delivered is dropped. */
    public void stopLocation() {
        handler.removeCallbacks(deliver);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void deliver() {
        if (listener != null) {
            listener.onLocationChanged(locate());
        }
    }

    private static AMapLocation locate() {
        String value = System.getProperty(PROPERTY, "").trim();
        if (value.isEmpty()) {
            return new AMapLocation(13, "定位失败：没有位置（未设置 " + PROPERTY + "）", 0, 0, "");
        }
        String[] parts = value.split(",", 3);
        try {
            double lat = Double.parseDouble(parts[0].trim());
            double lng = Double.parseDouble(parts[1].trim());
            String city = parts.length > 2 ? parts[2].trim() : "";
            if (city.isEmpty()) {
                PoiItem nearest = LocalPoiData.nearest(lat, lng);
                city = nearest == null ? "" : nearest.getCityName();
            }
            return new AMapLocation(0, "success", lat, lng, city);
        } catch (RuntimeException e) {
            return new AMapLocation(13, "定位失败：" + PROPERTY + " 不是 \"纬度,经度[,城市]\": " + value, 0, 0, "");
        }
    }
}
