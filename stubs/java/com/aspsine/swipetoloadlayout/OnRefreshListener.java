/* Stand-in for SwipeToLoadLayout's refresh listener: written from the app's callers only. */
package com.aspsine.swipetoloadlayout;

/** Told when the user pulls the list down to refresh it. */
public interface OnRefreshListener {
    void onRefresh();
}
