/*
 * Shows the home promotion list inside an EmptyRecyclerLayout that switches among loading, empty,
 * error and list states, with pull-to-refresh and load-more from its SwipeLayout. HomeFragment
 * supplies page 1 through setPromotionResult or reports failure through showPromotionError. Pull
 * and load-more gestures ask HomePromotionPresenter for a page; showPromotionData replaces the
 * list on page 1 or appends otherwise and records currentPage and whether more pages exist. The
 * swipe layout and recycler view are taken from the EmptyRecyclerLayout in initRecyclerView, so
 * the data and error methods check for them before touching views.
 */
package com.oblafen.app.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.oblafen.app.R;
import com.oblafen.app.adapter.HomePromotionAdapter;
import com.oblafen.app.entity.HomeCarPromotionEntity;
import com.oblafen.app.entity.http.HttpHomePromotionResult;
import com.oblafen.app.presenter.HomePromotionPresenter;
import com.oblafen.app.util.CommonUtils;
import com.oblafen.app.widget.EmptyRecyclerLayout;
import com.oblafen.app.widget.SwipeLayout;
import com.jkl.mymvp.log.Logger;

import java.util.ArrayList;

public class HomePromotionFragment extends BaseLoadingFragment implements OnLoadMoreListener, OnRefreshListener {

    @BindView(R.id.er_view_emptyrecycler)
    EmptyRecyclerLayout mEmptyRecyclerLayout;
    /**
     * These two are taken from mEmptyRecyclerLayout in initRecyclerView rather than bound by id,
     * and are null until bindUI.
     */
    SwipeLayout swipeLayout;
    RecyclerView recyclerView;
    private HomePromotionAdapter adapter;

    public HomePromotionFragment() {
    }

