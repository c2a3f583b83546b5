/*
 * Drives the front-money payment dialog of CarConfirmUseActivity against the stub backend. Each
 * test logs in, books car 1 through the API, opens the screen with that car and shows the dialog
 * for the new order. It then taps WeChat or Alipay. It reads back the server's payment records for
 * that order, and from the app the toast, started screen or bus event that follows. For Alipay, a
 * canned PayTask answer set before the tap decides the outcome the test expects.
 */
package com.oblafen.app.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jkl.mymvp.event.BusHelper;
import com.oblafen.app.App;
import com.oblafen.app.AppTestCase;
import com.oblafen.app.R;
import com.oblafen.app.Screens;
import com.oblafen.app.entity.HomeCarEntity;
import com.oblafen.app.entity.HomeCarPromotionEntity;
import com.oblafen.app.event.PaySucceedEvent;
import com.oblafen.app.ui.CarConfirmUseActivity;
import com.oblafen.app.ui.PaySucceedActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaymentPresenterTest extends AppTestCase {

    private CarConfirmUseActivity activity;
    private long orderId;

    /**
     * JUnit runs this before AppTestCase's endProcess. So the canned answer is reset, and queued
     * main-looper posts run while the app's singletons still exist.
     */
    @After
    public void runPendingPosts() {
        PayTask.setNextResultForTest(null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A verified user has just booked car 1; the booking screen offers the front money. */
    private Dialog bookedAndOffered(String mobile) {
        // The home screen has located the device in Hangzhou.
        ((App) RuntimeEnvironment.getApplication()).setLocationCity("杭州市");
        String token = logIn(mobile).getToken();
        // The booking starts six hours from now and ends 24 hours later, at start + 86,400,000 ms.
        long start = System.currentTimeMillis() + 6 * 3600 * 1000L;
        orderId = call("/order/booking", "token=" + token + "&id=1&type=1&startAddress=A&returnAddress=B&getType=1&returnType=0"
                + "&startTime=" + start + "&endTime=" + (start + 24 * 3600 * 1000L) + "&standbyCars=[]")
                .getAsJsonObject("d").get("id").getAsLong();
        // The screen gets the car as /car/detail returns it, wrapped as a promotion entity, with
        // an empty list of standby cars.
        HomeCarEntity car = new Gson().fromJson(call("/car/detail", "id=1").get("d"), HomeCarEntity.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarConfirmUseActivity.class)
                .putExtra("type", 1).putExtra("entity", new HomeCarPromotionEntity(car))
                .putParcelableArrayListExtra("entity2", new ArrayList<HomeCarEntity>());
        activity = Robolectric.buildActivity(CarConfirmUseActivity.class, intent).setup().get();
        activity.showPaymentDialog(orderId);
        Dialog payment = ShadowDialog.getLatestDialog();
        assertTrue(payment.isShowing());
        assertTrue(Screens.visibleTexts(payment.getWindow().getDecorView()).contains("￥1000"));
        return payment;
    }

    /**
     * Lists, in server order, the payType of each payment record for the order this test booked;
     * records of other orders are skipped.
     */
    private List<Integer> payTypes() {
        List<Integer> types = new ArrayList<>();
        for (JsonElement e : server.stateJson().getAsJsonArray("payments")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("orderId").getAsLong() == orderId) {
                types.add(p.get("payType").getAsInt());
            }
        }
        return types;
    }

    @Test
    public void weChatPayStartsOnTheServerThenFindsWeChatAbsent() {
        Dialog payment = bookedAndOffered("13800000001");
        payment.findViewById(R.id.tv_payment_wechat).performClick();
        // Waits until the server holds a payment record and the dialog has closed. Then exactly
        // one record, of type 6, must exist, and no next screen may have been started.
        Screens.idleUntil(() -> !payTypes().isEmpty() && !payment.isShowing(), 20000);
        assertEquals(Collections.singletonList(6), payTypes());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void alipayUnpaidSaysPaymentFailed() {
        Dialog payment = bookedAndOffered("13800000001");
        payment.findViewById(R.id.tv_payment_alipay).performClick();
        // No canned answer is set here. The test waits for the failure toast, then expects one
        // record of type 5 and an order status of 0 when read back through the API.
        Screens.idleUntil(() -> "支付失败！".equals(ShadowToast.getTextOfLatestToast()), 20000);
        assertEquals(Collections.singletonList(5), payTypes());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(0, call("/order/detail", "token=" + logIn("13800000001").getToken() + "&id=" + orderId)
                .getAsJsonObject("d").get("status").getAsInt());
    }

    /**
     * A bus subscriber that records the order id of each PaySucceedEvent it receives. The test
     * unregisters it in finally, so it does not outlive the test.
     */
    public static class PaidOrders {
        public final List<Long> ids = new ArrayList<>();

        public void onEvent(PaySucceedEvent event) {
            ids.add(event.getOrderId());
        }
    }

    @Test
    public void alipayPaidAnnouncesAndShowsSuccess() {
        PaidOrders paid = new PaidOrders();
        BusHelper.getInstance().register(paid);
        try {
            Dialog payment = bookedAndOffered("13800000001");
            Map<String, String> answer = new HashMap<>();
            answer.put("resultStatus", "9000");
            answer.put("result", "{}");
            // Makes the next PayTask result report status 9000 with an empty JSON result.
            PayTask.setNextResultForTest(answer);
            payment.findViewById(R.id.tv_payment_alipay).performClick();
            Screens.idleUntil(() -> activity.isFinishing(), 20000);
            // Success must post exactly one event for this order, close the booking screen, and
            // start PaySucceedActivity with the order id as its orderId extra.
            assertEquals(Collections.singletonList(orderId), paid.ids);
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(PaySucceedActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(orderId, next.getLongExtra("orderId", 0));
        } finally {
            BusHelper.getInstance().unregister(paid);
        }
    }
}
