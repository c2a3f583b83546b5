/*
 * Tests MyOrderActivity under Robolectric: the seeded orders are listed with their state and
 * payment texts and a tapped one opens, a pull-up loads the next page, and the empty view gives
 * way to the list on refresh and on a pull-down. Expected rows come from the server state through
 * ordersOf. The list is moved with scrollToPosition plus relayout, and pulled with drag, which
 * sends synthetic touches to the swipe container. Orders for new users come from verifiedUser and
 * book, which call the backend directly.
 */
package com.oblafen.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.oblafen.app.AppTestCase;
import com.oblafen.app.R;
import com.oblafen.app.Screens;
import com.oblafen.app.adapter.GroupedOrderAdapter;
import com.oblafen.app.entity.OrderEntity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

public class MyOrderActivityTest extends AppTestCase {

    @Test
    public void showsEachOrderWithItsStateAndOpensTheTappedOne() {
        logIn("13800000001");
        // ordersOf returns this user's orders sorted by id, oldest first.
        List<JsonObject> seeded = ordersOf(10001);
        TreeSet<Integer> states = new TreeSet<>();
        seeded.forEach(o -> states.add(o.get("status").getAsInt()));
        // The seeded orders hold every state.
        assertEquals(new TreeSet<>(Arrays.asList(-1, 0, 1, 2, 3, 4, 5, 6, 7, 8)), states);

        MyOrderActivity activity = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.swipe_target);
        Screens.idleUntil(() -> list.getAdapter().getItemCount() > 0, 20000);
        // Other tests may have booked for him: pull up for the later pages.
        while (list.getAdapter().getItemCount() < seeded.size()) {
            // Scrolls to the last row, relayouts so it binds, then pulls up and waits until the
            // count grows; this repeats until every seeded order is listed.
            int count = list.getAdapter().getItemCount();
            list.scrollToPosition(count - 1);
            relayout(list);
            drag(activity, -300);
            Screens.idleUntil(() -> list.getAdapter().getItemCount() > count, 20000);
        }
        List<List<String>> rows = rows(list);
        assertEquals(seeded.size(), rows.size());
        // Status text and pay tips of the seeded orders 1001..1012.
        String[][] expected = {
                {"去支付", "支付未完成"}, {"预定中", "已支付定金￥1000", "待支付￥55800"}, {"未出行", "已支付定金￥500", "待支付￥46000"},
                {"未出行", "已支付定金￥500", "待支付￥44700"}, {"未出行", "已支付定金￥1000", "待支付￥53400"}, {"出行中", "已支付￥35600"},
                {"已到期", "已支付￥24400"}, {"已还车", "待退车辆押金￥40000"}, {"已还车", "待退违章押金￥2000"},
                {"已还车", "押金已退还"}, {"已完成", "押金已退还"}, {"已关闭", "订单已关闭"}};
        for (int i = 0; i < rows.size(); i++) {
            // Newest first.
            JsonObject order = seeded.get(seeded.size() - 1 - i);
            // Maps order ids 1001..1012 to indexes 0..11 of expected; orders booked by other tests
            // fall outside that range and only count toward the row total. For example, id 1004
            // gives index 3, expecting 未出行 with 500 paid and 44700 due.
            int seed = order.get("id").getAsInt() - 1001;
            if (seed < 0 || seed >= expected.length) {
                continue;
            }
            // Builds the row in the order its texts appear: title, a 特惠 tag for type 2, status,
            // times and addresses, then the payment tips.
            List<String> want = new ArrayList<>(Arrays.asList(order.get("title").getAsString().trim()));
            if (order.get("type").getAsInt() == 2) {
                want.add("特惠");
            }
            want.add(expected[seed][0]);
            want.addAll(Arrays.asList("下单时间 ", time(order, "createTime", "yyyy-MM-dd HH:mm"), "共", order.get("days").getAsInt() + "天",
                    "取车", time(order, "startTime", "yyyy年MM月dd日（EE）HH:mm"), order.get("startAddress").getAsString(),
                    "还车", time(order, "endTime", "yyyy年MM月dd日（EE）HH:mm"), order.get("returnAddress").getAsString()));
            want.addAll(Arrays.asList(expected[seed]).subList(1, expected[seed].length));
            assertEquals("order " + order.get("id"), want, rows.get(i));
        }

