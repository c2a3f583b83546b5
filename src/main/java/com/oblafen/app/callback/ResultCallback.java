/*
 * Callback that delivers a result message together with a current index.
 */
package com.oblafen.app.callback;

public interface ResultCallback {
    void onResult(int currentIndex, String msg);
}
