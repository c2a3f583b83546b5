/*
 * Shows the user's orders as a grouped, pageable list with pull-to-refresh and load-more. Every
 * load goes through loadOrders, which records the requested cursor and asks OrderListPresenter for
 * a page; the reply is handled by onOrderListLoaded or onLoadFailed. Loaded orders pile up in
 * orders, are regrouped in full after every page and handed to GroupedOrderAdapter. The cursor
 * field has two roles: it holds the requested cursor while a reply is handled, then the next
 * cursor that loadMore will send.
 */
package com.oblafen.app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.oblafen.app.R;
import com.oblafen.app.adapter.GroupedOrderAdapter;
import com.oblafen.app.entity.GroupModel;
import com.oblafen.app.entity.OrderEntity;
import com.oblafen.app.entity.http.HttpOrderListResult;
import com.oblafen.app.manager.OrderStatusHelper;
import com.oblafen.app.presenter.OrderListPresenter;
import com.oblafen.app.util.CommonUtils;
import com.oblafen.app.util.ScreenUtils;
import com.oblafen.app.widget.EmptyRecyclerLayout;
import com.oblafen.app.widget.SwipeLayout;
import com.jkl.mymvp.log.Logger;
import com.jkl.mymvp.router.Router;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends BaseActivity {

    @BindView(R.id.tv_title_text)
    TextView mTvTitle;

    @BindView(R.id.emptyLayout)
    EmptyRecyclerLayout mEmptyRecyclerLayout;

    /**
     * Not bound by annotation; initViews takes it from mEmptyRecyclerLayout, so it is null until
     * initViews has run.
     */
    SwipeLayout swipeLayout;

    @BindView(R.id.swipe_target)
    RecyclerView mRecyclerView;

    private GroupedOrderAdapter adapter;

    private int pageSize = 20;
    /**
     * Zero means the first page; any other value is the getLast value returned by the previous
     * page.
     */
    private long cursor = 0;
    private boolean isEnd = false;
    /**
     * All orders loaded since the last first-page load; grouping always runs over this whole list,
     * so a later page can add orders to groups already on screen.
     */
    private List<OrderEntity> orders = new ArrayList<>();

    @Override
    public Object newP() {
        return createPresenter();
    }

    public static void start(Activity activity) {
        Router.newIntent(activity)
            .to(MyOrderActivity.class)
            .launch();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        loadOrders(0);
    }

    /**
     * Storing the requested cursor here lets onOrderListLoaded tell a first page (0) from a later
     * one before it overwrites the field.
     */
    private void loadOrders(long cursor) {
        this.cursor = cursor;
        ((OrderListPresenter) getP()).loadOrderList(pageSize, cursor);
    }

    public void onLoadFailed() {
        stopRefreshing();
        dismissLoadingView(false);
        mEmptyRecyclerLayout.showError();
    }

    /**
     * Example: refresh calls loadOrders(0); a reply with 20 orders and last 57 replaces orders,
     * rebuilds the groups and sets cursor to 57, so the next loadMore calls loadOrders(57) and its
     * orders are appended to the 20.
     */
    public void onOrderListLoaded(HttpOrderListResult result) {
        stopRefreshing();
        dismissLoadingView(true);
        if (result != null) {
            if (result.getList() == null || result.getList().size() <= 0) {
                // An empty reply shows the empty view only for a first page; an empty later page
                // leaves the current list as it is.
                if (cursor == 0) {
                    mEmptyRecyclerLayout.showEmpty();
                }
            } else {
                mEmptyRecyclerLayout.hide();
                List<GroupModel<List<OrderEntity>>> models;
                if (cursor == 0) {
                    orders.clear();
                    orders.addAll(result.getList());
                    models = new ArrayList<>();
                } else {
                    orders.addAll(result.getList());
                    // A later page reuses and clears the adapter's own group list, because the
                    // groups are rebuilt below from all accumulated orders.
                    models = adapter.getGroups();
                    models.clear();
                }
                // Each group is copied into a fresh list and keyed by its first order, so every
                // group returned here must hold at least one order.
                List<List<OrderEntity>> orderGroups = OrderStatusHelper.groupOrders(orders);
                for (List<OrderEntity> group : orderGroups) {
                    List<OrderEntity> newList = new ArrayList<>();
                    newList.addAll(group);
                    models.add(new GroupModel<>(OrderStatusHelper.getGroupKey(group.get(0)), "", newList));
                }
                adapter.setGroups(models);
                adapter.notifyDataSetChanged();
            }
            isEnd = result.isEnd();
            // Must come after the cursor == 0 checks above, since it replaces the requested cursor
            // with the one for the next page.
            cursor = result.getLast();
            // At the end of the data the footer shows no more and load-more stays off until a
            // later reply reports more data.
            if (result.isEnd()) {
                swipeLayout.noMore(true);
                swipeLayout.setLoadMoreEnabled(false);
            } else {
                swipeLayout.noMore(false);
                swipeLayout.setLoadMoreEnabled(true);
            }
        }
    }

    private void initViews() {
        // Must run before the listener setup below, which dereferences swipeLayout.
        swipeLayout = mEmptyRecyclerLayout.getSwipeLayout();
        // The empty and error views cover the list; their button loads the first page again.
        ViewGroup emptyView = (ViewGroup) LayoutInflater.from(mActivity).inflate(R.layout.view_materiallist_succeed_empty, null, false);
        emptyView.findViewById(R.id.tv_next).setOnClickListener(v -> refresh());
        mEmptyRecyclerLayout.setEmptyView(emptyView);
        ViewGroup errorView = (ViewGroup) LayoutInflater.from(mActivity).inflate(R.layout.view_materiallist_succeed_error, null, false);
        errorView.findViewById(R.id.tv_next).setOnClickListener(v -> refresh());
        mEmptyRecyclerLayout.setErrorView(errorView);
        // The list used is the empty layout's own recycler view, replacing the one bound by
        // annotation.
        mRecyclerView = mEmptyRecyclerLayout.getRecyclerView();
        //增加了状态栏高度
        setMainViewPaddingTop(findViewById(R.id.contentview_main), ScreenUtils.getStatusBarHeight());
        swipeLayout.setOnRefreshListener(this::refresh);
        swipeLayout.setOnLoadMoreListener(this::loadMore);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new GroupedOrderAdapter(mActivity);
        mRecyclerView.setAdapter(adapter);
    }

    private void refresh() {
        loadOrders(0);
    }

    private void loadMore() {
        loadOrders(cursor);
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        // initViews dereferences the bound mEmptyRecyclerLayout, so it runs after super.bindUI.
        initViews();
    }

    /***
     * 根据实际业务实现中返回该页面实现的具体P层
     */
    public OrderListPresenter createPresenter() {
        return new OrderListPresenter();
    }

    /***
     * 设置页面布局
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_myorder;
    }


    @OnClick({R.id.iv_title_back})
    public void onClick(View view) {
        Logger.log(TAG, "onClick");
        // Rapid repeat taps are dropped before any action is taken.
        if (CommonUtils.isFastClick()) {
            Logger.log(TAG, "isFastDoubleClick");
            return;
        }
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
        }
    }

    /**
     * Ends whichever of the two spinners is running; both the success and failure handlers call it
     * first so neither leaves a spinner turning.
     */
    private void stopRefreshing() {
        if (swipeLayout.isRefreshing()) {
            swipeLayout.endRefresh();
        }
        if (swipeLayout.isLoadingMore()) {
            swipeLayout.endLoadMore();
        }
    }
}
