/*
 * Loads one page of discovery items, sending the page number and Constants.PAGE_SIZE, and reports
 * to HomeDiscoveryFragment. When the JSON reply has status "c" of 0 and a "d" object, Gson decodes
 * "d" into HttpHomeDiscoveryResult and it goes to showData with the page. A non-zero status first
 * shows "m" as a toast. A non-zero status, a missing "d", a JSON parse error or a failed request
 * all end in showDataError(page).
 */
package com.oblafen.app.presenter;

import android.text.TextUtils;

import com.a.a.b_2;
import com.a.a.j.c;
import com.a.a.j.f;
import com.oblafen.app.net.ApiUrls;
import com.oblafen.app.net.BaseParamsRequest;
import com.oblafen.app.entity.http.HttpHomeDiscoveryResult;
import com.oblafen.app.ui.fragment.HomeDiscoveryFragment;
import com.oblafen.app.util.Constants;
import com.oblafen.app.util.ToastUtils;
import com.google.gson.Gson;
import com.jkl.mymvp.mvp.BasePresenter;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeDiscoveryPresenter extends BasePresenter<HomeDiscoveryFragment> {

    /**
     * The page number is passed back unchanged in every view call, on success and on error.
     */
    public void loadDiscovery(final int page) {
        c params = new c();
        params.a("page",page);
        params.a("limit", Constants.PAGE_SIZE);
        b_2.<String>a(ApiUrls.discoveryListUrl).a(params).b(new BaseParamsRequest() {
            @Override
            public void a(f<String> response) {
                try {
                    String body = response.e();
                    JSONObject jsonObject = new JSONObject(body);
                    int code = jsonObject.optInt("c");
                    if (code != 0) {
                        ToastUtils.getInstance().show(jsonObject.optString("m"));
                        if (getView() != null) {
                            getView().showDataError(page);
                        }
                    } else {
                        JSONObject dataObj = jsonObject.optJSONObject("d");
                        if (getView() != null) {
                            // No filtering is applied here, unlike the car lists; the decoded
                            // result is passed on as is.
                            if (dataObj != null && !TextUtils.isEmpty(dataObj.toString())) {
                                HttpHomeDiscoveryResult result = new Gson().fromJson(dataObj.toString(), HttpHomeDiscoveryResult.class);

                                getView().showData(page,result);
                            } else {
                                getView().showDataError(page);
                            }
                        }
                    }
                } catch (JSONException e) {
                    // Only JSONException is caught; a malformed body ends in the same error call
                    // as a missing "d".
                    e.printStackTrace();
                    if (getView() != null) {
                        getView().showDataError(page);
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
                    getView().showDataError(page);
                }
            }
        });
    }

}
