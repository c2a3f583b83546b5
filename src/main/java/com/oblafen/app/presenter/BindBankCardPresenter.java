/*
 * Sends bank-card add and delete requests for the bind-bank-card screen and turns each JSON reply
 * into one view call. Both flows read the reply's integer "c" field and treat 0 as success. Any
 * other value is a server refusal: its "m" text is toasted and also passed to the view. A body
 * that is not valid JSON, and the presenter's c override, report the generic request-error string
 * instead. Only unbinding touches shared state: on success it clears the card held by UserManager
 * and the Realm cache before telling the view.
 */
package com.oblafen.app.presenter;

import com.a.a.b_2;
import com.a.a.j.c;
import com.a.a.j.f;
import com.a.a.k.b;
import com.oblafen.app.R;
import com.oblafen.app.ui.BindBankCardActivity;
import com.oblafen.app.cache.RealmUserCache;
import com.oblafen.app.net.ApiUrls;
import com.oblafen.app.net.BaseParamsRequest;
import com.oblafen.app.manager.UserManager;
import com.oblafen.app.util.CommonUtils;
import com.oblafen.app.util.ToastUtils;
import com.jkl.mymvp.mvp.BasePresenter;

import org.json.JSONObject;

/**
 * Every callback checks getView() for null before each use, because responses arrive later and the code
 * treats the result as possibly null by then.
 */
public class BindBankCardPresenter extends BasePresenter<BindBankCardActivity> {

    /** 绑定银行卡*/
    public void bindBankCard(String realName, String bankCardNo, String bankName, String bankAddress) {
        // The four form values are copied in unchanged under these literal keys, with no trimming
        // or empty check.
        c params = new c();
        params.a("name", realName);
        params.a("cardNo", bankCardNo);
        params.a("bank", bankName);
        params.a("bankAddr", bankAddress);

        com.a.a.k.f request = b_2.b(ApiUrls.addBankCardUrl)
                .a(params);
        request.b(new BaseParamsRequest() {

            @Override
            public void a(f<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.e());

                    // optInt returns 0 when "c" is missing or not a number, so a reply without a
                    // code field takes the success path.
                    int errorCode = jsonObject.optInt("c");
                    if (errorCode != 0) {
                        ToastUtils.getInstance().showToast(jsonObject.optString("m"));
                        if (getView() != null) {
                            // The same "m" text is toasted just above and handed to onBindFailed
                            // here, so the view receives the server wording.
                            getView().onBindFailed(jsonObject.optString("m"));
                        }
                        return;
                    }

                    // 绑定银行卡成功
                    if (getView() != null) {
                        getView().onBindSuccess();
                    }
                } catch (Exception e) {
                    // Any exception in the block lands here, including a body that fails to parse
                    // as JSON. It is reported with the localized request-error string rather than
                    // any server text.
                    e.printStackTrace();

                    if (getView() != null) {
                        getView().onBindFailed(CommonUtils.getStringById(R.string.tips_toast_request_error));
                    }
                }
            }

            @Override
            public void b(f<String> response) {}

            @Override
            public void c(f<String> response) {
                // The base class's c runs first. Then the view gets the same request-error string
                // that the parse-failure path uses, so both failures look alike to the view.
                super.c(response);

                if (getView() != null) {
                    getView().onBindFailed(CommonUtils.getStringById(R.string.tips_toast_request_error));
                }
            }
        });
    }

    /** 解绑银行卡*/
    public void unbindBankCard() {
        c params = new c();

        // Built from b_2.a with an empty parameter object, unlike binding, which goes through
        // b_2.b with the card fields.
        b request = b_2.a(ApiUrls.deleteBankCardUrl)
                .a(params);
        request.b(new BaseParamsRequest() {

            @Override
            public void a(f<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.e());

                    int errorCode = jsonObject.optInt("c");
                    if (errorCode != 0) {
                        ToastUtils.getInstance().showToast(jsonObject.optString("m"));
                        if (getView() != null) {
                            getView().onUnbindFailed(jsonObject.optString("m"));
                        }
                        return;
                    }

                    // 解绑成功
                    UserManager.getInstance().setBankCard(null);
                    // The in-memory card in UserManager and the cached card are both cleared
                    // before onUnbindSuccess. If deleteBank throws, the catch below reports
                    // failure even though the in-memory card is already null.
                    RealmUserCache.getInstance().deleteBank();

                    if (getView() != null) {
                        getView().onUnbindSuccess();
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                    if (getView() != null) {
                        getView().onUnbindFailed(CommonUtils.getStringById(R.string.tips_toast_request_error));
                    }
                }
            }

            @Override
            public void b(f<String> response) {}

            @Override
            public void c(f<String> response) {
                super.c(response);

                if (getView() != null) {
                    getView().onUnbindFailed(CommonUtils.getStringById(R.string.tips_toast_request_error));
                }
            }
        });
    }
}
