/*
 * Starts the home screen with a faked position or a stored city and checks which city it settles
 * on. It also checks what the app stores in SharedPrefsHelper, the title, the dialog for a place
 * that is not served, and the page the ViewPager opens on. startLocatedAt passes the position
 * through the oblafen.location system property and grants both location permissions before the
 * activity is built. forgetLocation clears that property after each test, so the next test starts
 * without a position.
 */
package com.oblafen.app.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.oblafen.app.AppTestCase;
import com.oblafen.app.R;
import com.oblafen.app.Screens;
import com.oblafen.app.prefs.SharedPrefsHelper;
import com.oblafen.app.ui.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@Config(qualifiers = "h3000dp")
public class HomeFragmentTest extends AppTestCase {

    @After
    public void forgetLocation() {
        System.clearProperty("oblafen.location");
    }

    /**
     * The location string is latitude, longitude and place name, comma separated, as the tests
     * pass it.
     */
    private MainActivity startLocatedAt(String location) {
        System.setProperty("oblafen.location", location);
        // The permissions are granted before setup, so the activity can read the position while it
        // starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static String title(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.tv_hometitle_city)).getText().toString();
    }

    @Test
    public void picksTheNearestCityOfTheLocationAndShowsItsPages() {
        MainActivity activity = startLocatedAt("30.2741,120.1551,杭州市");
        SharedPrefsHelper prefs = SharedPrefsHelper.getInstance();
        // The wait needs a 杭州 car to appear and the 北京 G63 to be gone, so the asserts run after
        // the city switch and not on the first load.
        Screens.idleUntil(() -> Screens.shows(activity, "特斯拉 Model S") && !Screens.shows(activity, "奔驰 AMG G63"), 20000);
        // The app stores the nearest city's id, name and shop address, along with the position
        // itself.
        assertEquals(3, prefs.getInt("city_select_parentid", -1));
        assertEquals("杭州", prefs.getString("city_select_name", ""));
        assertEquals("杭州市西湖区文三路 478 号", prefs.getString("city_select_shopaddress", ""));
        assertEquals("30.2741", prefs.getString("city_select_latitude", ""));
        assertEquals("120.1551", prefs.getString("city_select_longitude", ""));
        assertEquals("杭州", title(activity));
        // Inside a served city, no dialog is shown.
        assertNull(ShadowDialog.getLatestDialog());
        // The pages are 杭州's, without its withdrawn car.
        for (String car : new String[]{"保时捷 911 Carrera", "保时捷 Macan", "奔驰 G500", "奔驰 S450L", "宝马 X5 xDrive40i", "路虎 揽胜运动", "特惠已结束"}) {
            assertTrue(car, Screens.shows(activity, car));
        }
        assertFalse(Screens.shows(activity, "M4 雷霆版"));
        // 杭州 has offers, so the pager stays on page 0.
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.vp_homefragmentlist)).getCurrentItem());
    }

    @Test
    public void outsideTheServedCitiesTellsWhichCityWasChosenAndShowsItsPages() {
        MainActivity activity = startLocatedAt("28.2282,112.9388,长沙市");
        SharedPrefsHelper prefs = SharedPrefsHelper.getInstance();
        // Without a pull, 深圳's pages, and none of 北京's cars or offers.
        Screens.idleUntil(() -> Screens.shows(activity, "特斯拉 Model X") && !Screens.shows(activity, "G63"), 20000);
        assertEquals(4, prefs.getInt("city_select_parentid", -1));
        assertEquals("深圳", title(activity));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("您当前定位在长沙市，暂未开通服务，已为您切换到最近的服务城市深圳。",
                ((TextView) dialog.findViewById(R.id.tv_best_city_message)).getText().toString());
        // 深圳 has no offer: the garage is shown.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.vp_homefragmentlist)).getCurrentItem());
    }

    @Test
    public void aChosenCityStaysWhateverTheLocation() {
        // A city that is already stored wins over the 广州 position: the id and title stay those of
        // 上海, and no dialog is shown.
        SharedPrefsHelper.getInstance().put("city_select_parentid", 2);
        SharedPrefsHelper.getInstance().put("city_select_name", "上海");
        MainActivity activity = startLocatedAt("23.1291,113.2644,广州市");
        Screens.idleUntil(() -> Screens.shows(activity, "Panamera 4"), 20000);
        assertEquals(2, SharedPrefsHelper.getInstance().getInt("city_select_parentid", -1));
        assertEquals("上海", title(activity));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void withoutAPositionTheTitleAndThePagesAreBeijings() {
        // With no location property set and no permission granted, the title and the cars are
        // those of 北京, and no 保时捷 is among them.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.idleUntil(() -> Screens.shows(activity, "奔驰 AMG G63") && Screens.shows(activity, "奥迪 A8L"), 20000);
        assertFalse(Screens.shows(activity, "保时捷"));
        assertEquals("北京", title(activity));
    }

    @Test
    public void withoutActivePromotionsShowsTheGarage() {
        // City 4 has no offers in the seed, so the pager opens on the garage.
        SharedPrefsHelper.getInstance().put("city_select_parentid", 4);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.idleUntil(() -> Screens.shows(activity, "特斯拉 Model X"), 20000);
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.vp_homefragmentlist)).getCurrentItem());
    }
}
