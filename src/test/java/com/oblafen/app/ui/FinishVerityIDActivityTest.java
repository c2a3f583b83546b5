/*
 * Drives FinishVerityIDActivity under Robolectric against the test server from AppTestCase. The
 * tests cover submitting each document type, two photos picked back to back, a refused upload, the
 * checks made on commit, and the layout chosen from the server's review status. Each test logs a
 * user in, restarts the app, opens the screen, fills both text fields and feeds photos through
 * pick and upload, which answer the picker intent and pump the main looper. After a commit, card
 * reads the user's stored document back from the server state, and server.object returns the
 * stored upload bytes for byte-for-byte checks. Every click goes through tap, which keeps it at
 * least 510 ms after the previous one.
 */
package com.oblafen.app.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.oblafen.app.AppTestCase;
import com.oblafen.app.R;
import com.oblafen.app.Screens;
import com.oblafen.app.ui.fragment.HomePages;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;


/** J30 (real-name ID) and J31 (driving licence): photos uploaded, the document submitted for review. */
public class FinishVerityIDActivityTest extends AppTestCase {

    @Test
    public void idCardGoesToReview() throws Exception {
        // Type 1 is the ID card row; card later looks the stored document up under the key "1".
        submitsBothPhotos("13900080011", R.id.layout_verify_id, 1, "110101199003071233");
    }

    @Test
    public void drivingLicenceGoesToReview() throws Exception {
        // Type 2 is the licence row; each test uses its own mobile, so its user and cards start
        // apart from the other tests'.
        submitsBothPhotos("13900080012", R.id.layout_verify_driver, 2, "440304198811205529");
    }

    /** From 会员认证: open the document, fill it in, upload both photos, submit, see it in review. */
    private void submitsBothPhotos(String mobile, int row, int type, String number) throws Exception {
        logIn(mobile);
        restartApp();
        // setup() takes the list through its whole start-up, so its rows exist and can be tapped.
        ActivityController<VerifyIDInfoListActivity> list = Robolectric.buildActivity(VerifyIDInfoListActivity.class).setup();
        tap(list.get().findViewById(row));
        // The intent the row's tap started is built into a real activity, so the extras chosen by
        // the list reach the screen.
        FinishVerityIDActivity screen = open(shadowOf(list.get()).getNextStartedActivity());
        // Waits up to 15 s for the submit button's text, which shows that the editable form has
        // been laid out.
        Screens.idleUntil(() -> Screens.shows(screen, "提交审核"), 15000);
        ((EditText) screen.findViewById(R.id.et_input1)).setText("赵敏");
        ((EditText) screen.findViewById(R.id.et_input2)).setText(number);

        // The front arrives as a file Uri, and its progress dialog must have reached 100% before
        // the overlay closed.
        File front = jpeg(screen, 0x3070B0);
        assertTrue(upload(screen, R.id.iv_pic1, R.id.layout_loading1, Uri.fromFile(front)).contains("上传进度: 100%"));
        File back = jpeg(screen, 0xB07030);
        // The back arrives as a content Uri instead, so the content-resolver path is read too;
        // appending the type keeps each test's Uri distinct.
        Uri content = Uri.parse("content://com.android.providers.media.documents/document/image%3A" + type);
        // The supplier opens a new stream on every call, so each read of the Uri starts at byte 0.
        shadowOf(screen.getContentResolver()).registerInputStreamSupplier(content, () -> streamOf(back));
        assertTrue(upload(screen, R.id.iv_pic2, R.id.layout_loading2, content).contains("上传进度: 100%"));

        tap(screen.findViewById(R.id.bt_commit));
        // Waits for the submitted toast; only once it shows is the screen expected to be
        // finishing.
        Screens.idleUntil(() -> "资料已提交，请耐心等待。".equals(ShadowToast.getTextOfLatestToast()), 15000);
        assertTrue(screen.isFinishing());
        JsonObject card = card(mobile, type);
        // Status 1 is the in-review state a submission must leave on the server.
        assertEquals(1, card.get("status").getAsInt());
        assertEquals("赵敏", card.get("name").getAsString());
        assertEquals(number, card.get("cardNo").getAsString());
        // server.object gives the bytes stored under the key the card names, so each slot must
        // hold exactly the file picked for it.
        assertArrayEquals(Files.readAllBytes(front.toPath()), server.object(card.get("frontImage").getAsString()));
        assertArrayEquals(Files.readAllBytes(back.toPath()), server.object(card.get("backImage").getAsString()));

        // Pausing and resuming the list lets it fetch the statuses again; the row for this type
        // must then show the in-review label.
        list.pause().resume();
        // Type 1 maps to the ID row's status text, and any other type to the licence row's.
        TextView status = list.get().findViewById(type == 1 ? R.id.tv_verify_id_status : R.id.tv_verify_driver_status);
        Screens.idleUntil(() -> "审核中".contentEquals(status.getText()), 15000);
    }

