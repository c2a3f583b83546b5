/*
 * Keeps the signed-in user's data in step with the server on behalf of UserManager, which is this
 * presenter's view. loadUserInfo fetches the profile, stores it in RealmUserCache and passes it to
 * onUserInfoUpdated. refreshToken trades a refresh token for new login data, stores that data and
 * hands it to notifyLogin. loadGlobalConfig copies three configuration values into
 * SharedPrefsHelper. Failures return through onTokenExpired, carrying the server code or
 * CODE_NEG_1 for local failures, or through onStart for the token refresh.
 */
package com.oblafen.app.presenter;

import android.text.TextUtils;

import com.a.a.b_2;
import com.a.a.j.c;
import com.a.a.j.f;
import com.oblafen.app.net.ApiUrls;
import com.oblafen.app.net.BaseParamsRequest;
import com.oblafen.app.cache.RealmUserCache;
import com.oblafen.app.entity.ConfigGlobalEntity;
import com.oblafen.app.entity.UserInfoEntity;
import com.oblafen.app.entity.UserLoginEntity;
import com.oblafen.app.manager.UserManager;
import com.oblafen.app.prefs.SharedPrefsHelper;
import com.oblafen.app.prefs.SpKeys;
import com.oblafen.app.util.Constants;
import com.oblafen.app.util.ToastUtils;
import com.google.gson.Gson;
import com.jkl.mymvp.mvp.BasePresenter;

import org.json.JSONObject;

public class UserPresenter extends BasePresenter<UserManager> {
    /** 刷新用户信息 **/
    public void loadUserInfo() {
        final c params = new c();
        b_2.a(ApiUrls.getUserUrl).a(params).b(new BaseParamsRequest() {
            @Override public void a(f<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.e());
                    final int code = jsonObject.optInt("c");
                    // A non-zero server code is toasted and passed on unchanged, while missing
                    // data, unreadable replies and c failures all send CODE_NEG_1. For example, a
                    // server code of 5 arrives as 5, and a non-JSON body arrives as -1.
                    if (code != Constants.CODE_0) {
                        ToastUtils.getInstance().show(jsonObject.optString("m"));
                        if (getView() != null) {
                            getView().onTokenExpired(code);
                        }
                        return;
                    }
                    JSONObject jsonObjectData = jsonObject.optJSONObject("d");
                    if (jsonObjectData == null || TextUtils.isEmpty(jsonObjectData.toString())) {
                        if (getView() != null) {
                            getView().onTokenExpired(Constants.CODE_NEG_1);
                        }
                        return;
                    }
                    final UserInfoEntity info = new Gson().fromJson(jsonObjectData.toString(), UserInfoEntity.class);
                    // The profile is written to the Realm cache before onUserInfoUpdated runs, so
                    // the write has been issued by the time UserManager reacts.
                    RealmUserCache.getInstance().saveUserInfo(info);
                    if (getView() != null) {
                        getView().onUserInfoUpdated(info);
                    }
                }  catch (Exception e) {
                    if (getView() != null) {
                        getView().onTokenExpired(Constants.CODE_NEG_1);
                    }
                }
            }

            @Override public void b(f<String> response) { }

            @Override public void c(f<String> response) {
                super.c(response);
                if (getView() != null) {
                    getView().onTokenExpired(Constants.CODE_NEG_1);
                }
            }
        });
    }

    /** 刷新用户Token **/
    public void refreshToken(String refreshToken) {
        final c params = new c();
        params.a("refreshToken", refreshToken);
        b_2.b(ApiUrls.refreshTokenUrl).a(params).b(new BaseParamsRequest() {
            @Override public void a(f<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.e());
                    // Every failure path of refreshToken, including the c override, calls onStart
                    // on UserManager rather than a failure method, so no error code reaches it
                    // from here.
                    if (jsonObject.optInt("c") != Constants.CODE_0) {
                        ToastUtils.getInstance().show(jsonObject.optString("m"));
                        if (getView() != null) {
                            getView().onStart();
                        }
                        return;
                    }
                    JSONObject jsonObjectData = jsonObject.optJSONObject("d");
                    if (jsonObjectData == null || TextUtils.isEmpty(jsonObjectData.toString())) {
                        if (getView() != null) {
                            getView().onStart();
                        }
                        return;
                    }
                    final UserLoginEntity entity = new Gson().fromJson(jsonObjectData.toString(), UserLoginEntity.class);
                    // Stored in RealmUserCache first, then passed to notifyLogin, in the same
                    // order loadUserInfo uses.
                    RealmUserCache.getInstance().saveUserLogin(entity);
                    if (getView() != null) {
                        getView().notifyLogin(entity);
                    }
                } catch (Exception e) {
                    if (getView() != null) {
                        getView().onStart();
                    }
                }
            }

            @Override public void b(f<String> response) { }

            @Override public void c(f<String> response) {
                super.c(response);
                if (getView() != null) {
                    getView().onStart();
                }
            }
        });
    }

    /** 获取全局配置 **/
    public void loadGlobalConfig() {
        final c params = new c();
        b_2.a(ApiUrls.globalConfigUrl).a(params).b(new BaseParamsRequest() {
            @Override public void a(f<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.e());
                    final int code = jsonObject.optInt("c");
                    // A non-zero code here also goes to onTokenExpired, so a failed config request
                    // feeds the same handler as a failed profile request.
                    if (code != Constants.CODE_0) {
                        ToastUtils.getInstance().show(jsonObject.optString("m"));
                        if (getView() != null) {
                            getView().onTokenExpired(code);
                        }
                        return;
                    }
                    JSONObject jsonObjectData = jsonObject.optJSONObject("d");
                    // A missing "d" is ignored silently, leaving the values already in
                    // SharedPrefsHelper as they were.
                    if (jsonObjectData == null || TextUtils.isEmpty(jsonObjectData.toString())) {
                        return;
                    }
                    final ConfigGlobalEntity entity = new Gson().fromJson(jsonObjectData.toString(), ConfigGlobalEntity.class);
                    // Each value goes under its own SpKeys entry exactly as the getter returns it;
                    // no check is made on the values here.
                    SharedPrefsHelper.getInstance().put(SpKeys.CONFIG_GLOBAL_PHONE, entity.getPhone());
                    SharedPrefsHelper.getInstance().put(SpKeys.CONFIG_GLOBAL_NOTICEURL, entity.getNoticeUrl());
                    SharedPrefsHelper.getInstance().put(SpKeys.CONFIG_GLOBAL_TUOGUANURL, entity.getTuoguanUrl());
                }  catch (Exception ex) {

                }
            }

            @Override public void b(f<String> response) { }

            @Override public void c(f<String> response) {
                // As with missing data, a c failure only runs the base handling and leaves the
                // stored config untouched.
                super.c(response);
            }
        });
    }
}
