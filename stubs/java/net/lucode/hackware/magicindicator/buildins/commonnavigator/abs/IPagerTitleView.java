/* Stand-in for MagicIndicator's tab title interface: written from the app's callers only. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * A tab title of a {@code CommonNavigator}. The implementor must be a {@link android.view.View}:
 * the navigator adds it to its row of titles. The navigator calls onSelected/onDeselected when the
 * current page changes, and onEnter/onLeave while the pager scrolls (percent 0..1 of the way into /
 * out of the selected state).
 */
public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    default void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }

    default void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }
}
