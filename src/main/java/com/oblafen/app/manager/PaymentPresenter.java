/*
 * Runs the client side of paying for an order through WeChat or Alipay and keeps a PaymentView
 * updated. pay stores the order id, shows loading and asks a PayPresenter, attached with this
 * object as its view, to request payment. payWithWX and payWithAlipay close the dialog and
 * loading, then pass the payment info to the chosen client. Both success paths post a
 * PaySucceedEvent carrying the stored orderId, so pay must run first, and a later pay call
 * replaces the id. The IView methods do nothing and return zero, false or null.
 */
package com.oblafen.app.manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.oblafen.app.callback.PaymentView;
import com.oblafen.app.entity.PayInfoEntity;
import com.oblafen.app.event.PaySucceedEvent;
import com.oblafen.app.presenter.PayPresenter;
import com.oblafen.app.thirdparty.ThirdPartyHelper;
import com.oblafen.app.thirdparty.ZFBPayResult;
import com.oblafen.app.util.ToastUtils;
import com.oblafen.app.util.TaskUtils;
import com.jkl.mymvp.event.BusHelper;
import com.jkl.mymvp.log.Logger;
import com.jkl.mymvp.mvp.IView;

import java.util.Map;

public class PaymentPresenter implements IView, ThirdPartyHelper.IWXStatusChanged {

    /**
     * Message code that ties the result message from doAlipayPay to handleMessage.
     */
    private static final int MSG_PAY_FLAG = 1;

    private Activity activity;
    private PaymentView payView;
    private PayPresenter payModel;
    public final String TAG = getClass().getSimpleName();
    private long orderId;//当前正在支付的orderId
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_PAY_FLAG) {
                //支付宝
                ZFBPayResult payResult = new ZFBPayResult((Map<String, String>) msg.obj);
                Logger.log(TAG, "SDK_PAY_FLAG payResult:" + payResult);
                /**
                 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                 */
                String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                    BusHelper.getInstance().post(new PaySucceedEvent(orderId));

                    if (null != payView) {
                        payView.showPaySucceed();
                    }
                } else {
                    // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                    ToastUtils.getInstance().show(activity, "支付失败！");
                }
            }
        }
    };


    public PaymentPresenter(Activity activity, PaymentView payView) {
        this.activity = activity;
        this.payView = payView;
        payModel = new PayPresenter();
        payModel.attachView(this);
    }

    /**
     * 支付
     *
     * @param id   订单id
     * @param type 支付方式
     */
    public void pay(long id, int type) {
        this.orderId = id;
        if (null != payView) {
            payView.showLoading("");
        }
        payModel.requestPay(id, type);
    }

    // 关闭支付弹窗与加载框
    public void dismissPayment(int payType) {
        if (null != payView) {
            payView.dismissPaymentDialog();
            payView.dismissLoading();
        }
    }

    public void payWithWX(PayInfoEntity.WXPayInfo vo) {
        // The dialog and loading close before the null check, so they are dismissed even when no
        // WeChat payment info arrived. The callback is registered before the client is launched,
        // so the result reaches onWXPayChanged.
        if (null != payView) {
            payView.dismissPaymentDialog();
            payView.dismissLoading();
        }
        if (null == vo) {
            return;
        }
        //注册微信支付回调
        ThirdPartyHelper.getInstance().registerWXCallback(this);
        //调起微信支付客户端
        ThirdPartyHelper.getInstance().payWithWX(vo);
    }

    /**
     * 支付宝支付
     *
     * @param payInfo
     */
    public void payWithAlipay(String payInfo) {
        if (null != payView) {
            payView.dismissPaymentDialog();
            payView.dismissLoading();
        }
        if (TextUtils.isEmpty(payInfo)) {
            return;
        }

        // payV2 blocks until the Alipay flow ends, so it runs through TaskUtils.execute, and its
        // result comes back through the handler.
        TaskUtils.execute(() -> doAlipayPay(payInfo), true);
    }

    private void doAlipayPay(String payInfo) {
        // 构造PayTask 对象
        PayTask alipay = new PayTask(activity);
        // 调用支付接口，获取支付结果
        Map<String, String> result = alipay.payV2(payInfo, true);
        Message msg = handler.obtainMessage();
        msg.what = MSG_PAY_FLAG;
        msg.obj = result;
        handler.sendMessage(msg);
    }

    @Override
    public void bindEvent() {
    }

    @Override
    public void onWXTokenChanged(String code, String state) {
    }

    @Override
    public void onWXPayChanged(int errorCode, String msg) {
        // Error code 0 means success. The session is reloaded, then the same success event and
        // view update as the Alipay path follow. Any other code shows the message it came with.
        if (0 == errorCode) {
            ToastUtils.getInstance().show(activity, "支付成功");
            UserManager.getInstance().reloadSession();
            BusHelper.getInstance().post(new PaySucceedEvent(orderId));
            if (null != payView) {
                payView.showPaySucceed();
            }
        } else {
            ToastUtils.getInstance().show(activity, msg);
        }
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void bindUI(View rootView) {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public int getOptionsMenuId() {
        return 0;
    }

    @Override
    public boolean useEventBus() {
        return false;
    }

    @Override
    public Object newP() {
        return null;
    }
}
