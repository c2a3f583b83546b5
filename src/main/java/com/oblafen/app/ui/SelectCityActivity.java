/*
 * Lets the user pick a city from a list while a single battery-saving location fix supplies the
 * current city for comparison. bindUI requests the location permission and sets up the list
 * adapter. Each resume shows a loading view and asks the presenter for the list, and
 * onCityListLoaded hands the result to the adapter. The adapter is rebound with the same three
 * fields (current city, list, selected parent id) whenever any of them changes, so the list and
 * the location may arrive in either order. A clicked city is saved to shared preferences, after a
 * confirmation dialog when it does not match the located city, and then the main screen is opened
 * and this one finished.
 */
package com.oblafen.app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.oblafen.app.R;
import com.oblafen.app.adapter.CityListAdapter;
import com.oblafen.app.entity.CityEntity;
import com.oblafen.app.entity.http.HttpCityList;
import com.oblafen.app.prefs.SharedPrefsHelper;
import com.oblafen.app.prefs.SpKeys;
import com.oblafen.app.presenter.CityListPresenter;
import com.oblafen.app.util.CommonUtils;
import com.oblafen.app.util.ScreenUtils;
import com.oblafen.app.widget.dialog.CommonDialogView;
import com.jkl.mymvp.log.Logger;
import com.jkl.mymvp.router.Router;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.List;

public class SelectCityActivity extends BaseActivity implements AMapLocationListener, CityListAdapter.CityListAdapterListener {

    @BindView(R.id.iv_title_back) View mVBack;
    @BindView(R.id.rv_recyclerview) RecyclerView mRecyclerView;

    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;

    private HttpCityList cityList;
    private String currentCity;
    /**
     * Stays -1 until the list arrives or a city is chosen; onCityListLoaded overwrites it with the
     * stored value.
     */
    private int selectedParentId = -1;
    private CityListAdapter cityAdapter;


    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        setMainViewPaddingTop(findViewById(R.id.contentview_main), ScreenUtils.getStatusBarHeight());



        // Location starts only after the location permission group is granted. On denial nothing
        // starts, so currentCity stays null and onRelocate does nothing.
        AndPermission.with(this)
                .runtime()
                .permission(Permission.Group.LOCATION)
                .onGranted(permissions -> {
                    startLocation(permissions);
                })
                .onDenied(permissions -> {
                    onLocationDenied(permissions);
                })
                .start();


        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        cityAdapter = new CityListAdapter(this);
        cityAdapter.setListener(this);
        mRecyclerView.setAdapter(cityAdapter);
    }

    private static void onLocationDenied(List<String> permissions) {
    }

    private void startLocation(List<String> permissions) {
        // The null check stops a repeated grant from creating a second client; later fixes are
        // requested through onRelocate.
        if(locationClient == null){
            locationClient = new AMapLocationClient(this);
            locationOption = new AMapLocationClientOption();
            locationClient.setLocationListener(this);
            locationOption.setOnceLocation(true);
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
        }
    }

    @Override
    protected void onDestroy() {
        // The client exists only if permission was granted, so it may still be null here.
        if (null != locationClient) {
            locationClient.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public Object newP() {
        return createPresenter();
    }

    public CityListPresenter createPresenter() {
        return new CityListPresenter();
    }

    public void hideLoading() {
        dismissLoadingView(false);
    }

    public void onCityListLoaded(HttpCityList data) {
        dismissLoadingView(true);
        cityList = data;

        // The stored parent id replaces any in-memory choice, and falls back to 1 when nothing has
        // been saved yet.
        selectedParentId = SharedPrefsHelper.getInstance().getInt(SpKeys.CITY_SELECT_PARENTID, 1);

        // Every rebinding site locks on TAG, so the three calls to bindData cannot overlap.
        synchronized (TAG) {
            cityAdapter.bindData(currentCity, data, selectedParentId);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume, not only on creation, refreshes the list each time the screen
        // comes back to the foreground.
        showLoadingView();

        loadCityList();
    }

    private void loadCityList() {
        ((CityListPresenter) getP()).loadCityList();
    }

    @Override
    public void initData(Bundle savedInstanceState) { }
    @Override
    public int getLayoutId() {
        return R.layout.activity_selectcity;
    }

    @OnClick({R.id.iv_title_back})
    public void onClick(View v) {
        Logger.log(TAG, "onClick");
        // Taps that CommonUtils reports as fast clicks are dropped before dispatch.
        if (CommonUtils.isFastClick()) {
            Logger.log(TAG, "isFastDoubleClick");
            return;
        }
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            default:
                break;
        }
    }

    public static void launch(Activity activity) {
        Router.with(activity)
                .to(SelectCityActivity.class)
                .launch();
    }




    @Override
    public void onRelocate() {
        if (locationClient != null) {
            locationClient.startLocation();
        }
    }


    @Override
    public void onCityClick(int citySelectParentId, CityEntity city) {
        // The match is a substring test in both directions, so a located "Springfield City"
        // matches a listed "Springfield" and saves at once. An empty name on either side always
        // leads to the dialog.
        if (!TextUtils.isEmpty(currentCity) && !TextUtils.isEmpty(city.getName())
                && (city.getName().contains(currentCity) || currentCity.contains(city.getName()))) {
            saveCitySelection(citySelectParentId, city);
            return;
        }

        // Selected city differs from the located one: ask before switching
        final CommonDialogView dialog = new CommonDialogView(mActivity, R.style.dialog_Common);
        dialog.setTitle("您选择的城市与实际定位不符，这可能影响您的正常用车。确认切换城市吗？");
        dialog.setCancel("取消");
        dialog.setOnCancelClickListener(v -> dialog.dismiss());
        dialog.setEnsure("确认");
        dialog.setOnEnsureClickListener(v -> {
            dialog.dismiss();

            saveCitySelection(citySelectParentId, city);
        });
        dialog.show();
    }

    private void saveCitySelection(int citySelectParentId, CityEntity city) {
        // The field is updated before rebinding so the adapter marks the new choice. The
        // coordinates are stored as strings through String.valueOf.
        selectedParentId = citySelectParentId;
        SharedPrefsHelper.getInstance().put(SpKeys.CITY_SELECT_PARENTID, citySelectParentId);
        SharedPrefsHelper.getInstance().put(SpKeys.CITY_SELECT_NAME, city.getName());
        SharedPrefsHelper.getInstance().put(SpKeys.CITY_SELECT_SHOPADDRESS, city.getShopAddr());
        SharedPrefsHelper.getInstance().put(SpKeys.CITY_SELECT_LONGITUDE, String.valueOf(city.getLongitude()));
        SharedPrefsHelper.getInstance().put(SpKeys.CITY_SELECT_LATITUDE, String.valueOf(city.getLatitude()));

        synchronized (TAG) {
            cityAdapter.bindData(currentCity, cityList, selectedParentId);
        }

        // Leaves for the main screen and finishes this activity, so Back does not return to the
        // picker.
        MainActivity.start(mActivity);
        this.finish();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        Logger.log(TAG, "onLocationChanged aMapLocation:" + aMapLocation);
        if (aMapLocation != null) {
            // An error code of 0 marks a successful fix. Failed fixes are only logged, and
            // currentCity keeps its previous value.
            if (aMapLocation.getErrorCode() == 0) {
                currentCity = aMapLocation.getCity();

                // Stops after the first good fix; onRelocate starts it again.
                locationClient.stopLocation();

                synchronized (TAG) {
                    // cityList is still null if the fix arrives before the list, and bindData
                    // receives it as is.
                    cityAdapter.bindData(currentCity, cityList, selectedParentId);
                }
            }
        }
    }


}
