/*
 * Shows a paged, pull-to-refresh list of cars with a brand filter header, loading pages through
 * HomeCarPresenter and drawing them into an EmptyRecyclerLayout. bindUI builds the empty and error
 * views and the list, and onVisible calls onRefresh whenever the adapter holds no cars. Refresh,
 * load-more and brand selection ask the presenter for a page, while showData and showDataError are
 * the public entry points that take a loaded page or a failure. The fields page and brand carry
 * state between these calls, and brand is sent as -1 when none is chosen.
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
import com.oblafen.app.adapter.HomeCarAdapter;
import com.oblafen.app.adapter.HomeCarHeadAdapter;
import com.oblafen.app.entity.HomeBrandEntity;
import com.oblafen.app.entity.HomeCarEntity;
import com.oblafen.app.entity.http.HttpHomeCarResult;
import com.oblafen.app.presenter.HomeCarPresenter;
import com.oblafen.app.util.CommonUtils;
import com.oblafen.app.widget.EmptyRecyclerLayout;
import com.oblafen.app.widget.SwipeLayout;
import com.jkl.mymvp.log.Logger;

import java.util.ArrayList;

/**
 * 首页车型tab
 */
public class HomeCarFragment extends BaseLoadingFragment implements OnRefreshListener, OnLoadMoreListener, HomeCarHeadAdapter.OnBrandSelectListener {
    /**
     * Assigned by HomeCarFragment_ViewBinding; swipeLayout and recyclerView below are not bound
     * but taken from this layout in setupViews, so they stay null until bindUI has run.
     */
    @BindView(R.id.er_view_emptyrecycler)
    EmptyRecyclerLayout mEmptyRecyclerLayout;
    SwipeLayout swipeLayout;
    RecyclerView recyclerView;
    private HomeCarAdapter adapter;
    private ArrayList<HomeCarEntity> cars = new ArrayList<>();

    /**
     * Last result passed to showData, kept so setupViews can draw it when data arrived before the
     * views were built.
     */
    private HttpHomeCarResult homeCarResult;
    private boolean refreshing = false;
    /**
     * Number of the last page actually shown: onLoadMore requests page + 1 and onRefresh resets it
     * to 1.
     */
    private int page = 1;
    /**
     * Selected brand filter; null means no filter and is sent to the presenter as brand id -1.
     */
    private HomeBrandEntity brand;

    /**
     * 创建P层的实例
     */
    @Override
    public Object newP() {
        return createPresenter();
    }

    /**
     * Returns a fragment with an empty argument bundle.
     */
    public static HomeCarFragment newInstance() {
        HomeCarFragment fragment = new HomeCarFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 是否显示到最底部
     */
    public static boolean isLastItemVisible(RecyclerView recyclerView) {
        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        final int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        final int visibleItemCount = layoutManager.getChildCount();
        final int totalItemCount = layoutManager.getItemCount();
        final int state = recyclerView.getScrollState();
        return visibleItemCount > 0 && lastVisibleItemPosition == totalItemCount - 1 && state == RecyclerView.SCROLL_STATE_IDLE;
    }

    /**
     * 是否显示到最底部
     */
    public static boolean isScrolledToEnd(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return false;
        }

        final int offset = recyclerView.computeVerticalScrollOffset();
        final int extent = recyclerView.computeVerticalScrollExtent();
        final int range = recyclerView.computeVerticalScrollRange();

        return offset + extent >= range;
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        setupViews();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        page = 1;
    }

    /**
     * Loads page 1 only when the adapter exists and is empty; before setupViews the adapter is
     * null, so this branch only hides the overlay if the layout is bound.
     */
    @Override
    protected void onVisible() {
        if (adapter != null && adapter.getCarCount() == 0) {
            onRefresh();
        } else {
            if (mEmptyRecyclerLayout != null) {
                mEmptyRecyclerLayout.hide();
            }
        }
    }

    @Override
    protected void onInvisible() {
    }

    @Override
    public void onPause() {
        // Stops any running refresh or load-more animation; the null check is needed because
        // swipeLayout is set only in setupViews.
        super.onPause();
        if (swipeLayout != null) {
            endRefreshing();
        }

    }

    /**
     * The empty and error views are installed and loading shown first, then swipeLayout and
     * recyclerView are taken from the layout; they must exist before the final showData call,
     * which returns early without recyclerView and uses swipeLayout and adapter. With no cached
     * result that call only ends refreshing.
     */
    private void setupViews() {
        ViewGroup emptyView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.view_materiallist_succeed_empty, null, false);
        mEmptyRecyclerLayout.setEmptyView(emptyView);
        TextView textView = emptyView.findViewById(R.id.tv_message);
        textView.setText("暂无数据");
        View nextView = emptyView.findViewById(R.id.tv_next);
        nextView.setOnClickListener(this::onEmptyClick);

