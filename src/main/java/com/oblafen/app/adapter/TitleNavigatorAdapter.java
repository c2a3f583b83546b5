/*
 * Feeds a MagicIndicator CommonNavigator with one scaling title view per string in titles and a
 * line indicator under the selected title. Tapping a title moves the ViewPager set through
 * setViewPager to that page, with animation. Until a pager is set, taps do nothing.
 */
package com.oblafen.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;

import com.oblafen.app.util.CommonUtils;
import com.oblafen.app.widget.ScaleTransitionPagerTitleView;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class TitleNavigatorAdapter extends CommonNavigatorAdapter {
    private Context context;
    private List<String> titles;
    private ViewPager viewPager;

    public TitleNavigatorAdapter(Context context, List<String> titles) {
        // The list is kept by reference, and getCount reads its current size.
        this.titles = titles;
        this.context = context;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public int getCount() {
        return titles == null ? 0 : titles.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        // Built with the context the navigator passes in, not the one stored in this adapter.
        ScaleTransitionPagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
        titleView.setText(titles.get(index));
        titleView.setBackgroundColor(Color.TRANSPARENT);
        titleView.setMinScale(0.93f);
        // dipToPx turns 13 dp into pixels, so the size is set in raw pixels.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.dipToPx(13.0f));
        titleView.setNormalColor(Color.parseColor("#111111"));
        // Normal and selected colours are the same, so a selected title differs only by its scale
        // against the 0.93 minimum.
        titleView.setSelectedColor(Color.parseColor("#111111"));
        titleView.setOnClickListener(view -> selectPage(index, view));
        return titleView;
    }

    private void selectPage(int index, View view) {
        // Taps are ignored with no pager or when the index is not below the pager's page count;
        // once a pager is set, its adapter must exist or this line throws.
        if (viewPager != null && viewPager.getAdapter().getCount() > index) {
            viewPager.setCurrentItem(index, true);
        }
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
        // MODE_EXACTLY draws the line at the fixed 48 dp width set below instead of the title's
        // width.
        linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        linePagerIndicator.setBackgroundColor(Color.TRANSPARENT);
        linePagerIndicator.setColors(Color.parseColor("#D7B943"));
        linePagerIndicator.setLineHeight(CommonUtils.dipToPx(5.0f));
        linePagerIndicator.setLineWidth(CommonUtils.dipToPx(48.0f));
        return linePagerIndicator;
    }
}
