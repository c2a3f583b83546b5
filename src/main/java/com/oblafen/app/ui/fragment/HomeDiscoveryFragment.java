/*
 * Shows discovery articles as an image banner with pull-to-refresh, loading pages through
 * HomeDiscoveryPresenter. bindUI installs the empty and error views and draws any stored result,
 * and onVisible refreshes while no banner images exist. Each page given to showData is merged into
 * the stored result, whose list then drives both the banner images and what a banner click opens,
 * and bannerUrls is rebuilt from it each time. The views come from
 * HomeDiscoveryFragment_ViewBinding, and showData and showDataError return early while the banner
 * view is unbound.
 */
package com.oblafen.app.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.oblafen.app.R;
import com.oblafen.app.entity.HomeDiscoveryEntity;
import com.oblafen.app.entity.http.HttpHomeDiscoveryResult;
import com.oblafen.app.presenter.HomeDiscoveryPresenter;
import com.oblafen.app.util.CommonUtils;
import com.oblafen.app.ui.WebActivity;
import com.oblafen.app.widget.EmptyLayout;
import com.oblafen.app.widget.SwipeLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jkl.mymvp.log.Logger;
import com.jkl.mymvp.imageloader.RoundCornerTransformation;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;

/**
 * 首页发现tab
 */
public class HomeDiscoveryFragment extends BaseLoadingFragment implements OnRefreshListener, OnLoadMoreListener, com.youth.banner.a.b {
    /**
     * The banner is the view with the swipe_target id, so it serves as the swipe layout's content.
     */
    @BindView(R.id.swipe_target)
    Banner mBannerViewPager;

    @BindView(R.id.emptyLayout)
    EmptyLayout mEmptyLayout;
    @BindView(R.id.swipe_layout)
    SwipeLayout mSwipeLayout;

    private boolean refreshing = false;
    private int page = 1;
    /**
     * Holds every article shown so far across pages, in display order.
     */
    private HttpHomeDiscoveryResult result;
    /**
     * One absolute image URL per article; null or empty means nothing is shown, which decides
     * between the error view and hiding, and whether onVisible reloads.
     */
    private ArrayList<String> bannerUrls;

    /**
     * 创建P层的实例
     */
    @Override
    public Object newP() {
        return createPresenter();
    }

    public static HomeDiscoveryFragment newInstance() {
        return new HomeDiscoveryFragment();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        page = 1;
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        setupViews();
    }

    private void setupViews() {
        ViewGroup emptyView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.view_materiallist_succeed_empty, null, false);
        mEmptyLayout.setEmptyView(emptyView);
        TextView textView = emptyView.findViewById(R.id.tv_message);
        textView.setText("暂无数据");
        View nextView = emptyView.findViewById(R.id.tv_next);
        nextView.setOnClickListener(this::onEmptyClick);

