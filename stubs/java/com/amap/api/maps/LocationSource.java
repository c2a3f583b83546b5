/* Stand-in for the AMap location-layer source: written from the app's callers only. */
package com.amap.api.maps;

import android.location.Location;

/** Implemented by the app: the map activates it while its location layer is on. */
public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    /** Given by the map: takes the fixes for the location dot. */
    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
