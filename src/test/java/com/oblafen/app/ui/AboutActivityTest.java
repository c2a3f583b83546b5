/*
 * Walks from the home screen's 我的 tab to the about screen, checks the texts it shows and their
 * order, then taps the hotline and checks the dial intent it starts.
 */
package com.oblafen.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.oblafen.app.AppTestCase;
import com.oblafen.app.R;
import com.oblafen.app.Screens;
import com.oblafen.app.prefs.SharedPrefsHelper;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

public class AboutActivityTest extends AppTestCase {

    @Test
    public void showsVersionAndHotlineAndDialsIt() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The hotline shown later is the number stored under config_global_phone. The test waits
        // until the app has stored a value that is not empty.
        Screens.idleUntil(() -> !SharedPrefsHelper.getInstance().getString("config_global_phone", "").isEmpty(), 20000);
        Screens.tap(main.getWindow().getDecorView(), "我的");
        Screens.tap(main.getWindow().getDecorView(), "关于我们");
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), intent.getComponent().getClassName());

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        assertTrue(Screens.shows(about, "V1.0"));
        assertTrue(Screens.shows(about, "400 881 6688"));
        assertEquals(Arrays.asList("返回", "关于我们", "V1.0", "客服热线", "400 881 6688"), Screens.visibleTexts(about.findViewById(R.id.contentview_main)));

        // The tap on 关于我们 came just before. Without this wait, the app's fast-click guard would
        // drop the hotline tap.
        Screens.waitOutFastClick();
        Screens.tap(about.getWindow().getDecorView(), "400 881 6688");
        Intent dial = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial URI keeps the spaces of the shown number.
        assertEquals("tel:400 881 6688", dial.getDataString());
    }
}
