/*
 * Tests the city picker while the device reports a location in Hangzhou. The location is injected
 * through a system property, which the After method clears, and location permissions are granted
 * before the screen starts. Picking a city outside the located area asks for confirmation.
 * Cancelling stores nothing; confirming stores the city's id, name, store address and latitude in
 * shared preferences, then finishes and starts the home screen, which loads that city's offers. A
 * sub-city of the located area is taken without a dialog and stored as its station city.
 */
package com.oblafen.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.oblafen.app.AppTestCase;
import com.oblafen.app.R;
import com.oblafen.app.Screens;
import com.oblafen.app.prefs.SharedPrefsHelper;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@Config(qualifiers = "h3000dp")
public class SelectCityActivityTest extends AppTestCase {

    @After
    public void forgetLocation() {
        // Clears the injected location after each test so it cannot carry over into later tests in
        // the same JVM.
        System.clearProperty("oblafen.location");
    }

    /** The user in 杭州 opens the city list and waits for it and the location. */
    private SelectCityActivity openInHangzhou() {
        // Latitude, longitude and city name, separated by commas, as this property is given
        // throughout these tests.
        System.setProperty("oblafen.location", "30.2741,120.1551,杭州市");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        SelectCityActivity activity = Robolectric.buildActivity(SelectCityActivity.class).setup().get();
        // The wait needs both the coverage heading for the located city and the located city's
        // name before any tap.
        Screens.idleUntil(() -> Screens.shows(activity, "杭州站点覆盖城市") && Screens.shows(activity, "杭州市"), 20000);
        return activity;
    }

    @Test
    public void aCityElsewhereIsConfirmedStoredAndSentWithLaterRequests() {
        SelectCityActivity activity = openInHangzhou();
        // Cities of each station appear, together with the coverage headings of other stations.
        for (String city : new String[]{"杭州", "上海", "北京", "萧山", "上海站点覆盖城市", "苏州", "深圳站点覆盖城市", "东莞"}) {
            assertTrue(city, Screens.shows(activity, city));
        }

        Screens.tap(activity.getWindow().getDecorView(), "上海");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您选择的城市与实际定位不符，这可能影响您的正常用车。确认切换城市吗？",
                ((TextView) dialog.findViewById(R.id.tv_dialog_title)).getText().toString());
        Screens.tap(dialog.getWindow().getDecorView(), "取消");
        assertFalse(dialog.isShowing());
        // Cancelling leaves the stored parent id at its default of -1, meaning nothing was saved.
        assertEquals(-1, SharedPrefsHelper.getInstance().getInt("city_select_parentid", -1));

        Screens.tap(activity.getWindow().getDecorView(), "上海");
        dialog = ShadowDialog.getLatestDialog();
        Screens.tap(dialog.getWindow().getDecorView(), "确认");
        SharedPrefsHelper prefs = SharedPrefsHelper.getInstance();
        // Confirming stores the station id 2 with the name, store address and latitude from the
        // server's city list.
        assertEquals(2, prefs.getInt("city_select_parentid", -1));
        assertEquals("上海", prefs.getString("city_select_name", ""));
        assertEquals("上海市静安区南京西路 1266 号", prefs.getString("city_select_shopaddress", ""));
        assertEquals("31.2304", prefs.getString("city_select_latitude", ""));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // The home page now asks for 上海's offers, though the user is in 杭州.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Screens.idleUntil(() -> Screens.shows(main, "保时捷 Panamera 4"), 20000);
        assertFalse(Screens.shows(main, "保时捷 911 Carrera"));
        // The home title shows the stored city instead of the located one.
        assertEquals("上海", ((TextView) main.findViewById(R.id.tv_hometitle_city)).getText().toString());
    }

    @Test
    public void aCityOfTheLocationIsTakenAtOnce() {
        SelectCityActivity activity = openInHangzhou();
        // This city lies in the located area, so no confirmation dialog appears and the choice is
        // stored at once.
        Screens.tap(activity.getWindow().getDecorView(), "萧山");
        // A sub-city stands for its station city.
        assertEquals(3, SharedPrefsHelper.getInstance().getInt("city_select_parentid", -1));
        assertEquals("杭州", SharedPrefsHelper.getInstance().getString("city_select_name", ""));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
