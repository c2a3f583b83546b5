package com.oblafen.app.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.oblafen.app.R;
import com.oblafen.app.entity.OrderEntity;
import com.oblafen.app.ui.BaseActivity;

/**
 * Base of the order detail header and footer. Each inflates its own content on construction
 * (view_orderdetail_header / view_orderdetail_footer, whose roots are plain layouts) and binds its
 * fields to it, so it can be declared in a layout as an empty tag or built in code.
 * Order status numbers (shared with the backend and OrderStateUtils): 0 待支付, 1 预定中,
 * 2 reviewing and 3 approved (未出行), 4 正在送车, 5 出行中, 6 已到期/待还车, 7 退押金中,
 * 8 已完成, -1 已关闭.
 */
public class OrderDetailLayoutBaseView extends LinearLayout {

    protected Context mContext;
    /** The hosting screen: the views are declared in OrderDetailActivity's layout, so the context is it. */
    protected BaseActivity mActivity;
    protected OrderEntity mOrderEntity;

    public OrderDetailLayoutBaseView(@NonNull Context context) {
        super(context);
        setup(context);
    }

    public OrderDetailLayoutBaseView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public OrderDetailLayoutBaseView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context);
    }

    // mContext and mActivity are set before init(), which subclasses use to build their helpers.
    private void setup(Context context) {
        mContext = context;
        mActivity = (BaseActivity) context;
        setOrientation(VERTICAL);
        int layoutId = this instanceof OrderDetailHeaderView ? R.layout.view_orderdetail_header
                : this instanceof OrderDetailFooterView ? R.layout.view_orderdetail_footer : 0;
        if (layoutId != 0) {
            LayoutInflater.from(context).inflate(layoutId, this, true);
            ButterKnife.bind(this);
        }
        init();
    }

    protected void init() {
    }

    public void setOrderEntity(OrderEntity orderEntity) {
        mOrderEntity = orderEntity;
    }

    private boolean isStatus(int status) {
        return mOrderEntity != null && mOrderEntity.getStatus() == status;
    }

    /** 待支付 */
    public boolean isStatusDaizhifu() {
        return isStatus(0);
    }

    /** 预定中 */
    public boolean isStatusYudingzhong() {
        return isStatus(1);
    }

    /** 未出行: under review (2) or approved (3) */
    public boolean isStatusWeichuxing() {
        return isStatus(2) || isStatus(3);
    }

    /** 正在送车 */
    public boolean isStatusZhengzaisongche() {
        return isStatus(4);
    }

    /** 出行中 */
    public boolean isStatusChuxingzhong() {
        return isStatus(5);
    }

    /** 已到期, 待还车 */
    public boolean isStatusDaihuanche() {
        return isStatus(6);
    }

    /** 退押金中 */
    public boolean isStatusTuiyajin() {
        return isStatus(7);
    }

    /** 已完成 */
    public boolean isStatusYiwancheng() {
        return isStatus(8);
    }

    /** 已关闭 */
    public boolean isStatusYiguanbi() {
        return isStatus(-1);
    }

    int getVisibility(boolean visible) {
        return visible ? VISIBLE : GONE;
    }
}
