/*
 * Loads one order by id for OrderDetailActivity. loadOrderDetail sends the id with
 * ApiUrls.orderDetailUrl through b_2.a. The override a parses the reply envelope: when c is 0 and
 * d is present, d is mapped to OrderEntity with Gson and passed to onOrderLoaded. A nonzero c
 * (also shown as a toast with m), a missing d, a JSONException and the override c each end in the
 * view's onLoadFailed. The view therefore has one failure hook for server, parse and transport
 * errors.
 */
package com.oblafen.app.presenter;

import android.text.TextUtils;

import com.a.a.b_2;
import com.a.a.j.c;
import com.a.a.j.f;
import com.a.a.k.b;
import com.oblafen.app.entity.OrderEntity;
import com.oblafen.app.net.ApiUrls;
import com.oblafen.app.net.BaseParamsRequest;
import com.oblafen.app.ui.OrderDetailActivity;
import com.oblafen.app.util.ToastUtils;
import com.google.gson.Gson;
import com.jkl.mymvp.mvp.BasePresenter;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailPresenter extends BasePresenter<OrderDetailActivity> {

    public OrderDetailPresenter() {

    }

    /**
     * 请求订单详情
     */
    public void loadOrderDetail(long id) {
        c params = new c();

        params.a("id", id);

        b request = b_2.a(ApiUrls.orderDetailUrl)
                .a(params);

        request.b(new BaseParamsRequest() {
            @Override
            public void a(f<String> response) {
                try {
                    JSONObject object = new JSONObject(response.e());
                    // optInt gives 0 for a missing c, so a reply without c is treated as a success
                    // and judged only by the d check below.
                    if (object.optInt("c") != 0) {
                        ToastUtils.getInstance().show(object.optString("m"));
                        if (getView() != null)
                            getView().onLoadFailed();
                        return;
                    }

                    JSONObject dObject = object.optJSONObject("d");
                    if (dObject != null && !TextUtils.isEmpty(dObject.toString())) {
                        // 成功拿到了数据
                        OrderEntity order = new Gson().fromJson(dObject.toString(), OrderEntity.class);
                        // The view check comes after parsing, so the order is still parsed when
                        // the view has gone, and the result is simply dropped.
                        if (getView() != null)
                            getView().onOrderLoaded(order);
                    } else {
                        if (getView() != null)
                            getView().onLoadFailed();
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

                if (getView() != null) {
                    getView().onLoadFailed();
                }
            }

            @Override
            public void b(f<String> response) {
            }
        });
    }

}
