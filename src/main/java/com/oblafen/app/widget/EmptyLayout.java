/*
 * Covers sibling content with one of three state views: loading, error or empty. The loading view
 * comes from layout_empty. The empty and error views are supplied by the caller and added as
 * full-size children that start hidden. Each show method makes exactly one state view visible and
 * then the cover itself; hide() hides only the cover and leaves the state views as they were.
 */
package com.oblafen.app.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.oblafen.app.R;

/**
 * Covers the content with one of three states: loading, error or empty. The error and empty
 * views come from the screen; hide() uncovers the content.
 */
public class EmptyLayout extends FrameLayout {

    private View mLoadingView;
    private View mEmptyView;
    private View mErrorView;

    public EmptyLayout(Context context) {
        this(context, null);
    }

    public EmptyLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_empty, this, true);
        mLoadingView = findViewById(R.id.ll_empty_loading);
        setBackgroundResource(R.color.widget_background);
        // Taps on the cover must not reach the content below it.
        setClickable(true);
    }

    public void setEmptyView(ViewGroup emptyView) {
        // The previous view is removed first, so at most one empty view is a child. Passing null
        // just removes the old one.
        mEmptyView = replace(mEmptyView, emptyView);
    }

    public void setErrorView(ViewGroup errorView) {
        mErrorView = replace(mErrorView, errorView);
    }

    private View replace(View old, View view) {
        if (old != null) {
            removeView(old);
        }
        if (view != null) {
            // Starts GONE so adding it cannot reveal it before showEmpty() or showError() asks for
            // it.
            view.setVisibility(GONE);
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        return view;
    }

    public void showLoading() {
        show(mLoadingView);
    }

    public void showError() {
        show(mErrorView);
    }

    public void showEmpty() {
        show(mEmptyView);
    }

    public void hide() {
        setVisibility(GONE);
    }

    private void show(View state) {
        // Each state view is compared with the requested one. If no error view was set,
        // showError() leaves every state view hidden and shows the bare background.
        mLoadingView.setVisibility(state == mLoadingView ? VISIBLE : GONE);
        if (mEmptyView != null) {
            mEmptyView.setVisibility(state == mEmptyView ? VISIBLE : GONE);
        }
        if (mErrorView != null) {
            mErrorView.setVisibility(state == mErrorView ? VISIBLE : GONE);
        }
        // The cover becomes visible last, after the right state view is chosen, so the content
        // stays blocked.
        setVisibility(VISIBLE);
    }
}
