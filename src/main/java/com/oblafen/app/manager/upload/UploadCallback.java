/*
 * Receives an upload's progress, free-form info and its final success or failure.
 */
package com.oblafen.app.manager.upload;

public interface UploadCallback {
    void onUploadSuccess(String url);

    void onUploadFail(String msg);

    void onProgress(int progress);

    void onInfo(String info);
}
