/*
 * Loads one page of cars and reports it to HomeCarFragment. loadHomeCars sends the page number and
 * Constants.PAGE_SIZE, plus "brand" only when cityId is positive, then parses the JSON reply. A
 * zero status "c" with a "d" object is decoded by Gson into HttpHomeCarResult, cleared of cars
 * with a negative status, and passed to showData. A non-zero status, a missing "d", a JSON parse
 * error or a failed request all end in showDataError, with the same page and cityId passed back.
 */
package com.oblafen.app.presenter;

import android.text.TextUtils;

import com.a.a.b_2;
import com.a.a.j.c;
import com.a.a.j.f;
import com.oblafen.app.net.ApiUrls;
import com.oblafen.app.net.BaseParamsRequest;
import com.oblafen.app.entity.HomeCarEntity;
import com.oblafen.app.entity.http.HttpHomeCarResult;
import com.oblafen.app.ui.fragment.HomeCarFragment;
import com.oblafen.app.util.Constants;
import com.oblafen.app.util.ToastUtils;
import com.google.gson.Gson;
import com.jkl.mymvp.mvp.BasePresenter;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeCarPresenter extends BasePresenter<HomeCarFragment> {
    public void loadHomeCars(final int page,final int cityId) {
        c params = new c();
        params.a("page",page);
        // A cityId of 0 or less adds no filter key; a positive value goes out under "brand".
        if(cityId>0){
         params.a("brand",cityId);
        }
        params.a("limit", Constants.PAGE_SIZE);
        b_2.<String>a(ApiUrls.carListUrl).a(params).b(new BaseParamsRequest() {
            @Override
            public void a(f<String> response) {
                try {
                    String body = response.e();
                    JSONObject jsonObject = new JSONObject(body);
                    int code = jsonObject.optInt("c");
                    // A non-zero status also shows the server message "m" as a toast before the
                    // error view.
                    if (code != 0) {
                        ToastUtils.getInstance().show(jsonObject.optString("m"));
                        if (getView() != null) {
                            getView().showDataError(page,cityId);
                        }
                    } else {
                        JSONObject dataObj = jsonObject.optJSONObject("d");
                        if (getView() != null) {
                            // optJSONObject gives null when "d" is missing or not an object, and
                            // that case is treated as a load error.
                            if (dataObj != null && !TextUtils.isEmpty(dataObj.toString())) {
                                HttpHomeCarResult result = new Gson().fromJson(dataObj.toString(), HttpHomeCarResult.class);
                                ArrayList<HomeCarEntity> entityList = result.getList();
                                if (entityList != null) {
                                    //校验车辆状态是否有效
                                    for (int i = entityList.size() - 1; i >= 0; i--) {
                                        HomeCarEntity entity = entityList.get(i);
                                        if (entity.getStatus() < 0) {
                                            entityList.remove(i);
                                        }
                                    }
                                }

                                // The list was filtered in place inside result, so showData
                                // receives it without the removed cars.
                                getView().showData(page,cityId,result);
                            } else {
                                getView().showDataError(page,cityId);
                            }
                        }
                    }
                } catch (JSONException e) {
                    // Only JSONException is caught here; a malformed body is reported like a
                    // missing "d".
                    e.printStackTrace();
                    if (getView() != null) {
                        getView().showDataError(page,cityId);
                    }
                }

            }


            @Override
            public void b(f<String> response) {

            }


            @Override
            public void c(f<String> response) {
                // A failed request reports the same page and cityId as an error after the base
                // class's handling.
                super.c(response);
                if (getView() != null) {
                    getView().showDataError(page,cityId);
                }
            }
        });
    }
}
