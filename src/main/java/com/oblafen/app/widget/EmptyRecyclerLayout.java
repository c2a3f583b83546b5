/*
 * Inflates layout_empty_recycler and finds the SwipeLayout, the RecyclerView and the EmptyLayout
 * cover in it. Callers reach the swipe layout and list through the getters and drive the cover
 * through the state methods, which all forward to the EmptyLayout.
 */
package com.oblafen.app.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.oblafen.app.R;

/**
 * A RecyclerView (id swipe_target) in a SwipeLayout, with an EmptyLayout above them for the
 * loading, error and empty states. hide() uncovers the list; the list itself stays shown.
 */
public class EmptyRecyclerLayout extends FrameLayout {

    private SwipeLayout mSwipeLayout;
    private RecyclerView mRecyclerView;
    private EmptyLayout mEmptyLayout;

    public EmptyRecyclerLayout(Context context) {
        this(context, null);
    }

    public EmptyRecyclerLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyRecyclerLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated with attach set to true, so the layout's views become children of this frame
        // and the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.layout_empty_recycler, this, true);
        mSwipeLayout = findViewById(R.id.swipe_empty_recycler);
        mRecyclerView = findViewById(R.id.swipe_target);
        mEmptyLayout = findViewById(R.id.el_empty_recycler);
        // The cover starts hidden, so the list shows until a loading, error or empty state is
        // requested.
        mEmptyLayout.hide();
    }

    public SwipeLayout getSwipeLayout() {
        return mSwipeLayout;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void setEmptyView(ViewGroup emptyView) {
        mEmptyLayout.setEmptyView(emptyView);
    }

    public void setErrorView(ViewGroup errorView) {
        mEmptyLayout.setErrorView(errorView);
    }

    public void showLoading() {
        mEmptyLayout.showLoading();
    }

    public void showError() {
        mEmptyLayout.showError();
    }

    public void showEmpty() {
        mEmptyLayout.showEmpty();
    }

    public void hide() {
        // Hides only the cover, so the list underneath becomes visible again.
        mEmptyLayout.hide();
    }
}
