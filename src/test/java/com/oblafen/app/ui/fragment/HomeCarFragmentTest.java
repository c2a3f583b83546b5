/*
 * Drives the garage page of the home screen under Robolectric against the test backend. The tests
 * open a city's garage, filter it by brand, load a second page, refresh a row whose car has no
 * images, and open a car's detail. Each test stores the city through SharedPrefsHelper before the
 * activity is built, then waits with Screens.idleUntil for texts to appear. It reads the list
 * through the fragment's recyclerView and swipeLayout. Rows added to the server's state are
 * removed again in finally blocks, under the server's lock, so the next test sees the seed as it
 * was.
 */
package com.oblafen.app.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.oblafen.app.AppTestCase;
import com.oblafen.app.R;
import com.oblafen.app.Screens;
import com.oblafen.app.entity.HomeCarPromotionEntity;
import com.oblafen.app.prefs.SharedPrefsHelper;
import com.oblafen.app.ui.CarDetailActivity;
import com.oblafen.app.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The 3000dp tall screen lets the list lay out many rows at once, so Screens.shows can find cars
 * without scrolling.
 */
@Config(qualifiers = "h3000dp")
public class HomeCarFragmentTest extends AppTestCase {

    /**
     * City 3 is stored before the activity is built, because the pages load for the city chosen at
     * start.
     */
    private MainActivity openGarage() {
        SharedPrefsHelper.getInstance().put("city_select_parentid", 3);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The wait needs both the 全部 and 车库 texts, so the tap below lands on a tab that is already
        // shown.
        Screens.idleUntil(() -> Screens.shows(activity, "全部") && Screens.shows(activity, "车库"), 20000);
        Screens.tap(activity.getWindow().getDecorView(), "车库");
        return activity;
    }

    @Test
    public void theBrandFilterNarrowsTheList() {
        MainActivity activity = openGarage();
        HomeCarFragment page = HomePages.find(activity, HomeCarFragment.class);
        RecyclerView brands = page.getView().findViewById(R.id.rv_item_car_head);
        // Brands of 杭州: 全部, 保时捷, 奔驰, 宝马, 路虎, 特斯拉.
        brands.findViewHolderForAdapterPosition(2).itemView.performClick();
        // The Macan disappearing is the sign that the filtered list has arrived; waiting only for
        // the 奔驰 cars would also pass on the unfiltered list.
        Screens.idleUntil(() -> !Screens.shows(activity, "保时捷 Macan"), 20000);
        assertTrue(Screens.shows(activity, "奔驰 G500"));
        assertTrue(Screens.shows(activity, "奔驰 S450L"));
        // The adapter holds four rows besides the cars, so 6 items mean two cars.
        assertEquals(2, page.recyclerView.getAdapter().getItemCount() - 4);

        Screens.tap(page.getView(), "全部");
        Screens.idleUntil(() -> Screens.shows(activity, "保时捷 Macan"), 20000);
        // Under 全部 there are seven cars, so 11 items, and the withdrawn M4 stays hidden.
        assertEquals(7, page.recyclerView.getAdapter().getItemCount() - 4);
        assertFalse(Screens.shows(activity, "M4 雷霆版"));
    }

    @Test
    public void loadsTheNextPage() throws Exception {
        // 深圳 (city 4) has one car in the seed: 22 more make two pages.
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 22; i++) {
            rows.add("{id: " + (9100 + i) + ", city: 4, brandId: 6, brandName: '特斯拉', name: 'Model 3 #" + i
                    + "', status: 1, vip1Price: 500}");
        }
        // The 22 cars are appended to the server's list; the returned objects are what the finally
        // block removes.
        List<Object> added = HomePages.addToServer(server, "cars", "Car", rows);
        try {
            SharedPrefsHelper.getInstance().put("city_select_parentid", 4);
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            HomeCarFragment page = HomePages.find(activity, HomeCarFragment.class);
            // The first page holds 20 cars, and with the four other rows that makes 24 items.
            Screens.idleUntil(() -> page.recyclerView != null && page.recyclerView.getAdapter().getItemCount() == 24, 20000);

            HomePages.scrollToEnd(page.recyclerView);
            // A pull up at the end asks for the next page. The city has 1 seed car plus 22 added,
            // so 23 cars, and 23 + 4 = 27 items.
            HomePages.pull(page.swipeLayout, false);
            Screens.idleUntil(() -> page.recyclerView.getAdapter().getItemCount() == 27, 20000);
            HomePages.scrollToEnd(page.recyclerView);
            assertTrue(Screens.shows(activity, "特斯拉 Model 3 #21"));
        } finally {
            // The server is locked here as addToServer locks it, because the backend reads these
            // lists while it serves requests.
            synchronized (server) {
                HomePages.serverList(server, "cars").removeAll(added);
            }
        }
    }

    @Test
    public void aCarWithoutImagesShowsNoneOfTheCarBeforeIt() throws Exception {
        MainActivity activity = openGarage();
        HomeCarFragment page = HomePages.find(activity, HomeCarFragment.class);
        // Position 3 is the first car row, and before the refresh its banner has two pages.
        assertEquals(2, HomePages.bannerPages(page.recyclerView, 3));
        // The list now starts with a car that has no images; a pull down shows it in the first row.
        List<Object> added = HomePages.addToServer(server, "cars", "Car",
                Arrays.asList("{id: 9200, city: 3, brandId: 1, brandName: '保时捷', name: 'Cayenne', status: 1, vip1Price: 900}"));
        try {
            // addToServer appended the car at the end; removing it and reinserting it at index 0
            // puts it at the head of the list, so it takes the first row.
            synchronized (server) {
                HomePages.serverList(server, "cars").removeAll(added);
                HomePages.serverList(server, "cars").addAll(0, added);
            }
            HomePages.pull(page.swipeLayout, true);
            Screens.idleUntil(() -> Screens.shows(activity, "保时捷 Cayenne"), 20000);
            // The rebound row must show no pages, not the two of the car it held before.
            assertEquals(0, HomePages.bannerPages(page.recyclerView, 3));
        } finally {
            synchronized (server) {
                HomePages.serverList(server, "cars").removeAll(added);
            }
        }
    }

    @Test
    public void tappingACarOpensItsDetail() {
        MainActivity activity = openGarage();
        HomeCarFragment page = HomePages.find(activity, HomeCarFragment.class);
        Screens.tap(page.getView(), "保时捷 Macan");
        // The tap starts CarDetailActivity instead of running it. The intent carries type 1 and
        // car 2, while an offer opened in HomePromotionFragmentTest carries type 2.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CarDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("type", 0));
        HomeCarPromotionEntity car = intent.getParcelableExtra("entity");
        assertEquals(2, car.getId());
    }
}
