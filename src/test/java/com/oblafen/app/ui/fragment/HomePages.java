package com.oblafen.app.ui.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.Gson;
import com.oblafen.app.R;
import com.youth.banner.Banner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import server.ApiServer;

/**
 * What the home page tests share: the pages, the pull gestures of their lists, and rows the
 * backend's seed lacks (a second page needs more than 20 rows).
 */
public final class HomePages {

    private HomePages() {
    }

    public static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                if (type.isInstance(child)) {
                    return type.cast(child);
                }
            }
        }
        return null;
    }

    /** A finger drags the list down from its top (refresh), or up at its end (next page), and lets go. */
    static void pull(View swipeLayout, boolean down) {
        long t = SystemClock.uptimeMillis();
        float x = swipeLayout.getWidth() / 2f, y = swipeLayout.getHeight() / 2f, dy = (down ? 1 : -1) * 300f;
        swipeLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        swipeLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y + dy / 2, 0));
        swipeLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        swipeLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x, y + dy, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls the list to its last row, as a finger flinging it to the end. */
    static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The number of pages of the image banner in the list's row at the position. */
    static int bannerPages(RecyclerView list, int position) {
        Banner banner = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.banner_viewpager);
        return ((ViewPager) banner.getChildAt(0)).getAdapter().getCount();
    }

    /** A list of the backend's state by its name in the seed, e.g. "promotions". */
    @SuppressWarnings("unchecked")
    public static List<Object> serverList(ApiServer server, String name) throws Exception {
        return (List<Object>) field(serverState(server), name);
    }

    public static Object serverState(ApiServer server) throws Exception {
        return field(server, "state");
    }

    /** Adds rows of the seed's shape to a list of the backend's state; returns them for removal. */
    static List<Object> addToServer(ApiServer server, String name, String type, List<String> rows) throws Exception {
        List<Object> added = new ArrayList<>();
        Class<?> rowType = Class.forName("server.ApiServer$" + type);
        for (String row : rows) {
            added.add(new Gson().fromJson(row, rowType));
        }
        synchronized (server) {
            serverList(server, name).addAll(added);
        }
        return added;
    }

    public static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    public static void setField(Object owner, String name, Object value) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(owner, value);
    }
}
