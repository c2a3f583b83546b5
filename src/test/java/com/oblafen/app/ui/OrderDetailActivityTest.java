/*
 * Checks the order detail screen against orders seeded on the test server for one user. It covers
 * the header text of each order state, the fee rows of the footer with their totals, the car list
 * with its renewal badge, the standby-car dialog and the path into payment. Each test opens the
 * screen as the order list does, through an entity that carries only the id, and waits until the
 * detail scroll view is visible. reload fetches another order through the presenter on the same
 * screen and waits for the car list's adapter to be replaced. Assertions compare the visible texts
 * of a view subtree, in order.
 */
package com.oblafen.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.oblafen.app.AppTestCase;
import com.oblafen.app.R;
import com.oblafen.app.Screens;
import com.oblafen.app.entity.OrderEntity;
import com.oblafen.app.presenter.OrderDetailPresenter;
import com.oblafen.app.widget.dialog.OrderRecommendCarListDialog;
import com.oblafen.app.widget.dialog.PaymentDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class OrderDetailActivityTest extends AppTestCase {

    @Test
    public void showsTheOrderWithFeesCarsAndStandbyCars() {
        logIn("13800000001");
        OrderDetailActivity activity = open(1003);   // 未出行, with a standby car
        assertTrue(texts(activity, R.id.view_order_header).containsAll(Arrays.asList("未出行", "定金已支付，请按时取车")));
        List<String> footer = texts(activity, R.id.view_order_footer);
        // These are the first nine footer texts. Rent 4500 plus car deposit 40000 plus violation
        // deposit 2000 gives the 46500 total; the 500 deposit already paid is listed but not
        // subtracted.
        assertEquals(Arrays.asList("费用明细", "车辆租金", "￥4500", "车辆押金", "￥40000", "违章押金", "￥2000", "已付定金 ￥500",
                "合计金额 ￥46500"), footer.subList(0, 9));
        assertEquals(Arrays.asList("奔驰 S450L", "3天"), texts(activity, R.id.rv_order_cars));

        Screens.tap(activity.findViewById(R.id.rv_order_cars), "奔驰 S450L");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof OrderRecommendCarListDialog && dialog.isShowing());
        List<String> standby = Screens.visibleTexts(dialog.getWindow().getDecorView());
        assertTrue(standby.toString(), standby.containsAll(Arrays.asList("备选车辆", "特斯拉 Model S", "￥800/天")));
    }

    @Test
    public void showsTheHeaderOfEachStateAndTheFeesBeforeTheTrip() {
        logIn("13800000001");
        OrderDetailActivity activity = open(1001);
        // Only ids 1001 to 1012 that belong to uid 10001 are checked. Each one is reloaded on the
        // one open screen rather than opened anew, so the screen must redraw fully between states.
        for (JsonElement e : server.stateJson().getAsJsonArray("orders")) {
            JsonObject order = e.getAsJsonObject();
            if (order.get("id").getAsLong() < 1001 || order.get("id").getAsLong() > 1012 || order.get("uid").getAsLong() != 10001) {
                continue;
            }
            reload(activity, order.get("id").getAsLong());
            List<String> header = texts(activity, R.id.view_order_header);
            List<String> footer = texts(activity, R.id.view_order_footer);
            // The expected return-time line, formatted to the minute in the China locale, as the
            // refund and completed states show it.
            String returned = "还车时间 " + new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(order.get("returnTime").getAsLong()));
            // Whole hours past the return time, truncated by integer division: 5.9 hours late
            // gives 5, and that is the number the expired header must state.
            long overdue = (System.currentTimeMillis() - order.get("returnTime").getAsLong()) / 3600000;
            switch (order.get("id").getAsInt()) {
                case 1001: assertEquals(Arrays.asList("待支付", "车辆已确认，请尽快支付定金完成预订", "定金 ", "￥500", "去支付"), header); break;
                case 1002:
                    assertEquals(Arrays.asList("预定中", "管家正在为您确认车辆，请耐心等待", "已等待 "), header.subList(0, 3));
                    // The optional fees stay hidden and the total leaves them out.
                    assertEquals(Arrays.asList("费用明细", "车辆租金", "￥4800", "车辆押金", "￥50000", "违章押金", "￥2000", "已付定金 ￥1000",
                            "合计金额 ￥56800"), footer.subList(0, 9));
                    // The counter ticks from the booking time: hh:mm:ss since then.
                    Screens.idleUntil(() -> !texts(activity, R.id.view_order_header).get(3).equals("00:00"), 3000);
                    // The fourth header text is the counter as h:m:s. For example, 01:02:03 parses
                    // to 3723 seconds, which must lie within two seconds of the time elapsed since
                    // bookingTime.
                    String[] shown = texts(activity, R.id.view_order_header).get(3).split(":");
                    long seconds = Long.parseLong(shown[0]) * 3600 + Long.parseLong(shown[1]) * 60 + Long.parseLong(shown[2]);
                    long elapsed = (System.currentTimeMillis() - order.get("bookingTime").getAsLong()) / 1000;
                    assertTrue(seconds + " vs " + elapsed, Math.abs(seconds - elapsed) <= 2);
                    break;
                case 1003: assertEquals(Arrays.asList("未出行", "定金已支付，请按时取车"), header); break;
                case 1004:
                    // Total 2600 + 40000 + 2000 + 300 + 200 + 100 = 45200; the paid 500 deposit is
                    // again left out of the sum.
                    assertEquals(Arrays.asList("未出行", "定金已支付，请按时取车"), header);
                    // Driver, delivery and other fees with the remark, all in the total.
                    assertEquals(Arrays.asList("费用明细", "车辆租金", "￥2600", "车辆押金", "￥40000", "违章押金", "￥2000", "司机费用", "￥300", "送车费用",
                            "￥200", "其他费用", "￥100", "备注：儿童安全座椅", "已付定金 ￥500", "合计金额 ￥45200"), footer.subList(0, 16));
                    break;
                case 1005: assertEquals(Arrays.asList("正在送车", "管家正在为您送车，预计送达需要 ", "2.5小时"), header); break;
                case 1006: assertEquals(Arrays.asList("出行中", "祝您用车愉快，如需续租请联系管家"), header); break;
                case 1007: assertEquals(Arrays.asList("已到期", "您已超时" + overdue + "小时，请尽快还车或联系管家续租车辆。"), header); break;
                case 1008: assertEquals(Arrays.asList("退押金中", "已还车，待退押金", returned), header); break;
                case 1009: assertEquals(Arrays.asList("退押金中", "已退车辆押金，待退违章押金", returned), header); break;
                case 1010: assertEquals(Arrays.asList("退押金中", "已退押金", returned), header); break;
                case 1011: assertEquals(Arrays.asList("已完成", "订单已完成，感谢您的使用", returned), header); break;
                case 1012:
                    // A closed order shows the reason in its header and no footer texts at all.
                    assertEquals(Arrays.asList("已关闭", "所选时段车辆已被预订，定金已原路退回"), header);
                    assertEquals(Arrays.asList(), footer);
                    break;
                default: throw new AssertionError("order of another user " + order);
            }
        }
    }

    @Test
    public void footerShowsRenewalsAndRefunds() {
        logIn("13800000001");
        // 出行中: the renewal and its badge on the current car; both refund steps still pending.
        // Each order is shown twice on the same screen, as a refresh does: its rows show once.
        OrderDetailActivity activity = open(1006);
        // The second pass runs after a reload of the same order, so any row added twice by a
        // refresh would shift the sublist and fail the comparison.
        for (int shown = 0; shown < 2; shown++) {
            assertEquals(Arrays.asList("订单费用", "车辆租金", "￥2700", "车辆押金", "￥30000", "违章押金", "￥2000", "续租", "续租1天", "￥900",
                    "备注：续租至原还车时间后 1 天", "退车辆押金", "还车后退还", "退违章押金", "无违章后退还"), texts(activity, R.id.view_order_footer).subList(0, 15));
            // The renewal badge follows the original day count on the current car's row.
            assertEquals(Arrays.asList("宝马 X5 xDrive40i", "3天", "续租1天"), texts(activity, R.id.rv_order_cars));
            reload(activity, 1006);
        }
        // 退押金中 at refund status 3: the deduction row and the deposit refunded; the violation deposit still held.
        for (int shown = 0; shown < 2; shown++) {
            // The reload comes before the check here, so both passes look at order 1009. The
            // sublist from index 7 skips the seven rows of the fee block.
            reload(activity, 1009);
            // The deduction comes off the car deposit: 30000 - 500 = 29500 refunded.
            assertEquals(Arrays.asList("退车辆押金", "车辆押金", "￥30000", "车身划痕修复", "-￥500", "备注：左后门划痕补漆", "实退金额 ￥29500",
                    "退违章押金", "违章押金", "￥2000"), texts(activity, R.id.view_order_footer).subList(7, 17));
        }
        // 已完成: both refunds with the violation fine.
        for (int shown = 0; shown < 2; shown++) {
            reload(activity, 1011);
            // The car deposit comes back whole, while the fine comes off the violation deposit:
            // 2000 - 200 = 1800.
            assertEquals(Arrays.asList("退车辆押金", "车辆押金", "￥30000", "实退金额 ￥30000", "退违章押金", "违章押金", "￥2000", "违章罚款", "-￥200",
                    "备注：超速 20% 以内，罚款 200 元", "实退金额 ￥1800"), texts(activity, R.id.view_order_footer).subList(7, 18));
        }
    }

    /** Loads the order again on the open screen, as a refresh does, and waits for it. */
    private static void reload(OrderDetailActivity activity, long id) {
        // The adapter held before the load is the marker. The wait assumes each drawn order brings
        // a new adapter instance, so it returns only after this load has been drawn.
        RecyclerView.Adapter<?> before = ((RecyclerView) activity.findViewById(R.id.rv_order_cars)).getAdapter();
        ((OrderDetailPresenter) activity.getP()).loadOrderDetail(id);
        Screens.idleUntil(() -> ((RecyclerView) activity.findViewById(R.id.rv_order_cars)).getAdapter() != before, 20000);
    }

    @Test
    public void unpaidOrderOffersNoStandbyCarsAndLeadsToPayment() {
        logIn("13800000001");
        OrderDetailActivity activity = open(1001);
        Screens.tap(activity.findViewById(R.id.rv_order_cars), "保时捷 Macan");
        // An unpaid order offers no standby cars, so tapping its car must not open the
        // recommendation dialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof OrderRecommendCarListDialog);

        Screens.tap(activity.findViewById(R.id.view_order_header), "去支付");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PaymentDialog && dialog.isShowing());
        View sheet = dialog.getWindow().getDecorView();
        assertTrue(Screens.visibleTexts(sheet).containsAll(Arrays.asList("「保时捷 Macan」定金", "￥500")));
        // Picks a payment option on the sheet; the test server then answers that the order is
        // unpaid.
        Screens.tap(sheet, "支付宝支付");
        // The payment service answers unpaid: the order stays unpaid.
        Screens.idleUntil(() -> "支付失败！".equals(ShadowToast.getTextOfLatestToast()), 20000);
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        JsonObject state = server.stateJson();
        boolean started = false;
        // Any payment record for order 1001 with payType 5 counts as the payment having been
        // started; |= keeps the flag set once it is true.
        for (JsonElement p : state.getAsJsonArray("payments")) {
            started |= p.getAsJsonObject().get("orderId").getAsLong() == 1001 && p.getAsJsonObject().get("payType").getAsInt() == 5;
        }
        assertTrue(started);
        // Order 1001 must still hold status 0 as seeded, so the failed payment changed nothing on
        // the server.
        for (JsonElement o : state.getAsJsonArray("orders")) {
            if (o.getAsJsonObject().get("id").getAsLong() == 1001) {
                assertEquals(0, o.getAsJsonObject().get("status").getAsInt());
            }
        }
    }

    /** Opens the detail of the order as the list does, and waits for it. */
    private OrderDetailActivity open(long id) {
        // Only the id is set on the entity, and the screen must load everything else from the
        // server.
        OrderEntity entity = new OrderEntity();
        entity.setId(id);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("entity", entity);
        OrderDetailActivity activity = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        // The detail scroll view becomes visible once the order has loaded, and every test waits
        // on that.
        Screens.idleUntil(() -> activity.findViewById(R.id.sv_order_detail).getVisibility() == View.VISIBLE, 20000);
        return activity;
    }

    /**
     * Collects the visible texts under the view with the given id, in the order Screens gathers
     * them.
     */
    private static List<String> texts(OrderDetailActivity activity, int id) {
        return Screens.visibleTexts(activity.findViewById(id));
    }
}
