/*
 * Fetches data for the home screen. loadCities gets the city list and loadHomeData the home
 * content; each parses a JSON reply with status "c", message "m" and data "d", and decodes "d"
 * with Gson. Any problem with the city list ends in onRetry on HomeFragment, while problems with
 * home data end in showContent. loadHomeData also passes Constants.HOME_DATA_CACHE_KEY, forwards
 * its method b to a, and compares the selected city in SharedPrefsHelper before and after the
 * reply.
 */
package com.oblafen.app.presenter;

import android.text.TextUtils;

import com.a.a.b_2;
import com.a.a.j.c;
import com.a.a.j.f;
import com.oblafen.app.net.ApiUrls;
import com.oblafen.app.net.BaseParamsRequest;
import com.oblafen.app.entity.HomeCarEntity;
import com.oblafen.app.entity.http.HttpCityList;
import com.oblafen.app.entity.http.HttpHomeResult;
import com.oblafen.app.prefs.SharedPrefsHelper;
import com.oblafen.app.prefs.SpKeys;
import com.oblafen.app.ui.fragment.HomeFragment;
import com.oblafen.app.util.Constants;
import com.oblafen.app.util.ToastUtils;
import com.google.gson.Gson;
import com.jkl.mymvp.mvp.BasePresenter;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class HomePresenter extends BasePresenter<HomeFragment> {
    /**
     * Sends no parameters of its own. A non-zero status also shows "m" as a toast; a missing "d",
     * a parse error or a failed request call onRetry without a toast.
     */
    public void loadCities() {
        c params = new c();
        b_2.<String>a(ApiUrls.cityListUrl).a(params).b(new BaseParamsRequest() {
            @Override
            public void a(f<String> response) {
                try {
                    String body = response.e();
                    JSONObject jsonObject = new JSONObject(body);
                    int code = jsonObject.optInt("c");
                    if (code != 0) {
                        ToastUtils.getInstance().show(jsonObject.optString("m"));
                        if (getView() != null) {
                            getView().onRetry();
                        }
                    } else {
                        JSONObject dataObj = jsonObject.optJSONObject("d");
                        if (getView() != null) {
                            if (dataObj != null && !TextUtils.isEmpty(dataObj.toString())) {
                                // The decoded HttpCityList is handed to the fragment as is, with
                                // no filtering.
                                HttpCityList result = new Gson().fromJson(dataObj.toString(), HttpCityList.class);
                                getView().setCityList(result);
                            } else {
                                getView().onRetry();
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (getView() != null) {
                        getView().onRetry();
                    }
                }
            }

            @Override
            public void b(f<String> response) {

            }

            @Override
            public void c(f<String> response) {
                super.c(response);
                if (getView() != null) {
                    getView().onRetry();
                }
            }
        });
    }

    public void loadHomeData() {
        c params = new c();
        // The city the request carries (see BaseParamsRequest). An answer for a city no longer
        // chosen is dropped: the load of the chosen one (HomeFragment.selectNearestCity) follows.
        final int city = SharedPrefsHelper.getInstance().getInt(SpKeys.CITY_SELECT_PARENTID, 1);
        b_2.<String>a(ApiUrls.carIndexUrl).e(Constants.HOME_DATA_CACHE_KEY).a(params).b(new BaseParamsRequest() {
            @Override
            public void a(f<String> response) {
                try {
                    String body = response.e();
                    JSONObject jsonObject = new JSONObject(body);
                    int code = jsonObject.optInt("c");
                    // The stored city is read again with the same default of 1. For example, a
                    // request sent for city 3 whose reply arrives after the choice became 5
                    // returns here without touching the view; with no stored value, both reads
                    // give 1 and the reply is used. The check runs after parsing, so a malformed
                    // body still reaches the catch block and calls showContent.
                    if (city != SharedPrefsHelper.getInstance().getInt(SpKeys.CITY_SELECT_PARENTID, 1)) {
                        return;
                    }
                    // A non-zero code shows no toast; showContent ends the loading state.
                    if (code != 0) {
                        if (getView() != null) {
                            getView().showContent();
                        }
                        return;
                    } else {
                        JSONObject dataObj = jsonObject.optJSONObject("d");
                        if (getView() != null) {
                            if (dataObj != null && !TextUtils.isEmpty(dataObj.toString())) {
                                HttpHomeResult result = new Gson().fromJson(dataObj.toString(), HttpHomeResult.class);
                                // When getCarResult is null, the result is passed on without
                                // filtering.
                                if (result.getCarResult() != null) {
                                    ArrayList<HomeCarEntity> entityList = result.getCarResult().getList();
                                    if (entityList != null) {
                                        //校验车辆状态是否有效
                                        for (int i = entityList.size() - 1; i >= 0; i--) {
                                            HomeCarEntity entity = entityList.get(i);
                                            if (entity.getStatus() < 0) {
                                                entityList.remove(i);
                                            }
                                        }
                                    }
                                }
                                getView().setHomeResult(result);
                            } else {
                                getView().showContent();
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (getView() != null) {
                        getView().showContent();
                    }
                }
            }

            @Override
            public void b(f<String> response) {
                // Forwards to a, so a response delivered through b is handled exactly like one
                // through a, including the city check.
                a(response);
            }

            @Override
            public void c(f<String> response) {
                // A failed request also ends the loading state through showContent, with no error
                // text from this class.
                super.c(response);
                if (getView() != null) {
                    getView().showContent();
                }
            }
        });
    }
}
