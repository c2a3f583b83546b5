/*
 * Requests payment data for an order and hands it to a PaymentPresenter, which serves as this
 * presenter's view. requestPay sends the order id and payType to ApiUrls.payOrderUrl. When c is 0,
 * it passes d to handlePayInfo, which maps d to PayInfoEntity and picks the next step from
 * payType. For type 5, getCallPayInfo goes straight to payWithAlipay. For type 6, it is unescaped,
 * parsed as WXPayInfo and given to payWithWX. A nonzero c, any exception and the override c each
 * call dismissPayment with the same payType.
 */
package com.oblafen.app.presenter;

import android.text.TextUtils;

import com.a.a.b_2;
import com.a.a.j.c;
import com.a.a.j.f;
import com.oblafen.app.entity.PayInfoEntity;
import com.oblafen.app.manager.PaymentPresenter;
import com.oblafen.app.net.ApiUrls;
import com.oblafen.app.net.BaseParamsRequest;
import com.oblafen.app.util.ToastUtils;
import com.google.gson.Gson;
import com.jkl.mymvp.mvp.BasePresenter;

import org.json.JSONObject;

public class PayPresenter extends BasePresenter<PaymentPresenter> {
    /**
     * 根据支付方式处理返回的支付信息
     */
    private void handlePayInfo(JSONObject jsonData, int payType) {
        // Only payType 5 and 6 are handled. For any other value the reply is dropped without a
        // view call, so dismissPayment is not called either.
        if (payType != 5 &&
                payType != 6)
            return;

        // A null or empty d ends the payment through dismissPayment, so the view is not left
        // waiting.
        if (jsonData == null || TextUtils.isEmpty(jsonData.toString())) {
            if (getView() != null)
                getView().dismissPayment(payType);
            return;
        }

        String json = jsonData.toString();
        PayInfoEntity payInfo = new Gson().fromJson(json, PayInfoEntity.class);
        switch (payType) {
            case 5: {
                // 发起支付宝支付
                String orderInfo = payInfo.getCallPayInfo();
                if (getView() != null)
                    getView().payWithAlipay(orderInfo);

                break;
            }
            case 6: {
                // 发起微信支付
                String wxJson = payInfo.getCallPayInfo();
                // Removes literal backslash-n pairs and turns backslash-quote into a plain quote.
                // For example, {\"k\":1} becomes {"k":1}, which Gson can then parse as an object.
                wxJson = wxJson.replace("\\n", "")
                        .replace("\\\"", "\"")
                        .trim();
                PayInfoEntity.WXPayInfo wxPayInfo = new Gson().fromJson(wxJson, PayInfoEntity.WXPayInfo.class);
                if (getView() != null)
                    getView().payWithWX(wxPayInfo);
                break;
            }
        }
    }

    /**
     * 发起支付请求
     */
    public void requestPay(long orderId, int payType) {
        c params = new c();

        params.a("id", orderId);
        params.a("payType", payType);

        com.a.a.k.f request = b_2.b(ApiUrls.payOrderUrl)
                .a(params);

        request.b(new BaseParamsRequest() {
            @Override
            public void a(f<String> response) {
                try {
                    JSONObject object = new JSONObject(response.e());
                    if (object.optInt("c") != 0) {
                        ToastUtils.getInstance().show(object.optString("m"));
                        if (getView() != null)
                            getView().dismissPayment(payType);
                        return;
                    }

                    JSONObject dObject = object.optJSONObject("d");
                    handlePayInfo(dObject, payType);
                } catch (Exception e) {
                    // This catch also covers Gson errors from handlePayInfo, and a null call-pay
                    // string on the type 6 path. Each of these ends in dismissPayment.
                    e.printStackTrace();

                    if (getView() != null)
                        getView().dismissPayment(payType);
                }
            }

            @Override
            public void c(f<String> response) {
                super.c(response);

                if (getView() != null)
                    getView().dismissPayment(payType);
            }

            @Override
            public void b(f<String> response) {
            }
        });
    }
}
