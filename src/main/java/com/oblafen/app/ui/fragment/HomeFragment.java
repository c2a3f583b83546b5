/*
 * Runs the home screen: a three-page ViewPager of promotion, garage and discovery child fragments
 * under a MagicIndicator tab strip, with the chosen city in the title. bindUI builds the pages and
 * the tabs, schedules the presenter's city and home loads for 500 ms later, and asks for location
 * permission; once it is granted, one battery-saving AMap fix arrives in onLocationChanged.
 * setCityList and setHomeResult take in the loaded data. Whichever of the city list and a
 * successful fix comes second lets selectNearestCity run, but only while no city id is stored in
 * shared preferences. setHomeResult gives each child fragment its part of the result and may
 * switch to the garage tab.
 */
package com.oblafen.app.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.oblafen.app.App;
import com.oblafen.app.R;
import com.oblafen.app.adapter.TitleNavigatorAdapter;
import com.oblafen.app.entity.CityEntity;
import com.oblafen.app.entity.HomeCarPromotionEntity;
import com.oblafen.app.entity.http.HttpCityList;
import com.oblafen.app.entity.http.HttpHomePromotionResult;
import com.oblafen.app.entity.http.HttpHomeResult;
import com.oblafen.app.presenter.HomePresenter;
import com.oblafen.app.prefs.SharedPrefsHelper;
import com.oblafen.app.prefs.SpKeys;
import com.oblafen.app.ui.SelectCityActivity;
import com.oblafen.app.util.CommonUtils;
import com.oblafen.app.util.GeoUtils;
import com.oblafen.app.widget.dialog.BestCityDialog;
import com.jkl.mymvp.adapter.TabFragmentPagerAdapter;
import com.jkl.mymvp.log.Logger;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * Serves as its own AMap location listener; startLocating registers this instance with the client.
 */
public class HomeFragment extends BaseLoadingFragment implements AMapLocationListener {

    @BindView(R.id.tv_hometitle_city)
    TextView mTvTitleCity;

