/*
 * Callback that reports either a failure with a code and message, or completion.
 */
package com.oblafen.app.callback;

public interface ProgressCallback {
    void onFailure(int code, String msg);

    void onFinish();
}
