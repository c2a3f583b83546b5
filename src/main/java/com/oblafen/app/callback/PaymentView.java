/*
 * View side of a payment flow: it shows success and loading, and closes the loading indicator and
 * the dialog.
 */
package com.oblafen.app.callback;

public interface PaymentView {
    void showPaySucceed();
    void showLoading(String msg);
    void dismissLoading();
    void dismissPaymentDialog();
}
