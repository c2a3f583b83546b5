/* Stand-in for the AMap location SDK's client options: written from the app's callers only. */
package com.amap.api.location;

/**
 * Options of a location client. The stand-in client answers each startLocation() with one fix
 * from its setting, whatever the mode, so nothing here changes what it delivers.
 */
public class AMapLocationClientOption {
    public enum AMapLocationMode {Battery_Saving, Hight_Accuracy}

    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        return this;
    }

    public AMapLocationClientOption setLocationMode(AMapLocationMode locationMode) {
        return this;
    }
}