    @BindView(R.id.mi_car_vp_indicator)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.vp_homefragmentlist)
    ViewPager mHomeViewPager;

    private TitleNavigatorAdapter tabAdapter;
    /**
     * Filled by initTabsAndPages and then handed to TitleNavigatorAdapter in initIndicator, so
     * bindUI must keep that order; index i titles page i.
     */
    private List<String> tabTitles = new ArrayList<>();
    /**
     * Kept in step with the pager by the page change listener in initIndicator.
     */
    private int currentTab = 0;
    /**
     * These three are created in initTabsAndPages; showContent and setHomeResult dereference them,
     * so neither may run before bindUI.
     */
    private HomePromotionFragment promotionFragment;
    private HomeCarFragment carFragment;
    private HomeDiscoveryFragment discoveryFragment;

    public HomeFragment() {
    }

    public static HomeFragment newInstance() {
        HomeFragment mainFragment = new HomeFragment();
        Bundle args = new Bundle();
        mainFragment.setArguments(args);
        return mainFragment;
    }

    /**
     * Bound to the main looper, so the delayed presenter load posted in initTabsAndPages runs on
     * the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Created on the first permission grant in startLocating and released in onDestroy; it stays
     * null if permission is never granted.
     */
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void bindEvent() {
        super.bindEvent();
    }

    @OnClick({R.id.tv_hometitle_city})
    public void onClick(View view) {
        Logger.debug(simpleName, "onClick");
        // Drops clicks that CommonUtils.isFastClick rejects, so a quick double tap does not open
        // the city picker twice.
        if (CommonUtils.isFastClick()) {
            Logger.debug(simpleName, "isFastDoubleClick");
            return;
        }

        if (view.getId() == R.id.tv_hometitle_city) {
            SelectCityActivity.launch(activity);
        }
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        // initTabsAndPages must come first: it fills tabTitles and sets the pager adapter that
        // initIndicator hands to the tab strip.
        initTabsAndPages();
        initIndicator();
        // Shows the stored city name, or 北京 until one is stored; onResume repeats this, so a city
        // stored while the screen was hidden appears on return.
        String city = SharedPrefsHelper.getInstance().getString(SpKeys.CITY_SELECT_NAME, "北京");
        mTvTitleCity.setText(city);

        // Locating starts only after the location permission group is granted; on denial nothing
        // happens and the title keeps the stored or default city.
        AndPermission.with(this)
                .runtime()
                .permission(Permission.Group.LOCATION)
                .onGranted(permissions -> {
                    startLocating(permissions);
                })
                .onDenied(permissions -> {
                    handleDenied(permissions);
                })
                .start();
    }

    /**
     * 开始定位
     */
    private void startLocating(List<String> permissions) {
        // The null check makes this a one-time setup; a later grant reuses the existing client and
        // does not start it again.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(activity);
            locationOption = new AMapLocationClientOption();
            // 设置定位监听
            locationClient.setLocationListener(this);
            // Asks for a single fix; onLocationChanged also stops the client once a fix succeeds.
            locationOption.setOnceLocation(true);
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);

            // 设置定位参数
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
        }
    }

    private static void handleDenied(List<String> permissions) {
        // 未授权时不做处理
    }

    /**
     * Sends the city list and home data requests; runs 500 ms after the pages are set up.
     */
    private void loadPresenterData() {
        ((HomePresenter) getPresenter()).loadCities();
        ((HomePresenter) getPresenter()).loadHomeData();
    }

    /**
     * Stores the list and, while no city id is stored, retries the nearest-city choice. If no
     * successful fix has arrived yet, selectNearestCity returns at once and onLocationChanged tries
     * again later.
     */
    public void setCityList(HttpCityList cityList) {
        this.cityList = cityList;
        if (SharedPrefsHelper.getInstance().getInt(SpKeys.CITY_SELECT_PARENTID, -1) == -1) {
            selectNearestCity();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when permission was never granted, because only startLocating creates the client.
        if (locationClient != null) {
            locationClient.onDestroy();
        }
    }


    private void initTabsAndPages() {
        // Titles must keep the same order as the fragments below: index 1 is the garage page that
        // checkPromotionTab selects.
        tabTitles.add("特惠");
        tabTitles.add("车库");
        tabTitles.add("发现");
        ArrayList<Fragment> fragments = new ArrayList<>();
        promotionFragment = HomePromotionFragment.newInstance();
        carFragment = HomeCarFragment.newInstance();
        discoveryFragment = HomeDiscoveryFragment.newInstance();

        fragments.add(promotionFragment);
        fragments.add(carFragment);
        fragments.add(discoveryFragment);

        TabFragmentPagerAdapter pagerAdapter = new TabFragmentPagerAdapter(getChildFragmentManager(), fragments
                , null);
        mHomeViewPager.setAdapter(pagerAdapter);
        // With only three pages, a limit of 3 keeps every page created and retained instead of
        // destroying pages away from the current one.
        mHomeViewPager.setOffscreenPageLimit(3);//设置缓存页面数量,及预加载

        // The posted runnable holds this fragment until it runs 500 ms later and then calls
        // loadPresenterData.
        mainHandler.postDelayed(() -> HomeFragment.this.onInitDelayed(), 500);
    }

    private void onInitDelayed() {
        loadPresenterData();
    }


    private void initIndicator() {
        //-----切换指示器
        CommonNavigator commonNavigator = new CommonNavigator(activity);
        tabAdapter = new TitleNavigatorAdapter(activity, tabTitles);
        tabAdapter.setViewPager(mHomeViewPager);
        commonNavigator.setAdapter(tabAdapter);
        // Adjust mode spreads the three titles evenly across the indicator's width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setBackgroundColor(Color.TRANSPARENT);
        mMagicIndicator.setNavigator(commonNavigator);

        //page change event
        mHomeViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mMagicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                mMagicIndicator.onPageSelected(position);
                currentTab = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                mMagicIndicator.onPageScrollStateChanged(state);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        String city = SharedPrefsHelper.getInstance().getString(SpKeys.CITY_SELECT_NAME, "北京");
        mTvTitleCity.setText(city);
    }

    /**
     * Shows the tab strip and passes type 1 to each child's error display; on the promotion page
     * that shows the error view only when its list is empty.
     */
    public void showContent() {
        mMagicIndicator.setVisibility(View.VISIBLE);
        promotionFragment.showPromotionError(1);
        carFragment.showDataError(1, -1);
        discoveryFragment.showDataError(1);
    }

    public void onRetry() {

    }

    private HttpHomeResult homeResult;

    /**
     * Reads the pager and the child fragments, so bindUI must have run first; a null homeResult
     * throws at the next line.
     */
    public void setHomeResult(HttpHomeResult homeResult) {
        this.homeResult = homeResult;
        //检查是否需要选中第二个tab--车库
        checkPromotionTab(homeResult.getPromotionResult());
        // The indicator becomes visible 250 ms later, after any tab switch made just above.
        mMagicIndicator.postDelayed(HomeFragment.this::showIndicator, 250);
        // The promotion page always gets this result as page 1, replacing its list.
        promotionFragment.setPromotionResult(homeResult.getPromotionResult());
        carFragment.showResult(homeResult.getCarResult());
        discoveryFragment.setResult(homeResult.getDiscoveryResult());
    }

    private void showIndicator() {
        // The screen may have been left within the 250 ms, its views unbound.
        if (mMagicIndicator != null) {
            mMagicIndicator.setVisibility(View.VISIBLE);
        }
    }

    public HomePresenter createPresenter() {
        return new HomePresenter();
    }


    @Override
    public Object newP() {
        return createPresenter();
    }


    private AMapLocation lastLocation;

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        Logger.debug(simpleName, "onLocationChanged aMapLocation:" + aMapLocation);
        // Read before anything is stored, so a city id stored earlier, chosen by hand or by
        // selectNearestCity, blocks the automatic choice.
        int parentId = SharedPrefsHelper.getInstance().getInt(SpKeys.CITY_SELECT_PARENTID, -1);
        // Kept even when the fix failed; selectNearestCity rejects it by its error code.
        lastLocation = aMapLocation;
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            //定位成功
            currentCity = aMapLocation.getCity();
            // Only a successful fix stops the client; after a failed one the client is left as it
            // is.
            locationClient.stopLocation();
            App.getInstance().setLocationCity(currentCity);
            // If the city list has not arrived yet, selectNearestCity returns at once and
            // setCityList tries again when it does.
            if (parentId == -1) {
                selectNearestCity();
            }

        }
    }

    private String currentCity;
    private HttpCityList cityList;

    /**
     * Picks a city from the list for the last good fix, stores it, reloads home data and may ask
     * the user to confirm; it returns without effect until both a successful fix and a non-empty
     * list exist.
     */
    private void selectNearestCity() {
        if (lastLocation == null || lastLocation.getErrorCode() != 0) {
            return;
        }
        if (cityList == null || cityList.getList() == null || cityList.getList().isEmpty()) {
            return;
        }
        double lat = lastLocation.getLatitude();
        double lng = lastLocation.getLongitude();
        CityEntity nearestCity = null;
        if (cityList != null && cityList.getList() != null && !cityList.getList().isEmpty()) {
            ArrayList<CityEntity> cities = cityList.getList();
            // The first city is taken as the pick unchecked; each later city replaces it when
            // closer by GeoUtils.getDistance (longitude before latitude), or, when no closer, if
            // its name and the located city name contain one another. Example: located 杭州市, list
            // [A at 10 km, 杭州 at 30 km]: A is picked first, 杭州 is farther but its name is within
            // 杭州市, so 杭州 wins; a closer city after it would replace it again.
            for (int c = 0; c < cities.size(); c++) {
                CityEntity city = cities.get(c);

                if (nearestCity == null) {
                    nearestCity = city;
                } else {
                    double nearestDistance = GeoUtils.getDistance(lng, lat, nearestCity.getLongitude(), nearestCity.getLatitude());
                    double currentDistance = GeoUtils.getDistance(lng, lat, city.getLongitude(), city.getLatitude());
                    if (nearestDistance > currentDistance) {
                        nearestCity = city;
                    } else if (city.getName().contains(lastLocation.getCity())
                            || lastLocation.getCity().contains(city.getName())) {
                        nearestCity = city;
                    }
                }
            }
            mTvTitleCity.setText(nearestCity.getName());
            // Storing the id makes the -1 checks in setCityList and onLocationChanged fail from
            // now on, so the automatic choice happens once.
            SharedPrefsHelper.getInstance().put(SpKeys.CITY_SELECT_NAME, nearestCity.getName());
            SharedPrefsHelper.getInstance().put(SpKeys.CITY_SELECT_PARENTID, nearestCity.getId());
            SharedPrefsHelper.getInstance().put(SpKeys.CITY_SELECT_SHOPADDRESS, nearestCity.getShopAddr());
            // Coordinates are stored as strings built with String.valueOf.
            SharedPrefsHelper.getInstance().put(SpKeys.CITY_SELECT_LONGITUDE, String.valueOf(nearestCity.getLongitude()));
            SharedPrefsHelper.getInstance().put(SpKeys.CITY_SELECT_LATITUDE, String.valueOf(nearestCity.getLatitude()));
            // The home data asked for before carried the city of that moment.
            ((HomePresenter) getPresenter()).loadHomeData();

            //弹出确认是否要切换
            if (!nearestCity.getName().contains(lastLocation.getCity())
                    && !lastLocation.getCity().contains(nearestCity.getName())) {
                BestCityDialog dialog = new BestCityDialog(activity, R.style.Dialog_FS);
                dialog.updateView(lastLocation.getCity(), nearestCity.getName());
                dialog.show();

            }
        }
    }

    /**
     * 检查所有特惠中是否有状态为1的条目,没有就选中车库页
     */
    private void checkPromotionTab(HttpHomePromotionResult promotionResult) {
        boolean hasPromotions = false;
        // A null or empty list counts as having no status-1 entry, so the pager then moves to
        // index 1.
        if (promotionResult != null && promotionResult.getList() != null && !promotionResult.getList().isEmpty()) {
            Iterator<HomeCarPromotionEntity> promotionEntityIterator = promotionResult.getList().iterator();
            while (promotionEntityIterator.hasNext()) {
                HomeCarPromotionEntity homeCarPromotionEntity = promotionEntityIterator.next();
                if (homeCarPromotionEntity.getStatus() == 1) {
                    hasPromotions = true;
                    break;
                }
            }
        }
        if (!hasPromotions) {
            mHomeViewPager.setCurrentItem(1);
        }
    }
}
