/*
 * Callback told when an action starts, or when it fails with an error type and message.
 */
package com.oblafen.app.callback;

public interface ActionCallback {
    void onStart();

    void onError(int errorType, String msg);
}
