/*
 * Keeps one shared WeChat SDK client for login and payment requests, plus a set of listeners for
 * their results. getInstance creates the helper lazily, and construction runs init, which builds
 * the client from App.getContext and registers the app id before any request is sent. loginWithWX
 * and payWithWX only send requests. The notify methods, when called, pass a login code or pay
 * result to every callback currently in the weakly keyed callback map. Registration, removal and
 * dispatch all lock on the helper itself.
 */
package com.oblafen.app.thirdparty;

import android.content.Context;

import com.oblafen.app.App;
import com.oblafen.app.entity.PayInfoEntity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class ThirdPartyHelper {

    public final String TAG = getClass().getSimpleName();

    /**
     * Volatile, so the unlocked first check in getInstance never sees a half-built helper.
     */
    private static volatile ThirdPartyHelper instance;

    private Context mContext;
    /**
     * 微信开放平台参数
     */
    private IWXAPI mWxApi;

    /**
     * 微信事件回调集合
     */
    private Map<IWXStatusChanged, Integer> mWXCallbacks = new WeakHashMap<IWXStatusChanged, Integer>();


    /**
     * Double-checked locking: the outer check skips the lock once the helper exists, and the inner
     * check stops two threads that both saw null from each building one.
     */
    public static ThirdPartyHelper getInstance() {
        if (instance == null)
            synchronized (ThirdPartyHelper.class) {
                if (instance == null)
                    instance = new ThirdPartyHelper();
            }

        return instance;
    }

    public ThirdPartyHelper() {
        init();
    }

    /**
     * 初始化平台
     */
    public void init() {
        this.mContext = App.getContext();

        // The false argument turns off the SDK's app signature check for this client.
        mWxApi = WXAPIFactory.createWXAPI(mContext, ThirdPartyConfig.APP_ID_WX, false);
        // Registration has to come before any sendReq call on this client, which is why init runs
        // from the constructor.
        mWxApi.registerApp(ThirdPartyConfig.APP_ID_WX);
    }

    /**
     * The boolean from sendReq is dropped, so this returns true even when the request could not be
     * handed to WeChat.
     */
    public boolean loginWithWX() {
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";// 用于请求用户授权范围
        // The SDK returns the state value unchanged in the auth response, so a receiver can match
        // it against this request.
        req.state = "wechat_sdk_微信登录";// 用户保持的状态值
        mWxApi.sendReq(req);

        return true;
    }

    /**
     * Returns false only for a null payInfo; any non-null payInfo gives true whatever sendReq
     * reports.
     */
    public boolean payWithWX(PayInfoEntity.WXPayInfo payInfo) {
        if (payInfo != null) {
            PayReq req = new PayReq();

            req.appId = payInfo.getAppid();
            req.partnerId = payInfo.getPartnerid();
            req.prepayId = payInfo.getPrepayid();
            req.nonceStr = payInfo.getNoncestr();
            // PayReq carries the timestamp as text, so the numeric value is converted here.
            req.timeStamp = String.valueOf(payInfo.getTimestamp());
            req.packageValue = payInfo.getPackage2();
            req.sign = payInfo.getSign();
            req.extData = "app data"; // optional
            mWxApi.sendReq(req);
            return true;
        }

        return false;
    }

    public IWXAPI getWxApi() {
        return mWxApi;
    }

    public interface IWXStatusChanged {
        void onWXTokenChanged(String code, String state);

        void onWXPayChanged(int errCode, String msg);
    }

    /**
     * The Integer value is never read, so the map works as a set. Because keys are weak, a
     * callback that nothing else references can drop out without unregisterWXCallback. Registering
     * the same callback twice leaves one entry.
     */
    public synchronized void registerWXCallback(IWXStatusChanged callBack) {
        mWXCallbacks.put(callBack, 0);
    }

    public synchronized void unregisterWXCallback(IWXStatusChanged callBack) {
        if (callBack != null && mWXCallbacks != null) {
            mWXCallbacks.remove(callBack);
        }
    }

    public void notifyWXLoginChanged(String code, String state) {
        synchronized (this) {
            // Dispatch runs on a copy of the keys. That way a callback can register or unregister
            // during dispatch without breaking the iteration, since the lock is reentrant for the
            // same thread. Callback order is not fixed.
            Set<IWXStatusChanged> callBacks = new HashSet<IWXStatusChanged>(mWXCallbacks.keySet());
            Iterator<IWXStatusChanged> iter = callBacks.iterator();

            while (iter.hasNext()) {
                iter.next().onWXTokenChanged(code, state);
            }

        }
    }

    public void notifyWXPayChanged(int errCode, String msg) {
        synchronized (this) {
            Set<IWXStatusChanged> callBacks = new HashSet<IWXStatusChanged>(mWXCallbacks.keySet());
            Iterator<IWXStatusChanged> iter = callBacks.iterator();

            while (iter.hasNext()) {
                iter.next().onWXPayChanged(errCode, msg);
            }

        }
    }
}
