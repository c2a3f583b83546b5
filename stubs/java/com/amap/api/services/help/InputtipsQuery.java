/* Stand-in for the AMap search SDK's input-tips query: written from the app's callers only. */
package com.amap.api.services.help;

public class InputtipsQuery {
    final String keyword;
    final String city;
    boolean cityLimit;

    /** city may be null or empty: no city preferred. */
    public InputtipsQuery(String keyword, String city) {
        this.keyword = keyword;
        this.city = city;
    }

    /** true: tips only from the city; false (default): the city's places first, then others. */
    public void setCityLimit(boolean cityLimit) {
        this.cityLimit = cityLimit;
    }
}
