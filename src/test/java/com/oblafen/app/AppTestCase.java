package com.oblafen.app;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.oblafen.app.cache.RealmUserCache;
import com.oblafen.app.entity.UserLoginEntity;
import com.oblafen.app.manager.UploadManager;
import com.oblafen.app.manager.UserManager;
import com.oblafen.app.prefs.SharedPrefsHelper;
import com.oblafen.app.thirdparty.ThirdPartyHelper;
import com.oblafen.app.util.ToastUtils;
import com.jkl.mymvp.AppManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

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
        for (Class<?> type : new Class<?>[]{UserManager.class, RealmUserCache.class, SharedPrefsHelper.class,
                ToastUtils.class, UploadManager.class, ThirdPartyHelper.class}) {
            Field field = type.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        AppManager.getInstance().finishAllActivities();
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

    protected static String encode(String value) throws Exception {
        return URLEncoder.encode(value, "UTF-8");
    }
}
