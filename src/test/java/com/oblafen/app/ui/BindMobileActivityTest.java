/*
 * Tests the screen that ties a mobile to an account the server knows only from a third-party
 * login. The first test gets a key from the backend's WeChat login answer and opens the screen
 * with it. It goes through the missing-mobile, short-code and wrong-code toasts before the right
 * code logs the user in. The second test checks that backing out logs out a user who was logged
 * in.
 */
package com.oblafen.app.ui;

import static com.oblafen.app.ui.LoginActivityTest.press;
import static com.oblafen.app.ui.LoginActivityTest.toasted;
import static com.oblafen.app.ui.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.oblafen.app.AppTestCase;
import com.oblafen.app.R;
import com.oblafen.app.Screens;
import com.oblafen.app.cache.RealmUserCache;
import com.oblafen.app.manager.UserManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class BindMobileActivityTest extends AppTestCase {

    /**
     * Opens the screen with the given key as its id extra.
     */
    private static BindMobileActivity open(String key) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindMobileActivity.class).putExtra("id", key);
        return Robolectric.buildActivity(BindMobileActivity.class, intent).setup().get();
    }

    @Test
    public void bindsTheMobileAndLogsIn() {
        // The server's answer to a WeChat login of an account without a mobile.
        JsonObject answer = call("/user/third_party/login", "provider=1&type=1&code=wx-openid-7002");
        // The test requires answer code 20346, and reads the key from the d object.
        assertEquals(20346, answer.get("c").getAsInt());
        BindMobileActivity activity = open(answer.getAsJsonObject("d").get("key").getAsString());

        press(activity.findViewById(R.id.tv_getcode));
        toasted("请输入手机号");
        type(activity.findViewById(R.id.et_mobile), "13900700021");
        press(activity.findViewById(R.id.tv_getcode));
        // The server creates the SMS code. The test waits until the backend has recorded one for
        // this mobile.
        Screens.idleUntil(() -> server.lastSmsCode("13900700021") != null, 15000);
        EditText code = activity.findViewById(R.id.edit_numcode);
        code.setText("123");
        press(activity.findViewById(R.id.tv_login));
        toasted("请输入短信验证码");
        String sent = server.lastSmsCode("13900700021");
        // Picks a six-digit code that surely differs from the sent one: 000001 if the server sent
        // 000000, otherwise 000000.
        code.setText(sent.equals("000000") ? "000001" : "000000");
        press(activity.findViewById(R.id.tv_login));
        toasted("验证码错误");
        code.setText(sent);
        press(activity.findViewById(R.id.tv_login));
        // The right code must finish the screen and start MainActivity. The server user with this
        // mobile must now hold the WeChat openid, and the saved token must work for /user/get.
        Screens.idleUntil(activity::isFinishing, 15000);

        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(UserManager.getInstance().isLoggedIn());
        assertEquals("13900700021", RealmUserCache.getInstance().getInfo().getMobile());
        JsonObject user = null;
        for (JsonElement u : server.stateJson().getAsJsonArray("users")) {
            if ("13900700021".equals(u.getAsJsonObject().get("mobile").getAsString())) {
                user = u.getAsJsonObject();
            }
        }
        assertEquals("wx-openid-7002", user.get("wxOpenId").getAsString());
        String token = RealmUserCache.getInstance().getLogin().getToken();
        assertEquals(0, call("/user/get", "token=" + token).get("c").getAsInt());
    }

    @Test
    public void abortingLogsOut() {
        logIn("13900700022");
        BindMobileActivity activity = open("");
        // Pressing the title bar's back button must close the screen, open LoginActivity, and
        // clear both the login state and the cached user data.
        press(activity.findViewById(R.id.iv_title_back));

        assertTrue(activity.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(UserManager.getInstance().isLoggedIn());
        assertNull(UserManager.getInstance().getUserInfo());
        assertNull(RealmUserCache.getInstance().getLogin());
        assertNull(RealmUserCache.getInstance().getInfo());
    }
}
