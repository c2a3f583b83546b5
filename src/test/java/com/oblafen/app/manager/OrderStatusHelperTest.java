/*
 * Checks OrderStatusHelper's display rules for an order over a table of status and refund-status
 * pairs: the status text, the left and right pay tips, the icon, the pay-tip colour and the bar
 * colour. Every case sets the same money fields, so only the two status numbers change what each
 * helper returns.
 */
package com.oblafen.app.manager;

import static org.junit.Assert.assertEquals;

import com.oblafen.app.R;
import com.oblafen.app.entity.OrderEntity;
import com.oblafen.app.util.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrderStatusHelperTest {

    @Test
    public void statusTextAndPayTipsFollowTheStateAndRefundStep() {
        // status, refund status, status text, left tip, right tip, red tip and icon, dark bar
        Object[][] cases = {
                {0, 0, "去支付", "支付未完成", "", true, false},
                {1, 0, "预定中", "已支付定金￥500", "待支付￥34900", false, false},
                {2, 0, "未出行", "已支付定金￥500", "待支付￥34900", false, false},
                {3, 0, "未出行", "已支付定金￥500", "待支付￥34900", false, false},
                {4, 0, "未出行", "已支付定金￥500", "待支付￥34900", false, false},
                {5, 0, "出行中", "已支付￥35400.50", "", false, false},
                {6, 0, "已到期", "已支付￥35400.50", "", false, false},
                {7, 0, "已还车", "待退车辆押金￥30000", "", true, false},
                {7, 1, "已还车", "待退车辆押金￥30000", "", true, false},
                {7, 2, "已还车", "待退违章押金￥2000", "", true, false},
                {7, 3, "已还车", "待退违章押金￥2000", "", true, false},
                {7, 4, "已还车", "押金已退还", "", true, false},
                {7, 5, "已还车", "", "", true, false},
                {8, 4, "已完成", "押金已退还", "", false, true},
                {-1, 0, "已关闭", "订单已关闭", "", false, true},
                {9, 0, "", "", "", false, false}};
        for (Object[] c : cases) {
            OrderEntity order = new OrderEntity();
            order.setStatus((int) c[0]);
            order.setRefundStatus((int) c[1]);
            order.setFrontMoney(500);
            order.setShowMoney(35400);
            order.setPayAmount(35400.5);
            order.setDepositMoney(30000);
            order.setViolationMoney(2000);
            // The label names the failing status pair in each assertion message.
            String name = "status " + c[0] + "/" + c[1];
            assertEquals(name, c[2], OrderStatusHelper.getStatusText(order));
            assertEquals(name, c[3], OrderStatusHelper.getPriceText(order));
            assertEquals(name, c[4], OrderStatusHelper.getRemainPayText(order));
            // One flag picks both the icon and the pay-tip colour, so this column also checks that
            // the two stay in step.
            boolean red = (boolean) c[5];
            assertEquals(name, red ? R.mipmap.ic_dingdanlist_qian_hong : R.mipmap.ic_dingdanlist_qian_hui, OrderStatusHelper.getStatusIcon(order));
            assertEquals(name, CommonUtils.getColorById(red ? R.color.order_paytips_light : R.color.order_paytips_dark), OrderStatusHelper.getPayTipsColor(order));
            assertEquals(name, CommonUtils.getColorById((boolean) c[6] ? R.color.order_dark : R.color.order_light), OrderStatusHelper.getOrderColor(order));
        }
    }
}
