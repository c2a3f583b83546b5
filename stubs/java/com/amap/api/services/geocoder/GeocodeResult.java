/* Stand-in for the AMap search SDK's geocoding result: the app only names the type. */
package com.amap.api.services.geocoder;

public class GeocodeResult {
    private GeocodeResult() {
    }
}
