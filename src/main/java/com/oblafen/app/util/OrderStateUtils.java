package com.oblafen.app.util;

import com.oblafen.app.entity.OrderEntity;

/**
 * Order states of OrderEntity.status, the numbering the backend and OrderDetailLayoutBaseView use:
 * 0 待支付, 1 预定中, 2 审核中 (未出行), 3 已审核 (未出行), 4 正在送车, 5 出行中, 6 已到期/待还车,
 * 7 已还车 (退押金中), 8 已完成, -1 已关闭.
 */
public class OrderStateUtils {

    private static final int UNPAID = 0;
    private static final int RESERVING = 1;
    private static final int REVIEWING = 2;
    private static final int APPROVED = 3;
    private static final int DELIVERING = 4;
    private static final int TRAVELING = 5;
    private static final int EXPIRED = 6;
    private static final int CAR_RETURNED = 7;
    private static final int FINISHED = 8;
    private static final int CLOSED = -1;

    public static boolean isUnpaid(OrderEntity order) {
        return order.getStatus() == UNPAID;
    }

    public static boolean isReserving(OrderEntity order) {
        return order.getStatus() == RESERVING;
    }

    public static boolean isReviewing(OrderEntity order) {
        return order.getStatus() == REVIEWING;
    }

    /** Approved, including 正在送车: the list shows both as 未出行. */
    public static boolean isApproved(OrderEntity order) {
        return order.getStatus() == APPROVED || order.getStatus() == DELIVERING;
    }

    public static boolean isTraveling(OrderEntity order) {
        return order.getStatus() == TRAVELING;
    }

    public static boolean isExpired(OrderEntity order) {
        return order.getStatus() == EXPIRED;
    }

    public static boolean isCarReturned(OrderEntity order) {
        return order.getStatus() == CAR_RETURNED;
    }

    public static boolean isFinished(OrderEntity order) {
        return order.getStatus() == FINISHED;
    }

    public static boolean isClosed(OrderEntity order) {
        return order.getStatus() == CLOSED;
    }

    /** The standby cars can still replace the booked one only before the trip starts. */
    public static boolean canShowStandbyCars(OrderEntity order) {
        return isReserving(order) || isReviewing(order) || order.getStatus() == APPROVED;
    }
}
