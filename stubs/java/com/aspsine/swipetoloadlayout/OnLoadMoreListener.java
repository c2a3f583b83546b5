/* Stand-in for SwipeToLoadLayout's load-more listener: written from the app's callers only. */
package com.aspsine.swipetoloadlayout;

/** Told when the user pulls the list up at its end to load the next page. */
public interface OnLoadMoreListener {
    void onLoadMore();
}
