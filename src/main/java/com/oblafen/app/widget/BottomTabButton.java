/*
 * A tab button that inflates an icon and a label and fills them from the text and image attributes
 * of the Common styleable. It starts unselected; selecting it recolours the label and sets the
 * icon's selected state.
 */
package com.oblafen.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblafen.app.R;

/**
 * 底部按钮 View
 */

public class BottomTabButton extends LinearLayout {

    private ImageView mIvIcon;
    private TextView mTvText;
    private int mIconResId;
    private String mTitleText;


    public BottomTabButton(@NonNull Context context) {
        super(context);
    }

    public BottomTabButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public BottomTabButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Attribute values are only stored here. onFinishInflate applies them once the child views can
     * be found.
     */
    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.mainactivity_tab_button, this, true);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Common);
        mTitleText = typedArray.getString(R.styleable.Common_common_text_left);
        // 0 when the image attribute is absent.
        mIconResId = typedArray.getResourceId(R.styleable.Common_common_image_left,0);
        typedArray.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTvText = findViewById(R.id.tv_header);
        mIvIcon = findViewById(R.id.iv_header);
        setPageTitleText(mTitleText);
        setPageImageRes(mIconResId);
        setItemSelect(false);
    }

    public void setPageTitleText(String title) {
        mTvText.setText(title);
    }

    public void setPageImageRes(int resId) {
        mIvIcon.setImageResource(resId);
    }

    //设置不同的图标颜色
    public void setItemSelect(boolean isSelect) {
        // Selected and unselected tabs use two fixed text colours. The icon only gets its selected
        // flag, so any visible icon change depends on its drawable reacting to that state.
        mTvText.setTextColor(Color.parseColor(isSelect?"#DAAE33":"#999999"));
        mIvIcon.setSelected(isSelect);
    }

    public void setOnHeaderClickListener(View.OnClickListener listener) {
        setOnClickListener(listener);
    }
}
