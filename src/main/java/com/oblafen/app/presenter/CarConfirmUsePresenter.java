/*
 * Submits a car booking order and loads the city list for the confirm-use screen, turning each
 * JSON reply into view calls. Both flows treat a "c" of 0 as success. Booking passes a nonzero
 * code with its "m" text to showRequestError, then reads the new order id from "d" and opens the
 * payment dialog with it. Every other booking failure uses code -1 with empty text. The city list
 * is parsed from "d" into an HttpCityList with Gson, and each failure the city flow handles ends
 * in onRequestFailed.
 */
package com.oblafen.app.presenter;

import android.text.TextUtils;

import com.a.a.b_2;
import com.a.a.j.c;
import com.a.a.j.f;
import com.a.a.k.b;
import com.oblafen.app.entity.http.HttpCityList;
import com.oblafen.app.ui.CarConfirmUseActivity;
import com.oblafen.app.net.ApiUrls;
import com.oblafen.app.net.BaseParamsRequest;
import com.oblafen.app.util.ToastUtils;
import com.google.gson.Gson;
import com.jkl.mymvp.mvp.BasePresenter;

import org.json.JSONException;
import org.json.JSONObject;

public class CarConfirmUsePresenter extends BasePresenter<CarConfirmUseActivity> {

    /** 订单提交（预约）*/
    public void submitOrder(int id, int type, String startAddress, String returnAddress, long startTime,
                            long endTime, int returnType, int getType, String standbyCars) {
        c params = new c();
        // All nine arguments are sent as given under keys matching their names; standbyCars goes
        // as one string.
        params.a("id", id);
        params.a("type", type);
        params.a("startAddress", startAddress);
        params.a("returnAddress", returnAddress);
        params.a("startTime", startTime);
        params.a("endTime", endTime);
        params.a("returnType", returnType);
        params.a("getType", getType);
        params.a("standbyCars", standbyCars);

        com.a.a.k.f request = b_2.b(ApiUrls.bookingOrderUrl)
                .a(params);
        request.b(new BaseParamsRequest() {

            @Override
            public void a(f<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.e());

                    int errorCode = jsonObject.optInt("c");
                    // Read before the code check so the message travels with the nonzero code: a
                    // reply with c=5 yields showRequestError(5, m).
                    String errorMsg = jsonObject.optString("m");

                    // 非预期错误码
                    if (errorCode != 0) {
                        if (getView() != null) {
                            getView().showRequestError(errorCode, errorMsg);
                        }
                        return;
                    }

                    // optJSONObject returns null when "d" is missing or not an object, and the
                    // chained optLong then throws into the catch below. optLong gives 0 for a
                    // missing "id", so a "d" without an id opens the payment dialog for order 0.
                    long orderId = jsonObject.optJSONObject("d").optLong("id");

                    // 弹出付款dialog
                    if (getView() != null) {
                        getView().showPaymentDialog(orderId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                    if (getView() != null) {
                        // -1 with empty text covers the failures that carry no server code: bad
                        // JSON, missing data, and the c callback below.
                        getView().showRequestError(-1, "");
                    }
                }
            }

            @Override
            public void b(f<String> response) {}

            @Override
            public void c(f<String> response) {
                super.c(response);

                if (getView() != null) {
                    getView().showRequestError(-1, "");
                }
            }
        });
    }

    /** 加载城市列表 */
    public void loadCityList() {
        c params = new c();

        // Built from b_2.a with an empty parameter object.
        b request = b_2.a(ApiUrls.cityListUrl)
                .a(params);
        request.b(new BaseParamsRequest() {

            @Override
            public void a(f<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.e());

                    int errorCode = jsonObject.optInt("c");
                    if (errorCode != 0) {
                        // Unlike booking, the server message is only toasted here; the view gets
                        // onRequestFailed with no text.
                        ToastUtils.getInstance().showToast(jsonObject.optString("m"));
                        if (getView() != null) {
                            getView().onRequestFailed();
                        }
                        return;
                    }

                    JSONObject dataObject = jsonObject.optJSONObject("d");
                    // With getView() null the result is dropped. An absent or non-object "d" reports
                    // onRequestFailed.
                    if (getView() != null) {
                        if (dataObject != null && !TextUtils.isEmpty(dataObject.toString())) {
                            // Gson fills HttpCityList from matching field names in "d"; fields
                            // absent from the reply keep their defaults.
                            HttpCityList httpCityList = new Gson().fromJson(dataObject.toString(), HttpCityList.class);
                            getView().onCityListLoaded(httpCityList);
                        } else {
                            getView().onRequestFailed();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();

                    if (getView() != null) {
                        getView().onRequestFailed();
                    }
                }
            }

            @Override
            public void b(f<String> response) {}

            @Override
            public void c(f<String> response) {
                super.c(response);

                if (getView() != null) {
                    getView().onRequestFailed();
                }
            }
        });
    }
}
