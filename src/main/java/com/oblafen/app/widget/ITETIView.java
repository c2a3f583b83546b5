/*
 * Builds a one-row title bar from an image, two texts and a right-side image or checkbox. init
 * inflates the row and reads the Common styleable attributes into fields. onFinishInflate then
 * looks up the child views and shows or hides each one from those fields. Afterwards the getters
 * expose the children and the setters change them directly, making the changed child visible. The
 * child fields stay null until onFinishInflate has run, so the getters and setters are only usable
 * after that.
 */
package com.oblafen.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblafen.app.R;

/**
 * 自定义标题 # ITeTi
 * Image - Text - Text - Image
 */
public class ITETIView extends LinearLayout{
    private final String TAG = "ITETIView";
    private Context mContext;


    //左边图片资源id
    private int mLeftImageResId;
    //左边图片
    private ImageView mIvImageLeft;

    //左边图片旁边文字
    private String mLeftTitleString;
    private TextView mTvTitleLeft;

    //左边图片旁边文字2
    private TextView mTvTitleLeft2;

    //右边对应文字
    private String mRightTitleString;
    private int mRightTitleColor;
    private TextView mTvTitleRight;

    //右边对应的图片类型
    private int mRightImageResId;
    private ImageView mIvImageRight;
    private CheckBoxView mCheckBoxView;

    // 是否需要选择框
    private boolean mCheckBoxEnable;

    //左边对应文字的色值
    private int mLeftTitleColor;

    /**
     * This constructor skips init, so no layout is inflated and no attributes are read.
     */
    public ITETIView(Context context) {
        super(context);
        this.mContext = context;
    }

    public ITETIView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
        this.mContext = context;
    }

    public ITETIView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
        this.mContext = context;
    }

    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.view_iteti_item, this, true);

        // 按 R.styleable.Common 中的下标读取属性
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Common);
        // A missing attribute yields 0 for resource ids and colors, which onFinishInflate treats
        // as not set.
        mLeftImageResId = a.getResourceId(R.styleable.Common_common_image_left, 0);
        mLeftTitleString = a.getString(R.styleable.Common_common_text_left);
        // Because 0 means unset, a fully transparent color (int value 0) given in XML is never
        // applied.
        mLeftTitleColor = a.getColor(R.styleable.Common_common_textcolor_left,0);

        mRightTitleString = a.getString(R.styleable.Common_common_text_right);
        mRightTitleColor = a.getColor(R.styleable.Common_common_textcolor_right,0);

        mRightImageResId = a.getResourceId(R.styleable.Common_common_image_right, 0);
        // Defaults to false, in which case the right image may be shown instead of the checkbox.
        mCheckBoxEnable = a.getBoolean(R.styleable.Common_common_checkbox, false);

        //加载完回收
        a.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        //初始化控件
        mIvImageLeft = findViewById(R.id.iv_image_left);
        mTvTitleLeft = findViewById(R.id.tv_text_left);
        mTvTitleLeft2 = findViewById(R.id.tv_text_left2);
        mTvTitleRight = findViewById(R.id.tv_text_right);
        mIvImageRight = findViewById(R.id.iv_image_right);
        mCheckBoxView = findViewById(R.id.cb_select);

        // 初始化控件属性
        if(mLeftImageResId > 0) {
            mIvImageLeft.setVisibility(VISIBLE);
            mIvImageLeft.setImageResource(mLeftImageResId);
        }
        else {
            mIvImageLeft.setVisibility(GONE);
        }
        if(!TextUtils.isEmpty(mLeftTitleString)){
            mTvTitleLeft.setVisibility(VISIBLE);
            mTvTitleLeft.setText(mLeftTitleString);

            // Without a color attribute the text keeps the color declared in the layout.
            if(mLeftTitleColor != 0){
                mTvTitleLeft.setTextColor(mLeftTitleColor);
            }

        }else{
            mTvTitleLeft.setVisibility(GONE);
        }

        if(!TextUtils.isEmpty(mRightTitleString)){
            mTvTitleRight.setVisibility(VISIBLE);
            mTvTitleRight.setText(mRightTitleString);

            if(mRightTitleColor != 0){
                mTvTitleRight.setTextColor(mRightTitleColor);
            }


        }else{
            mTvTitleRight.setVisibility(GONE);
        }

        // The checkbox takes priority. If both common_checkbox is true and common_image_right is
        // set, the checkbox ends up VISIBLE and the image GONE.
        if(mCheckBoxEnable){
            mCheckBoxView.setVisibility(VISIBLE);
            mIvImageRight.setVisibility(GONE);
        } else {
            mCheckBoxView.setVisibility(GONE);
            if(mRightImageResId > 0) {
                mIvImageRight.setVisibility(VISIBLE);
                mIvImageRight.setImageResource(mRightImageResId);
            }
            else {
                mIvImageRight.setVisibility(GONE);
            }
        }

    }

    public ImageView getLeftImage() {
        return mIvImageLeft;
    }

    public TextView getLeftTitle() {
        return mTvTitleLeft;
    }

    /**
     * Calling this getter makes the second left text visible as a side effect. Nothing else in the
     * class shows it, and onFinishInflate does not set its visibility.
     */
    public TextView getLeftTitle2() {
        mTvTitleLeft2.setVisibility(VISIBLE);
        return mTvTitleLeft2;
    }

    public TextView getRightTitle() {
        return mTvTitleRight;
    }

    public ImageView getRightImage() {
        return mIvImageRight;
    }

    public CheckBoxView getRightCheckBoxView() {
        return mCheckBoxView;
    }

    /**
     * Unlike onFinishInflate, resId is not checked here, so the image is made visible even for 0.
     */
    public void setLeftImageResId(int resId) {
        mLeftImageResId = resId;
        mIvImageLeft.setVisibility(VISIBLE);
        mIvImageLeft.setImageResource(resId);
    }

    /**
     * textColor goes to setTextColor as a color value, while bgId is a drawable resource. A 0 in
     * either keeps the current value.
     */
    public void setLeftTitleString(int textColor, int bgId,String leftTitleString) {
        mLeftTitleString = leftTitleString;
        mTvTitleLeft.setVisibility(VISIBLE);

        if(textColor != 0){
            mTvTitleLeft.setTextColor(textColor);
        }

        if(bgId != 0){
            mTvTitleLeft.setBackgroundResource(bgId);
        }

        mTvTitleLeft.setText(leftTitleString);
    }



    /**
     * Same handling as setLeftTitleString, applied to the right text.
     */
    public void setRightTitleString(int textColor, int bgId,String rightTitleString) {
        mRightTitleString = rightTitleString;
        mTvTitleRight.setVisibility(VISIBLE);

        if(textColor != 0){
            mTvTitleRight.setTextColor(textColor);
        }

        if(bgId != 0){
            mTvTitleRight.setBackgroundResource(bgId);
        }

        mTvTitleRight.setText(rightTitleString);
    }


    /**
     * Only changes the text and its visibility; any color or background set earlier is kept.
     */
    public void setRightTitleString(String rightTitleString) {
        mRightTitleString = rightTitleString;
        mTvTitleRight.setVisibility(VISIBLE);
        mTvTitleRight.setText(rightTitleString);
    }

    /**
     * Shows the right image but leaves the checkbox visibility unchanged, so with the checkbox
     * enabled both can end up visible.
     */
    public void setRightImageResId(int resId) {
        mRightImageResId = resId;
        mIvImageRight.setVisibility(VISIBLE);
        mIvImageRight.setImageResource(resId);
    }
}
