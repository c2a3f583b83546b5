package com.oblafen.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.oblafen.app.cache.RealmUserCache;
import com.oblafen.app.entity.UserLoginEntity;
import com.oblafen.app.manager.UploadManager;
import com.oblafen.app.manager.UserManager;
import com.oblafen.app.prefs.SharedPrefsHelper;
import com.oblafen.app.thirdparty.ThirdPartyHelper;
import com.oblafen.app.util.CommonUtils;
import com.oblafen.app.util.ToastUtils;
import com.oblafen.app.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.jkl.mymvp.AppManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import javax.imageio.ImageIO;

import server.ApiServer;

/**
 * A test of the app against the backend replacement. Each test is a new process of the app: the
 * app's singletons are dropped after it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected ApiServer server;

    @Before
    public void startBackend() {
        server = StubBackend.get();
    }

    @After
    public void endProcess() throws Exception {
        // Lets posts of the last tap run (ButterKnife re-arms its tap guard with one).
        shadowOf(Looper.getMainLooper()).idle();
        for (Class<?> type : new Class<?>[]{UserManager.class, RealmUserCache.class, SharedPrefsHelper.class,
                ToastUtils.class, UploadManager.class, ThirdPartyHelper.class}) {
            Field field = type.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        AppManager.getInstance().finishAllActivities();
        Field lastClickTime = CommonUtils.class.getDeclaredField("lastClickTime");
        lastClickTime.setAccessible(true);
        lastClickTime.setLong(null, 0);
    }

    /** Starts the app again on the same files, as after the process ended. */
    protected void restartApp() throws Exception {
        endProcess();
        ((App) RuntimeEnvironment.getApplication()).onCreate();
    }

    /** Logs in through the backend with an SMS code and saves the login as the app does. */
    protected UserLoginEntity logIn(String mobile) {
        return saveLogin(joinIn(mobile));
    }

    /** The backend's answer to an SMS login: the session and the user. */
    protected JsonObject joinIn(String mobile) {
        call("/user/sendsms", "mobile=" + mobile + "&type=1");
        return call("/user/joinin", "mobile=" + mobile + "&smscode=" + server.lastSmsCode(mobile)).getAsJsonObject("d");
    }

    protected UserLoginEntity saveLogin(JsonObject session) {
        UserLoginEntity login = new Gson().fromJson(session, UserLoginEntity.class);
        RealmUserCache.getInstance().saveUserLogin(login);
        return login;
    }

    /** A form POST to the backend, as the app sends it. */
    protected JsonObject call(String path, String form) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
                return new JsonParser().parse(scanner.useDelimiter("\\A").next()).getAsJsonObject();
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Delivers WeChat's answer to the app's WXEntryActivity as WeChat sends it; the screen closes. */
    protected static void deliverFromWeChat(BaseResp resp) {
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp";
        extras.putString("wx_token_key", "com.tencent.mm.openapi.token");
        extras.putString("_mmessage_content", content);
        extras.putInt("_mmessage_sdkVersion", 0x27000D41);
        extras.putString("_mmessage_appPackage", "com.tencent.mm");
        extras.putByteArray("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 0x27000D41, "com.tencent.mm"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(extras);
        WXEntryActivity callback = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
        assertTrue(callback.isFinishing());
    }

    /** A real JPEG file of one colour, as a camera or gallery leaves it. */
    protected static File jpeg(Activity activity, int rgb) throws Exception {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) image.setRGB(x, y, rgb);
        File file = new File(activity.getExternalCacheDir(), "IMG_" + Integer.toHexString(rgb) + ".jpg");
        ImageIO.write(image, "jpg", file);
        return file;
    }

    protected static String encode(String value) throws Exception {
        return URLEncoder.encode(value, "UTF-8");
    }
}
