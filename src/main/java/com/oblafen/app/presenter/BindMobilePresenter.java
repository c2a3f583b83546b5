/*
 * Drives the bind-mobile screen: a 60-second resend countdown for the SMS-code button, the request
 * that sends the code, and the request that checks it and stores the login. The countdown uses a
 * Timer whose task posts a message each second to a main-looper Handler, so counting and button
 * updates happen on the main thread. startCountdown always stops any running timer first, and
 * stopCountdown puts the counter back to 60. sendSmsCode starts the countdown before the request
 * and stops it on each failure path so the button is enabled again. On success, verifySmsCode
 * parses "d" into a UserLoginEntity, saves it to the Realm cache and passes uid and token to
 * UserManager before notifying the view.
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
import com.oblafen.app.R;
import com.oblafen.app.entity.UserLoginEntity;
import com.oblafen.app.ui.BindMobileActivity;
import com.oblafen.app.cache.RealmUserCache;
import com.oblafen.app.net.ApiUrls;
import com.oblafen.app.net.BaseParamsRequest;
import com.oblafen.app.manager.UserManager;
import com.oblafen.app.util.CommonUtils;
import com.oblafen.app.util.ToastUtils;
import com.google.gson.Gson;
import com.jkl.mymvp.mvp.BasePresenter;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class BindMobilePresenter extends BasePresenter<BindMobileActivity> {

    /** 计时 */
    private Timer timer;

    /**
     * Not cancelled on its own; Timer.cancel discards the tasks scheduled on that timer, which
     * stops this one.
     */
    private TimerTask timerTask;

    /**
     * Seconds left on the button. It is decremented once per Handler message and reset to 60 both
     * by stopCountdown and by the expiry branch.
     */
    private int countdown = 60;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            // Worked example: from 60, the first tick shows "59" and the 59th shows "1". The 60th
            // tick reaches 0, enables the button with no text and stops the timer, so the button
            // stays locked for about a minute.
            countdown--;
            if (countdown > 0) {
                if (getView() != null) {
                    getView().updateCodeButton(String.valueOf(countdown), false);
                }
            } else {
                if (getView() != null) {
                    getView().updateCodeButton(null, true);
                }
                countdown = 60;
                stopCountdown();
            }
        }
    };

    /**
     * Leaves the timer alone when none is running but still resets the counter, so every failure
     * path can call it.
     */
    public void stopCountdown() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        countdown = 60;
    }

    public void startCountdown() {
        // Stopping first means a second call restarts from 60 rather than running two timers that
        // would each decrement the shared counter.
        stopCountdown();
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                // The timer thread never touches the view. It only posts to handler, whose
                // handleMessage on the main looper does the counting and UI work.
                handler.sendMessage(message);
            }
        };
        // The first tick comes after 100 ms, then one every 1000 ms.
        timer.schedule(timerTask, 100, 1000);
    }
    public void sendSmsCode(String mobile,String deviceId,Integer interfaceType,Integer loginVersion) {

        if (getView() != null) {
            getView().showLoading();
        }
        // The countdown starts before the request goes out, so the button is locked at once. Each
        // failure path below calls stopCountdown and re-enables it.
        startCountdown();

        c params = new c();
        params.a("deviceId", deviceId);
        params.a("mobile", mobile);
        // intValue() unboxes, so a null loginVersion or interfaceType throws here. That happens
        // after showLoading and startCountdown have already run.
        params.a("loginVersion", loginVersion.intValue());
        params.a("interfaceType", interfaceType.intValue());

        com.a.a.k.f request = b_2.b(ApiUrls.sendSmsUrl)
                .a(params);
        request.b(new BaseParamsRequest() {

            @Override
            public void a(f<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.e());

                    int errorCode = jsonObject.optInt("c");
                    if (errorCode != 0) {
                        ToastUtils.getInstance().showToast(jsonObject.optString("m"));

                        // Calls this callback's own c with an empty response, which runs the base
                        // c and the failure handling below. The lines that follow repeat the stop,
                        // button and loading steps, so showMessage is called twice: first with the
                        // request-error text, then with the server "m" text.
                        c(new f<>());
                        stopCountdown();
                        if (getView() != null) {
                            getView().updateCodeButton(null, true);
                            getView().hideLoading(false);
                            getView().showMessage(jsonObject.optString("m"));
                        }
                        return;
                    }

                    JSONObject dataObject = jsonObject.optJSONObject("d");
                    // optJSONObject gives null when "d" is absent or not an object. That case
                    // hides loading with false and fills the code field with an empty string.
                    if (dataObject != null && !TextUtils.isEmpty(dataObject.toString())) {
                        // 请求成功
                        if (getView() != null) {
                            getView().hideLoading(true);
                            getView().showMessage(CommonUtils.getStringById(R.string.tip_send_sms_succeed));
                        }
                    } else {
                        getView().hideLoading(false);
                        getView().fillSmsCode("");
                    }

                } catch (Exception e) {
                    // Any exception, including an invalid body, goes through c, so the user sees
                    // the generic request-error message and the countdown is stopped.
                    c(new f<>());
                }
            }

            @Override
            public void b(f<String> response) {}

            @Override
            public void c(f<String> response) {
                super.c(response);
                stopCountdown();
                if (getView() != null) {
                    getView().updateCodeButton(null, true);
                    getView().hideLoading(false);
                    getView().showMessage(CommonUtils.getStringById(R.string.tips_toast_request_error));
                }
            }
        });
    }


    /** 验证验证码*/
    public void verifySmsCode(String mobile, String smsCode, String key, String deviceId,String inviteCode) {
        c params = new c();
        params.a("mobile", mobile);
        params.a("smscode", smsCode);
        params.a("key", key);

        com.a.a.k.f request = b_2.b(ApiUrls.bindMobileUrl)
                .a(params);
        request.b(new BaseParamsRequest() {

            @Override
            public void a(f<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.e());

                    int errorCode = jsonObject.optInt("c");
                    // optInt gives 0 for a missing "c", so such a reply takes the success path.
                    if (errorCode != 0) {
                        // Server errors go to showBindError when getView() is non-null, otherwise to a
                        // toast.
                        if (getView() != null) {
                            getView().hideLoading(false);
                            getView().showBindError(jsonObject.optString("m"));
                        } else {
                            ToastUtils.getInstance().showToast(jsonObject.optString("m"));
                        }
                        return;
                    }

                    JSONObject dataObject = jsonObject.optJSONObject("d");
                    // A missing or non-object "d" is routed to c, so a zero code without data
                    // still ends in showBindError with the request-error text.
                    if (dataObject != null && !TextUtils.isEmpty(dataObject.toString())) {
                        String dataString = dataObject.toString();

                        // 解析json数据
                        UserLoginEntity userLoginEntity = new Gson().fromJson(dataString, UserLoginEntity.class);
                        // 本地保存
                        RealmUserCache.getInstance().saveUserLogin(userLoginEntity);
                        // The uid becomes a string by concatenation with "". The login is saved
                        // and handed to UserManager before the view is told of success.
                        UserManager.getInstance().onLoginRequired("" + userLoginEntity.getUid(), userLoginEntity.getToken());

                    } else {
                        c(new f<>());
                        return;
                    }
                    //验证成功
                    if (getView() != null) {
                        getView().onBindSuccess();
                    }
                } catch (Exception e) {
                    // Gson errors, and exceptions from saving, also end in the generic
                    // request-error path, even if saveUserLogin has already run.
                    c(new f<>());
                }
            }

            @Override
            public void b(f<String> response) {}

            @Override
            public void c(f<String> response) {
                super.c(response);

                if (getView() != null) {
                    getView().hideLoading(false);
                    // Unlike the server-code branch, this path never toasts; it informs the view
                    // only when one is attached.
                    getView().showBindError(CommonUtils.getStringById(R.string.tips_toast_request_error));
                }
            }
        });
    }
}
