/*
 * Robolectric tests of the "我的" tab of MainActivity. Each test builds the activity and opens the
 * tab through openMine, then reads the tab's text views through text. The first test saves a login
 * without its profile and waits for the server's summary to fill the tab. The second checks the
 * guest view when no login is made. The third logs in, then logs out through the confirm dialog,
 * and checks that the app, its user cache and the server all drop the session, including after a
 * restart.
 */
package com.oblafen.app.ui.fragment;

import static com.oblafen.app.ui.LoginActivityTest.press;
import static com.oblafen.app.ui.LoginActivityTest.toasted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.oblafen.app.AppTestCase;
import com.oblafen.app.R;
import com.oblafen.app.Screens;
import com.oblafen.app.cache.RealmUserCache;
import com.oblafen.app.manager.UserManager;
import com.oblafen.app.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class UserFragmentTest extends AppTestCase {

    /**
     * Builds MainActivity through its whole lifecycle with setup(), then taps the view labelled
     * "我的" in the window's view tree.
     */
    private static MainActivity openMine() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.tap(activity.getWindow().getDecorView(), "我的");
        return activity;
    }

    /**
     * Throws ClassCastException if the id does not belong to a TextView.
     */
    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheSummaryFromTheServer() {
        // A login saved without the profile: what shows comes from /user/get.
        JsonObject session = joinIn("13800000001");
        session.remove("info");
        saveLogin(session);

        MainActivity activity = openMine();
        // The name appears only after the server's answer arrives, so the test idles until it
        // shows, with a limit of 20000.
        Screens.idleUntil(() -> Screens.shows(activity, "张伟"), 20000);
        // Only the first three and last four digits of 13800000001 stay visible.
        assertEquals("138****0001", text(activity, R.id.tv_mobile));
        assertEquals("已认证", text(activity, R.id.tv_auth_text));
        assertTrue(activity.findViewById(R.id.layout_auth_tips).isShown());
        // Balances are shown with two decimals.
        assertEquals("68850.00", text(activity, R.id.tv_money));
        assertEquals("30000.00", text(activity, R.id.tv_frozemoney));
        assertTrue(activity.findViewById(R.id.tv_loginout).isShown());
    }

    @Test
    public void showsTheGuestSummaryLoggedOut() {
        // No login is made here, so the tab shows guest placeholders and zero balances, and hides
        // the auth tips and the logout button.
        MainActivity activity = openMine();
        assertEquals("登录/注册", text(activity, R.id.tv_username));
        assertEquals("现在入伙 发现更多车型、折扣", text(activity, R.id.tv_mobile));
        assertEquals("0.00", text(activity, R.id.tv_money));
        assertEquals("0.00", text(activity, R.id.tv_frozemoney));
        assertFalse(activity.findViewById(R.id.layout_auth_tips).isShown());
        assertFalse(activity.findViewById(R.id.tv_loginout).isShown());
    }

    @Test
    public void logsOutHereAndOnTheServer() throws Exception {
        String token = logIn("13900700032").getToken();
        MainActivity activity = openMine();
        // Waits for the summary to load before pressing logout.
        Screens.idleUntil(() -> Screens.shows(activity, "139****0032"), 20000);

        press(activity.findViewById(R.id.tv_loginout));
        // The press opens a confirmation dialog, and its text is checked before confirming.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View confirm = dialog.getWindow().getDecorView();
        assertTrue(Screens.visibleTexts(confirm).contains("退出后所有账号信息均会保留，再次登录即可查看。确认退出登录吗？"));
        Screens.tap(confirm, "确认");
        toasted("您已退出登录");

        assertEquals("登录/注册", text(activity, R.id.tv_username));
        assertFalse(activity.findViewById(R.id.tv_loginout).isShown());
        assertFalse(UserManager.getInstance().isLoggedIn());
        assertNull(RealmUserCache.getInstance().getLogin());
        // Sent to /user/get after logout, the old token must now answer with code 20020 in field
        // c.
        assertEquals(20020, call("/user/get", "token=" + token).get("c").getAsInt());
        // The session must not come back after a restart.
        restartApp();
        assertFalse(UserManager.getInstance().isLoggedIn());
    }
}
