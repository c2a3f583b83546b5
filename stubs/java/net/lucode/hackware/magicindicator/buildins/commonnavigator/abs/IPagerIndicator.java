/* Stand-in for MagicIndicator's tab indicator interface: written from the app's callers only. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

/**
 * The mark under the current tab of a {@code CommonNavigator}. The implementor is a
 * {@link android.view.View} laid over the whole navigator; it is told where the titles are and
 * follows the pager's scroll events.
 */
public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** The bounds of each title in the navigator's coordinates, by index. */
    void onPositionDataProvide(List<Rect> titleBounds);
}
