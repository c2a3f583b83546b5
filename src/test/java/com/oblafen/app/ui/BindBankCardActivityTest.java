/*
 * Tests binding and unbinding a bank card against the stub backend. Each test logs in a mobile of
 * its own, then opens the card screen through the profile's bank button once that button shows the
 * expected text. After each step it checks the screen, the card the server stores and the local
 * caches.
 */
package com.oblafen.app.ui;

import static com.oblafen.app.ui.LoginActivityTest.press;
import static com.oblafen.app.ui.LoginActivityTest.toasted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.oblafen.app.AppTestCase;
import com.oblafen.app.R;
import com.oblafen.app.Screens;
import com.oblafen.app.cache.RealmUserCache;
import com.oblafen.app.manager.UserManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class BindBankCardActivityTest extends AppTestCase {

    /**
     * Returns the bankCard member of the server's user with this mobile. Gson gives null when the
     * member is absent. Fails if no user has this mobile.
     */
    private JsonElement serverCard(String mobile) {
        for (JsonElement u : server.stateJson().getAsJsonArray("users")) {
            if (mobile.equals(u.getAsJsonObject().get("mobile").getAsString())) {
                return u.getAsJsonObject().get("bankCard");
            }
        }
        throw new AssertionError("no user " + mobile);
    }

    /** The bank card screen as the profile screen's bank button opens it. */
    private static BindBankCardActivity openFromProfile(String button) {
        MyUserInfoActivity profile = Robolectric.buildActivity(MyUserInfoActivity.class).setup().get();
        TextView change = profile.findViewById(R.id.tv_changebank);
        // Waits up to 15 s for the button text the test expects: 去绑定 before any card is bound, 解绑
        // once one is. It then opens the card screen from the intent the press started.
        Screens.idleUntil(() -> button.equals(change.getText().toString()), 15000);
        press(change);
        Intent intent = shadowOf(profile).getNextStartedActivity();
        return Robolectric.buildActivity(BindBankCardActivity.class, intent).setup().get();
    }

    private static String text(BindBankCardActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void checksTheFieldsAndBindsTheCard() {
        logIn("13900700061");
        BindBankCardActivity activity = openFromProfile("去绑定");
        View commit = activity.findViewById(R.id.tv_commit);
        assertEquals("绑定银行卡", text(activity, R.id.tv_title_text));
        assertEquals("完成", text(activity, R.id.tv_commit));

        String[][] fields = {{"赵六", "请输入正确的持卡人姓名"}, {"1234", "请输入正确的银行卡号"},
                {"中国银行", "请输入正确的银行名称"}, {"杭州支行", "请输入正确的开户行"}};
        int[] ids = {R.id.et_realname, R.id.et_account, R.id.et_bankname, R.id.et_sunname};
        // At each press, the current field holds spaces and the ones after it are still empty. So
        // the toast expected is the first failing field's, which shows the checks run in field
        // order.
        for (int i = 0; i < ids.length; i++) {
            ((EditText) activity.findViewById(ids[i])).setText("  ");
            press(commit);
            toasted(fields[i][1]);
            ((EditText) activity.findViewById(ids[i])).setText(fields[i][0]);
        }
        // The server refuses a card number that is too short.
        press(commit);
        toasted("绑定失败，请稍后再试。");
        // After the refusal, the button still reads 完成, so the screen is still in bind mode.
        assertEquals("完成", text(activity, R.id.tv_commit));

        ((EditText) activity.findViewById(R.id.et_account)).setText("6217001234567890123");
        press(commit);
        toasted("银行卡绑定成功");
        JsonObject card = serverCard("13900700061").getAsJsonObject();
        assertEquals("赵六", card.get("name").getAsString());
        assertEquals("6217001234567890123", card.get("cardNo").getAsString());
        assertEquals("中国银行", card.get("bank").getAsString());
        assertEquals("杭州支行", card.get("bankAddr").getAsString());

        // Once the saved number shows, the screen has switched to the bound view: unbind button,
        // read-only name field, and the same number in the Realm cache.
        Screens.idleUntil(() -> "6217001234567890123".equals(text(activity, R.id.et_account)), 15000);
        assertEquals("银行卡", text(activity, R.id.tv_title_text));
        assertEquals("我的银行卡", text(activity, R.id.tv_tips));
        assertEquals("解绑", text(activity, R.id.tv_commit));
        assertEquals("杭州支行", text(activity, R.id.et_sunname));
        assertFalse(activity.findViewById(R.id.et_realname).isEnabled());
        assertEquals("6217001234567890123", RealmUserCache.getInstance().getBank().getCardNo());
    }

    @Test
    public void unbindsTheCardAfterConfirming() {
        String token = logIn("13900700062").getToken();
        // The card is bound through the API first, so the profile's button reads 解绑 and the screen
        // opens in bound mode.
        assertEquals(0, call("/user/bankcard/add", "token=" + token
                + "&name=zhao&cardNo=6217001234567890062&bank=bank&bankAddr=branch").get("c").getAsInt());
        BindBankCardActivity activity = openFromProfile("解绑");
        Screens.idleUntil(() -> "6217001234567890062".equals(text(activity, R.id.et_account)), 15000);
        assertTrue(UserManager.getInstance().getBankCard() != null);

        press(activity.findViewById(R.id.tv_commit));
        View ask = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(Screens.visibleTexts(ask).contains("解绑银行卡可能会使您正在进行的退款发生错误，请谨慎操作！"));
        // Unbinding goes through a confirmation dialog, whose warning text is checked before the
        // confirm tap.
        Screens.tap(ask, "确认解绑");
        toasted("银行卡已解绑");

        // After unbinding, the server, UserManager and the Realm cache all lack the card. The
        // screen is back in bind mode with an empty card number.
        assertNull(serverCard("13900700062"));
        assertNull(UserManager.getInstance().getBankCard());
        assertNull(RealmUserCache.getInstance().getBank());
        assertEquals("绑定银行卡", text(activity, R.id.tv_title_text));
        assertEquals("完成", text(activity, R.id.tv_commit));
        assertEquals("", text(activity, R.id.et_account));
    }
}
