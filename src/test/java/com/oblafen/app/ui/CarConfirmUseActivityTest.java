/*
 * Robolectric tests that drive the car booking screen from opening to the payment sheet. Each test
 * logs in, builds the screen with openBooking from answers of the test server, and then taps
 * fields, answers started screens and turns picker wheels. Results are read back from the shown
 * texts, toasts, dialogs, started intents and the server's state JSON. shownTime turns the shown
 * day and time back into milliseconds, so the lead-time rules can be checked against the clock,
 * and newestOrder finds the order a submit created. Taps are spaced out with the click guard in
 * mind, and the after-hooks undo the time zone change and drain the main looper.
 */
package com.oblafen.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.amap.api.services.core.LocalPoiData;
import com.amap.api.services.core.PoiItem;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.oblafen.app.App;
import com.oblafen.app.AppTestCase;
import com.oblafen.app.R;
import com.oblafen.app.Screens;
import com.oblafen.app.entity.HomeCarEntity;
import com.oblafen.app.entity.HomeCarPromotionEntity;
import com.yanzhenjie.permission.bridge.RequestManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

public class CarConfirmUseActivityTest extends AppTestCase {

    /**
     * One hour in milliseconds. The lead-time checks build on it, for example 5 * HOUR =
     * 18,000,000 ms.
     */
    private static final long HOUR = 3600 * 1000L;
    /**
     * JUnit makes a new instance for each test, so this holds the default zone as it was before
     * that test's body ran. backInTheZone puts it back.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void userInHangzhou() {
        // The home screen has located the device in Hangzhou, a service city.
        ((App) RuntimeEnvironment.getApplication()).setLocationCity("杭州市");
        // Location is granted by default so that tapping an address field goes straight to the map
        // picker. permissionGrantedInSettingsOpensThePicker denies it again for its own flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void backInTheZone() {
        // TimeZone.setDefault is JVM-wide. Without this, the synthetic 22h zone set by the
        // promotion test would shift the parsed and shown times of every later test.
        TimeZone.setDefault(zone);
    }

    @After
    public void runPendingPosts() {
        // Lets ButterKnife's one-tap-per-frame guard open again after the test's last tap.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The booking screen as the car (type 1) or promotion (type 2) detail opens it: the loaded car
     * or promotion and the car's recommended cars (promotion 1 is of car 1).
     */
    CarConfirmUseActivity openBooking(int type, int carId) {
        // The car comes from the "d" member of the server's /car/detail answer.
        HomeCarEntity car = new Gson().fromJson(call("/car/detail", "id=" + carId).get("d"), HomeCarEntity.class);
        ArrayList<HomeCarEntity> recommended = new Gson().fromJson(call("/car/recommend", "carId=" + carId).get("d"),
                new TypeToken<List<HomeCarEntity>>() {}.getType());
        // Type 1 wraps the plain car in a promotion entity. Type 2 loads the promotion whose id
        // equals carId, so carId serves as the promotion id there.
        HomeCarPromotionEntity entity = type == 1 ? new HomeCarPromotionEntity(car)
                : new Gson().fromJson(call("/car/promotion/detail", "id=" + carId).get("d"), HomeCarPromotionEntity.class);
        // These are the same three extras that CarDetailActivityTest expects the detail screen to
        // put on its booking intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarConfirmUseActivity.class)
                .putExtra("type", type).putExtra("entity", entity)
                .putParcelableArrayListExtra("entity2", recommended);
        // setup() runs the screen through create, start and resume, so its views and first
        // requests exist before the wait below.
        CarConfirmUseActivity activity = Robolectric.buildActivity(CarConfirmUseActivity.class, intent).setup().get();
        // Once the service cities are in, a pickup in Hangzhou may start five hours from now.
        Screens.idleUntil(() -> Math.abs(shownStart(activity) - (System.currentTimeMillis() + 5 * HOUR)) < 2 * 60000, 20000);
        // Without this pause, the click guard could drop the caller's first tap because it comes
        // too soon after the screen's own setup.
        Screens.waitOutFastClick();
        return activity;
    }

    /**
     * The pickup start the screen shows, in milliseconds. It has minute precision, which is why
     * callers allow a minute or two of slack.
     */
    static long shownStart(Activity activity) {
        return shownTime(activity, R.id.tv_day_start, R.id.tv_time_start);
    }

