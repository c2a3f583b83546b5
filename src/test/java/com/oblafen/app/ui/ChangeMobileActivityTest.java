/*
 * One test walks ChangeMobileActivity through its three steps: a masked view of the current
 * number, an SMS check of the old number and an SMS check of the new one. The test then checks the
 * server's users, the local login state and where the app goes next. The server's last SMS codes
 * drive the input, and press, type and toasted come from LoginActivityTest.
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
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.oblafen.app.AppTestCase;
import com.oblafen.app.R;
import com.oblafen.app.Screens;
import com.oblafen.app.cache.RealmUserCache;
import com.oblafen.app.manager.UserManager;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ChangeMobileActivityTest extends AppTestCase {

    private long uidOf(String mobile) {
        // Scans the server's users for this mobile and returns its uid, or -1 if no user has it.
        for (JsonElement u : server.stateJson().getAsJsonArray("users")) {
            if (mobile.equals(u.getAsJsonObject().get("mobile").getAsString())) {
                return u.getAsJsonObject().get("uid").getAsLong();
            }
        }
        return -1;
    }

    @Test
    public void changesTheMobileInThreeSteps() {
        long uid = logIn("13900700051").getUid();
        ChangeMobileActivity activity = Robolectric.buildActivity(ChangeMobileActivity.class).setup().get();
        TextView title = activity.findViewById(R.id.tv_title_tips);
        // The first step shows the number masked, with 13900700051 shown as 139****0051.
        assertEquals("139****0051", ((TextView) activity.findViewById(R.id.et_layout1_mobile)).getText().toString());

        press(activity.findViewById(R.id.tv_layout1_commit));
        assertEquals("验证旧手机号", title.getText().toString());
        // The second step shows the full number in groups of 3, 4 and 4.
        assertEquals("139 0070 0051", ((TextView) activity.findViewById(R.id.et_layout2_mobile)).getText().toString());
        press(activity.findViewById(R.id.tv_layout2_commit));
        toasted("请输入旧手机号的短信验证码");
        // The login already sent a code to this number, so the wait below looks for a different
        // code to tell that a new one was sent.
        String loginCode = server.lastSmsCode("13900700051");
        press(activity.findViewById(R.id.tv_layout2_getcode));
        Screens.idleUntil(() -> !loginCode.equals(server.lastSmsCode("13900700051")), 15000);
        ((EditText) activity.findViewById(R.id.et_layout2_numcode)).setText(server.lastSmsCode("13900700051"));
        press(activity.findViewById(R.id.tv_layout2_commit));
        assertEquals("验证新手机号", title.getText().toString());
        assertTrue(activity.findViewById(R.id.ll_layout3).isShown());

        press(activity.findViewById(R.id.tv_layout3_getcode));
        toasted("请输入新手机号");
        type(activity.findViewById(R.id.et_layout3_mobile), "13900700052");
        press(activity.findViewById(R.id.tv_layout3_getcode));
        Screens.idleUntil(() -> server.lastSmsCode("13900700052") != null, 15000);
        press(activity.findViewById(R.id.tv_layout3_commit));
        toasted("请输入新手机号的短信验证码");
        ((EditText) activity.findViewById(R.id.et_layout3_numcode)).setText("0000");
        press(activity.findViewById(R.id.tv_layout3_commit));
        toasted("验证码错误");
        ((EditText) activity.findViewById(R.id.et_layout3_numcode)).setText(server.lastSmsCode("13900700052"));
        press(activity.findViewById(R.id.tv_layout3_commit));
        Screens.idleUntil(activity::isFinishing, 15000);

        // The user keeps its uid under the new number, and the old number no longer belongs to any
        // user.
        assertEquals(uid, uidOf("13900700052"));
        assertEquals(-1, uidOf("13900700051"));
        // A finished change logs the user out both in memory and in the local cache, and then
        // starts MainActivity.
        assertFalse(UserManager.getInstance().isLoggedIn());
        assertNull(RealmUserCache.getInstance().getLogin());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The profile reload sent with the change arrives and opens no login screen over the main one.
        Screens.idleUntil(() -> "13900700052".equals(RealmUserCache.getInstance().getInfo().getMobile()), 15000);
        Intent after = shadowOf(activity).getNextStartedActivity();
        // The message is the class of any screen started after MainActivity, so a failure names
        // it.
        assertNull(after == null ? null : after.getComponent().getClassName(), after);
    }
}