    public static HomePromotionFragment newInstance() {
        HomePromotionFragment fragment = new HomePromotionFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 最后一项是否可见且列表已停止滚动
     */
    public static boolean isLastItemVisible(RecyclerView recyclerView) {
        // Requires a LinearLayoutManager or a subclass; any other manager fails this cast.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        int state = recyclerView.getScrollState();
        // Example: 20 items, last visible index 19 and scroll state idle gives true; during a
        // fling the same position gives false.
        return visibleItemCount > 0 && lastVisibleItemPosition == totalItemCount - 1
                && state == RecyclerView.SCROLL_STATE_IDLE;
    }

    /**
     * 是否已滚动到底部
     */
    public static boolean isScrolledToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return false;
        }
        // The bottom is reached when the visible extent plus the offset covers the whole range,
        // e.g. extent 800, offset 1200, range 2000 gives true; content shorter than the view also
        // gives true.
        return recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                >= recyclerView.computeVerticalScrollRange();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_promotion;
    }

    private ArrayList<HomeCarPromotionEntity> promotions = new ArrayList<>();

    @Override
    public void initData(Bundle savedInstanceState) {
        // Starting at 1 makes the first load-more ask for page 2.
        currentPage = 1;
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        initRecyclerView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends a running refresh or load-more animation on pause; swipeLayout is null if the views
        // were never set up.
        if (swipeLayout != null) {
            endRefreshing();
        }
    }

    private void initRecyclerView() {
        //设置空布局
        ViewGroup emptyview = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.view_materiallist_succeed_empty, null, false);
        mEmptyRecyclerLayout.setEmptyView(emptyview);
        TextView tipTextView = emptyview.findViewById(R.id.tv_message);
        tipTextView.setText("暂无数据");
        emptyview.findViewById(R.id.tv_next).setOnClickListener(this::onEmptyRetry);
        //设置错误布局
        ViewGroup errorView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.view_materiallist_succeed_error, null, false);
        mEmptyRecyclerLayout.setErrorView(errorView);
        errorView.findViewById(R.id.tv_next).setOnClickListener(this::onErrorRetry);
        //设置正在加载
        mEmptyRecyclerLayout.showLoading();

        swipeLayout = mEmptyRecyclerLayout.getSwipeLayout();
        recyclerView = mEmptyRecyclerLayout.getRecyclerView();
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setOnLoadMoreListener(this);
        // Horizontal padding of 14 dp on each side, none at top or bottom.
        recyclerView.setPadding(CommonUtils.dipToPx(14.0F), 0, CommonUtils.dipToPx(14.0F), 0);
        //设置布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        //设置Adapter
        adapter = new HomePromotionAdapter(activity);
        recyclerView.setAdapter(adapter);

    }

    private void onEmptyRetry(View view) {
        onRefresh();
    }

    private void onErrorRetry(View view) {
        onRefresh();
    }

    /**
     * 满足需要,隐藏可见EmptyLayout的View,避免界面一直停留在EmptyLayout
     */
    @Override
    protected void hideEmptyLayout() {
        // Hides the cover unless an adapter exists and holds no promotions, so an empty list keeps
        // its empty or error view.
        if (adapter == null || adapter.getPromotionCount() != 0) {
            if (mEmptyRecyclerLayout != null) {
                mEmptyRecyclerLayout.hide();
            }
        }
    }

    private void showEmptyLayout() {
        if (mEmptyRecyclerLayout != null && mEmptyRecyclerLayout.getVisibility() != View.VISIBLE) {
            mEmptyRecyclerLayout.setVisibility(View.VISIBLE);
        }
    }

    public void showPromotionError(int type) {
        showEmptyLayout();
        loading = false;
        if (recyclerView == null) {
            Logger.warn(simpleName, "showHomePromotionDataError no view ,return!");
            return;
        }
        // With no rows yet, the error view with its retry button appears; with rows already shown
        // the cover is hidden and the old list stays.
        if (adapter != null && adapter.getPromotionCount() == 0) {
            mEmptyRecyclerLayout.showError();
        } else {
            mEmptyRecyclerLayout.hide();
        }
        endRefreshing();

    }

    private HttpHomePromotionResult promotionResult;

    private int currentPage;

    public void showPromotionData(int page, HttpHomePromotionResult entity) {
        showEmptyLayout();
        loading = false;
        // Stored before the view check, so the result is kept even when the views are not ready.
        promotionResult = entity;

        //先检查视图是否存在
        if (recyclerView == null) {
            Logger.warn(simpleName, "showHomeCarData no view ,return!");
            return;
        }
        endRefreshing();
        if (null != entity) {
            // Page 1 replaces the list; any other page is appended.
            if (page == 1) {
                adapter.setPromotions(entity.getList());
            } else {
                adapter.appendPromotions(entity.getList());
            }

            // The last page turns load-more off; otherwise it is turned back on.
            if (entity.isEnd()) {
                //没有更多了
                swipeLayout.noMore(false);
                swipeLayout.setLoadMoreEnabled(false);
            } else {
                swipeLayout.noMore(false);
                swipeLayout.setLoadMoreEnabled(true);
            }

            adapter.setNoMore(entity.isEnd());
            // currentPage moves only for a non-null result; a null result leaves the page number
            // and the list unchanged.
            this.currentPage = page;
        }

        // The final state depends on the total row count, so an empty page 1 ends on the empty
        // view.
        if (adapter.getPromotionCount() != 0) {
            mEmptyRecyclerLayout.hide();
        } else {
            mEmptyRecyclerLayout.showEmpty();
        }


    }

    public void setPromotionResult(HttpHomePromotionResult promotionResult) {
        this.promotionResult = promotionResult;
        showPromotionData(1, promotionResult);
    }

    @Override
    protected void onDataEmpty() {
    }


    private boolean loading = false;

    public HomePromotionPresenter createPresenter() {
        return new HomePromotionPresenter();
    }

    @Override
    public Object newP() {
        return createPresenter();
    }


    private void endRefreshing() {
        loading = false;
        // swipeLayout is dereferenced without a check, so this must run only after
        // initRecyclerView; both data methods reach it only past their recyclerView check.
        if (swipeLayout.isRefreshing()) {
            swipeLayout.endRefresh();
        }
        if (swipeLayout.isLoadingMore()) {
            swipeLayout.endLoadMore();
        }
    }

    /**
     * 是否可以向上滑动刷新
     */
    public boolean canScrollUp() {
        // Returns true when the list cannot scroll further up, i.e. it is at its top edge;
        // canScrollDown likewise means the bottom edge.
        return !recyclerView.canScrollVertically(-1);
    }

    /**
     * 是否可以向下滑动加载
     */
    public boolean canScrollDown() {
        return !recyclerView.canScrollVertically(1);
    }

    @Override
    public void onLoadMore() {
        loading = false;
        ((HomePromotionPresenter) getPresenter()).loadPromotions(currentPage + 1);
    }

    @Override
    public void onRefresh() {
        loading = true;
        // A refresh starts from page 1, so the result replaces the list.
        currentPage = 1;
        ((HomePromotionPresenter) getPresenter()).loadPromotions(currentPage);
    }

}
