/*
 * Stand-in for the AMap search SDK's geocoder: written from the app's callers only. Reverse
 * geocoding answers, on the main thread with code 1000, the address of the POI of the local data
 * file (com.amap.api.services.core.LocalPoiData) nearest to the queried point.
 */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.LocalPoiData;
import com.amap.api.services.core.PoiItem;

public class GeocodeSearch {
    /** Coordinate system of a query: AMap's own. */
    public static final String AMAP = "autonavi";
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /** With no POI data at all the address is "". */
    public void getFromLocationAsyn(RegeocodeQuery query) {
        handler.post(() -> {
            LatLonPoint point = query.getPoint();
            PoiItem nearest = LocalPoiData.nearest(point.getLatitude(), point.getLongitude());
            RegeocodeResult result = new RegeocodeResult(
                    new RegeocodeAddress(nearest == null ? "" : LocalPoiData.address(nearest)));
            if (listener != null) {
                listener.onRegeocodeSearched(result, 1000);
            }
        });
    }
}
