/*
 * Wraps a PopupWindow configured by the nested builder, which collects size, content, animation,
 * focus, outside-touch, dimming and dismiss-listener settings and copies them onto a new instance
 * in create(). showAtLocation() shows the popup and, when dimming is on, remembers the anchor
 * activity's window and lowers its alpha. The dismiss listener set in the constructor restores
 * full alpha before calling the caller's listener, whether the popup closes through dissmiss() or
 * an outside touch.
 */
package com.oblafen.app.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A PopupWindow built by PopupWindowBuilder. With the dark background enabled, the window of the
 * anchor's activity is dimmed to bgDarkAlpha while the popup shows, and restored on dismiss.
 */
public class CustomPopWindow {

    private final PopupWindow mPopupWindow;
    private boolean mBackgroundDark;
    private float mBgDarkAlpha = 0.7f;
    private PopupWindow.OnDismissListener mOnDismissListener;
    /**
     * The window dimmed by the latest showAtLocation(), or null when nothing is dimmed. The
     * dismiss listener uses it to know which window to restore.
     */
    private Window mDimmedWindow;

    private CustomPopWindow(Context context, View contentView, int width, int height) {
        mPopupWindow = new PopupWindow(context);
        mPopupWindow.setContentView(contentView);
        mPopupWindow.setWidth(width);
        mPopupWindow.setHeight(height);
        // A transparent drawable, so only the content view's own background shows.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The listener is installed once and reads the fields at dismiss time, so the listener and
        // dimming values that create() assigns after construction still take effect.
        mPopupWindow.setOnDismissListener(() -> {
            if (mDimmedWindow != null) {
                setWindowAlpha(mDimmedWindow, 1f);
                // Cleared so a later dismiss without dimming does not touch a window from an
                // earlier show.
                mDimmedWindow = null;
            }
            if (mOnDismissListener != null) {
                mOnDismissListener.onDismiss();
            }
        });
    }

    public CustomPopWindow showAtLocation(View anchor, int gravity, int x, int y) {
        mPopupWindow.showAtLocation(anchor, gravity, x, y);
        // Dimming is applied after showing. With the default 0.7 the activity window is drawn at
        // 70% opacity until dismiss restores 1.
        if (mBackgroundDark) {
            // The only anchor is a view of the activity's own layout, so its context is the activity.
            mDimmedWindow = ((Activity) anchor.getContext()).getWindow();
            setWindowAlpha(mDimmedWindow, mBgDarkAlpha);
        }
        return this;
    }

    private static void setWindowAlpha(Window window, float alpha) {
        // Only alpha changes; setAttributes applies the edited parameters back to the window.
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = alpha;
        window.setAttributes(params);
    }

    /** Closes the popup; does nothing when it is not showing. */
    public void dissmiss() {
        // The isShowing() guard makes repeated calls and calls before showing harmless.
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * Defaults: wrap-content size, no animation override, no dimming, alpha 0.7, focusable and
     * outside-touchable.
     */
    public static class PopupWindowBuilder {
        private final Context context;
        private View contentView;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        /**
         * -1 means keep the PopupWindow's default animation. Any other value is passed to
         * setAnimationStyle() in create().
         */
        private int animationStyle = -1;
        private boolean backgroundDark;
        private float bgDarkAlpha = 0.7f;
        private boolean focusable = true;
        private boolean outsideTouchable = true;
        private PopupWindow.OnDismissListener onDismissListener;

        public PopupWindowBuilder(Context context) {
            this.context = context;
        }

        public PopupWindowBuilder size(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public PopupWindowBuilder setView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public PopupWindowBuilder setAnimationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        public PopupWindowBuilder enableBackgroundDark(boolean backgroundDark) {
            this.backgroundDark = backgroundDark;
            return this;
        }

        public PopupWindowBuilder setBgDarkAlpha(float bgDarkAlpha) {
            this.bgDarkAlpha = bgDarkAlpha;
            return this;
        }

        public PopupWindowBuilder setFocusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        public PopupWindowBuilder setOutsideTouchable(boolean outsideTouchable) {
            this.outsideTouchable = outsideTouchable;
            return this;
        }

        public PopupWindowBuilder setOnDissmissListener(PopupWindow.OnDismissListener onDismissListener) {
            this.onDismissListener = onDismissListener;
            return this;
        }

        /**
         * Each call builds a separate CustomPopWindow from the current builder values, so one
         * builder can create several popups.
         */
        public CustomPopWindow create() {
            CustomPopWindow window = new CustomPopWindow(context, contentView, width, height);
            if (animationStyle != -1) {
                window.mPopupWindow.setAnimationStyle(animationStyle);
            }
            window.mPopupWindow.setFocusable(focusable);
            window.mPopupWindow.setOutsideTouchable(outsideTouchable);
            window.mBackgroundDark = backgroundDark;
            window.mBgDarkAlpha = bgDarkAlpha;
            window.mOnDismissListener = onDismissListener;
            return window;
        }
    }
}
