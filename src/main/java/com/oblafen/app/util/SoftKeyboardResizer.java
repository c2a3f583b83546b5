/*
 * Makes an activity's content view shrink to the part of the window still visible when the soft
 * keyboard covers the bottom, and grow back when it goes away. attach registers a global layout
 * listener on that view. Each layout pass then measures the visible frame and rewrites the view's
 * height when the measurement has changed.
 */
package com.oblafen.app.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 视图容器重置，解决在键盘显示或者隐藏的时候不触发视图向上滑动，而是直接改变布局
 */
public class SoftKeyboardResizer {

    private View contentView;
    private FrameLayout.LayoutParams contentParams; // 视图的布局参数
    /**
     * Starts at 0, so the first layout pass always counts as a change and sets the height.
     */
    private int visibleHeight; // 上次计算的可见高度

    private SoftKeyboardResizer(Activity activity) {
        // 获取Activity根视图
        FrameLayout viewGroup = activity.findViewById(android.R.id.content);
        // 内容视图
        contentView = viewGroup.getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                adjustContentHeight();
            }
        });
        contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    /**
     * 为Activity的内容视图注册布局监听
     */
    public static void attach(Activity activity) {
        new SoftKeyboardResizer(activity);
    }

    private void adjustContentHeight() {
        int currentVisibleHeight = computeVisibleHeight();
        if (currentVisibleHeight != visibleHeight) {
            int totalHeight = contentView.getRootView().getHeight();
            // Example with a 2000-pixel root: visible 1200 gives a difference of 800, above 500,
            // so the height becomes 1200; visible 1900 gives 100, so the height goes back to 2000.
            int heightDifference = totalHeight - currentVisibleHeight;
            // 如果超过屏幕高度四分之一的区域则认为键盘是显示的
            if (heightDifference > (totalHeight / 4)) {
                contentParams.height = totalHeight - heightDifference;
            } else { // 否则键盘隐藏
                contentParams.height = totalHeight;
            }
            // 重新布局内容视图
            contentView.requestLayout();
            // requestLayout causes another layout pass, and because the height is recorded here,
            // that pass finds no change and stops.
            visibleHeight = currentVisibleHeight;
        }
    }

    private int computeVisibleHeight() {
        Rect rect = new Rect();
        contentView.getWindowVisibleDisplayFrame(rect);
        return (rect.bottom - rect.top);
    }
}
