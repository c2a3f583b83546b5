/* Stand-in for the AMap marker move animation: written from the app's callers only. Not drawn. */
package com.amap.api.maps.model.animation;

import android.view.animation.Interpolator;

import com.amap.api.maps.model.LatLng;

public class TranslateAnimation {
    public TranslateAnimation(LatLng target) {
    }

    public void setInterpolator(Interpolator interpolator) {
    }

    public void setDuration(long duration) {
    }
}
