/*
 * Opens the 发现 tab for city 3 and waits for its banner of three articles. It then checks that a
 * pull up finds no more articles and leaves the empty view hidden. Last, it swipes to the second
 * article and checks that tapping it starts WebActivity with that article's address and title.
 */
package com.oblafen.app.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.oblafen.app.AppTestCase;
import com.oblafen.app.R;
import com.oblafen.app.Screens;
import com.oblafen.app.prefs.SharedPrefsHelper;
import com.oblafen.app.ui.MainActivity;
import com.oblafen.app.ui.WebActivity;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeDiscoveryFragmentTest extends AppTestCase {

    @Test
    public void showsTheBannersAndOpensAnArticle() {
        SharedPrefsHelper.getInstance().put("city_select_parentid", 3);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.idleUntil(() -> Screens.shows(activity, "发现"), 20000);
        Screens.tap(activity.getWindow().getDecorView(), "发现");
        HomeDiscoveryFragment page = HomePages.find(activity, HomeDiscoveryFragment.class);
        Banner banner = page.getView().findViewById(R.id.swipe_target);
        // The Banner's first child is the ViewPager that holds the article pages, and its adapter
        // count is the number of articles.
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        Screens.idleUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3, 20000);
        assertEquals(3, banner.getIndicatorImages().size());
        assertEquals(View.VISIBLE, banner.getVisibility());
        // A pull up finds no more articles: the three stay.
        HomePages.pull(page.mSwipeLayout, false);
        // The test waits for the load-more to end before the count is read, so a late answer
        // cannot change the list after the assert.
        Screens.idleUntil(() -> !page.mSwipeLayout.isLoadingMore(), 20000);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.GONE, page.mEmptyLayout.getVisibility());

        // The finger swipes to the second article and taps it.
        pager.setCurrentItem(1, false);
        // Running the pending main-thread work lets the pager lay out its new page before its
        // children are read.
        shadowOf(Looper.getMainLooper()).idle();
        View shown = null;
        // The page in view is the child whose left edge equals the pager's scroll offset; after
        // setCurrentItem(1), that child is the second article.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                shown = pager.getChildAt(i);
            }
        }
        shown.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/static/h5/discovery-2.html", intent.getStringExtra("url"));
        assertEquals("西湖夜游停车指南", intent.getStringExtra("title"));
    }
}
