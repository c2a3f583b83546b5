/*
 * Exercises the avatar of the 我的 tab end to end against the test backend: picking a picture,
 * uploading it to the object store, saving its path on the account, and showing it in the header.
 * pick taps the avatar and answers the GET_CONTENT request the activity started. The tests then
 * poll /user/get through avatarOf until the account holds an avatar. shownAddress and showsPicture
 * read the header's ImageView; shownAddress does so through the request Glide keeps as the view's
 * tag.
 */
package com.oblafen.app.ui.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.oblafen.app.AppTestCase;
import com.oblafen.app.R;
import com.oblafen.app.Screens;
import com.oblafen.app.ui.LoginActivity;
import com.oblafen.app.ui.MainActivity;
import com.oblafen.app.util.CommonUtils;
import com.bumptech.glide.request.SingleRequest;
import com.bumptech.glide.request.ThumbnailRequestCoordinator;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;


/** J24: the avatar of the 我的 tab, picked, uploaded to the object store and saved on the account. */
public class UserAvatarTest extends AppTestCase {

    @Test
    public void pickedPictureIsUploadedSavedAndShown() throws Exception {
        // Logging in gives the token that /user/get needs; while logged out, a tap opens the login
        // screen instead of the picker.
        String token = logIn("13900080001").getToken();
        MainActivity activity = openMineTab();
        File picture = jpeg(activity, 0x2060C0);
        // A fresh account has no picture in the header yet.
        assertFalse(showsPicture(activity));
        System.gc();

        pick(activity, R.id.iv_avatar, new Intent().setData(Uri.fromFile(picture)));
        // The server takes the PUT only with the STS credentials that /aupload/token handed out.
        Screens.idleUntil(() -> !avatarOf(token).isEmpty(), 20000);
        String avatar = avatarOf(token);
        // The saved path is /image/, then the current year and month, then 32 hex digits and .jpg.
        // The object stored under that path, without its leading slash, must hold the picked
        // file's bytes unchanged.
        assertTrue(avatar, avatar.matches("/image/" + new SimpleDateFormat("yyyyMM").format(new Date()) + "/[0-9a-f]{32}\\.jpg"));
        assertArrayEquals(Files.readAllBytes(picture.toPath()), server.object(avatar.substring(1)));
        // The header must load the absolute form of the saved path, and the progress view must be
        // hidden once the load is done.
        Screens.idleUntil(() -> showsPicture(activity) && CommonUtils.toAbsoluteUrl(avatar).equals(shownAddress(activity)), 15000);
        assertEquals(View.GONE, activity.findViewById(R.id.progress_avatar).getVisibility());

        // After a restart, the header's picture comes from the account alone.
        restartApp();
        MainActivity again = openMineTab();
        Screens.idleUntil(() -> showsPicture(again), 15000);
    }

    @Test
    public void leavingDuringTheUploadStillSavesTheAvatar() throws Exception {
        String token = logIn("13900080003").getToken();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Screens.idleUntil(() -> Screens.shows(main.get(), "特惠"), 20000);
        Screens.tap(main.get().getWindow().getDecorView(), "我的");
        pick(main.get(), R.id.iv_avatar, new Intent().setData(Uri.fromFile(jpeg(main.get(), 0x6020C0))));
        // The user leaves before the upload has ended: the page's views are gone when it reports.
        main.pause().stop().destroy();
        Screens.idleUntil(() -> !avatarOf(token).isEmpty(), 20000);
    }

    @Test
    public void loggedOutOpensLoginAndFailedPicksOnlyToast() throws Exception {
        MainActivity activity = openMineTab();
        // While logged out, a tap on the avatar starts LoginActivity.
        tap(activity.findViewById(R.id.iv_avatar));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        String token = logIn("13900080002").getToken();
        restartApp();
        activity = openMineTab();
        // A result with no data is a pick without a file, and the app answers it with a toast.
        pick(activity, R.id.iv_avatar, new Intent());
        assertEquals("所选图片文件不存在。", ShadowToast.getTextOfLatestToast());

        // Logging out ends the session, so the request for an upload token fails and the toast
        // reports it.
        call("/user/logout", "token=" + token);
        pick(activity, R.id.iv_avatar, new Intent().setData(Uri.fromFile(jpeg(activity, 0x00A000))));
        Screens.idleUntil(() -> "获取上传Token失败！".equals(ShadowToast.getTextOfLatestToast()), 15000);
    }

    private MainActivity openMineTab() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.tap(activity.getWindow().getDecorView(), "我的");
        return activity;
    }

    /** Taps a view after the half second in which the tab drops a second tap. */
    private void tap(View view) {
        Screens.waitOutFastClick();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the avatar and answers the picker it opens as the system does. */
    private void pick(Activity activity, int avatarId, Intent result) throws Exception {
        tap(activity.findViewById(avatarId));
        // This fails unless the tap started a GET_CONTENT request; the result is then delivered to
        // that same intent with RESULT_OK.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, result);
    }

    private String avatarOf(String token) {
        // The avatar is read from the d object of the answer, and the tests poll until it is not
        // empty.
        return call("/user/get", "token=" + token).getAsJsonObject("d").get("avatar").getAsString();
    }

    /** The address the header's picture is loaded from, as Glide keeps it on the view. */
    private static Object shownAddress(Activity activity) {
        try {
            // Glide keeps a ThumbnailRequestCoordinator as the header view's tag; the model of its
            // full request is the address being loaded.
            Field full = ThumbnailRequestCoordinator.class.getDeclaredField("full");
            Field model = SingleRequest.class.getDeclaredField("model");
            full.setAccessible(true);
            model.setAccessible(true);
            return model.get(full.get(activity.findViewById(R.id.iv_avatar2).getTag()));
        } catch (ReflectiveOperationException e) {
            // Reflection failures are turned into a test failure, so callers need no checked
            // exception.
            throw new AssertionError(e);
        }
    }

    /** Whether the header shows a loaded picture in place of the default one. */
    private static boolean showsPicture(Activity activity) {
        ImageView header = activity.findViewById(R.id.iv_avatar2);
        // The header counts as showing a loaded picture only while it holds a BitmapDrawable and
        // iv_avatar is gone.
        return header.isShown() && header.getDrawable() instanceof BitmapDrawable
                && activity.findViewById(R.id.iv_avatar).getVisibility() == View.GONE;
    }
}
