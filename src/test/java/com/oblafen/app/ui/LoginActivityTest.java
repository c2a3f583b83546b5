/*
 * Tests LoginActivity under Robolectric: SMS login with its input checks and countdown, a wrong
 * code, WeChat login with and without the WeChat app, binding a mobile, and a cancelled WeChat
 * answer. type and press act as a user would, and toasted waits for a toast; these, together with
 * the WeChat answer builders, are static so that other tests can use them. WeChat answers are
 * built here and handed to deliverFromWeChat from AppTestCase. A kept login is checked after
 * restartApp against UserManager, RealmUserCache and the server's /user/get.
 */
package com.oblafen.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.oblafen.app.AppTestCase;
import com.oblafen.app.R;
import com.oblafen.app.Screens;
import com.oblafen.app.cache.RealmUserCache;
import com.oblafen.app.manager.UserManager;
import com.oblafen.app.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTestCase {

    /** Types the text key by key, as a user does. */
    public static void type(EditText field, String text) {
        // Appending one character at a time lets the field's formatting run on every keystroke:
        // "23900700011" becomes "239 0070 0011".
        for (char c : text.toCharArray()) {
            field.append(String.valueOf(c));
        }
    }

    /** A finger's tap on a shown, enabled view, once the app's 500 ms double-tap guard is over. */
    public static void press(View view) {
        // Waits out the app's fast-click window first, or the click could be dropped.
        Screens.waitOutFastClick();
        // Fails the test when a user could not have tapped the view at all.
        assertTrue(view.isShown() && view.isEnabled());
        view.performClick();
        // Runs the work the click posted before the caller makes its checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void toasted(String text) {
        // Waits up to 15 s, since some toasts follow a server reply.
        Screens.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 15000);
    }

    @Test
    public void smsLoginChecksTheInputAndKeepsTheLogin() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText mobile = activity.findViewById(R.id.et_mobile);
        EditText code = activity.findViewById(R.id.edit_numcode);
        TextView getCode = activity.findViewById(R.id.tv_getcode);
        View login = activity.findViewById(R.id.tv_login);

        // With an empty mobile, asking for a code gives the enter-mobile toast.
        press(getCode);
        toasted("请输入手机号");
        type(mobile, "23900700011");
        // A number starting with 2 is still grouped 3-4-4, but typing it raises the invalid-number
        // toast and leaves login disabled.
        assertEquals("239 0070 0011", mobile.getText().toString());
        toasted("请正确输入手机号");
        assertFalse(login.isEnabled());
        press(getCode);
        toasted("请正确输入手机号");
        // The invalid number never reaches the server, so no SMS code exists for it.
        assertNull(server.lastSmsCode("23900700011"));

        mobile.setText("13900700011"); // pasted whole
        // A pasted number is grouped the same way as a typed one, and a valid one enables login.
        assertEquals("139 0070 0011", mobile.getText().toString());
        assertTrue(login.isEnabled());
        press(getCode);
        // Waits both for the server to issue a code and for the button to show a countdown ending
        // in "s".
        Screens.idleUntil(() -> server.lastSmsCode("13900700011") != null && getCode.getText().toString().endsWith("s"), 15000);
        toasted("验证码已发送，请注意查收");
        assertFalse(getCode.isEnabled());
        String first = getCode.getText().toString();
        // The countdown text must change within 3 s, so it is really ticking.
        Screens.idleUntil(() -> !first.equals(getCode.getText().toString()), 3000);

        // A five-digit code is refused locally with the enter-code toast.
        type(code, "12345");
        press(login);
        toasted("请输入短信验证码");
        code.setText(server.lastSmsCode("13900700011"));
        press(login);
        // The correct code logs in and finishes the screen.
        Screens.idleUntil(activity::isFinishing, 15000);

        String token = UserManager.getInstance().getLoginInfo().getToken();
        assertTrue(UserManager.getInstance().isLoggedIn());
        assertEquals("13900700011", UserManager.getInstance().getUserInfo().getMobile());
        restartApp();
        // After a restart, the token held in memory and the one in the Realm cache must both equal
        // the login's token.
        assertEquals(token, UserManager.getInstance().getLoginInfo().getToken());
        assertEquals(token, RealmUserCache.getInstance().getLogin().getToken());
        // c == 0 means the server accepts the kept token.
        assertEquals(0, call("/user/get", "token=" + token).get("c").getAsInt());
    }

    @Test
    public void wrongCodeShowsTheScreensText() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(activity.findViewById(R.id.et_mobile), "13900700012");
        press(activity.findViewById(R.id.tv_getcode));
        Screens.idleUntil(() -> server.lastSmsCode("13900700012") != null, 15000);
        // Chooses a code that can never equal the one sent.
        String wrong = server.lastSmsCode("13900700012").equals("000000") ? "000001" : "000000";
        ((EditText) activity.findViewById(R.id.edit_numcode)).setText(wrong);
        press(activity.findViewById(R.id.tv_login));
        toasted("验证码错误");
        assertFalse(activity.isFinishing());
        assertFalse(UserManager.getInstance().isLoggedIn());
    }

    @Test
    public void weChatLoginNeedsWeChat() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        press(activity.findViewById(R.id.iv_wx));
        // With no WeChat package installed, the tap only toasts.
        toasted("微信未安装");
    }

    @Test
    public void weChatLoginLogsInOrAsksForAMobile() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Registering the package with the shadow package manager makes WeChat look installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);

        // The seeded user 13800000001 has this WeChat account.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        press(activity.findViewById(R.id.iv_wx));
        deliverWeChatCode("wx-openid-10001");
        Screens.idleUntil(activity::isFinishing, 15000);
        assertEquals("13800000001", UserManager.getInstance().getUserInfo().getMobile());
        String token = RealmUserCache.getInstance().getLogin().getToken();
        assertEquals(0, call("/user/get", "token=" + token).get("c").getAsInt());

        // A WeChat account without a mobile is sent to bind one, with the server's key.
        LoginActivity second = Robolectric.buildActivity(LoginActivity.class).setup().get();
        press(second.findViewById(R.id.iv_wx));
        deliverWeChatCode("wx-openid-7001");
        Screens.idleUntil(second::isFinishing, 15000);
        // Skips any other activities the screen started until the one for BindMobileActivity.
        Intent bind = shadowOf(second).getNextStartedActivity();
        while (bind != null && !BindMobileActivity.class.getName().equals(bind.getComponent().getClassName())) {
            bind = shadowOf(second).getNextStartedActivity();
        }
        // The bind screen gets the server's key in the id extra, 32 characters long.
        assertEquals(32, bind.getStringExtra("id").length());
    }

    @Test
    public void aCancelledWeChatLoginOnlySaysSo() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        press(activity.findViewById(R.id.iv_wx));
        // A cancel answer carries no code.
        deliverWeChatAnswer(BaseResp.ErrCode.ERR_USER_CANCEL, null);
        toasted("已取消微信登录");
        assertFalse(activity.isFinishing());
        assertFalse(UserManager.getInstance().isLoggedIn());
    }

    static void deliverWeChatCode(String code) {
        deliverWeChatAnswer(BaseResp.ErrCode.ERR_OK, code);
    }

    /** What WeChat sends to the app's WXEntryActivity after the user answered the login request. */
    static void deliverWeChatAnswer(int errCode, String code) {
        // Fills a SendAuth answer with the error code, the code and a fixed state before passing
        // it on.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = "wechat_sdk_微信登录";
        deliverFromWeChat(resp);
    }
}
