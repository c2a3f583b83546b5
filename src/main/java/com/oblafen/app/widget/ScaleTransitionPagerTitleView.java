/*
 * A pager tab title whose scale and text colour follow one selection fraction. The four
 * IPagerTitleView callbacks map selection state or scroll progress to a value from 0 to 1, and
 * show applies it to both scale axes and to a per-channel colour blend. Colours and minimum scale
 * should be set before the callbacks arrive; until setSelectedColor is called the selected colour
 * is 0, which is fully transparent.
 */
package com.oblafen.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * A tab title of the home pager: drawn at full size in the selected colour when its page is
 * current and shrunk to the minimum scale in the normal colour otherwise, blending between the two
 * while the pager scrolls.
 */
public class ScaleTransitionPagerTitleView extends TextView implements IPagerTitleView {

    private int mNormalColor;
    private int mSelectedColor;
    private float mMinScale = 0.75f;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // 10 dp of horizontal padding, converted to pixels by screen density.
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
        setSingleLine();
    }

    public void setMinScale(float minScale) {
        mMinScale = minScale;
    }

    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
        setTextColor(normalColor);
    }

    public void setSelectedColor(int selectedColor) {
        mSelectedColor = selectedColor;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        show(1f);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        show(0f);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        show(enterPercent);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // leavePercent counts away from selection, so a tab 30% of the way out gets fraction 0.7.
        show(1f - leavePercent);
    }

    // fraction 0 = not selected, 1 = selected.
    private void show(float fraction) {
        // Linear between mMinScale and 1: with 0.75 and fraction 0.5 the scale is 0.875.
        float scale = mMinScale + (1f - mMinScale) * fraction;
        setScaleX(scale);
        setScaleY(scale);
        setTextColor(blend(mNormalColor, mSelectedColor, fraction));
    }

    private static int blend(int from, int to, float fraction) {
        // Each ARGB channel is interpolated separately and truncated toward zero; halfway from red
        // 0 to 255 gives 127.
        return Color.argb(
                (int) (Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * fraction),
                (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * fraction),
                (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * fraction),
                (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * fraction));
    }
}
