/*
 * Checks the offers page of the home screen. It covers paging through 24 added offers, refreshing
 * after the server drops them, the empty state, the row of an offer without images, and tapping
 * active and ended offers. Tests store the city in SharedPrefsHelper before building MainActivity,
 * and they change the server's promotions list under its lock between pulls. Offers are counted as
 * the adapter's items minus three other rows. Each added row is removed in a finally block, so the
 * seed is left as it was.
 */
package com.oblafen.app.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.oblafen.app.AppTestCase;
import com.oblafen.app.Screens;
import com.oblafen.app.entity.HomeCarPromotionEntity;
import com.oblafen.app.prefs.SharedPrefsHelper;
import com.oblafen.app.ui.CarDetailActivity;
import com.oblafen.app.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Config(qualifiers = "h3000dp")
public class HomePromotionFragmentTest extends AppTestCase {

    @Test
    public void loadsTheNextPageAndRefreshes() throws Exception {
        // 深圳 (city 4) has no promotion in the seed: 24 offers of its car make two pages.
        List<String> rows = new ArrayList<>();
        // This adds 24 active offers of car 16, with ids 9000 to 9023.
        for (int i = 0; i < 24; i++) {
            rows.add("{id: " + (9000 + i) + ", carId: 16, status: 1, title: 'Model X " + i + "', days: 2, promotionPrice: 1500}");
        }
        List<Object> added = HomePages.addToServer(server, "promotions", "Promotion", rows);
        try {
            SharedPrefsHelper.getInstance().put("city_select_parentid", 4);
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            HomePromotionFragment page = HomePages.find(activity, HomePromotionFragment.class);
            // The wait needs more than the three other rows, which means the first page has
            // arrived.
            Screens.idleUntil(() -> page.recyclerView != null && page.recyclerView.getAdapter().getItemCount() > 3, 20000);
            // The first page holds 20 of the 24 offers.
            assertEquals(20, promotionCount(page));

            HomePages.scrollToEnd(page.recyclerView);
            // The pull up at the end fetches the last four offers, and 没有更多了 then marks the end of
            // the list.
            HomePages.pull(page.swipeLayout, false);
            Screens.idleUntil(() -> promotionCount(page) == 24, 20000);
            HomePages.scrollToEnd(page.recyclerView);
            assertTrue(Screens.shows(activity, "没有更多了"));

            // The offers end on the server; a pull down shows the list as it is now.
            synchronized (server) {
                // Only the first added offer is left on the server.
                HomePages.serverList(server, "promotions").removeAll(added.subList(1, added.size()));
            }
            // The list is scrolled to the top first, because a pull down refreshes only from the
            // list's top.
            page.recyclerView.scrollToPosition(0);
            shadowOf(Looper.getMainLooper()).idle();
            HomePages.pull(page.swipeLayout, true);
            Screens.idleUntil(() -> promotionCount(page) == 1, 20000);

            // With no offer left, the page says so and offers to look again.
            synchronized (server) {
                // Removing the last added offer leaves the city with none.
                HomePages.serverList(server, "promotions").removeAll(added);
            }
            HomePages.pull(page.swipeLayout, true);
            Screens.idleUntil(() -> promotionCount(page) == 0, 20000);
            // With no offers, the empty view's texts take the place of the rows.
            assertTrue(Screens.visibleTexts(page.getView()).containsAll(Arrays.asList("暂无数据", "刷新")));
        } finally {
            synchronized (server) {
                HomePages.serverList(server, "promotions").removeAll(added);
            }
        }
    }

    /**
     * Three of the adapter's rows are not offers, so 23 items mean 20 offers.
     */
    private static int promotionCount(HomePromotionFragment page) {
        return page.recyclerView.getAdapter().getItemCount() - 3;
    }

    @Test
    public void anOfferWithoutImagesShowsNoneOfTheOfferBeforeIt() throws Exception {
        SharedPrefsHelper.getInstance().put("city_select_parentid", 3);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.idleUntil(() -> Screens.shows(activity, "特惠已结束"), 20000);
        HomePromotionFragment page = HomePages.find(activity, HomePromotionFragment.class);
        // Position 2 is the first offer row, and before the refresh its banner has one page.
        assertEquals(1, HomePages.bannerPages(page.recyclerView, 2));
        // A new offer without images comes first; a pull down shows it in the first row.
        List<Object> added = HomePages.addToServer(server, "promotions", "Promotion",
                Arrays.asList("{id: 0, carId: 2, status: 1, title: 'Macan 一日', days: 1, promotionPrice: 900, images: []}"));
        try {
            HomePages.pull(page.swipeLayout, true);
            // The wait needs row 2 to show the new offer's car, so the banner is read only after
            // the row has been rebound.
            Screens.idleUntil(() -> Screens.visibleTexts(page.recyclerView.findViewHolderForAdapterPosition(2).itemView)
                    .contains("保时捷 Macan"), 20000);
            // The rebound row must show no pages, not the one page of the offer it held before.
            assertEquals(0, HomePages.bannerPages(page.recyclerView, 2));
        } finally {
            synchronized (server) {
                HomePages.serverList(server, "promotions").removeAll(added);
            }
        }
    }

    @Test
    public void opensAnActiveOfferAndRefusesAnEndedOne() {
        SharedPrefsHelper.getInstance().put("city_select_parentid", 3);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.idleUntil(() -> Screens.shows(activity, "特惠已结束"), 20000);
        HomePromotionFragment page = HomePages.find(activity, HomePromotionFragment.class);

        // The X5 offer has ended, so tapping it shows a toast and starts no activity.
        Screens.tap(page.getView(), "宝马 X5 xDrive40i");
        assertEquals("该车特惠已结束", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        Screens.tap(page.getView(), "奔驰 G500");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CarDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The offer's type 2, id and title travel in the intent, while the garage passes type 1.
        assertEquals(2, intent.getIntExtra("type", 0));
        HomeCarPromotionEntity offer = intent.getParcelableExtra("entity");
        assertEquals(2, offer.getId());
        assertEquals("大G 三日自驾游", offer.getTitle());
    }
}
