/*
 * Sends identity-card details to the server and reads them back for FinishVerityIDActivity, which
 * is this presenter's view. Each public method packs its arguments into a c object and hands it,
 * with an ApiUrls address, to b_2. It also passes an anonymous BaseParamsRequest whose a, b and c
 * overrides decide what the view hears. Both replies share one shape: an integer under "c", where
 * Constants.CODE_0 means success, a message under "m" and, for the lookup, a payload object under
 * "d". Every view call checks getView() for null first, so a reply that arrives with no view
 * attached changes nothing.
 */
package com.oblafen.app.presenter;

import android.text.TextUtils;

import com.a.a.b_2;
import com.a.a.j.c;
import com.a.a.j.f;
import com.oblafen.app.R;
import com.oblafen.app.net.ApiUrls;
import com.oblafen.app.net.BaseParamsRequest;
import com.oblafen.app.entity.UserIDEntity;
import com.oblafen.app.ui.FinishVerityIDActivity;
import com.oblafen.app.util.CommonUtils;
import com.oblafen.app.util.Constants;
import com.oblafen.app.util.ToastUtils;
import com.google.gson.Gson;
import com.jkl.mymvp.mvp.BasePresenter;

import org.json.JSONException;
import org.json.JSONObject;

public class IdVerifyPresenter extends BasePresenter<FinishVerityIDActivity> {

    /** 提交个人信息 **/
    public void submitIdCard(int cardType, String name, String cardNo, String frontImage, String backImage) {
        final c params = new c();
        params.a("cardType", cardType);
        params.a("name", name);
        params.a("cardNo", cardNo);
        params.a("frontImage", frontImage);
        params.a("backImage", backImage);
        b_2.b(ApiUrls.addUserCardUrl).a(params).b(new BaseParamsRequest() {
            @Override public void a(f<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.e());
                    // optInt returns 0 when "c" is missing or not a number, and 0 equals CODE_0,
                    // so a reply without that key takes the success path.
                    final int code = jsonObject.optInt("c");
                    if (code != Constants.CODE_0) {
                        // On a non-zero code the server's "m" text is both toasted and handed to
                        // onSubmitFailed, so the view receives text the user has already seen.
                        ToastUtils.getInstance().show(jsonObject.optString("m"));
                        if (getView() != null) {
                            getView().onSubmitFailed(jsonObject.optString("m"));
                        }
                        return;
                    }
                    if (getView() != null) {
                        getView().onSubmitSuccess();
                    }
                }  catch (Exception ex) {
                    // Any exception while reading the reply, such as a body that is not JSON, is
                    // routed into this object's own c override with a fresh f. It therefore ends
                    // as onSubmitFailed with the generic request-error string, not a server
                    // message.
                    c(new f<String>());
                }
            }

            // The b override does nothing, so only the a and c paths reach the view.
            @Override public void b(f<String> response) { }

            @Override public void c(f<String> response) {
                // super.c runs first so BaseParamsRequest's own handling still happens before the
                // view is told about the failure with the generic request-error text.
                super.c(response);
                if (getView() != null) {
                    getView().onSubmitFailed(CommonUtils.getStringById(R.string.tips_toast_request_error));
                }
            }
        });
    }

    /** 查询个人信息 **/
    public void loadIdCardInfo(int cardType) {
        final c params = new c();
        params.a("cardType", cardType);
        b_2.a(ApiUrls.getUserCardUrl).a(params).b(new BaseParamsRequest() {
            @Override public void a(f<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.e());
                    final int code = jsonObject.optInt("c");
                    if (code != Constants.CODE_0) {
                        ToastUtils.getInstance().show(jsonObject.optString("m"));
                        if (getView() != null) {
                            getView().onLoadFailed();
                        }
                        return;
                    }
                    // optJSONObject yields null when "d" is absent or is not a JSON object, and
                    // this check turns that case into onLoadFailed instead of building an entity.
                    JSONObject jsonObjectData = jsonObject.optJSONObject("d");
                    if (jsonObjectData == null || TextUtils.isEmpty(jsonObjectData.toString())) {
                        if (getView() != null) {
                            getView().onLoadFailed();
                        }
                        return;
                    }
                    // Gson maps the keys of "d" onto UserIDEntity by field name; keys with no
                    // matching field are ignored.
                    final UserIDEntity entity = new Gson().fromJson(jsonObjectData.toString(), UserIDEntity.class);
                    if (getView() != null) {
                        getView().showUserInfo(entity);
                    }
                }  catch (JSONException e) {
                    e.printStackTrace();
                    if (getView() != null) {
                        getView().onLoadFailed();
                    }
                }
            }

            @Override public void b(f<String> response) { }

            @Override public void c(f<String> response) {
                // Mirrors the submit path, but onLoadFailed takes no message, so the view gets no
                // error text from here.
                super.c(response);
                if (getView() != null) {
                    getView().onLoadFailed();
                }
            }
        });
    }
}
