/* Stand-in for SwipeToLoadLayout's refresh listener under its obfuscated name (c). */
package com.aspsine.swipetoloadlayout;

/** The refresh listener: an implementor is handed to setOnRefreshListener. */
public interface c extends OnRefreshListener {
}