        int row = 0;
        // Finds the row of order 1004 in the newest-first order.
        while (seeded.get(seeded.size() - 1 - row).get("id").getAsInt() != 1004) {
            row++;
        }
        list.scrollToPosition(row);
        relayout(list);
        // Tapping the bound row must start OrderDetailActivity with that order as the entity
        // extra.
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1004, ((OrderEntity) next.getParcelableExtra("entity")).getId());
    }

    @Test
    public void pagesByTheLastOrderOnPullUp() {
        String token = verifiedUser("13900011001");
        List<Long> booked = new ArrayList<>();
        // Twenty-one orders: the first page shows 20, so the second page holds exactly one.
        for (int i = 0; i < 21; i++) {
            booked.add(book(token));
        }
        MyOrderActivity activity = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.swipe_target);
        Screens.idleUntil(() -> list.getAdapter().getItemCount() == 20, 20000);
        list.scrollToPosition(19);
        relayout(list);
        drag(activity, -300);
        Screens.idleUntil(() -> list.getAdapter().getItemCount() == 21, 20000);
        // Loading must stop once the second page has arrived.
        assertFalse(activity.swipeLayout.isLoadingMore());
        // The second page adds only the oldest order: every order once, newest first.
        List<Long> shown = new ArrayList<>();
        ((GroupedOrderAdapter) list.getAdapter()).getGroups().forEach(g -> g.getChildren().forEach(o -> shown.add(o.getId())));
        // The list is newest first, so the booking order is reversed before comparing.
        Collections.reverse(booked);
        assertEquals(booked, shown);
        list.scrollToPosition(20);
        relayout(list);
        // Row 20, the oldest order, is unpaid and shows the pay prompt.
        assertTrue(Screens.visibleTexts(list.findViewHolderForAdapterPosition(20).itemView).contains("去支付"));
        // The server said end: pulling up again loads nothing.
        drag(activity, -300);
        assertFalse(activity.swipeLayout.isLoadingMore());
    }

    @Test
    public void showsTheEmptyViewThenRefreshesTheList() {
        String token = verifiedUser("13900011002");
        MyOrderActivity activity = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.swipe_target);
        // A new user has no orders, so the empty view shows.
        Screens.idleUntil(() -> Screens.shows(activity, "暂无数据"), 20000);

        long id = book(token);
        // Tapping the refresh text loads the order booked meanwhile.
        Screens.tap(activity.getWindow().getDecorView(), "刷新");
        Screens.idleUntil(() -> Screens.shows(activity, "去支付"), 20000);
        assertFalse(Screens.shows(activity, "暂无数据"));

        // The order is paid meanwhile: a pull down shows its new state.
        assertTrue(server.notifyPaid(id));
        drag(activity, 300);
        // The pull-down starts refreshing at once, and the refresh must end with the paid state
        // and still a single row.
        assertTrue(activity.swipeLayout.isRefreshing());
        Screens.idleUntil(() -> Screens.shows(activity, "预定中"), 20000);
        assertFalse(activity.swipeLayout.isRefreshing());
        assertEquals(1, list.getAdapter().getItemCount());
    }

    private List<JsonObject> ordersOf(long uid) {
        List<JsonObject> orders = new ArrayList<>();
        for (JsonElement e : server.stateJson().getAsJsonArray("orders")) {
            if (e.getAsJsonObject().get("uid").getAsLong() == uid) {
                orders.add(e.getAsJsonObject());
            }
        }
        orders.sort((a, b) -> Long.compare(a.get("id").getAsLong(), b.get("id").getAsLong()));
        return orders;
    }

    private static String time(JsonObject order, String key, String pattern) {
        // Formats with Locale.CHINA, so EE yields the weekday text expected in the row.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(order.get(key).getAsLong()));
    }

    /** The shown texts of every row, scrolling each into view. */
    private static List<List<String>> rows(RecyclerView list) {
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each row is scrolled to and relaid out before it is read, because
            // findViewHolderForAdapterPosition only finds rows that are bound.
            list.scrollToPosition(i);
            relayout(list);
            rows.add(Screens.visibleTexts(list.findViewHolderForAdapterPosition(i).itemView));
        }
        return rows;
    }

    private static void relayout(RecyclerView list) {
        // Re-measures at the current size and lays out again, so a scroll takes effect without
        // waiting for a frame.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
    }

    /** A finger pulling the list down (dy > 0) or up (dy < 0) and letting go. */
    private static void drag(MyOrderActivity activity, int dy) {
        // Touches go to the swipe container rather than the RecyclerView, so the pull gesture
        // reaches it.
        View swipe = activity.findViewById(R.id.swipe_empty_recycler);
        long down = SystemClock.uptimeMillis();
        float x = swipe.getWidth() / 2f, y = swipe.getHeight() / 2f;
        swipe.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            // Ten moves of dy/10, each 10 ms apart: with dy = -300, y goes y-30, y-60 … y-300, and
            // the finger lifts at 120 ms.
            swipe.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 10, MotionEvent.ACTION_MOVE, x, y + dy * step / 10f, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** A new user whose documents are approved, so the backend takes his bookings. */
    private String verifiedUser(String mobile) {
        String token = logIn(mobile).getToken();
        // Adds both card types and has the server review each with status 2.
        for (int type = 1; type <= 2; type++) {
            call("/user/usercard/add", "token=" + token + "&cardType=" + type + "&name=test&cardNo=330106199001011234&frontImage=a.jpg&backImage=b.jpg");
            server.reviewCard(mobile, type, 2, "");
        }
        return token;
    }

    /** Books car 1 from the day after tomorrow for two days; returns the new order's id. */
    private long book(String token) {
        // Starts two days from now and ends two days after the start: from now t, the start is t +
        // 172800000 ms.
        long start = System.currentTimeMillis() + 2 * 24 * 3600 * 1000L;
        JsonObject answer = call("/order/booking", "token=" + token + "&type=1&id=1&startTime=" + start + "&endTime=" + (start + 2 * 24 * 3600 * 1000L)
                + "&startAddress=a&returnAddress=b");
        // On failure, the message shows the whole answer.
        assertEquals(answer.toString(), 0, answer.get("c").getAsInt());
        return answer.getAsJsonObject("d").get("id").getAsLong();
    }
}
