/*
 * Handles sign-out and avatar changes for UserFragment. logout sends an empty parameter set. When
 * the server accepts it, logout wipes the signed-in state from UserManager and RealmUserCache and
 * posts an event, then tells the fragment; any other outcome reaches the fragment as
 * onLogoutFailed with a message. uploadAvatar sends one avatar string and on success only asks
 * UserManager to reload its session, never calling the fragment. Its failures appear only as
 * toasts.
 */
package com.oblafen.app.presenter;

import com.a.a.b_2;
import com.a.a.j.c;
import com.a.a.j.f;
import com.oblafen.app.R;
import com.oblafen.app.net.ApiUrls;
import com.oblafen.app.net.BaseParamsRequest;
import com.oblafen.app.cache.RealmUserCache;
import com.oblafen.app.item.CheckableItem;
import com.oblafen.app.manager.UserManager;
import com.oblafen.app.ui.fragment.UserFragment;
import com.oblafen.app.util.CommonUtils;
import com.oblafen.app.util.Constants;
import com.oblafen.app.util.ToastUtils;
import com.jkl.mymvp.event.EventBus;
import com.jkl.mymvp.mvp.BasePresenter;

import org.json.JSONObject;

public class UserCenterPresenter extends BasePresenter<UserFragment> {
    /** 退出登录 **/
    public void logout() {
        final c params = new c();
        b_2.a(ApiUrls.logoutUrl).a(params).b(new BaseParamsRequest() {
            @Override public void a(f<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.e());
                    final int code = jsonObject.optInt("c");
                    // Code 0 and code 20114 both lead to a full local sign-out; every other code
                    // leaves local state untouched.
                    if (code == Constants.CODE_0 || code == 20114) {
                        // In-memory login, user and bank-card data are nulled first, then a
                        // CheckableItem(false) event is posted, then the three Realm records are
                        // deleted and clearLogin runs. Only after every one of these steps is
                        // onLogoutSuccess called.
                        UserManager.getInstance().setLoginInfo(null);
                        UserManager.getInstance().setUserInfo(null);
                        UserManager.getInstance().setBankCard(null);
                        EventBus.getInstance().post(new CheckableItem(false));
                        RealmUserCache.getInstance().deleteLogin();
                        RealmUserCache.getInstance().deleteInfo();
                        RealmUserCache.getInstance().deleteBank();
                        UserManager.getInstance().clearLogin();
                        if (getView() != null) {
                            getView().onLogoutSuccess();
                        }
                        return;
                    }
                    // A rejected logout shows the server's "m" text as a toast and passes the same
                    // text to onLogoutFailed.
                    ToastUtils.getInstance().show(jsonObject.optString("m"));
                    if (getView() != null) {
                        getView().onLogoutFailed(jsonObject.optString("m"));
                    }
                } catch (Exception e) {
                    // A reply that cannot be read is logged and reported with the generic
                    // request-error string, without a toast.
                    e.printStackTrace();
                    if (getView() != null) {
                        getView().onLogoutFailed(CommonUtils.getStringById(R.string.tips_toast_request_error));
                    }
                }
            }

            @Override public void b(f<String> response) { }

            @Override public void c(f<String> response) {
                super.c(response);
                if (getView() != null) {
                    getView().onLogoutFailed(CommonUtils.getStringById(R.string.tips_toast_request_error));
                }
            }
        });
    }

    /** 上传头像 **/
    public void uploadAvatar(String avatar) {
        final c params = new c();
        params.a("avatar", avatar);
        b_2.b(ApiUrls.updateUserUrl).a(params).b(new BaseParamsRequest() {
            @Override public void a(f<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.e());
                    final int code = jsonObject.optInt("c");
                    // Success calls reloadSession and sets nothing here, and no view method is
                    // called, so any visible change must come through UserManager.
                    if (code == Constants.CODE_0) {
                        UserManager.getInstance().reloadSession();
                        return;
                    }
                    // Failures toast the server message; the fragment gets no callback for success
                    // or failure.
                    ToastUtils.getInstance().show(jsonObject.optString("m"));
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.getInstance().show(CommonUtils.getStringById(R.string.tips_toast_request_error));
                }
            }

            @Override public void b(f<String> response) { }

            @Override public void c(f<String> response) {
                // Only the base c handling runs; the fragment is not told about this failure.
                super.c(response);
            }
        });
    }
}