    /**
     * Only the first space-separated token of the day text is kept, so anything after the date is
     * dropped. It is then joined with the time text, so "D extra" and "HH:mm" parse as "D HH:mm".
     * Any failure, such as a blank or half-filled field, returns 0. That lets idleUntil conditions
     * stay false instead of throwing.
     */
    static long shownTime(Activity activity, int dayId, int timeId) {
        String day = ((TextView) activity.findViewById(dayId)).getText().toString().split(" ")[0];
        String time = ((TextView) activity.findViewById(timeId)).getText().toString();
        try {
            // SimpleDateFormat parses in the current default time zone, so after the promotion
            // test sets its zone, the parsed value lines up with what the screen shows in that
            // zone.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(day + " " + time).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Searches the bundled POI list by exact title. If the title is missing, the test fails at
     * once with the title as the message instead of passing a null on.
     */
    static PoiItem poi(String title) {
        for (PoiItem poi : LocalPoiData.all()) {
            if (poi.getTitle().equals(title)) {
                return poi;
            }
        }
        throw new AssertionError(title);
    }

    /** Taps an address field and answers the map picker it opens as SelectLocationActivity would. */
    static void pickLocation(CarConfirmUseActivity activity, int fieldId, Intent answer) {
        // The picker starts asynchronously after the click, so the result can only be answered
        // once a started-for-result intent shows up.
        activity.findViewById(fieldId).performClick();
        Screens.idleUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null, 15000);
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        // This guards against answering some other screen, for example a permission screen, with a
        // location result.
        assertEquals(SelectLocationActivity.class.getName(), started.getComponent().getClassName());
        // Delivers RESULT_OK with the given intent to the screen's result handler, as the
        // returning picker would.
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, answer);
        Screens.waitOutFastClick();
    }

    /**
     * Taps and then waits out the click guard, so the next tap in the same test registers.
     */
    private static void tapAfterGuard(View view) {
        view.performClick();
        Screens.waitOutFastClick();
    }

