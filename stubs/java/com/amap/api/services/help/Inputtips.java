/*
 * Stand-in for the AMap search SDK's input tips: written from the app's callers only. Tips are the
 * POIs of the local data file (com.amap.api.services.core.LocalPoiData) whose name, address,
 * district or city contains the keyword, at most 10, answered on the main thread with code 1000.
 */
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LocalPoiData;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {
    private static final int MAX_TIPS = 10;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final InputtipsQuery query;
    private InputtipsListener listener;

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        handler.post(() -> {
            List<Tip> tips = new ArrayList<>();
            for (PoiItem poi : LocalPoiData.search(query.keyword, query.city, query.cityLimit, null, 0, false)) {
                if (tips.size() == MAX_TIPS) {
                    break;
                }
                tips.add(new Tip(poi.getTitle(), poi.getLatLonPoint()));
            }
            if (listener != null) {
                listener.onGetInputtips(tips, 1000);
            }
        });
    }
}
