package com.oblafen.app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.oblafen.app.R;
import com.oblafen.app.adapter.OrderCarAdapter;
import com.oblafen.app.entity.OrderEntity;
import com.oblafen.app.presenter.OrderDetailPresenter;
import com.oblafen.app.widget.OrderDetailFooterView;
import com.oblafen.app.widget.OrderDetailHeaderView;
import com.jkl.mymvp.router.Router;

/**
 * 订单详情：status header, the order's cars and the fee/refund footer. The order passed in is
 * only used for its id; the full order is loaded through OrderDetailPresenter.
 */
public class OrderDetailActivity extends BaseActivity {

    private OrderEntity mOrderEntity;

    private View mVContent;
    private View mVLoadFailed;
    private OrderDetailHeaderView mHeaderView;
    private OrderDetailFooterView mFooterView;
    private RecyclerView mRvCars;

    public static void start(Activity activity, OrderEntity entity) {
        Router.newIntent(activity)
                .to(OrderDetailActivity.class)
                .putParcelable("entity", entity)
                .launch();
    }

    @Override
    public Object newP() {
        return new OrderDetailPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mOrderEntity = getIntent().getParcelableExtra("entity");
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        initTitleBar();
        mVContent = findViewById(R.id.sv_order_detail);
        mVLoadFailed = findViewById(R.id.tv_load_failed);
        mHeaderView = findViewById(R.id.view_order_header);
        mFooterView = findViewById(R.id.view_order_footer);
        mRvCars = findViewById(R.id.rv_order_cars);
        mRvCars.setLayoutManager(new LinearLayoutManager(this));
        // The list sits inside the scroll view, which does the scrolling.
        mRvCars.setNestedScrollingEnabled(false);

        mVLoadFailed.setOnClickListener(this::onClick);

        loadOrder();
    }

    private void loadOrder() {
        if (mOrderEntity == null) {
            onLoadFailed();
            return;
        }
        mVLoadFailed.setVisibility(View.GONE);
        showLoadingView();
        ((OrderDetailPresenter) getP()).loadOrderDetail(mOrderEntity.getId());
    }

    public void onOrderLoaded(OrderEntity order) {
        dismissLoadingView(true);
        mOrderEntity = order;
        mHeaderView.setOrderEntity(order);
        mFooterView.setOrderEntity(order);
        // The adapter keeps the order for the renew badge and the standby cars, so it is rebuilt
        // for each loaded order.
        OrderCarAdapter carAdapter = new OrderCarAdapter(this, order);
        carAdapter.setCars(order.getCarHistorys());
        mRvCars.setAdapter(carAdapter);
        mVLoadFailed.setVisibility(View.GONE);
        mVContent.setVisibility(View.VISIBLE);
    }

    public void onLoadFailed() {
        dismissLoadingView(false);
        // An order already shown stays on screen; otherwise the retry text is shown.
        if (mVContent.getVisibility() != View.VISIBLE) {
            mVLoadFailed.setVisibility(View.VISIBLE);
        }
    }

    public void onClick(View view) {
        if (!acceptClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_load_failed:
                loadOrder();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void onDestroy() {
        // Stops the header's booking timer.
        if (mHeaderView != null) {
            mHeaderView.onDetroy();
        }
        super.onDestroy();
    }
}