        ViewGroup errorView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.view_materiallist_succeed_error, null, false);
        mEmptyRecyclerLayout.setErrorView(errorView);
        View nextError = errorView.findViewById(R.id.tv_next);
        nextError.setOnClickListener(this::onErrorClick);

        mEmptyRecyclerLayout.showLoading();
        swipeLayout = mEmptyRecyclerLayout.getSwipeLayout();
        recyclerView = mEmptyRecyclerLayout.getRecyclerView();

        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setOnLoadMoreListener(this);

        // 7dp padding on left and right only.
        recyclerView.setPadding(CommonUtils.dipToPx(7.0F), 0, CommonUtils.dipToPx(7.0F), 0);

        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);

        adapter = new HomeCarAdapter(context);
        adapter.setHeadListener(this);
        recyclerView.setAdapter(adapter);
        showData(1, -1, homeCarResult);
    }

    private void onEmptyClick(View view) {
        onRefresh();
    }

    private void onErrorClick(View view) {
        onRefresh();
    }

    /**
     * Keeps an already filled list visible on failure and only shows the error view when there are
     * no cars to show.
     */
    public void showDataError(int brandId, int errorCode) {
        refreshing = false;

        if (recyclerView == null) {
            Logger.d(simpleName, "showHomeCarDataError no view ,return!");
            return;
        }

        if (adapter != null && adapter.getCarCount() == 0) {
            // No content
            mEmptyRecyclerLayout.showError();
        } else {
            mEmptyRecyclerLayout.hide();
        }

        endRefreshing();
    }

    /**
     * Caches the result even when views are not built yet, then replaces the list for page 1 and
     * appends for later pages. page is stored only for a non-null result, so after page 3 a null
     * result for page 4 leaves page at 3 and the next onLoadMore asks for 4 again.
     */
    public void showData(int page, int brandId, HttpHomeCarResult result) {
        refreshing = false;
        homeCarResult = result;

        if (recyclerView == null) {
            Logger.d(simpleName, "showHomeCarData no view ,return!");
            return;
        }

        endRefreshing();

        if (result != null) {
            if (page == 1) {
                adapter.setCars(result.getList());
            } else {
                adapter.appendCars(result.getList());
            }

            // The current brand is passed along with the brand list so the header can reflect the
            // selection.
            adapter.setBrands(result.getBrandList(), brand);
            adapter.setButtons(result.getButtons());

            // When the server marks the last page, load-more is switched off so no further page is
            // requested.
            if (result.isEnd()) {
                swipeLayout.noMore(false);
                swipeLayout.setLoadMoreEnabled(false);
            } else {
                swipeLayout.noMore(false);
                swipeLayout.setLoadMoreEnabled(true);
            }

            adapter.setNoMore(result.isEnd());

            this.page = page;
        }

        // Only unfiltered loads (brand id -1) hide the overlay here.
        if (brandId == -1) {
            if (adapter.getCarCount() != 0) {
                mEmptyRecyclerLayout.hide();
            } else {
                mEmptyRecyclerLayout.hide();
            }
        }
    }

    /**
     * Treats the result as a fresh unfiltered first page.
     */
    public void showResult(HttpHomeCarResult result) {
        homeCarResult = result;
        showData(1, -1, homeCarResult);
    }

    public HomeCarPresenter createPresenter() {
        return new HomeCarPresenter();
    }

    /**
     * Checks each state on its own so only an animation that is running gets ended; swipeLayout
     * must already be set.
     */
    private void endRefreshing() {
        if (swipeLayout.isRefreshing()) {
            swipeLayout.endRefresh();
        }
        if (swipeLayout.isLoadingMore()) {
            swipeLayout.endLoadMore();
        }
    }

    /**
     * True when the list cannot scroll further up; needs recyclerView from setupViews.
     */
    public boolean isAtTop() {
        return !recyclerView.canScrollVertically(-1);
    }

    public boolean isAtBottom() {
        return !recyclerView.canScrollVertically(1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_car;
    }

    /**
     * Requests the page after the last shown one with the current brand filter; page itself
     * advances only when showData receives the result.
     */
    @Override
    public void onLoadMore() {
        refreshing = false;
        if (brand == null) {
            ((HomeCarPresenter) getPresenter()).loadHomeCars(page + 1, -1);
        } else {
            ((HomeCarPresenter) getPresenter()).loadHomeCars(page + 1, brand.getId());
        }
    }

    /**
     * page is reset to 1 before the request so the first page is always fetched with the current
     * brand.
     */
    @Override
    public void onRefresh() {
        refreshing = true;
        page = 1;
        if (brand == null) {
            ((HomeCarPresenter) getPresenter()).loadHomeCars(page, -1);
        } else {
            ((HomeCarPresenter) getPresenter()).loadHomeCars(page, brand.getId());
        }
    }

    /**
     * Stores the brand so this and later loads are filtered, and shows the refresh spinner before
     * reloading page 1.
     */
    @Override
    public void onBrandSelected(int position, HomeBrandEntity brand) {
        this.brand = brand;
        swipeLayout.setRefreshing(true);
        // Refresh
        onRefresh();
    }
}
