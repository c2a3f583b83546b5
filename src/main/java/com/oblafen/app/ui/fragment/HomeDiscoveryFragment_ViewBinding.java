/*
 * Connects HomeDiscoveryFragment to its inflated layout: the constructor looks up the empty
 * layout, swipe layout and banner by id, each lookup failing if the view is missing or of another
 * type, and unbind sets all three fields back to null.
 */
package com.oblafen.app.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblafen.app.R;
import com.oblafen.app.widget.EmptyLayout;
import com.oblafen.app.widget.SwipeLayout;
import com.youth.banner.Banner;

public class HomeDiscoveryFragment_ViewBinding<T extends HomeDiscoveryFragment> implements Unbinder {
    protected T target;

    @UiThread
    public HomeDiscoveryFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'mEmptyLayout'", EmptyLayout.class);
        target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeLayout'", SwipeLayout.class);
        target.mBannerViewPager = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mBannerViewPager'", Banner.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is nulled on the first unbind, so calling it again throws instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEmptyLayout = null;
        target.mSwipeLayout = null;
        target.mBannerViewPager = null;
    }
}
