/*
 * Drives SMS-code login and third-party login for LoginActivity, and runs the 60-second countdown
 * that follows a code request. sendSmsCode starts the countdown before sending. Each of its
 * failure paths stops the countdown and resets the view through updateCountdown(null, true). On
 * success, both login methods save the UserLoginEntity to RealmUserCache and keep it in
 * loginEntity. They then register this presenter as UserManager's login listener and call
 * onLoginRequired with the uid and token. The ActionCallback methods onStart and onError then
 * finish the screen's loading state, and onStart hands the stored loginEntity to the view.
 * Overrides of b are empty and add nothing.
 */
package com.oblafen.app.presenter;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.a.a.b_2;
import com.a.a.j.c;
import com.a.a.j.f;
import com.oblafen.app.App;
import com.oblafen.app.R;
import com.oblafen.app.cache.RealmUserCache;
import com.oblafen.app.callback.ActionCallback;
import com.oblafen.app.entity.UserLoginEntity;
import com.oblafen.app.manager.UserManager;
import com.oblafen.app.net.ApiUrls;
import com.oblafen.app.net.BaseParamsRequest;
import com.oblafen.app.ui.BindMobileActivity;
import com.oblafen.app.ui.LoginActivity;
import com.oblafen.app.util.CommonUtils;
import com.oblafen.app.util.ToastUtils;
import com.google.gson.Gson;
import com.jkl.mymvp.AppManager;
import com.jkl.mymvp.log.Logger;
import com.jkl.mymvp.mvp.BasePresenter;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class LoginPresenter extends BasePresenter<LoginActivity> implements ActionCallback {

    /**
     * Runtime simple class name, used as the log tag in loginWithSms.
     */
    public final String TAG = getClass().getSimpleName();

    /**
     * Written only on the two login success paths. onStart passes it to the view as it stands, so
     * it is still null if onStart runs before any login has succeeded.
     */
    private UserLoginEntity loginEntity; // 登录返回的数据

    /**
     * stopCountdown sets this to null so that startCountdown always builds a new Timer. A
     * cancelled java.util.Timer throws IllegalStateException if asked to schedule again.
     */
    private Timer timer; // 获取验证码时的倒计时用到的定时器
    private TimerTask timerTask; // 获取验证码时的倒计时用到的定时器
    /**
     * Decremented before each display, so the view shows 59 down to 1, and the tick that reaches 0
     * ends the countdown. stopCountdown puts it back to 60.
     */
    private int countdownSeconds = 60; // 获取验证码之后的倒计时秒数，默认是60秒

    public LoginPresenter() {

    }

    /**
     * 每秒刷新一次的倒计时
     */
    @SuppressLint("HandlerLeak")
    private Handler countdownHandler = new Handler(Looper.getMainLooper()) {
        // countdownHandler is bound to the main looper, so ticks posted from the Timer thread
        // update the view on the UI thread. Each message counts down one second, whatever its what
        // value.
        @Override
        public void handleMessage(Message msg) {
            // Trace: with the count at 1, this tick makes it 0. The else branch then tells the
            // view the countdown is over with a null text and true, and stops the timer.
            countdownSeconds--;
            if (countdownSeconds > 0) {
                if (getView() != null)
                    getView().updateCountdown(String.valueOf(countdownSeconds), false);
            } else {
                if (getView() != null)
                    getView().updateCountdown(null, true);
                countdownSeconds = 60;
                stopCountdown();
            }
        }
    };

    /**
     * 停止倒计时
     */
    public void stopCountdown() {
        // When no timer is running this only resets the count, so it can be called any number of
        // times, as the failure paths below do.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        countdownSeconds = 60;
    }

    /**
     * 开始倒计时
     */
    public void startCountdown() {
        // Cancels any running timer first. Otherwise a second call would leave two timers posting
        // to the same handler, and the count would fall twice as fast.
        stopCountdown();

        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1;
                countdownHandler.sendMessage(msg);
            }
        };
        // The first tick comes after 100 ms and then one every 1000 ms. The task runs on the
        // Timer's own thread, so it only posts a message and leaves all state changes to the
        // handler.
        timer.schedule(timerTask, 100, 1000);
    }

    /**
     * 请求发送验证码
     */
    public void sendSmsCode(String mobile, String deviceId, Integer interfaceType, Integer loginVersion) {
        if (getView() != null)
            getView().showLoading();

        // Starts before the request is sent, so the countdown is shown at once. Every failure path
        // below undoes it.
        startCountdown();

        c params = new c();
        // 添加部分参数
        params.a("deviceId", deviceId);
        params.a("mobile", mobile);
        params.a("loginVersion", loginVersion);
        params.a("interfaceType", interfaceType);

        com.a.a.k.f request = b_2.b(ApiUrls.sendSmsUrl)
                .a(params);

        request.b(new BaseParamsRequest() {
            @Override
            public void a(f<String> response) {
                try {
                    JSONObject object = new JSONObject(response.e());
                    // A nonzero c shows m as a toast and again through showMessage, and also runs
                    // the shared failure steps.
                    if (object.optInt("c") != 0) {
                        ToastUtils.getInstance().show(object.optString("m"));
                        // Calls the override c below with a new empty f<String>. That override
                        // already stops the countdown, resets the view and shows the request-error
                        // text. The lines after it repeat the reset and add the server's m.
                        c(new f<String>());

                        stopCountdown();
                        if (getView() != null) {
                            getView().updateCountdown(null, true);
                            getView().dismissLoading(false);
                            getView().showMessage(object.optString("m"));
                        }
                        return;
                    }

                    JSONObject dObject = object.optJSONObject("d");
                    // Both branches do the same thing. With or without d, a zero c counts as sent,
                    // and the view hears of it through dismissLoading(true) and onError with the
                    // success text.
                    if (dObject != null && !TextUtils.isEmpty(dObject.toString())) {
                        if (getView() != null) {
                            getView().dismissLoading(true);
                            getView().onError(CommonUtils.getStringById(R.string.tip_send_sms_succeed));
                        }
                    } else {
                        if (getView() != null) {
                            getView().dismissLoading(true);
                            getView().onError(CommonUtils.getStringById(R.string.tip_send_sms_succeed));
                        }
                    }
                } catch (Exception e) {
                    // Any exception, including a JSON parse error, is handled like a failed
                    // request through the override c.
                    c(new f<String>());
                }
            }

            @Override
            public void c(f<String> response) {
                // Also called from a with a new empty f<String>, so super.c runs on that object
                // too. It stops the countdown before the view calls, so the timer ends even when
                // the view is gone.
                super.c(response);

                stopCountdown();

                if (getView() != null) {
                    getView().updateCountdown(null, true);
                    getView().dismissLoading(false);
                    getView().onError(CommonUtils.getStringById(R.string.tips_toast_request_error));
                }
            }

            @Override
            public void b(f<String> response) {
            }
        });
    }

    /**
     * 登录请求
     */
    public void loginWithSms(String mobile, String code, String deviceId, String inviteCode) {
        // Logs only the mobile number, never the SMS code.
        Logger.log(TAG, "in login, mobile : " + mobile);
        if (getView() != null)
            getView().showLoading();

        c params = new c();
        // 添加部分参数
        params.a("mobile", mobile);
        params.a("smscode", code);
        params.a("deviceId", deviceId);
        // Sent only when non-empty; null and an empty string both leave inviteCode out of the
        // request.
        if (!TextUtils.isEmpty(inviteCode))
            params.a("inviteCode", inviteCode);

        com.a.a.k.f request = b_2.b(ApiUrls.joinInUrl)
                .a(params);

        request.b(new BaseParamsRequest() {
            @Override
            public void a(f<String> response) {
                try {
                    JSONObject object = new JSONObject(response.e());
                    // Unlike sendSmsCode, a nonzero c here reaches the user only through the
                    // view's onError, with no toast. If the view is gone, nothing is shown.
                    if (object.optInt("c") != 0) {
                        if (getView() != null) {
                            getView().dismissLoading(false);
                            getView().onError(object.optString("m"));
                        }
                        return;
                    }

                    JSONObject dObject = object.optJSONObject("d");
                    // A missing or empty d counts as failure. On success the entity is cached and
                    // kept in loginEntity before the login listener is registered.
                    if (dObject != null && !TextUtils.isEmpty(dObject.toString())) {
                        UserLoginEntity mLogin = new Gson().fromJson(dObject.toString(), UserLoginEntity.class);
                        RealmUserCache.getInstance().saveUserLogin(mLogin);
                        loginEntity = mLogin;
                        UserManager.getInstance().setLoginListener(LoginPresenter.this);
                        // The uid is turned into a String by concatenation, so a numeric uid of 42
                        // is passed as "42".
                        UserManager.getInstance().onLoginRequired("" + mLogin.getUid(), mLogin.getToken());
                    } else {
                        c(new f<String>());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse and Gson errors take the same path as a failed request, so the user
                    // sees the generic request-error text rather than any server message.
                    c(new f<String>());
                }
            }

            @Override
            public void c(f<String> response) {
                // Shared failure path for transport errors and, through the calls above, for
                // replies with no usable d. It closes loading as a failure and shows the generic
                // request-error text.
                super.c(response);
                if (getView() != null) {
                    getView().dismissLoading(false);
                    getView().showMessage(CommonUtils.getStringById(R.string.tips_toast_request_error));
                }
            }

            @Override
            public void b(f<String> response) {
            }
        });
    }

    /**
     * 第三方登录跳转的时候，会调用这个方法
     */
    public void loginWithThirdParty(String deviceId,
                                    Integer type,
                                    Integer provider,
                                    Integer deviceType,
                                    String code,
                                    String accessToken,
                                    Long accessTokenExpiresIn,
                                    String refreshToken,
                                    Long refreshTokenExpiresIn,
                                    String openId,
                                    String appVersion,
                                    String channelId,
                                    String os) {

        // deviceId, type and provider are always added. Each remaining argument is added only when
        // it is not null, so a caller passes null to leave that field out.
        c params = new c();
        // 添加部分参数
        params.a("deviceId", deviceId);
        params.a("type", type);
        params.a("provider", provider);

        // 设置可选参数
        if (deviceType != null)
            params.a("deviceType", deviceType);
        if (code != null)
            params.a("code", code);
        if (accessToken != null)
            params.a("accessToken", accessToken);
        if (accessTokenExpiresIn != null)
            params.a("accessTokenExpiresIn", accessTokenExpiresIn);
        if (refreshToken != null)
            params.a("refreshToken", refreshToken);
        if (refreshTokenExpiresIn != null)
            params.a("refreshTokenExpiresIn", refreshTokenExpiresIn);
        if (openId != null)
            params.a("openId", openId);
        if (appVersion != null)
            params.a("appVersion", appVersion);
        if (channelId != null)
            params.a("channelId", channelId);
        if (os != null)
            params.a("os", os);

        com.a.a.k.f request = b_2.b(ApiUrls.thirdPartyLoginUrl)
                .a(params);

        request.b(new BaseParamsRequest() {
            @Override
            public void a(f<String> response) {
                try {
                    JSONObject object = new JSONObject(response.e());
                    int errorCode = object.optInt("c");
                    if (errorCode != 0) {
                        // Code 20346 with a d object opens BindMobileActivity with d's key and
                        // finishes this screen. The activity is started from AppManager's current
                        // activity, so the start does not depend on getView(). If d is missing,
                        // the code falls through to the general error handling below.
                        if (errorCode == 20346) {
                            JSONObject jsonData = object.optJSONObject("d");
                            if (jsonData != null) {
                                String mKey = jsonData.optString("key");

                                // 跳转到绑定手机号码的界面
                                BindMobileActivity.start(AppManager.getInstance().currentActivity(), mKey);
                                if (getView() != null) {
                                    getView().dismissLoading(false);
                                    getView().finish();
                                }
                                return;
                            }
                        }
                        // Without a view, the message falls back to a toast, unlike loginWithSms,
                        // which then shows nothing.
                        if (getView() != null) {
                            getView().dismissLoading(false);
                            getView().onError(object.optString("m"));
                        } else {
                            ToastUtils.getInstance().show(object.optString("m"));
                        }
                        return;
                    }

                    JSONObject dObject = object.optJSONObject("d");
                    if (dObject != null && !TextUtils.isEmpty(dObject.toString())) {
                        UserLoginEntity mLogin = new Gson().fromJson(dObject.toString(), UserLoginEntity.class);
                        RealmUserCache.getInstance().saveUserLogin(mLogin);
                        loginEntity = mLogin;

                        // A login whose info has an empty mobile stops here, and UserManager is
                        // never asked to log in. The user is sent to bind a number through the
                        // view's onNeedBindMobile, or through BindMobileActivity with an empty key
                        // when there is no view.
                        if (TextUtils.isEmpty(mLogin.getInfo().getMobile())) {
                            App.getInstance().onMobileUnbound();
                            // Clears any countdown left over from an earlier sendSmsCode.
                            stopCountdown();
                            if (getView() != null)
                                getView().onNeedBindMobile(mLogin);
                            else
                                BindMobileActivity.start(AppManager.getInstance().currentActivity(), "");
                            return;
                        }

                        UserManager.getInstance().setLoginListener(LoginPresenter.this);
                        UserManager.getInstance().onLoginRequired("" + mLogin.getUid(), mLogin.getToken());
                    } else {
                        c(new f<String>());
                    }
                } catch (Exception e) {
                    c(new f<String>());
                }
            }

            @Override
            public void c(f<String> response) {
                super.c(response);
                if (getView() != null) {
                    getView().dismissLoading(false);
                    getView().showMessage(CommonUtils.getStringById(R.string.tips_toast_request_error));
                }
            }

            @Override
            public void b(f<String> response) {
            }
        });
    }

    /**
     * ActionCallback hook. It hands the view loginEntity, as set by the latest successful login
     * response, and then closes loading as a success.
     */
    @Override
    public void onStart() {
        if (getView() != null) {
            getView().onLoginSuccess(loginEntity);
            getView().dismissLoading(true);
        }
    }

    /**
     * Shows the same fixed network-error text whatever errorType and msg are, and closes loading
     * as a failure.
     */
    @Override
    public void onError(int errorType, String msg) {
        if (getView() != null) {
            getView().dismissLoading(false);
            getView().showMessage("网络异常，请稍后再试");
        }
    }
}
