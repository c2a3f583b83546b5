/*
 * Drives the profile editing screen end to end against the test server. After logging in it waits
 * for the masked mobile number to show. It then checks three things: a save with no edits is
 * refused; a birthday picked on the date wheel and a typed name reach the server's stored user;
 * and leaving with an unsaved edit asks first and then discards it. The helpers find the server's
 * user record by mobile, find the first number wheel in the picker dialog's view tree, and set a
 * wheel's value through its private setter so its change listener fires.
 */
package com.oblafen.app.ui;

import static com.oblafen.app.ui.LoginActivityTest.press;
import static com.oblafen.app.ui.LoginActivityTest.toasted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.oblafen.app.AppTestCase;
import com.oblafen.app.R;
import com.oblafen.app.Screens;
import com.oblafen.app.manager.UserManager;
import com.oblafen.app.util.DateUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.Calendar;

public class MyUserInfoActivityTest extends AppTestCase {

    /**
     * Scans the users array of the server state for the record whose mobile matches and returns
     * null when none does. mobile must be non-null because equals is called on it.
     */
    private JsonObject serverUser(String mobile) {
        for (JsonElement u : server.stateJson().getAsJsonArray("users")) {
            if (mobile.equals(u.getAsJsonObject().get("mobile").getAsString())) {
                return u.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Searches depth-first in child order, and the first NumberPicker met wins. The birthday check
     * below relies on the year wheel being the first one in the picker's tree.
     */
    private static NumberPicker firstWheel(View view) {
        if (view instanceof NumberPicker) {
            return (NumberPicker) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                NumberPicker found = firstWheel(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The wheel comes to rest on the value, as after a user's fling. */
    private static void turn(NumberPicker wheel, int value) throws Exception {
        // setValueInternal is private, so it is reached through reflection. Passing true asks it
        // to notify the value-change listener, and that listener is what updates the birthday
        // label before the dialog is confirmed.
        Method setValue = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        setValue.setAccessible(true);
        setValue.invoke(wheel, value, true);
    }

    @Test
    public void editsTheProfileAndGuardsUnsavedChanges() throws Exception {
        logIn("13900700041");
        MyUserInfoActivity activity = Robolectric.buildActivity(MyUserInfoActivity.class).setup().get();
        TextView birthday = activity.findViewById(R.id.tv_birthday);
        Screens.idleUntil(() -> Screens.shows(activity, "139****0041"), 15000);
        System.gc();

        // Nothing has been edited yet, so the save must be refused with the nothing-to-save toast.
        press(activity.findViewById(R.id.tv_save));
        toasted("没有需要保存的内容！");

        press(birthday);
        Dialog picker = ShadowDialog.getLatestDialog();
        NumberPicker year = firstWheel(picker.getWindow().getDecorView());
        // Thirty years back from the current year: a run in year Y turns the wheel to Y-30, and
        // the label must then start with that year followed by a dash.
        int born = Calendar.getInstance().get(Calendar.YEAR) - 30;
        turn(year, born);
        assertTrue(birthday.getText().toString().startsWith(born + "-"));
        Screens.tap(picker.getWindow().getDecorView(), "确定");
        ((EditText) activity.findViewById(R.id.et_name)).setText("赵六");
        press(activity.findViewById(R.id.tv_save));
        toasted("修改成功");

        // The server record, not only the screen, must hold the new name and the picked birthday.
        // wxNo stays empty because that field was never touched.
        JsonObject user = serverUser("13900700041");
        assertEquals("赵六", user.get("name").getAsString());
        assertEquals(birthday.getText().toString(), DateUtil.formatDate(user.get("birthday").getAsLong()));
        assertEquals("", user.get("wxNo").getAsString());
        // The cached user info changes asynchronously after the save, so the test waits for it
        // before leaving the screen.
        Screens.idleUntil(() -> "赵六".equals(UserManager.getInstance().getUserInfo().getName()), 15000);
        press(activity.findViewById(R.id.iv_title_back));
        assertTrue(activity.isFinishing());

        // Leaving with an unsaved change asks first; confirming drops it.
        MyUserInfoActivity again = Robolectric.buildActivity(MyUserInfoActivity.class).setup().get();
        // A fresh screen starts from the saved profile, so this refused save shows the earlier
        // save left no pending change.
        press(again.findViewById(R.id.tv_save));
        toasted("没有需要保存的内容！");
        ((EditText) again.findViewById(R.id.et_wxcode)).setText("wx7041");
        press(again.findViewById(R.id.iv_title_back));
        View ask = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(Screens.visibleTexts(ask).contains("当前还有修改后未保存的信息，确认放弃保存返回吗？"));
        Screens.tap(ask, "确认");
        toasted("放弃修改");
        assertTrue(again.isFinishing());
        // Discarding must not have sent the typed code: the server's wxNo is still empty.
        assertEquals("", serverUser("13900700041").get("wxNo").getAsString());
    }
}
