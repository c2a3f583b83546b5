/* Stand-in for the AMap search SDK's reverse-geocoded address: written from the app's callers only. */
package com.amap.api.services.geocoder;

public class RegeocodeAddress {
    private final String formatAddress;

    RegeocodeAddress(String formatAddress) {
        this.formatAddress = formatAddress;
    }

    /** City, district and street address, e.g. "杭州市西湖区文三路478号". */
    public String getFormatAddress() {
        return formatAddress;
    }
}
