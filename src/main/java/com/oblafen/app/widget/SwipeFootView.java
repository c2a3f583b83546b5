package com.oblafen.app.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.oblafen.app.R;

/**
 * Load-more footer: a spinner and a line of text. It is the footer of SwipeLayout and the last
 * row of the home lists.
 */
public class SwipeFootView extends LinearLayout {

    private ProgressBar mProgressBar;
    private TextView mTextView;
    private boolean mNoMore;

    public SwipeFootView(Context context) {
        this(context, null);
    }

    public SwipeFootView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeFootView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        LayoutInflater.from(context).inflate(R.layout.layout_swipe_foot, this, true);
        mProgressBar = findViewById(R.id.pb_swipe_foot);
        mTextView = findViewById(R.id.tv_swipe_foot);
    }

    /** With noMore the footer says so instead of offering to load more. */
    public void noMore(boolean noMore) {
        mNoMore = noMore;
        onComplete();
    }

    /** The pull passed the trigger point: releasing will load more. */
    void onRelease(boolean release) {
        if (!mNoMore) {
            mTextView.setText(release ? R.string.widget_release_to_load_more : R.string.widget_pull_to_load_more);
        }
    }

    /** Loading has started. */
    void onLoadMore() {
        mProgressBar.setVisibility(VISIBLE);
        mTextView.setText(R.string.widget_loading_more);
    }

    /** Loading has ended. */
    public void onComplete() {
        mProgressBar.setVisibility(GONE);
        mTextView.setText(mNoMore ? R.string.widget_no_more : R.string.widget_pull_to_load_more);
    }
}
