/*
 * A frame layout that translates its content view to uncover a header above or a footer below,
 * driven by a small state machine. mStatus holds the settled state (none, refreshing, loading
 * more) and mDrag the direction claimed by the gesture in progress. onDrag, shared by interception
 * and touch handling, moves the content by half the finger distance and on release either starts a
 * state and calls its listener or resets. reset, startRefresh and startLoadMore each set header,
 * footer and content offset together, so the three stay in step.
 */
package com.oblafen.app.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.oblafen.app.R;

/**
 * Pull-to-refresh and pull-up-to-load-more around one content view, the child with id
 * swipe_target (or else the first child). Pulling down at the top past the header's height and
 * releasing starts a refresh; pulling up at the bottom does the same for load more, while it is
 * enabled. Each stays on until endRefresh() / endLoadMore().
 */
public class SwipeLayout extends FrameLayout {

    /**
     * These values double as mDrag's directions, so one comparison tells what a gesture drags.
     */
    private static final int STATUS_NONE = 0;
    private static final int STATUS_REFRESHING = 1;
    private static final int STATUS_LOADING_MORE = 2;

    private final View mHeaderView;
    private final ProgressBar mHeaderProgress;
    private final TextView mHeaderText;
    private final SwipeFootView mFooterView;
    /**
     * In the constructor only the header and footer exist, so the lookup there leaves this null
     * and it is resolved on a later getTarget call.
     */
    private View mTargetView;
    /**
     * Minimum finger travel before a drag direction is claimed, so taps and small jitters stay
     * with the content.
     */
    private final int mTouchSlop;
    /**
     * 50 dp in pixels: the header and footer height, the release threshold, and the offset the
     * content rests at while refreshing or loading.
     */
    private final int mTriggerOffset;

    private OnRefreshListener mOnRefreshListener;
    private OnLoadMoreListener mOnLoadMoreListener;
    private boolean mLoadMoreEnabled = true;
    private int mStatus = STATUS_NONE;
    // What the current gesture drags: STATUS_REFRESHING, STATUS_LOADING_MORE or STATUS_NONE.
    private int mDrag = STATUS_NONE;
    private float mDownY;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerOffset = (int) (50 * getResources().getDisplayMetrics().density);

