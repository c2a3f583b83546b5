/* Stand-in for SwipeToLoadLayout's load-more listener under its obfuscated name (b). */
package com.aspsine.swipetoloadlayout;

/** The load-more listener: an implementor is handed to setOnLoadMoreListener. */
public interface b extends OnLoadMoreListener {
}
