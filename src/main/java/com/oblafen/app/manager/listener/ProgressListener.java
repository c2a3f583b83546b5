/*
 * Single-method callback that receives an upload progress value as an int.
 */
package com.oblafen.app.manager.listener;

public interface ProgressListener {
    void onUpdate(int progress);
}
