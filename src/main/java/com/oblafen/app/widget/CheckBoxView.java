/*
 * An image view that keeps a checked flag and shows one of two drawable ids for it. The ids, the
 * starting state and clickability are read from CheckBoxView attributes. A tap flips the flag,
 * swaps the image and then tells the listener; setChecked changes the image without notifying
 * anyone.
 */
package com.oblafen.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

import com.oblafen.app.R;

/**
 * An image that switches between two drawables, one for checked and one for unchecked.
 */
public class CheckBoxView extends AppCompatImageView implements View.OnClickListener {

    int mCheckedImgId;
    int mUnCheckedImgId;
    boolean mChecked;
    boolean mNeedClick;
    /**
     * Gets the view's id and the new state after each tap; when null, no one is told.
     */
    OnCheckedViewChangeListener mOnCheckedChangeListener;
    public Context mContext;

    boolean isNeedShowToast = true;

    public void setNeedShowToast(boolean needShowToast) {
        isNeedShowToast = needShowToast;
    }

    /**
     * Reads no attributes. Both image ids stay 0, the view starts unchecked, and no click listener
     * is set, so taps do not toggle it.
     */
    public CheckBoxView(Context context) {
        super(context);
        mContext = context;
    }

    public CheckBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView(attrs);
    }

    public CheckBoxView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView(attrs);
    }

    public void initView(AttributeSet attrs) {
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.CheckBoxView);
        mCheckedImgId = typedArray.getResourceId(R.styleable.CheckBoxView_cb_image_checked, 0);
        mUnCheckedImgId = typedArray.getResourceId(R.styleable.CheckBoxView_cb_image_unchecked, 0);
        mChecked = typedArray.getBoolean(R.styleable.CheckBoxView_cb_default_checked, false);
        // Clicking is enabled unless the attribute turns it off.
        mNeedClick = typedArray.getBoolean(R.styleable.CheckBoxView_cb_click_enable, true);
        typedArray.recycle();
        setScaleType(ScaleType.CENTER_CROP);
        // Shows the starting drawable. It runs after recycle because it needs only the stored ids.
        setChecked(mChecked);
        // With clicking off, the state changes only through setChecked.
        if (mNeedClick) {
            setOnClickListener(this);
        }
    }


    /**
     * Shows the new image at once, whatever the current state. Later setChecked calls use it for
     * the checked state.
     */
    public void setCheckedImgId(int checkedImgId) {
        mCheckedImgId = checkedImgId;
        setImageResource(mCheckedImgId);
    }

    public void setUnCheckedImgId(int unCheckedImgId) {
        mUnCheckedImgId = unCheckedImgId;
        setImageResource(mUnCheckedImgId);
    }

    public boolean isChecked() {
        return mChecked;
    }


    public void setChecked(boolean status) {
        mChecked = status;
        if (mChecked) {
            setImageResource(mCheckedImgId);
        } else {
            setImageResource(mUnCheckedImgId);
        }
    }

    /**
     * 状态改变的监听器
     */
    public void setOnCheckedChangeListener(OnCheckedViewChangeListener onCheckedChangeListener) {
        mOnCheckedChangeListener = onCheckedChangeListener;
    }

    @Override
    public void onClick(View v) {
        // The flag flips first, so the listener gets the new state: a tap on an unchecked view
        // reports true.
        mChecked = !mChecked;
        setChecked(mChecked);
        if (null != mOnCheckedChangeListener) {
            mOnCheckedChangeListener.onCheckedChanged(v.getId(), mChecked);
        }
    }

    public interface OnCheckedViewChangeListener {
        public void onCheckedChanged(int id, boolean isChecked);
    }

}
