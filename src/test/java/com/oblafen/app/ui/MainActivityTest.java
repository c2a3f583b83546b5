/*
 * Tests MainActivity under Robolectric: the home screen loads and stores the global phone config,
 * the tabs switch by their visible text, a login close to expiry is refreshed at start, the
 * activity can be torn down while home is showing its data, and the first back press only warns.
 * Logins are set up through joinIn and saveLogin from AppTestCase, and refreshed tokens are
 * checked against the server.
 */
package com.oblafen.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.google.gson.JsonObject;
import com.oblafen.app.AppTestCase;
import com.oblafen.app.Screens;
import com.oblafen.app.cache.RealmUserCache;
import com.oblafen.app.entity.UserLoginEntity;
import com.oblafen.app.manager.UserManager;
import com.oblafen.app.prefs.SharedPrefsHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class MainActivityTest extends AppTestCase {

    @Test
    public void startsOnHomeStoresConfigAndSwitchesTabs() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        Screens.idleUntil(() -> Screens.shows(activity, "特惠价"), 20000);
        // The config phone is stored in shared preferences once home has loaded.
        assertEquals("400 881 6688", SharedPrefsHelper.getInstance().getString("config_global_phone", ""));

        Screens.tap(screen, "客服");
        assertTrue(Screens.shows(activity, "在线咨询"));
        Screens.tap(screen, "我的");
        assertTrue(Screens.shows(activity, "登录/注册"));
        Screens.tap(screen, "首页");
        assertTrue(Screens.shows(activity, "特惠价"));
    }

    @Test
    public void refreshesTheTokenInsideItsWindow() {
        JsonObject session = joinIn("13900000101");
        // Access ends in a day: inside the five days before it, so the start refreshes.
        session.addProperty("accessExpiresIn", System.currentTimeMillis() + 24 * 3600 * 1000L);
        // saveLogin stores the edited session, so the start sees an expiry one day away.
        UserLoginEntity login = saveLogin(session);

        Robolectric.buildActivity(MainActivity.class).setup();
        // Waits until the token held by UserManager differs from the stored one.
        Screens.idleUntil(() -> !login.getToken().equals(UserManager.getInstance().getLoginInfo().getToken()), 20000);
        String token = UserManager.getInstance().getLoginInfo().getToken();
        // The refreshed token must also replace the one in the Realm cache.
        assertNotEquals(login.getToken(), RealmUserCache.getInstance().getLogin().getToken());
        assertEquals(0, call("/user/get", "token=" + token).get("c").getAsInt());
    }

    @Test
    public void leavingAsTheHomeShowsItsDataEndsQuietly() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Screens.idleUntil(() -> Screens.shows(main.get(), "特惠价"), 20000);
        // Tears the activity down, then runs a second of looper time; late callbacks must not
        // throw.
        main.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void firstBackPressOnlyWarns() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A single back press shows the press-again toast and must leave the activity running.
        activity.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertTrue(!activity.isFinishing());
    }
}
