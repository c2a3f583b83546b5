/*
 * Robolectric tests of the car and promotion detail screen. open builds the screen from an intent
 * that holds only an entity id, waits until a given text shows and waits out the click guard. Each
 * test then checks the loaded texts, the image previews, the share popup, the hotline and chat
 * intents, or the booking gate. The booking gate sends a logged-out user to login and an
 * unverified user to verification, and hands a verified user on to the booking screen. The small
 * helpers find popups, dialog pages and views of a type within view trees.
 */
package com.oblafen.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.oblafen.app.AppTestCase;
import com.oblafen.app.R;
import com.oblafen.app.Screens;
import com.oblafen.app.entity.HomeCarEntity;
import com.oblafen.app.entity.HomeCarPromotionEntity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.stream.IntStream;

public class CarDetailActivityTest extends AppTestCase {

    /** Lets ButterKnife's one-tap-per-frame guard open again after the test's last tap. */
    @After
    public void runPendingPosts() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent detailIntent(int type, int id) {
        // Only the id is set. Whatever else the screen shows has to come from its own loading.
        HomeCarPromotionEntity entity = new Gson().fromJson("{\"id\":" + id + "}", HomeCarPromotionEntity.class);
        return new Intent(RuntimeEnvironment.getApplication(), CarDetailActivity.class)
                .putExtra("type", type).putExtra("entity", entity);
    }

    private static CarDetailActivity open(int type, int id, String shown) {
        CarDetailActivity activity = Robolectric.buildActivity(CarDetailActivity.class, detailIntent(type, id)).setup().get();
        // The screen counts as loaded once the expected text, such as the car's title, is shown.
        Screens.idleUntil(() -> Screens.shows(activity, shown), 20000);
        Screens.waitOutFastClick();
        return activity;
    }

    private static PopupWindow latestPopup() {
        // The most recent popup window the application has shown, or null before any.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static int pages(Dialog dialog) {
        View root = dialog.getWindow().getDecorView();
        // The number of pages in the first ViewPager found in the dialog's view tree.
        return find(root, ViewPager.class).getAdapter().getCount();
    }

    /** The screen lays out the car's three detail image rows, each showing its picture. */
    private static void showsDetailImages(RecyclerView details) {
        // All three rows must be laid out with a non-zero height and hold a loaded drawable. A row
        // still waiting for its picture keeps the wait going.
        Screens.idleUntil(() -> details.getChildCount() == 3 && IntStream.range(0, 3).allMatch(i -> details.getChildAt(i).getHeight() > 0
                && ((ImageView) details.getChildAt(i).findViewById(R.id.iv_image)).getDrawable() != null), 15000);
    }

