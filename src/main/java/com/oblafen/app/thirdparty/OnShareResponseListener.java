package com.oblafen.app.thirdparty;

/**
 * WeChat Share Response Listener
 */
public interface OnShareResponseListener {
    void onSuccess();

    void onCancel();

    /**
     * msg is a readable text chosen from the WeChat error code.
     */
    void onFail(String msg);
}