        // Added before the content, so they are drawn under it and show where it moves away.
        mHeaderView = LayoutInflater.from(context).inflate(R.layout.layout_swipe_header, this, false);
        mHeaderProgress = mHeaderView.findViewById(R.id.pb_swipe_header);
        mHeaderText = mHeaderView.findViewById(R.id.tv_swipe_header);
        // The header is exactly mTriggerOffset high, so content pushed down by that offset
        // uncovers all of it.
        addView(mHeaderView, new LayoutParams(LayoutParams.MATCH_PARENT, mTriggerOffset, Gravity.TOP));
        mFooterView = new SwipeFootView(context);
        addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, mTriggerOffset, Gravity.BOTTOM));
        reset();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        mLoadMoreEnabled = enabled;
    }

    public boolean isRefreshing() {
        return mStatus == STATUS_REFRESHING;
    }

    public boolean isLoadingMore() {
        return mStatus == STATUS_LOADING_MORE;
    }

    /** Shows or ends the refresh indicator; it does not call the refresh listener. */
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            // Ignored while loading more, so a refresh cannot start on top of a running load-more.
            if (mStatus == STATUS_NONE) {
                startRefresh();
            }
        } else {
            endRefresh();
        }
    }

    public void endRefresh() {
        // The status guards keep endRefresh from cancelling a running load-more, and endLoadMore
        // from cancelling a refresh.
        if (mStatus == STATUS_REFRESHING) {
            reset();
        }
    }

    public void endLoadMore() {
        if (mStatus == STATUS_LOADING_MORE) {
            reset();
        }
    }

    /** Lets the footer say that there is nothing more to load. */
    public void noMore(boolean noMore) {
        mFooterView.noMore(noMore);
    }

    private View getTarget() {
        if (mTargetView == null) {
            mTargetView = findViewById(R.id.swipe_target);
            // Falls back to the first child that is neither header nor footer; the loop condition
            // stops as soon as one is found.
            for (int i = 0; mTargetView == null && i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != mHeaderView && child != mFooterView) {
                    mTargetView = child;
                }
            }
        }
        return mTargetView;
    }

    private void startRefresh() {
        mStatus = STATUS_REFRESHING;
        mHeaderView.setVisibility(VISIBLE);
        mHeaderProgress.setVisibility(VISIBLE);
        mHeaderText.setText(R.string.widget_refreshing);
        // Keeps the content pushed down by the header height so the spinner stays visible until
        // endRefresh.
        moveTarget(mTriggerOffset);
    }

    private void startLoadMore() {
        mStatus = STATUS_LOADING_MORE;
        mFooterView.setVisibility(VISIBLE);
        mFooterView.onLoadMore();
        // A negative offset lifts the content to uncover the footer at the bottom.
        moveTarget(-mTriggerOffset);
    }

    private void reset() {
        mStatus = STATUS_NONE;
        mHeaderView.setVisibility(INVISIBLE);
        mHeaderProgress.setVisibility(GONE);
        mHeaderText.setText(R.string.widget_pull_to_refresh);
        mFooterView.setVisibility(INVISIBLE);
        mFooterView.onComplete();
        moveTarget(0);
    }

    private void moveTarget(float offset) {
        View target = getTarget();
        if (target != null) {
            target.setTranslationY(offset);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returns true once a direction is claimed, which takes the remaining events from the
        // content and routes them to onTouchEvent.
        return onDrag(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        onDrag(ev);
        // Consumes every event so that MOVE and UP keep arriving after the layout has taken the
        // gesture.
        return true;
    }

    // Returns true while this layout owns the gesture.
    private boolean onDrag(MotionEvent ev) {
        View target = getTarget();
        if (target == null || !isEnabled()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each gesture starts unclaimed, and dy is measured from this point.
                mDownY = ev.getY();
                mDrag = STATUS_NONE;
                return false;
            case MotionEvent.ACTION_MOVE: {
                float dy = ev.getY() - mDownY;
                // A direction is claimed at most once per gesture and never while a refresh or
                // load-more runs; pulling down needs the content at its top, pulling up at its
                // bottom.
                if (mDrag == STATUS_NONE && mStatus == STATUS_NONE) {
                    if (dy > mTouchSlop && mOnRefreshListener != null && !target.canScrollVertically(-1)) {
                        mDrag = STATUS_REFRESHING;
                    } else if (dy < -mTouchSlop && mLoadMoreEnabled && mOnLoadMoreListener != null
                            && !target.canScrollVertically(1)) {
                        mDrag = STATUS_LOADING_MORE;
                    }
                }
                // The content follows the finger at half its distance.
                if (mDrag == STATUS_REFRESHING) {
                    // Clamped at 0 so reversing the pull cannot move the content upward; at
                    // density 2 the trigger is 100 px, so a 240 px pull gives offset 120 and the
                    // release text.
                    float offset = Math.max(0, dy / 2);
                    mHeaderView.setVisibility(VISIBLE);
                    mHeaderText.setText(offset >= mTriggerOffset ? R.string.widget_release_to_refresh : R.string.widget_pull_to_refresh);
                    moveTarget(offset);
                } else if (mDrag == STATUS_LOADING_MORE) {
                    // Mirror of the refresh case: the offset is never positive, and its magnitude
                    // is compared with the trigger.
                    float offset = Math.min(0, dy / 2);
                    mFooterView.setVisibility(VISIBLE);
                    mFooterView.onRelease(-offset >= mTriggerOffset);
                    moveTarget(offset);
                }
                return mDrag != STATUS_NONE;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Copied before clearing, so this decision uses the gesture's direction while
                // mDrag is already reset for the next one.
                int drag = mDrag;
                mDrag = STATUS_NONE;
                // The content's translation is the last offset applied during MOVE.
                float offset = target.getTranslationY();
                boolean up = ev.getActionMasked() == MotionEvent.ACTION_UP;
                // Starts a state only on UP past the trigger; CANCEL or a short pull falls through
                // to reset. Claiming this direction required a listener.
                if (drag == STATUS_REFRESHING && up && offset >= mTriggerOffset) {
                    startRefresh();
                    mOnRefreshListener.onRefresh();
                } else if (drag == STATUS_LOADING_MORE && up && -offset >= mTriggerOffset) {
                    startLoadMore();
                    mOnLoadMoreListener.onLoadMore();
                } else if (drag != STATUS_NONE) {
                    reset();
                }
                // Reports whether this gesture was claimed, so the UP of a plain tap is left to
                // the content.
                return drag != STATUS_NONE;
            }
            default:
                return mDrag != STATUS_NONE;
        }
    }
}