    /**
     * The caller's order with the largest id, or null if the server holds none for that uid.
     */
    private JsonObject newestOrder(long uid) {
        JsonObject newest = null;
        for (JsonElement e : server.stateJson().getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("uid").getAsLong() == uid && (newest == null || o.get("id").getAsLong() > newest.get("id").getAsLong())) {
                newest = o;
            }
        }
        return newest;
    }

    @Test
    public void booksTheCarWithChosenPlacesAndStandbyCarsThenOffersPayment() {
        // The booking tests log in as this number and read its orders under uid 10001.
        logIn("13800000001");
        CarConfirmUseActivity activity = openBooking(1, 1);
        // A return place is already filled in when the screen opens, before the user picks one.
        String store = ((TextView) activity.findViewById(R.id.ed_huan_text)).getText().toString();
        assertTrue(store.length() > 0);

        // Submitting with no pickup place is stopped with a toast instead of a request.
        tapAfterGuard(activity.findViewById(R.id.fl_gotonext));
        assertEquals("请选择取车位置", ShadowToast.getTextOfLatestToast());

        // A type 1 answer carries a chosen POI as "entity", and the field then shows that POI's
        // title.
        pickLocation(activity, R.id.ed_qu_text, new Intent().putExtra("type", 1).putExtra("entity", poi("杭州大厦购物城")));
        assertEquals("杭州大厦购物城", ((TextView) activity.findViewById(R.id.ed_qu_text)).getText().toString());
        // Door return without a chosen place leaves the return address empty.
        tapAfterGuard(activity.findViewById(R.id.tv_huan_shangmen));
        // After switching to door return, the return field is empty, so submit now complains about
        // the return place.
        tapAfterGuard(activity.findViewById(R.id.fl_gotonext));
        assertEquals("请选择还车位置", ShadowToast.getTextOfLatestToast());
        pickLocation(activity, R.id.ed_huan_text, new Intent().putExtra("type", 1).putExtra("entity", poi("武林广场")));

        // Standby cars: the first two come checked; the user swaps the second for the third.
        RecyclerView standby = activity.findViewById(R.id.rv_recommend_car);
        // The standby list shows all four recommended cars of car 1.
        assertEquals(4, standby.getAdapter().getItemCount());
        // The position 1 tap unchecks a preset standby car and the position 2 tap checks another,
        // which leaves the order's standby ids as 2 and 4.
        tapAfterGuard(standby.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_car_item));
        tapAfterGuard(standby.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ll_car_item));

        // The start is read before submitting, so it can be compared with the stored startTime
        // within a minute.
        long start = shownStart(activity);
        // A plain click is enough here, because the previous tap already waited out the guard.
        activity.findViewById(R.id.fl_gotonext).performClick();
        // The payment sheet is known to be up once a showing dialog holds the price view. The
        // order is created on the server by then.
        Screens.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_payment_price) != null, 20000);
        Dialog payment = ShadowDialog.getLatestDialog();
        View sheet = payment.getWindow().getDecorView();
        assertTrue(Screens.visibleTexts(sheet).contains("「保时捷 911 Carrera」定金"));
        // The sheet asks for the 1000 deposit of the Porsche 911 Carrera.
        assertTrue(Screens.visibleTexts(sheet).contains("￥1000"));

        JsonObject order = newestOrder(10001);
        assertEquals("杭州大厦购物城", order.get("startAddress").getAsString());
        assertEquals("武林广场", order.get("returnAddress").getAsString());
        // A chosen place gives type 1 on both ends. The order starts in status 0 and spans the
        // default single day.
        assertEquals(1, order.get("getType").getAsInt());
        assertEquals(1, order.get("returnType").getAsInt());
        assertEquals(1, order.get("carId").getAsInt());
        assertEquals(0, order.get("status").getAsInt());
        assertEquals(1, order.get("days").getAsInt());
        assertTrue(Math.abs(order.get("startTime").getAsLong() - start) < 60000);
        JsonArray cars = order.getAsJsonArray("standbyCarList");
        assertEquals(2, cars.size());
        assertEquals(2, cars.get(0).getAsJsonObject().get("id").getAsInt());
        assertEquals(4, cars.get(1).getAsJsonObject().get("id").getAsInt());
    }

    @Test
    public void permissionGrantedInSettingsOpensThePicker() throws Exception {
        logIn("13800000001");
        String[] location = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        // Denying location makes the address tap go through the permission library instead of
        // opening the picker.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(location);
        // The permission library's queue lives as long as the process: this test takes a new one.
        Field queue = RequestManager.class.getDeclaredField("sManager");
        queue.setAccessible(true);
        Object kept = queue.get(null);
        queue.set(null, null);
        try {
            CarConfirmUseActivity activity = openBooking(1, 1);
            activity.findViewById(R.id.ed_qu_text).performClick();
            // Each permission screen reports the user's denial for good, until the app offers the settings.
            Screens.idleUntil(() -> {
                // The broadcast is sent on every poll, so each pending permission screen gets its
                // answer until the app's dialog appears.
                RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.yanzhenjie.permission.bridge"));
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
            }, 15000);
            // "设置" is the dialog button that leads to the app's settings.
            Screens.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "设置");
            // In the app's settings the user allows locating and comes back with the back key.
            Intent settings = nextStarted(activity);
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(location);
            // RESULT_CANCELED with no data is what the back key from settings delivers. The screen
            // then re-checks the now granted permission and opens the picker.
            shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
            assertEquals(SelectLocationActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        } finally {
            queue.set(null, kept);
        }
    }

    /** The next screen the activity started for a result, past the permission library's own. */
    private static Intent nextStarted(Activity activity) {
        // Intents started by the permission library's own screens, whose class names start with
        // com.yanzhenjie, are consumed and skipped. The wait goes on until some other
        // started-for-result intent is next, and that one is returned.
        Screens.idleUntil(() -> {
            ShadowActivity.IntentForResult next = shadowOf(activity).peekNextStartedActivityForResult();
            if (next != null && next.intent.getComponent() != null
                    && next.intent.getComponent().getClassName().startsWith("com.yanzhenjie")) {
                shadowOf(activity).getNextStartedActivityForResult();
                return false;
            }
            return next != null;
        }, 15000);
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    @Test
    public void pickupOutsideTheServiceCitiesNeedsTwelveHours() {
        logIn("13800000001");
        CarConfirmUseActivity activity = openBooking(1, 1);
        // Picking 鲁迅故里 as pickup raises a tips dialog and pushes the shown start to twelve hours
        // from now instead of five.
        pickLocation(activity, R.id.ed_qu_text, new Intent().putExtra("type", 1).putExtra("entity", poi("鲁迅故里")));
        Dialog tips = ShadowDialog.getLatestDialog();
        assertTrue(tips.isShowing());
        assertTrue(tips.findViewById(R.id.tv_site_time_ensure) != null);
        long start = shownStart(activity);
        assertTrue(Math.abs(start - (System.currentTimeMillis() + 12 * HOUR)) < 2 * 60000);
        // The tips dialog is confirmed before submitting, so the submit tap reaches the screen.
        tips.findViewById(R.id.tv_site_time_ensure).performClick();

        activity.findViewById(R.id.fl_gotonext).performClick();
        Screens.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_payment_price) != null, 20000);
        JsonObject order = newestOrder(10001);
        assertEquals("鲁迅故里", order.get("startAddress").getAsString());
        // The return field was left at its preset place, and the order records returnType 0 for
        // that.
        assertEquals(0, order.get("returnType").getAsInt());
        // Five minutes of slack covers the time between reading the screen and the order being
        // stored.
        assertTrue(order.get("startTime").getAsLong() >= System.currentTimeMillis() + 12 * HOUR - 5 * 60000);
    }

    @Test
    public void unverifiedUserIsSentToVerification() {
        // This number belongs to a user who has not been verified, so submit leads to the
        // verification dialog instead of payment.
        logIn("13900091001");
        CarConfirmUseActivity activity = openBooking(1, 2);
        // A type 2 answer without a POI is enough to get past the pickup check, and the same
        // answer is used before submitting in the time picker test.
        pickLocation(activity, R.id.ed_qu_text, new Intent().putExtra("type", 2));
        activity.findViewById(R.id.fl_gotonext).performClick();
        Screens.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_verify_go) != null, 20000);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_verify_go).performClick();
        assertEquals(VerifyIDInfoListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The picker's NumberPickers in depth-first layout order. The tests expect five of them, read
     * as year, month, day, hour, minute, which turn and turnTo index by position.
     */
    private static NumberPicker[] wheels(Dialog picker) {
        List<NumberPicker> found = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), found);
        return found.toArray(new NumberPicker[0]);
    }

    private static void collect(View view, List<NumberPicker> found) {
        // NumberPicker is itself a ViewGroup, so it is matched before the ViewGroup branch. Its
        // inner views are then never searched.
        if (view instanceof NumberPicker) {
            found.add((NumberPicker) view);
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /**
     * Turns the smallest wheel of the time picker (minute, hour, day, month) that can go one step
     * further, as a finger would: the picked time moves one unit earlier or later.
     */
    private static void turn(Dialog picker, int step) {
        NumberPicker[] wheels = wheels(picker);
        // The loop runs from the minute wheel (4) up to the month wheel (1) and never reaches the
        // year at 0. With minute at its maximum and step +1, the hour wheel moves instead. If no
        // wheel can move, nothing changes.
        for (int i = 4; i >= 1; i--) {
            NumberPicker wheel = wheels[i];
            int old = wheel.getValue();
            if (old + step >= wheel.getMinValue() && old + step <= wheel.getMaxValue()) {
                spin(wheel, old + step);
                return;
            }
        }
    }

    /** Turns the wheels one after the other, from the year down to the minute, to the given time. */
    private static void turnTo(Dialog picker, long time) {
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(time);
        int[] fields = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE};
        for (int i = 0; i < fields.length; i++) {
            // Calendar.MONTH counts from 0 while the month wheel shows 1 to 12, so a January
            // target spins the wheel to 1.
            spin(wheels(picker)[i], target.get(fields[i]) + (fields[i] == Calendar.MONTH ? 1 : 0));
        }
    }

    private static void spin(NumberPicker wheel, int value) {
        int old = wheel.getValue();
        // NumberPicker.setValue does not notify the change listener. It is called here with the
        // old and new values, as a finger turn would call it.
        wheel.setValue(value);
        shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, value);
    }

    @Test
    public void timePickersKeepTheLeadTimeAndRecountDaysAndPrice() {
        logIn("13800000001");
        CarConfirmUseActivity activity = openBooking(1, 1);
        // One day at 2800, plus deposit 50000 and violation 2000, gives the 54800 total.
        assertTrue(Screens.shows(activity, "1天"));
        assertTrue(Screens.shows(activity, "合计金额 ￥54800"));

        // The start cannot come sooner than five hours from now: turning it earlier snaps back.
        tapAfterGuard(activity.findViewById(R.id.layout_time_start));
        Dialog picker = ShadowDialog.getLatestDialog();
        // The same picker serves the start and the end, with five wheels.
        assertEquals(5, wheels(picker).length);
        // Turning the minute one step earlier asks for less than the five-hour lead, and
        // confirming puts the start back at the earliest allowed time.
        turn(picker, -1);
        Screens.tap(picker.getWindow().getDecorView(), "确定");
        assertTrue(Math.abs(shownStart(activity) - (System.currentTimeMillis() + 5 * HOUR)) < 2 * 60000);

        // A later start: the end moves along, one day still.
        long before = shownStart(activity);
        tapAfterGuard(activity.findViewById(R.id.layout_time_start));
        picker = ShadowDialog.getLatestDialog();
        turn(picker, 1);
        Screens.tap(picker.getWindow().getDecorView(), "确定");
        long start = shownStart(activity);
        assertTrue(start > before);
        // The end follows the start and keeps exactly one day after it.
        assertEquals(start + 24 * HOUR, shownTime(activity, R.id.tv_day_end, R.id.tv_time_end));
        assertTrue(Screens.shows(activity, "1天"));

        // A later end starts a second day: two days at 2800 plus deposit 50000 and violation 2000.
        tapAfterGuard(activity.findViewById(R.id.layout_time_end));
        picker = ShadowDialog.getLatestDialog();
        turn(picker, 1);
        Screens.tap(picker.getWindow().getDecorView(), "确定");
        assertTrue(shownTime(activity, R.id.tv_day_end, R.id.tv_time_end) > start + 24 * HOUR);
        assertTrue(Screens.shows(activity, "2天"));
        // Two days at 2800 is 5600, and adding the 52000 of deposit and violation gives 57600.
        assertTrue(Screens.shows(activity, "￥5600"));
        assertTrue(Screens.shows(activity, "合计金额 ￥57600"));

        // Three days, then back to two: a daily rental's end may come earlier again.
        for (int days : new int[]{3, 2}) {
            tapAfterGuard(activity.findViewById(R.id.layout_time_end));
            picker = ShadowDialog.getLatestDialog();
            // turnTo sets every wheel, so the end lands exactly three days and then two days after
            // the start. That gives prices of 8400 and then 5600.
            turnTo(picker, start + days * 24 * HOUR);
            Screens.tap(picker.getWindow().getDecorView(), "确定");
            assertEquals(start + days * 24 * HOUR, shownTime(activity, R.id.tv_day_end, R.id.tv_time_end));
            assertTrue(Screens.shows(activity, days + "天"));
            assertTrue(Screens.shows(activity, "￥" + days * 2800));
        }
        // A pickup is still required before submitting, so one is given now.
        pickLocation(activity, R.id.ed_qu_text, new Intent().putExtra("type", 2));
        activity.findViewById(R.id.fl_gotonext).performClick();
        Screens.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_payment_price) != null, 20000);
        // The order takes the last chosen span of two days.
        assertEquals(2, newestOrder(10001).get("days").getAsInt());
    }

    @Test
    public void promotionStartMovesLaterWhenItsFirstTimeIsTomorrow() {
        // In the device's time zone it is 22:xx, whatever the hour the test runs: five hours on is tomorrow.
        TimeZone.setDefault(new SimpleTimeZone((int) ((22 - System.currentTimeMillis() / HOUR % 24) * HOUR), "22h"));
        logIn("13800000001");
        CarConfirmUseActivity activity = openBooking(2, 1);
        // The first start offered for this promotion, five hours on, falls on the next local day.
        long first = shownStart(activity);
        tapAfterGuard(activity.findViewById(R.id.layout_time_start));
        Dialog picker = ShadowDialog.getLatestDialog();
        turnTo(picker, first + 12 * HOUR);
        Screens.tap(picker.getWindow().getDecorView(), "确定");
        assertEquals(first + 12 * HOUR, shownStart(activity));
        // The end of this promotion stays two days after the new start.
        assertEquals(first + 12 * HOUR + 2 * 24 * HOUR, shownTime(activity, R.id.tv_day_end, R.id.tv_time_end));
    }

    @Test
    public void dialsTheHotlineAndOpensOnlineService() {
        logIn("13800000001");
        CarConfirmUseActivity activity = openBooking(1, 1);
        tapAfterGuard(activity.findViewById(R.id.tv_fast_use_car));
        // The hotline tap starts a dial intent that fills in the number without calling.
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400 000 0000", dial.getData().toString());
        activity.findViewById(R.id.fl_chat).performClick();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        // Online service opens a WebActivity whose extras mention 客服.
        assertEquals(WebActivity.class.getName(), chat.getComponent().getClassName());
        assertTrue(String.valueOf(chat.getExtras()).contains("客服"));
    }
}
