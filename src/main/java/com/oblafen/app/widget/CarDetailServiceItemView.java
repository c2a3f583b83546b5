/*
 * A view showing an icon and two texts, first taken from Common styleable attributes when the view
 * is built from XML. onFinishInflate binds the three child views and shows the stored values. Each
 * setter afterwards stores a new value and shows it at once.
 */
package com.oblafen.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.oblafen.app.R;
import com.jkl.mymvp.bind.ViewBinder;

/**
 * 车辆服务项 View
 */

public class CarDetailServiceItemView extends LinearLayout {

    private final String TAG = "CarDetailServiceItemView";
    private Context mContext;
    @BindView(R.id.iv_image)
    public ImageView mIvImage;
    @BindView(R.id.tv_text_top)
    public TextView mTvText1;
    @BindView(R.id.tv_text_bottom)
    public TextView mTvText2;


    private int mImageResId;
    private String mText1String;
    private String mText2String;

    /**
     * Reads no attributes and inflates no layout. The setters need the views that only the
     * attribute constructors inflate.
     */
    public CarDetailServiceItemView(Context context) {
        super(context);
        mContext = context;
    }

    public CarDetailServiceItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
        mContext = context;
    }

    public CarDetailServiceItemView(Context context, @Nullable AttributeSet attrs,int defStyleAttr) {
        super(context, attrs,defStyleAttr);
        init(context, attrs);
        mContext = context;
    }

    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.view_cardetail_service_item, this, true);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Common);
        // 0 when the image attribute is missing; each text is null when its attribute is missing.
        mImageResId = a.getResourceId(R.styleable.Common_common_image_left, 0);
        // The left text attribute feeds mTvText1, which is bound to tv_text_top. The right text
        // attribute feeds mTvText2, which is bound to tv_text_bottom.
        mText1String = a.getString(R.styleable.Common_common_text_left);
        mText2String = a.getString(R.styleable.Common_common_text_right);
        a.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Must come before the lines below, which use the @BindView fields it fills.
        ViewBinder.bind(this);
        mIvImage.setImageResource(mImageResId);
        mTvText1.setText(mText1String);
        mTvText2.setText(mText2String);
    }

    public void setImageResId(int imageResId) {
        this.mImageResId = imageResId;
        mIvImage.setImageResource(mImageResId);
    }

    public void setText1String(String text1String) {
        mText1String = text1String;
        mTvText1.setText(mText1String);
    }

    public void setText2String(String text2String) {
        mText2String = text2String;
        mTvText2.setText(mText2String);
    }
}
