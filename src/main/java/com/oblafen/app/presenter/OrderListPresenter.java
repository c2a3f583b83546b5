/*
 * Fetches orders for MyOrderActivity. loadOrderList sends limit and last unchanged through b_2.b
 * to ApiUrls.orderListUrl and leaves their meaning to the caller. When a reply has c equal to 0,
 * the override a maps its d object to HttpOrderListResult and passes it to onOrderListLoaded. A
 * nonzero c (also shown as a toast with m), a missing d, a JSONException and the override c all
 * lead to the view's onLoadFailed.
 */
package com.oblafen.app.presenter;

import android.text.TextUtils;

import com.a.a.b_2;
import com.a.a.j.c;
import com.a.a.j.f;
import com.oblafen.app.entity.http.HttpOrderListResult;
import com.oblafen.app.net.ApiUrls;
import com.oblafen.app.net.BaseParamsRequest;
import com.oblafen.app.ui.MyOrderActivity;
import com.oblafen.app.util.ToastUtils;
import com.google.gson.Gson;
import com.jkl.mymvp.mvp.BasePresenter;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderListPresenter extends BasePresenter<MyOrderActivity> {

    /**
     * 请求订单列表
     */
    public void loadOrderList(int limit, long last) {
        c params = new c();

        params.a("limit", limit);
        params.a("last", last);

        com.a.a.k.f request = b_2.b(ApiUrls.orderListUrl)
                .a(params);

        request.b(new BaseParamsRequest() {
            @Override
            public void a(f<String> response) {
                try {
                    JSONObject object = new JSONObject(response.e());
                    if (object.optInt("c") != 0) {
                        ToastUtils.getInstance().show(object.optString("m"));
                        if (getView() != null)
                            getView().onLoadFailed();
                        return;
                    }

                    JSONObject dObject = object.optJSONObject("d");
                    // The view check wraps the parse here, so when the view is gone d is never
                    // parsed. OrderDetailPresenter parses first and checks afterwards.
                    if (getView() != null) {
                        if (dObject != null && !TextUtils.isEmpty(dObject.toString())) {
                            HttpOrderListResult fJsonResult = new Gson().fromJson(dObject.toString(), HttpOrderListResult.class);
                            getView().onOrderListLoaded(fJsonResult);
                        } else {
                            getView().onLoadFailed();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                    if (getView() != null)
                        getView().onLoadFailed();
                }
            }

            @Override
            public void c(f<String> response) {
                super.c(response);

                if (getView() != null)
                    getView().onLoadFailed();
            }

            @Override
            public void b(f<String> response) {
            }
        });
    }

}