    /**
     * Depth-first search that checks the view itself before its children and returns the first
     * match. It returns null if nothing in the tree is of that type.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void showsCarDetailAndPreviewsItsImages() {
        CarDetailActivity activity = open(1, 1, "保时捷 911 Carrera");
        View screen = activity.getWindow().getDecorView();
        RecyclerView details = activity.findViewById(R.id.rv_detail_image);
        showsDetailImages(details);
        assertTrue(Screens.shows(activity, "车辆详情"));
        assertTrue(Screens.shows(activity, "￥2800/天"));
        // The failure message lists every visible text, so a missing parameter can be told apart
        // from one shown differently.
        for (String param : new String[]{"2022款", "跑车", "130万", "白色", "3.0T", "4.2秒"}) {
            assertTrue(param + " in " + Screens.visibleTexts(screen), Screens.shows(activity, param));
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.videoPlayer_container).getVisibility());
        // The video's cover picture comes in from the server.
        Screens.idleUntil(() -> activity.videoPlayer.thumbImageView.getDrawable() != null, 15000);

        // Tapping the banner's first page opens the full-screen preview of both car images.
        ViewPager banner = find(activity.findViewById(R.id.banner_viewpager), ViewPager.class);
        // A tap on the banner's first child opens the preview dialog over both banner images.
        banner.getChildAt(0).performClick();
        Dialog preview = ShadowDialog.getLatestDialog();
        assertTrue(preview.isShowing());
        assertEquals(2, pages(preview));
        preview.dismiss();

        // Tapping a detail image previews the three detail images.
        details.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_image).performClick();
        preview = ShadowDialog.getLatestDialog();
        assertTrue(preview.isShowing());
        assertEquals(3, pages(preview));
    }

    @Test
    public void showsPromotionDetail() {
        CarDetailActivity activity = open(2, 2, "大G 三日自驾游");
        // The promotion shows its own label and price along with the car's name.
        assertTrue(Screens.shows(activity, "3天特惠"));
        assertTrue(Screens.shows(activity, "￥5800"));
        showsDetailImages(activity.findViewById(R.id.rv_detail_image));
        assertTrue(Screens.shows(activity, "奔驰 G500"));
        assertTrue(Screens.shows(activity, "分享"));
        // Its share information comes from /share/promotion/2 and opens the share popup.
        activity.findViewById(R.id.iv_title_share).performClick();
        // The share popup appears only after the share information has loaded.
        Screens.idleUntil(() -> latestPopup() != null && latestPopup().isShowing(), 15000);
    }

    @Test
    public void sharesToWeChatAndToastsItsAnswer() {
        CarDetailActivity activity = open(1, 3, "奔驰 G500");
        // A finger on the title bar's word 分享 reaches the share button beneath it.
        Screens.touch(activity.getWindow().getDecorView(), "分享");
        Screens.idleUntil(() -> latestPopup() != null, 15000);
        PopupWindow popup = latestPopup();
        assertTrue(popup.isShowing());
        Screens.tap(popup.getContentView(), "微信好友");
        // With no WeChat package on the device, the share is refused with a toast and the popup
        // closes.
        assertEquals("微信未安装", ShadowToast.getTextOfLatestToast());
        assertFalse(popup.isShowing());

        // With WeChat on the device the share goes out, and WeChat's answer comes back to its
        // callback screen, which hands it to the popup.
        PackageInfo weChat = new PackageInfo();
        // A package registered under WeChat's name with a signature lets the next share go out.
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature("00")};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        Screens.waitOutFastClick();
        activity.findViewById(R.id.iv_title_share).performClick();
        // The popup is compared by identity, so the wait only ends when a new popup has opened,
        // not the dismissed one.
        Screens.idleUntil(() -> latestPopup() != popup, 15000);
        Screens.tap(latestPopup().getContentView(), "朋友圈");
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        // A successful response to a Moments share comes back through deliverFromWeChat and ends
        // in the toast below.
        resp.transaction = "t1";
        deliverFromWeChat(resp);
        Screens.idleUntil(() -> "朋友圈分享成功".equals(ShadowToast.getTextOfLatestToast()), 15000);
    }

    @Test
    public void dialsTheHotlineAndOpensOnlineService() {
        CarDetailActivity activity = open(1, 1, "保时捷 911 Carrera");
        activity.findViewById(R.id.tv_tel).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400 000 0000", dial.getData().toString());

        // Two taps in a row on this screen need the guard waited out between them.
        Screens.waitOutFastClick();
        activity.findViewById(R.id.fl_chat).performClick();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), chat.getComponent().getClassName());
        assertTrue(String.valueOf(chat.getExtras()).contains("客服"));
    }

    @Test
    public void bookingAsksToLogInThenToVerifyThenOpensTheBookingScreen() {
        CarDetailActivity activity = open(1, 1, "保时捷 911 Carrera");
        activity.findViewById(R.id.tv_gotonext).performClick();
        // With nobody logged in, booking opens the login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // 13800000002's document is still in review: the dialog leads to the verification.
        logIn("13800000002");
        // A new screen is opened after each login, so the booking tap sees the new user.
        activity = open(1, 1, "保时捷 911 Carrera");
        Screens.waitOutFastClick();
        activity.findViewById(R.id.tv_gotonext).performClick();
        Screens.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 15000);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_verify_go).performClick();
        assertEquals(VerifyIDInfoListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // A verified user gets the booking screen with the car and its recommended cars.
        logIn("13800000001");
        CarDetailActivity verified = open(1, 1, "保时捷 911 Carrera");
        Screens.waitOutFastClick();
        verified.findViewById(R.id.tv_gotonext).performClick();
        // The detail screen finishes itself after starting the booking screen, and that marks the
        // handover as done.
        Screens.idleUntil(() -> verified.isFinishing(), 15000);
        Intent booking = shadowOf(verified).getNextStartedActivity();
        assertEquals(CarConfirmUseActivity.class.getName(), booking.getComponent().getClassName());
        assertEquals(1, booking.getIntExtra("type", 0));
        HomeCarPromotionEntity car = booking.getParcelableExtra("entity");
        // The entity carries the bare model name, while the title shows the brand with it.
        assertEquals("911 Carrera", car.getName());
        ArrayList<HomeCarEntity> recommended = booking.getParcelableArrayListExtra("entity2");
        assertNotNull(recommended);
        // All four recommended cars of car 1 are handed on.
        assertEquals(4, recommended.size());
    }
}
