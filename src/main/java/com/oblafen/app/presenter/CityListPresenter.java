/*
 * Fetches the city list for SelectCityActivity and turns the JSON reply into an HttpCityList.
 * loadCityList builds an empty parameter set and passes it with ApiUrls.cityListUrl to b_2.a. It
 * then gives the returned request an anonymous BaseParamsRequest through b. The override a reads
 * an envelope in which the integer c must be 0, m carries a message and the object d carries the
 * payload. The override c calls the superclass and then hides the view's loading indicator. Each
 * view call is guarded by getView() != null, because the view may be gone by the time a callback
 * runs.
 */
package com.oblafen.app.presenter;

import android.text.TextUtils;

import com.a.a.b_2;
import com.a.a.j.c;
import com.a.a.j.f;
import com.a.a.k.b;
import com.oblafen.app.entity.http.HttpCityList;
import com.oblafen.app.net.ApiUrls;
import com.oblafen.app.net.BaseParamsRequest;
import com.oblafen.app.ui.SelectCityActivity;
import com.oblafen.app.util.ToastUtils;
import com.google.gson.Gson;
import com.jkl.mymvp.mvp.BasePresenter;

import org.json.JSONException;
import org.json.JSONObject;

public class CityListPresenter extends BasePresenter<SelectCityActivity> {

    /**
     * 请求城市列表
     */
    public void loadCityList() {
        c params = new c();

        b request = b_2.a(ApiUrls.cityListUrl)
                .a(params);

        request.b(new BaseParamsRequest() {
            @Override
            public void a(f<String> response) {
                try {
                    JSONObject object = new JSONObject(response.e());
                    // optInt returns 0 when c is missing or not a number, so a reply with no c
                    // field goes on to the d check as a success. A nonzero c is shown as a toast
                    // with m.
                    if (object.optInt("c") != 0) {
                        ToastUtils.getInstance().show(object.optString("m"));
                        if (getView() != null)
                            getView().hideLoading();
                        return;
                    }

                    JSONObject dObject = object.optJSONObject("d");
                    if (getView() != null) {
                        if (dObject != null && !TextUtils.isEmpty(dObject.toString())) {
                            HttpCityList cityList = new Gson().fromJson(dObject.toString(), HttpCityList.class);
                            getView().onCityListLoaded(cityList);
                        } else {
                            getView().hideLoading();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                    if (getView() != null)
                        getView().hideLoading();
                }
            }

            @Override
            public void c(f<String> response) {
                super.c(response);

                if (getView() != null)
                    getView().hideLoading();
            }

            @Override
            public void b(f<String> response) {
            }
        });
    }

}
