/*
 * Stand-in for the AMap search SDK's POI search: written from the app's callers only. Searches the
 * local data file (com.amap.api.services.core.LocalPoiData) by keyword and city, or around a point
 * within a bound (metres, nearest first), one page at a time (page numbers from 0), and answers on
 * the main thread with code 1000. The category of a query is not used: the data has none.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.LocalPoiData;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        final String keyword;
        final String city;
        boolean cityLimit;
        int pageSize = 20;
        int pageNum;

        public Query(String keyword, String category, String city) {
            this.keyword = keyword;
            this.city = city;
        }

        public void setCityLimit(boolean cityLimit) {
            this.cityLimit = cityLimit;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class SearchBound {
        final LatLonPoint center;
        final int radius;
        final boolean sortByDistance;

        public SearchBound(LatLonPoint center, int radius, boolean sortByDistance) {
            this.center = center;
            this.radius = radius;
            this.sortByDistance = sortByDistance;
        }
    }

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        handler.post(() -> {
            List<PoiItem> found = bound == null
                    ? LocalPoiData.search(query.keyword, query.city, query.cityLimit, null, 0, false)
                    : LocalPoiData.search(query.keyword, query.city, query.cityLimit, bound.center, bound.radius,
                    bound.sortByDistance);
            int from = Math.min(found.size(), Math.max(0, query.pageNum) * query.pageSize);
            ArrayList<PoiItem> page = new ArrayList<>(found.subList(from, Math.min(found.size(), from + query.pageSize)));
            if (listener != null) {
                listener.onPoiSearched(new PoiResult(query, page), 1000);
            }
        });
    }
}
