/*
 * Tests the pick-up location screen. Before each test a chosen city of Hangzhou, with its store,
 * is written to preferences, and each test injects a device location through a system property.
 * The tests check that the map centres on the device when it is inside the city and on the city
 * otherwise, that nearby places are listed nearest first, and that keyword tips move the map and
 * refill the list. They also check that an empty search is reported and that OK then refuses, and
 * that OK or the store row finish the screen with a result. The helpers open the screen and wait
 * out the fast-click guard, force a layout so rows exist, and read the result intent.
 */
package com.oblafen.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.PoiItem;
import com.oblafen.app.AppTestCase;
import com.oblafen.app.R;
import com.oblafen.app.Screens;
import com.oblafen.app.prefs.SharedPrefsHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class SelectLocationActivityTest extends AppTestCase {

    @Before
    public void cityHangzhou() {
        // The city chosen on the home screen: Hangzhou, with its store.
        SharedPrefsHelper prefs = SharedPrefsHelper.getInstance();
        prefs.put("city_select_name", "杭州");
        prefs.put("city_select_latitude", "30.2741");
        prefs.put("city_select_longitude", "120.1551");
        prefs.put("city_select_shopaddress", "杭州市西湖区文三路 478 号");
    }

    @After
    public void clearLocation() {
        System.clearProperty("oblafen.location");
        // Runs the main looper's queued work after clearing, so callbacks left over from this test
        // do not run inside the next one.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SelectLocationActivity open(String deviceAt) {
        System.setProperty("oblafen.location", deviceAt);
        // type 1 is sent in, and the place result echoes it back, which returned checks.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectLocationActivity.class).putExtra("type", 1);
        SelectLocationActivity activity = Robolectric.buildActivity(SelectLocationActivity.class, intent).setup().get();
        // Waits until at least one place row has loaded, then waits out the fast-click guard so
        // the test's first tap is not dropped.
        Screens.idleUntil(() -> rows(activity).getAdapter().getItemCount() > 0, 15000);
        Screens.waitOutFastClick();
        return activity;
    }

    private static RecyclerView rows(SelectLocationActivity activity) {
        return activity.findViewById(R.id.rv_locationlist);
    }

    /** The list's row at the position, laid out as if the list were scrolled to show it. */
    private static View row(SelectLocationActivity activity, int position) {
        RecyclerView list = rows(activity);
        // Measuring and laying out at 1080 by 4000 pixels creates holders for rows beyond the
        // usual viewport. findViewHolderForAdapterPosition gives null for a position that still
        // has no holder, and reading itemView would then throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String rowTitle(SelectLocationActivity activity, int position) {
        return ((TextView) row(activity, position).findViewById(R.id.tv_search_title)).getText().toString();
    }

    /**
     * Requires a finished screen with RESULT_OK and type 1, then returns the chosen place from the
     * entity extra.
     */
    private static PoiItem returned(Activity activity) {
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(1, result.getIntExtra("type", 0));
        return result.getParcelableExtra("entity");
    }

    @Test
    public void centresOnTheDeviceListsNearbyPlacesAndReturnsTheChosenOne() {
        SelectLocationActivity activity = open("30.2741,120.1551,杭州市");
        assertTrue(Screens.shows(activity, "取车地点"));
        // The device is inside the chosen city, so the camera target equals the injected
        // coordinates to within 1e-6 degrees.
        LatLng centre = activity.mMapView.getMap().getCameraPosition().target;
        assertEquals(30.2741, centre.latitude, 1e-6);
        assertEquals(120.1551, centre.longitude, 1e-6);
        // The nearest places of the data file, nearest first.
        assertEquals("杭州大厦购物城", rowTitle(activity, 0));
        assertEquals("武林广场", rowTitle(activity, 1));

        row(activity, 1).performClick();
        Screens.idleUntil(() -> true, 100);
        Screens.waitOutFastClick();
        activity.findViewById(R.id.tv_title_ok).performClick();
        assertEquals("武林广场", returned(activity).getTitle());
    }

    @Test
    public void centresOnTheCityWhenTheDeviceIsElsewhere() {
        SelectLocationActivity activity = open("31.2317,121.475,上海市");
        // The device is in Shanghai, outside the chosen city, so the map centres on the stored
        // city coordinates instead.
        LatLng centre = activity.mMapView.getMap().getCameraPosition().target;
        assertEquals(30.2741, centre.latitude, 1e-6);
        assertEquals(120.1551, centre.longitude, 1e-6);
        assertEquals("杭州大厦购物城", rowTitle(activity, 0));

        // Without a tap on a row, OK returns the first place.
        activity.findViewById(R.id.tv_title_ok).performClick();
        assertEquals("杭州大厦购物城", returned(activity).getTitle());
    }

    @Test
    public void searchesByKeywordAndSaysWhenNothingIsFound() {
        SelectLocationActivity activity = open("30.2741,120.1551,杭州市");
        // Typing a keyword fetches tips, and the popup showing marks that they have arrived.
        activity.mAutoCompleteTextView.setText("萧山");
        Screens.idleUntil(() -> activity.mAutoCompleteTextView.isPopupShowing(), 15000);
        assertEquals("萧山万达广场", activity.mAutoCompleteTextView.getAdapter().getItem(0));
        // Choosing the tip moves the map there and lists the places around it.
        activity.mAutoCompleteTextView.getOnItemClickListener().onItemClick(null, null, 0, 0);
        Screens.idleUntil(() -> rows(activity).getAdapter().getItemCount() > 0
                && "萧山万达广场".equals(rowTitle(activity, 0)), 15000);
        // The camera target moves to the first tip's latitude.
        assertEquals(30.184, activity.mMapView.getMap().getCameraPosition().target.latitude, 1e-6);

        // A keyword with no matches brings the not-found toast, and OK afterwards is refused with
        // a toast while the screen stays open.
        activity.mAutoCompleteTextView.setText("没有这个地方");
        Screens.idleUntil(() -> "未找到相关的位置信息".equals(ShadowToast.getTextOfLatestToast()), 15000);
        Screens.waitOutFastClick();
        activity.findViewById(R.id.tv_title_ok).performClick();
        assertEquals("请先选择位置", ShadowToast.getTextOfLatestToast());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void aTappedTipOfTheNarrowedDropdownAndOkReturnWhatIsShown() {
        SelectLocationActivity activity = open("30.2741,120.1551,杭州市");
        // A row is tapped first so the test can show that a later tip choice replaces it.
        row(activity, 1).performClick();
        activity.mAutoCompleteTextView.setText("萧山");
        Screens.idleUntil(() -> activity.mAutoCompleteTextView.isPopupShowing(), 15000);
        // Typing on narrows the shown tips to those starting with the text.
        ArrayAdapter<?> shown = (ArrayAdapter<?>) activity.mAutoCompleteTextView.getAdapter();
        // Filtering the shown adapter leaves a single tip, so position 0 then refers to that tip.
        shown.getFilter().filter("萧山人");
        Screens.idleUntil(() -> shown.getCount() == 1, 15000);
        activity.mAutoCompleteTextView.getOnItemClickListener().onItemClick(null, null, 0, 0);
        Screens.idleUntil(() -> "萧山人民广场".equals(rowTitle(activity, 0)), 15000);
        Screens.waitOutFastClick();
        // The row tapped before is gone with its list: OK returns the first place shown now.
        activity.findViewById(R.id.tv_title_ok).performClick();
        assertEquals("萧山人民广场", returned(activity).getTitle());
    }

    @Test
    public void storeRowReturnsTheStore() {
        SelectLocationActivity activity = open("30.2741,120.1551,杭州市");
        // The store address from preferences appears in its own row.
        assertTrue(Screens.shows(activity, "杭州市西湖区文三路 478 号"));
        activity.findViewById(R.id.layout_dianzhi).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The store row finishes with type 2, unlike the place rows, which return type 1.
        assertEquals(2, shadowOf(activity).getResultIntent().getIntExtra("type", 0));
    }
}
