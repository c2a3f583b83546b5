/*
 * Loads one page of promotions, sending the page number and Constants.PAGE_SIZE, and reports to
 * HomePromotionFragment. When the JSON reply has status "c" of 0 and a "d" object, Gson decodes
 * "d" into HttpHomePromotionResult and it goes to showPromotionData with the page. A non-zero
 * status first shows "m" as a toast. A non-zero status, a missing "d", a JSON parse error or a
 * failed request all end in showPromotionError(page).
 */
package com.oblafen.app.presenter;

import android.text.TextUtils;

import com.a.a.b_2;
import com.a.a.j.c;
import com.a.a.j.f;
import com.oblafen.app.net.ApiUrls;
import com.oblafen.app.net.BaseParamsRequest;
import com.oblafen.app.entity.http.HttpHomePromotionResult;
import com.oblafen.app.ui.fragment.HomePromotionFragment;
import com.oblafen.app.util.Constants;
import com.oblafen.app.util.ToastUtils;
import com.google.gson.Gson;
import com.jkl.mymvp.mvp.BasePresenter;

import org.json.JSONException;
import org.json.JSONObject;

public class HomePromotionPresenter extends BasePresenter<HomePromotionFragment> {
    /**
     * The page number is passed back unchanged in every view call, on success and on error.
     */
    public void loadPromotions(final int page) {
        c params = new c();
        params.a("page",page);
        params.a("limit", Constants.PAGE_SIZE);
        b_2.<String>a(ApiUrls.promotionListUrl).a(params).b(new BaseParamsRequest() {
            @Override
            public void a(f<String> response) {
                try {
                    String body = response.e();
                    JSONObject jsonObject = new JSONObject(body);
                    int code = jsonObject.optInt("c");
                    if (code != 0) {
                        ToastUtils.getInstance().show(jsonObject.optString("m"));
                        if (getView() != null) {
                            getView().showPromotionError(page);
                        }
                    } else {
                        JSONObject dataObj = jsonObject.optJSONObject("d");
                        if (getView() != null) {
                            // The decoded result is passed on without any status filtering.
                            if (dataObj != null && !TextUtils.isEmpty(dataObj.toString())) {
                                HttpHomePromotionResult result = new Gson().fromJson(dataObj.toString(), HttpHomePromotionResult.class);
                                getView().showPromotionData(page,result);
                            } else {
                                getView().showPromotionError(page);
                            }
                        }
                    }
                } catch (JSONException e) {
                    // Only JSONException is caught; a malformed body ends in the same error call
                    // as a missing "d".
                    e.printStackTrace();
                    if (getView() != null) {
                        getView().showPromotionError(page);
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
                    getView().showPromotionError(page);
                }
            }
        });
    }

}
