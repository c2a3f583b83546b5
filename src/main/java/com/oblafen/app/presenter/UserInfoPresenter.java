/*
 * Sends profile edits for MyUserInfoActivity. On success it first asks UserManager to reload the
 * session, even when the view is gone, and then calls the view's onUpdateSuccess. A nonzero c is
 * shown as a toast with m, and that same code goes to onUpdateFailed. Exceptions and the override
 * c pass -1, so failures that do not come from the server arrive as -1.
 */
package com.oblafen.app.presenter;

import android.text.TextUtils;

import com.a.a.b_2;
import com.a.a.j.c;
import com.a.a.j.f;
import com.oblafen.app.manager.UserManager;
import com.oblafen.app.net.ApiUrls;
import com.oblafen.app.net.BaseParamsRequest;
import com.oblafen.app.ui.MyUserInfoActivity;
import com.oblafen.app.util.ToastUtils;
import com.jkl.mymvp.mvp.BasePresenter;

import org.json.JSONObject;

public class UserInfoPresenter extends BasePresenter<MyUserInfoActivity> {

    /**
     * 更新用户信息
     */
    public void updateUserInfo(String nickname, long birthday, String wxNo, String address) {
        c params = new c();

        // Null or empty text fields and a birthday of 0 or less are left out, so only the given
        // values are sent. For example, birthday 0 with nickname "A" sends name and gender only.
        // gender is always sent as 0.
        if (!TextUtils.isEmpty(nickname))
            params.a("name", nickname);
        if (birthday > 0)
            params.a("birthday", birthday);
        if (!TextUtils.isEmpty(wxNo))
            params.a("wxNo", wxNo);
        if (!TextUtils.isEmpty(address))
            params.a("commonAddr", address);
        params.a("gender", 0);

        com.a.a.k.f request = b_2.b(ApiUrls.updateUserUrl)
                .a(params);

        request.b(new BaseParamsRequest() {
            @Override
            public void a(f<String> response) {
                try {
                    JSONObject object = new JSONObject(response.e());
                    int code = object.optInt("c");
                    if (code != 0) {
                        ToastUtils.getInstance().show(object.optString("m"));
                        if (getView() != null)
                            getView().onUpdateFailed(code);
                        return;
                    }

                    // 重新获取一下，更新用户数据
                    UserManager.getInstance().reloadSession();

                    // 更新成功
                    if (getView() != null)
                        getView().onUpdateSuccess();
                } catch (Exception e) {
                    // Any exception, including a JSON parse error, is reported to the view with
                    // -1, the same as a transport failure.
                    if (getView() != null)
                        getView().onUpdateFailed(-1);
                }
            }

            @Override
            public void c(f<String> response) {
                super.c(response);

                if (getView() != null)
                    getView().onUpdateFailed(-1);
            }

            @Override
            public void b(f<String> response) {
            }
        });
    }

}
