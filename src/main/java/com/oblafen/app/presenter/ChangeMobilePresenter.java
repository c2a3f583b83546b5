/*
 * Drives a phone-number change screen. requestSmsCode starts one of two one-second countdowns and
 * sends an SMS-code request, and changeMobile submits the old and new numbers with their codes.
 * Each countdown has its own java.util.Timer whose task only posts a message (what 1 or 2) to a
 * main-looper Handler, so the counters change and the view updates on the main thread. The chosen
 * countdown layout goes back to its idle state when its counter reaches zero, when the request
 * fails, or when the reply carries a non-zero "c". Every view call is skipped when getView()
 * returns null.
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
import com.oblafen.app.net.ApiUrls;
import com.oblafen.app.net.BaseParamsRequest;
import com.oblafen.app.manager.UserManager;
import com.oblafen.app.ui.ChangeMobileActivity;
import com.oblafen.app.util.CommonUtils;
import com.oblafen.app.util.ToastUtils;
import com.jkl.mymvp.mvp.BasePresenter;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class ChangeMobilePresenter extends BasePresenter<ChangeMobileActivity> {

    /**
     * Number from the latest requestSmsCode call; the handler passes this field, not the start or
     * stop method's parameter, to every countdown update.
     */
    private String mobile;


    /**
     * 倒计时一秒一次
     */
    private Timer countdownTimer;
    private TimerTask countdownTask;
    /**
     * Seconds left on the first countdown (message what 1); each stop puts it back to 60, so every
     * start counts down from a full minute.
     */
    private int countdownSeconds = 60;

    private Timer resendTimer;
    private TimerTask resendTask;
    /**
     * Same as countdownSeconds, for the resend countdown (message what 2).
     */
    private int resendSeconds = 60;

    /**
     * Cancels the running timer and drops the reference, so the next start builds a new Timer; a
     * cancelled java.util.Timer cannot be scheduled again. With no timer running, only the counter
     * is reset.
     */
    public void stopCountdown(String mobile) {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        countdownSeconds = 60;
    }

    /**
     * Stops any earlier run first, so only one timer feeds this counter. The first tick comes
     * after 100 ms, then one every 1000 ms; the timer thread only sends messages, and all counting
     * happens in the handler.
     */
    public void startCountdown(String mobile) {
        stopCountdown(mobile);
        countdownTimer = new Timer();
        countdownTask = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }
        };
        countdownTimer.schedule(countdownTask, 100, 1000);
    }

    public void stopResendCountdown(String mobile) {
        if (resendTimer != null) {
            resendTimer.cancel();
            resendTimer = null;
        }
        resendSeconds = 60;
    }

    /**
     * Same scheme as startCountdown, for the resend timer and counter.
     */
    public void startResendCountdown(String mobile) {
        stopResendCountdown(mobile);
        resendTimer = new Timer();
        resendTask = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 2;
                handler.sendMessage(message);
            }
        };
        resendTimer.schedule(resendTask, 100, 1000);
    }

    // what 为 1 对应 countdownTimer，为 2 对应 resendTimer
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Each tick decrements first and then shows the new value. Starting from 60, the first
            // tick shows "59" and the 59th shows "1"; the 60th reaches 0, passes null text with
            // the finished flag true, and stops the timer.
            if (msg.what == 1) {
                countdownSeconds--;
                if (countdownSeconds > 0) {
                    if (getView() != null) {
                        getView().updateLayout2Countdown(mobile, String.valueOf(countdownSeconds), false);
                    }
                } else {
                    if (getView() != null) {
                        getView().updateLayout2Countdown(mobile, null, true);
                    }
                    countdownSeconds = 60;
                    stopCountdown(mobile);
                }
            } else if (msg.what == 2) {
                resendSeconds--;
                if (resendSeconds > 0) {
                    if (getView() != null) {
                        getView().updateLayout3Countdown(mobile, String.valueOf(resendSeconds), false);
                    }
                } else {
                    if (getView() != null) {
                        getView().updateLayout3Countdown(mobile, null, true);
                    }
                    resendSeconds = 60;
                    stopResendCountdown(mobile);
                }
            }
        }
    };


    /**
     * isCountdown decides which counter and layout this request drives: true uses the first
     * countdown with updateLayout2Countdown, false the resend countdown with
     * updateLayout3Countdown. The countdown starts before any reply and is stopped again on
     * failure.
     */
    public void requestSmsCode(final boolean isCountdown, final String mobile, String deviceId, Integer interfaceType, Integer loginVersion) {
        if (getView() != null) {
            getView().showLoading();
        }
        if (isCountdown) {
            startCountdown(mobile);
        } else {
            startResendCountdown(mobile);
        }
        this.mobile = mobile;
        c params = new c();
        params.a("deviceId", deviceId);
        params.a("mobile", mobile);
        params.a("loginVersion", loginVersion);
        params.a("interfaceType", interfaceType);
        b_2.<String>b(ApiUrls.sendSmsUrl).a(params).b(new BaseParamsRequest() {
            @Override
            public void a(f<String> response) {
                try {
                    String body = response.e();
                    JSONObject jsonObject = new JSONObject(body);
                    // The reply is JSON with an integer status under "c", where 0 takes the
                    // success path, a message under "m" and data under "d".
                    int code = jsonObject.optInt("c");
                    if (code != 0) {
                        ToastUtils.getInstance().show(jsonObject.optString("m"));
                        // Runs this object's failure method c below, which stops the countdown,
                        // resets its layout and shows the generic request-error text; the lines
                        // after it repeat the reset and then show the server message "m" as well.
                        c(new f<String>());
                        if (isCountdown) {
                            stopCountdown(mobile);
                            if (getView() != null) {
                                getView().updateLayout2Countdown(mobile, null, true);
                            }
                        } else {
                            stopResendCountdown(mobile);
                            if (getView() != null) {
                                getView().updateLayout3Countdown(mobile, null, true);
                            }
                        }
                        if (getView() != null) {
                            getView().hideLoading(false);
                            getView().showErrorMessage(jsonObject.optString("m"));
                        }
                    } else {
                        JSONObject dataObj = jsonObject.optJSONObject("d");
                        // Both branches end the loading state and show the same success text; the
                        // content of "d" is not read.
                        if (dataObj != null && !TextUtils.isEmpty(dataObj.toString())) {
                            if (getView() != null) {
                                getView().hideLoading(true);
                                getView().showServerError(CommonUtils.getStringById(R.string.tip_send_sms_succeed));
                            }
                        } else if (getView() != null) {
                            getView().hideLoading(true);
                            getView().showServerError(CommonUtils.getStringById(R.string.tip_send_sms_succeed));
                        }
                    }
                } catch (Exception e) {
                    // A body that cannot be parsed as JSON is handled the same way as a failed
                    // request.
                    c(new f<String>());
                }
            }

            @Override
            public void b(f<String> response) {

            }

            @Override
            public void c(f<String> response) {
                // After the base class's handling, the countdown chosen by isCountdown is stopped
                // and its layout reset, so the button can be used again.
                super.c(response);
                if (isCountdown) {
                    stopCountdown(mobile);
                    if (getView() != null) {
                        getView().updateLayout2Countdown(mobile, null, true);
                    }
                } else {
                    stopResendCountdown(mobile);
                    if (getView() != null) {
                        getView().updateLayout3Countdown(mobile, null, true);
                    }
                }
                if (getView() != null) {
                    getView().hideLoading(false);
                    getView().showServerError(CommonUtils.getStringById(R.string.tips_toast_request_error));
                }
            }
        });
    }

    /**
     * Sends the old number and code as "mobile"/"smscode" and the new pair as
     * "mobile1"/"smscode1". This method shows no loading state itself, but the error paths call
     * hideLoading(false).
     */
    public void changeMobile(String oldMobile, String oldSmsCode, String newMobile, String newSmsCode) {
        c params = new c();
        params.a("mobile", oldMobile);
        params.a("smscode", oldSmsCode);
        params.a("mobile1", newMobile);
        params.a("smscode1", newSmsCode);
        b_2.<String>b(ApiUrls.updateMobileUrl).a(params).b(new BaseParamsRequest() {
            @Override
            public void a(f<String> response) {
                try {
                    String body = response.e();
                    JSONObject jsonObject = new JSONObject(body);
                    int code = jsonObject.optInt("c");
                    if (code != 0) {
                        if (getView() != null) {
                            getView().hideLoading(false);
                            getView().showServerError(jsonObject.optString("m"));
                        }
                    } else {
                        // The session is reloaded before onChangeSuccess is called.
                        UserManager.getInstance().reloadSession();
                        if (getView() != null) {
                            getView().onChangeSuccess();
                        }
                    }
                } catch (Exception e) {
                    c(new f<String>());
                }
            }

            @Override
            public void b(f<String> response) {

            }

            @Override
            public void c(f<String> response) {
                // A failed request shows the generic request-error text through showMessage, not
                // showServerError.
                super.c(response);
                if (getView() != null) {
                    getView().hideLoading(false);
                    getView().showMessage(CommonUtils.getStringById(R.string.tips_toast_request_error));
                }
            }
        });
    }
}
