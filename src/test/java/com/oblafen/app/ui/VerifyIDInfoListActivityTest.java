/*
 * Logs in three seeded users in turn, restarting the app between them so the list screen reads
 * each user's statuses fresh, and waits until both status labels show the expected text. For the
 * third user it taps the driving-licence row, and the started screen must receive type 2 and
 * status -2.
 */
package com.oblafen.app.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.oblafen.app.AppTestCase;
import com.oblafen.app.R;
import com.oblafen.app.Screens;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J30/J31 entry: 会员认证 lists both documents with the server's status and opens each. */
public class VerifyIDInfoListActivityTest extends AppTestCase {

    @Test
    public void listsEachDocumentsStatusFromTheServer() throws Exception {
        assertStatuses("13800000001", "已认证", "已认证");
        assertStatuses("13800000002", "审核中", "未认证");
        VerifyIDInfoListActivity list = assertStatuses("13800000003", "未通过", "已过期");

        list.findViewById(R.id.layout_verify_driver).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(FinishVerityIDActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(2, open.getIntExtra("type", 0));
        assertEquals(-2, open.getIntExtra("status", 0));
    }

    /**
     * Returns the opened screen so the caller can go on tapping it; the wait fails if either label
     * misses its text within 15 seconds.
     */
    private VerifyIDInfoListActivity assertStatuses(String mobile, String id, String licence) throws Exception {
        logIn(mobile);
        restartApp();
        VerifyIDInfoListActivity list = Robolectric.buildActivity(VerifyIDInfoListActivity.class).setup().get();
        TextView idStatus = list.findViewById(R.id.tv_verify_id_status);
        TextView licenceStatus = list.findViewById(R.id.tv_verify_driver_status);
        Screens.idleUntil(() -> id.contentEquals(idStatus.getText()) && licence.contentEquals(licenceStatus.getText()), 15000);
        return list;
    }
}
