/* Stand-in for the AMap location SDK's listener: written from the app's callers only. */
package com.amap.api.location;

public interface AMapLocationListener {
    /** Called on the main thread with each fix, failed fixes included. */
    void onLocationChanged(AMapLocation location);
}
