package com.oblafen.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.oblafen.app.R;
import com.oblafen.app.entity.OrderEntity;

/**
 * Shown after the front money of an order is paid: a success text, a button to the order's
 * detail and one back to the home screen.
 */
public class PaySucceedActivity extends BaseActivity {

    private long orderId;

    public static void start(Activity activity, long orderId) {
        activity.startActivity(new Intent(activity, PaySucceedActivity.class).putExtra("orderId", orderId));
    }

    public static void launch(Activity activity, long orderId) {
        start(activity, orderId);
    }

    @Override
    public Object newP() {
        // This screen has no presenter.
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        orderId = getIntent().getLongExtra("orderId", 0);
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        initTitleBar();
        findViewById(R.id.tv_view_order).setOnClickListener(this::onClick);
        findViewById(R.id.tv_back_home).setOnClickListener(this::onClick);
    }

    public void onClick(View view) {
        if (!acceptClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_view_order:
                // The detail screen loads the whole order by its id.
                OrderEntity order = new OrderEntity();
                order.setId(orderId);
                OrderDetailActivity.start(this, order);
                finish();
                break;
            case R.id.tv_back_home:
                MainActivity.start(this);
                finish();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_succeed;
    }
}
