package com.oblafen.app.event;

/**
 * Posted on the bus when the payment of an order has succeeded.
 */
public class PaySucceedEvent {

    private final long orderId;

    public PaySucceedEvent(long orderId) {
        this.orderId = orderId;
    }

    public long getOrderId() {
        return orderId;
    }
}