    @Test
    public void photosPickedOneRightAfterTheOtherEachUploadThemselves() throws Exception {
        logIn("13900080014");
        restartApp();
        // Opens the ID screen directly, without the list, with status 0 in the extras.
        FinishVerityIDActivity screen = open(1);
        File front = jpeg(screen, 0x3070B0);
        File back = jpeg(screen, 0xB07030);
        tap(screen.findViewById(R.id.iv_pic1));
        // Both pickers are started before either answers, so the two request codes are live at
        // once.
        int frontPicker = shadowOf(screen).getNextStartedActivityForResult().requestCode;
        tap(screen.findViewById(R.id.iv_pic2));
        int backPicker = shadowOf(screen).getNextStartedActivityForResult().requestCode;
        // Both photos come back before the first one's upload has started.
        screen.onActivityResult(frontPicker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(front)));
        // Feeding results straight into onActivityResult, without idling between them, puts both
        // uploads in flight together.
        screen.onActivityResult(backPicker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(back)));
        // Both overlays must close within 20 s, meaning each upload ended.
        Screens.idleUntil(() -> screen.findViewById(R.id.layout_loading1).getVisibility() == View.GONE
                && screen.findViewById(R.id.layout_loading2).getVisibility() == View.GONE, 20000);

        ((EditText) screen.findViewById(R.id.et_input1)).setText("赵敏");
        ((EditText) screen.findViewById(R.id.et_input2)).setText("110101199003071233");
        tap(screen.findViewById(R.id.bt_commit));
        Screens.idleUntil(() -> "资料已提交，请耐心等待。".equals(ShadowToast.getTextOfLatestToast()), 15000);
        JsonObject card = card("13900080014", 1);
        // The front bytes must sit under frontImage and the back bytes under backImage; a swap or
        // lost upload fails here.
        assertArrayEquals(Files.readAllBytes(front.toPath()), server.object(card.get("frontImage").getAsString()));
        assertArrayEquals(Files.readAllBytes(back.toPath()), server.object(card.get("backImage").getAsString()));
    }

    @Test
    public void aNewPhotoWhoseUploadFailsIsAskedForAgain() throws Exception {
        logIn("13900080015");
        restartApp();
        // Uploads both photos once so that a complete pair already exists before the front is
        // replaced.
        FinishVerityIDActivity id = open(1);
        upload(id, R.id.iv_pic1, R.id.layout_loading1, Uri.fromFile(jpeg(id, 0x3070B0)));
        upload(id, R.id.iv_pic2, R.id.layout_loading2, Uri.fromFile(jpeg(id, 0xB07030)));
        // The front is taken again; the object store refuses it, its upload credentials having
        // lapsed by the time the upload starts.
        Map<?, ?> credentials = (Map<?, ?>) HomePages.field(server, "credentials");
        // The server adds credentials from its own threads, so the map size is read under the
        // server's lock.
        int issued;
        synchronized (server) {
            issued = credentials.size();
        }
        // Picks a new front; its upload asks the server for fresh credentials.
        pick(id, R.id.iv_pic1, Uri.fromFile(jpeg(id, 0x30B070)));
        // Polls every 5 ms for up to 15 s until the new credential appears, then clears the map
        // under the same lock, so the upload that uses it is refused.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            synchronized (server) {
                if (credentials.size() > issued) {
                    credentials.clear();
                    break;
                }
            }
            assertTrue("no upload token", System.currentTimeMillis() < end);
            Thread.sleep(5);
        }
        // Waits for the front overlay to close after the refused upload.
        Screens.idleUntil(() -> id.findViewById(R.id.layout_loading1).getVisibility() == View.GONE, 20000);
        // Although an earlier front had uploaded, commit asks for the front again: the refused
        // photo leaves the slot empty.
        commit(id, "赵敏", "110101199003071233", "请选择身份证正面");
    }

    @Test
    public void commitChecksNameNumberAndEachPhoto() throws Exception {
        logIn("13900080013");
        restartApp();
        FinishVerityIDActivity id = open(1);
        // Each commit fixes one more input, so the toasts also pin the order of the checks: name,
        // number, front, upload in progress, back.
        commit(id, "", "", "请输入姓名");
        // This number differs from the accepted one only in its last digit, so the check looks at
        // more than the length.
        commit(id, "赵敏", "110101199003071234", "请输入正确的身份证号");
        commit(id, "赵敏", "110101199003071233", "请选择身份证正面");
        pick(id, R.id.iv_pic1, Uri.fromFile(jpeg(id, 0x3070B0)));
        // While the front's upload is still running, commit refuses with the please-wait toast.
        commit(id, "赵敏", "110101199003071233", "图片上传中，请稍候！");
        Screens.idleUntil(() -> id.findViewById(R.id.layout_loading1).getVisibility() == View.GONE, 20000);
        commit(id, "赵敏", "110101199003071233", "请选择身份证反面");

        FinishVerityIDActivity licence = open(2);
        // The licence screen asks for a document number when it is empty, and accepts a short one
        // such as D12345, moving straight on to its photo.
        commit(licence, "赵敏", "", "请输入证件号");
        commit(licence, "赵敏", "D12345", "请选择驾驶证正本");
        // No commit above got through: card returns status 0 both for a card that is absent and
        // for one left unsent.
        assertTrue(card("13900080013", 1).get("status").getAsInt() == 0 && card("13900080013", 2).get("status").getAsInt() == 0);
    }

    @Test
    public void reopeningShowsTheLayoutOfTheServersStatus() throws Exception {
        // Each seeded user has a fixed status: the ...02 ID card is in review, ...01 is approved,
        // and ...03 has both cards rejected with a reason; only the rejected layouts can be
        // edited.
        assertLayout("13800000002", 1, "正在审核...", false);
        assertLayout("13800000001", 1, "您已完成实名认证!", false);
        assertLayout("13800000003", 1, "证件照片模糊，请重新上传", true);
        assertLayout("13800000003", 2, "证件已过期，请重新提交审核。", true);
    }

    /**
     * Waits up to 15 s for the status tip, then requires the name field, the commit button and the
     * front photo to be usable exactly when editable is true.
     */
    private void assertLayout(String mobile, int type, String tip, boolean editable) throws Exception {
        logIn(mobile);
        restartApp();
        FinishVerityIDActivity screen = open(type);
        Screens.idleUntil(() -> Screens.shows(screen, tip), 15000);
        assertEquals(editable, screen.findViewById(R.id.et_input1).isEnabled());
        assertEquals(editable, screen.findViewById(R.id.bt_commit).isShown());
        assertEquals(editable, screen.findViewById(R.id.iv_pic1).isShown());
    }

    private FinishVerityIDActivity open(int type) {
        // The status extra is always 0 here; the layouts in assertLayout come from what the server
        // returns.
        return open(new Intent().putExtra("type", type).putExtra("status", 0));
    }

    private FinishVerityIDActivity open(Intent intent) {
        return Robolectric.buildActivity(FinishVerityIDActivity.class, intent).setup().get();
    }

    /**
     * tap idles the main looper, so a toast raised synchronously by the click is already the
     * latest one when it is read; a commit that fails its checks must not finish the screen.
     */
    private void commit(FinishVerityIDActivity screen, String name, String number, String toast) throws Exception {
        ((EditText) screen.findViewById(R.id.et_input1)).setText(name);
        ((EditText) screen.findViewById(R.id.et_input2)).setText(number);
        tap(screen.findViewById(R.id.bt_commit));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    /** Starts with the test, which begins after any tap of an earlier test. */
    private long lastTap = System.currentTimeMillis();

    /** Taps a view after the half second in which the screen drops a second tap. */
    private void tap(View view) throws Exception {
        // Sleeps only for what remains of the 510 ms: with the last tap at 1000 and now at 1200,
        // it sleeps 310 ms; after longer gaps, max clamps it to 0.
        Thread.sleep(Math.max(0, lastTap + 510 - System.currentTimeMillis()));
        view.performClick();
        // Runs the work the click posted to the main looper before returning.
        shadowOf(Looper.getMainLooper()).idle();
        lastTap = System.currentTimeMillis();
    }

    /** Taps a photo slot and answers the picker it opens as the system does. */
    private void pick(Activity screen, int slot, Uri photo) throws Exception {
        tap(screen.findViewById(slot));
        // The slot's tap must have started a content picker, checked by its action.
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        // receiveResult delivers the photo to onActivityResult under the picker's own request
        // code.
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(photo));
    }

    /**
     * Picks a photo and runs the screen's tasks one at a time until the slot's upload overlay is
     * gone; returns the texts the progress dialog showed meanwhile.
     */
    private List<String> upload(Activity screen, int slot, int overlay, Uri photo) throws Exception {
        // Runs main-looper tasks one at a time, rather than idling, so that every intermediate
        // text of the progress dialog can be recorded.
        pick(screen, slot, photo);
        View overlayView = screen.findViewById(overlay);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        List<String> shown = new ArrayList<>();
        long end = System.currentTimeMillis() + 10000;
        // Gives up after 10 s if the overlay never hides.
        while (overlayView.getVisibility() == View.VISIBLE) {
            assertTrue("the upload did not end", System.currentTimeMillis() < end);
            // An idle looper means the upload is still working on another thread, so the loop
            // waits 5 ms for it to post back.
            if (looper.isIdle()) {
                Thread.sleep(5);
                continue;
            }
            looper.runOneTask();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The dialog is read after each task, so the same text can appear several times in the
            // list.
            if (dialog != null && dialog.isShowing()) {
                shown.add(((TextView) dialog.findViewById(R.id.tv_loading_message)).getText().toString());
            }
        }
        return shown;
    }

    private JsonObject card(String mobile, int type) {
        // Scans the server's users for the mobile; if the user has no card of that type, a
        // stand-alone object with status 0 comes back, and an unknown mobile fails the test.
        for (JsonElement user : server.stateJson().getAsJsonArray("users")) {
            if (mobile.equals(user.getAsJsonObject().get("mobile").getAsString())) {
                JsonObject cards = user.getAsJsonObject().getAsJsonObject("cards");
                JsonObject none = new JsonObject();
                none.addProperty("status", 0);
                return cards != null && cards.has(String.valueOf(type)) ? cards.getAsJsonObject(String.valueOf(type)) : none;
            }
        }
        throw new AssertionError("no user " + mobile);
    }

    /**
     * Turns the checked exception into an unchecked one so the stream can be opened inside the
     * supplier lambda.
     */
    private static FileInputStream streamOf(File file) {
        try {
            return new FileInputStream(file);
        } catch (FileNotFoundException e) {
            throw new UncheckedIOException(e);
        }
    }
}
