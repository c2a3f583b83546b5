package com.oblafen.app;

import android.Manifest;

import com.oblafen.app.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start in its host: builds MainActivity with App from the manifest, lets the answers
 * of the backend arrive, prints the texts on the screen and saves a screenshot under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        try {
            StubBackend.get();
        } catch (IllegalStateException e) {
            System.out.println("Using the backend that already runs there: " + e.getCause());
        }
        // The user allows locating when the app asks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        long wait = Long.getLong("start.wait", 5000);
        long end = System.currentTimeMillis() + wait;
        Screens.idleUntil(() -> System.currentTimeMillis() > end, wait + 1000);
        System.out.println("Screen of " + activity.getClass().getSimpleName() + ":");
        for (String text : Screens.visibleTexts(activity.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
        File file = new File("target/screenshot-main.png");
        Screens.screenshot(activity, file);
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