        ViewGroup errorView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.view_materiallist_succeed_error, null, false);
        mEmptyLayout.setErrorView(errorView);
        View nextError = errorView.findViewById(R.id.tv_next);
        nextError.setOnClickListener(this::onErrorClick);

        mEmptyLayout.showLoading();

        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setOnLoadMoreListener(this);

        // Draws a result stored earlier, for example through setResult, as page 1.
        showData(1, result);
    }

    private void onEmptyClick(View view) {
        onRefresh();
    }

    private void onErrorClick(View view) {
        onRefresh();
    }

    /**
     * Shows the error view only when no banner images exist; otherwise the current banner stays
     * visible.
     */
    public void showDataError(int errorCode) {
        if (mBannerViewPager == null) {
            Logger.d(simpleName, "showHomeDiscoveryDataError no view ,return!");
            return;
        }

        if (bannerUrls == null || bannerUrls.isEmpty()) {
            // No content
            mEmptyLayout.showError();
        } else {
            mEmptyLayout.hide();
        }

        endRefreshing();
    }

    /**
     * The merge runs before the view check, so data that arrives before the views exist is still
     * kept. E.g. 5 stored articles and a page 2 of 3 give a list of 8 with the old 5 first; this
     * adds into the incoming list object itself.
     */
    public void showData(int page, HttpHomeDiscoveryResult result) {
        refreshing = false;

        // A later page adds its articles after those already shown, so an empty page keeps them.
        if (page > 1 && this.result != null && this.result.getList() != null && result != null && result.getList() != null) {
            result.getList().addAll(0, this.result.getList());
        }
        this.result = result;

        if (mBannerViewPager == null) {
            Logger.d(simpleName, "showHomeCarData no view ,return!");
            return;
        }

        if (result != null && result.getList() != null) {
            // URLs are built in list order so a banner index matches the article at the same list
            // position.
            ArrayList<String> bannerUrls = new ArrayList<>();
            for (int i = 0; i < result.getList().size(); i++) {
                bannerUrls.add(CommonUtils.toAbsoluteUrl(result.getList().get(i).getImageUrl()));
            }
            this.bannerUrls = bannerUrls;
            if (bannerUrls.isEmpty()) {
                mEmptyLayout.showEmpty();
            } else {
                // 图片加载自己实现
                Banner homeBanner = mBannerViewPager.b(bannerUrls);
                // Each banner image is loaded with Glide using 8dp rounded corners and the default
                // car banner as both placeholder and error image; context is cast to Activity.
                homeBanner.setImageLoader(new ImageLoader() {
                    @Override
                    public void displayImage(Context context, Object path, ImageView imageView) {
                        RequestOptions options = new RequestOptions()
                                .transform(new RoundCornerTransformation(CommonUtils.dipToPx(8.0F), 0))
                                .error(R.mipmap.bg_default_car_banner)
                                .placeholder(R.mipmap.bg_default_car_banner);
                        Glide.with((Activity) HomeDiscoveryFragment.this.context)
                                .load(path)
                                .apply(options)
                                .into(imageView);
                    }
                })
                        .a(this)
                        .c(3)
                        .a(false)
                        .a();
                mEmptyLayout.hide();
            }
            // page is stored only when a list was received, so onLoadMore keeps asking for the
            // page after the last one shown.
            this.page = page;
        } else {
            // this.result has already been replaced here, so after a null result a banner click
            // opens nothing.
            mEmptyLayout.showEmpty();
        }

        endRefreshing();
    }

    /**
     * Stores the result without drawing; setupViews draws it once the views exist.
     */
    public void setResult(HttpHomeDiscoveryResult result) {
        this.result = result;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mSwipeLayout != null) {
            endRefreshing();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Ends only the animations currently running; mSwipeLayout must be bound.
     */
    private void endRefreshing() {
        if (mSwipeLayout.isRefreshing()) {
            mSwipeLayout.endRefresh();
        }
        if (mSwipeLayout.isLoadingMore()) {
            mSwipeLayout.endLoadMore();
        }
    }

    /**
     * Reloads page 1 while the banner is bound and has no images; otherwise just hides the overlay
     * if bound.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        if (mBannerViewPager != null && (bannerUrls == null || bannerUrls.isEmpty())) {
            onRefresh();
        } else {
            if (mEmptyLayout != null) {
                mEmptyLayout.hide();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_discovery;
    }

    /**
     * Requests the page after the last one shown.
     */
    @Override
    public void onLoadMore() {
        refreshing = false;
        ((HomeDiscoveryPresenter) getPresenter()).loadDiscovery(page + 1);
    }

    /**
     * page is reset to 1 before the request so a refresh always starts from the first page.
     */
    @Override
    public void onRefresh() {
        refreshing = true;
        page = 1;
        ((HomeDiscoveryPresenter) getPresenter()).loadDiscovery(page);
    }

    public HomeDiscoveryPresenter createPresenter() {
        return new HomeDiscoveryPresenter();
    }

    /**
     * The modulo keeps the position inside the article list; e.g. 5 articles and position 7 open
     * index 2. The article's url and comment are passed to WebActivity.
     */
    @Override
    public void OnBannerClick(int position) {
        if (result != null && result.getList() != null && !result.getList().isEmpty()) {
            position %= result.getList().size();
            HomeDiscoveryEntity entity = result.getList().get(position);
            WebActivity.start(context, entity.getUrl(), entity.getComment(), 1);
        }
    }
}
