/*
 * Checks which page each menu entry opens. When the server configures an address, the entry opens
 * the web screen with that address, the entry's title and a type number; when the address is
 * empty, it opens a native screen. startOnHome waits until the home buttons show and the global
 * notice address has been stored, so taps see the loaded configuration. Taps on guarded screens
 * first wait out the fast-click window. opensWebPage reads the last started intent, checks its
 * address, title and type, then starts that screen and confirms that its web view loaded the
 * address.
 */
package com.oblafen.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.oblafen.app.AppTestCase;
import com.oblafen.app.R;
import com.oblafen.app.Screens;
import com.oblafen.app.prefs.SharedPrefsHelper;
import com.oblafen.app.ui.fragment.HomeCarFragment;
import com.oblafen.app.ui.fragment.HomePages;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The pages that open with their title: in WebActivity, or natively when no address is set. */
@Config(qualifiers = "h3000dp")
public class WebPagesTest extends AppTestCase {

    private MainActivity startOnHome() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.idleUntil(() -> Screens.shows(activity, "事故处理")
                && !SharedPrefsHelper.getInstance().getString("config_global_noticeurl", "").isEmpty(), 20000);
        return activity;
    }

    /** Taps a text of the shown screen; a guarded screen drops taps within 500 ms of the last. */
    private static void tap(Activity activity, String text) {
        Screens.waitOutFastClick();
        Screens.tap(activity.getWindow().getDecorView(), text);
    }

    private static View homeButtons(MainActivity activity) {
        // The home car fragment's view holds the shortcut buttons, so taps there are scoped to it
        // instead of the whole window.
        return HomePages.find(activity, HomeCarFragment.class).getView();
    }

    /** Checks the started page and opens it: its title shows and it loads the address. */
    private WebActivity opensWebPage(Activity from, String url, String title, int type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("url"));
        assertEquals(title, intent.getStringExtra("title"));
        assertEquals(type, intent.getIntExtra("type", 0));
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertTrue(Screens.shows(web, title));
        // The shadow records the last URL loaded, which proves the screen passed the address on to
        // its web view.
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        return web;
    }

    private static void opensNative(Activity from, Class<? extends Activity> screen, String title) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Starting the native screen proves it shows the title, not just that the intent names the
        // class.
        assertTrue(Screens.shows(Robolectric.buildActivity(screen, intent).setup().get(), title));
    }

    @Test
    public void rentalNotesFromHomeAndFromMine() {
        MainActivity activity = startOnHome();
        Screens.tap(homeButtons(activity), "用车须知");
        // Each entry has its own type number: 2 for notes, 3 for stores, 4 for accidents and 5 for
        // custody, while pages opened outside the home menu use -1.
        opensWebPage(activity, server.baseUrl() + "/static/h5/notice.html", "用车须知", 2);

        // The notes entry on the Mine tab must reach the same page with the same type.
        Screens.tap(activity.getWindow().getDecorView(), "我的");
        tap(activity, "用车须知");
        opensWebPage(activity, server.baseUrl() + "/static/h5/notice.html", "用车须知", 2);
    }

    @Test
    public void cityStoresFromHome() {
        MainActivity activity = startOnHome();
        Screens.tap(homeButtons(activity), "城市门店");
        opensWebPage(activity, server.baseUrl() + "/static/h5/stores.html", "城市门店", 3);
    }

    @Test
    public void accidentHandlingFromHome() {
        MainActivity activity = startOnHome();
        Screens.tap(homeButtons(activity), "事故处理");
        opensWebPage(activity, server.baseUrl() + "/static/h5/accident.html", "事故处理", 4);
    }

    @Test
    public void withoutAddressesTheNativePagesOpen() throws Exception {
        // Empties the notice address and every button address in the server state. The old values
        // are kept in order, notice first and then each button, so the finally block can restore
        // them. Both writes hold the server's monitor, so they do not interleave with code
        // synchronized on it.
        List<Object> buttons = HomePages.serverList(server, "buttons");
        Object config = HomePages.field(HomePages.serverState(server), "config");
        List<Object> urls = new ArrayList<>();
        urls.add(HomePages.field(config, "noticeUrl"));
        try {
            synchronized (server) {
                for (Object button : buttons) {
                    urls.add(HomePages.field(button, "url"));
                    HomePages.setField(button, "url", "");
                }
                HomePages.setField(config, "noticeUrl", "");
            }
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Waits on the stored phone rather than the notice address, since the notice address
            // is now empty.
            Screens.idleUntil(() -> Screens.shows(activity, "事故处理")
                    && !SharedPrefsHelper.getInstance().getString("config_global_phone", "").isEmpty(), 20000);
            Screens.tap(homeButtons(activity), "用车须知");
            opensNative(activity, UserCarInstructionsActivity.class, "用车须知");
            Screens.tap(homeButtons(activity), "城市门店");
            opensNative(activity, CityStoreActivity.class, "城市门店");
            Screens.tap(homeButtons(activity), "事故处理");
            opensNative(activity, AccidentHandlingActivity.class, "事故处理");
            Screens.tap(activity.getWindow().getDecorView(), "我的");
            tap(activity, "用车须知");
            opensNative(activity, UserCarInstructionsActivity.class, "用车须知");
        } finally {
            // Restores the addresses even when an assertion failed, so later tests see the seeded
            // configuration. urls holds the notice address at index 0 and the i-th button's
            // address at index i+1.
            synchronized (server) {
                HomePages.setField(config, "noticeUrl", urls.get(0));
                for (int i = 0; i < buttons.size(); i++) {
                    HomePages.setField(buttons.get(i), "url", urls.get(i + 1));
                }
            }
        }
    }

    @Test
    public void onlineServiceFromTheServiceTab() {
        // No wait for the server configuration, since the expected address here does not come from
        // the test server.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.tap(activity.getWindow().getDecorView(), "客服");
        tap(activity, "在线咨询");
        opensWebPage(activity, "http://uclient.yunque360.com/frame.html?company_id=YOUR_COMPANY_ID", "客服", -1);
    }

    @Test
    public void agreementAndPrivacyFromTheLoginScreen() {
        // Both documents open from the login screen with type -1 and their fixed addresses.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, "《用户协议》");
        opensWebPage(login, "https://api.service.example/static/protocols/useragreement.html", "《示例出行用户协议》", -1);
        tap(login, "《隐私政策》");
        opensWebPage(login, "https://api.service.example/static/protocols/privacy.html", "《隐私政策》", -1);
    }

    @Test
    public void vehicleCustodyFromMineAfterLogin() {
        MainActivity activity = startOnHome();
        Screens.tap(activity.getWindow().getDecorView(), "我的");
        tap(activity, "车辆托管");
        // While logged out, the custody entry starts the login screen instead of the page.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // After logging in, the same entry on the same screen opens the custody page with type 5.
        logIn("13900061001");
        tap(activity, "车辆托管");
        opensWebPage(activity, server.baseUrl() + "/static/h5/tuoguan.html", "车辆托管", 5);
    }
}
