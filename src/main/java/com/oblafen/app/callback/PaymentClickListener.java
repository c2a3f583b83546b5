/*
 * Callback that receives the payment type picked by a click.
 */
package com.oblafen.app.callback;

public interface PaymentClickListener {
    void onPaymentClick(int type);
}
