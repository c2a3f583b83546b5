/*
 * Shares a web page link to a WeChat chat or to the timeline, and reports the result to an
 * OnShareResponseListener. The expected order is register, then setListener and share, then
 * unregister when done. register sets up the SDK client and a receiver for ACTION_SHARE_RESPONSE
 * broadcasts. share loads a thumbnail with Glide and sends the request only from the load
 * callback. A reply arrives as a broadcast holding a Response under EXTRA_RESULT, and the receiver
 * maps its errCode onto success, cancel or fail.
 */
package com.oblafen.app.thirdparty;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jkl.mymvp.log.Logger;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信分享：发送网页类型的信息到微信客户端
 * <p>
 * 分享结果通过 ACTION_SHARE_RESPONSE 广播返回
 */
public class WXShare {
    private final String TAG = WXShare.class.getSimpleName();
    private final IWXAPI api;
    private final Context context;
    /**
     * Created in register; unregister hands this same instance back to the context.
     */
    private ResponseReceiver receiver;
    /**
     * May stay null; the receiver then only logs responses.
     */
    private OnShareResponseListener listener;
    /**
     * Any sender of the result must use this action, with the Response stored under EXTRA_RESULT.
     */
    public static final String ACTION_SHARE_RESPONSE = "action_wx_share_response";
    public static final String EXTRA_RESULT = "result";

    public WXShare(Context context) {
        api = WXAPIFactory.createWXAPI(context, ThirdPartyConfig.APP_ID_WX);
        this.context = context;
    }

    public WXShare register() {
        api.registerApp(ThirdPartyConfig.APP_ID_WX);
        receiver = new ResponseReceiver();
        IntentFilter filter = new IntentFilter(ACTION_SHARE_RESPONSE);
        // From Android 13 an export flag can be given; RECEIVER_NOT_EXPORTED keeps other apps from
        // delivering this action to the receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
        // Returns this so calls chain, as in new WXShare(context).register().
        return this;
    }

    public void unregister() {
        // Exceptions are caught and printed, for example when the receiver was never registered
        // with this context.
        try {
            api.unregisterApp();
            context.unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works asynchronously: it returns before anything is sent. The request goes out only when
     * Glide delivers the bitmap; SimpleTarget's failure callback is not overridden, so a failed
     * load sends nothing.
     */
    public WXShare share(final int flag, final String shareUrl, final String shareTitle, final String shareDesc, String shareThumbUri) {
        // A null URI becomes an empty string before it is handed to Glide.
        shareThumbUri = TextUtils.isEmpty(shareThumbUri) ? "" : shareThumbUri;
        // Asks Glide for a 100 by 100 pixel bitmap for the thumbnail.
        RequestOptions options = new RequestOptions()
                .override(100, 100);
        Glide.with(context)
                .asBitmap()
                .apply(options)
                .load(shareThumbUri)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        WXWebpageObject wxWebpageObject = new WXWebpageObject();
                        wxWebpageObject.webpageUrl = shareUrl;
                        WXMediaMessage wxMediaMessage = new WXMediaMessage(wxWebpageObject);
                        wxMediaMessage.title = shareTitle;
                        wxMediaMessage.description = shareDesc;
                        wxMediaMessage.setThumbImage(resource);
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        // The current time in milliseconds tags the request; the SDK copies it
                        // into the response's transaction field.
                        req.transaction = String.valueOf(System.currentTimeMillis());
                        req.message = wxMediaMessage;
                        // A flag of 0 shares into a chat; any other value, such as 1 or -1, posts
                        // to the timeline.
                        req.scene = (flag == 0) ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
                        // The send result is only logged and never reaches the caller or the
                        // listener.
                        final boolean isSent = api.sendReq(req);
                        Logger.log(TAG, "text shared: " + isSent);
                    }
                });
        return this;
    }

    public IWXAPI getApi() {
        return api;
    }

    public void setListener(OnShareResponseListener listener) {
        this.listener = listener;
    }

    /**
     * Appends the current time in milliseconds to type, or returns the time alone when type is
     * null.
     */
    private String buildTransaction(String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    private class ResponseReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            final Response response;
            try {
                // A broken parcel raises a RuntimeException while the extra is read; such a
                // broadcast is ignored.
                response = intent.getParcelableExtra(EXTRA_RESULT);
            } catch (RuntimeException e) {
                return;
            }
            // A broadcast without the extra is ignored.
            if (response == null) {
                return;
            }
            Logger.log(TAG,"type: " + response.getType());
            Logger.log(TAG,"errCode: " + response.errCode);
            if (listener != null) {
                // ERR_OK maps to onSuccess and ERR_USER_CANCEL maps to onCancel; every other code
                // goes to onFail with a message.
                if (response.errCode == BaseResp.ErrCode.ERR_OK) {
                    listener.onSuccess();
                } else if (response.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                    listener.onCancel();
                } else {
                    // Error handling
                    String errMsg;
                    // Only two codes get their own text; every other code, including
                    // ERR_SENT_FAILED and ERR_COMM, gets the default message.
                    switch (response.errCode) {
                        case BaseResp.ErrCode.ERR_UNSUPPORT:
                            errMsg = "不支持错误";
                            break;
                        case BaseResp.ErrCode.ERR_AUTH_DENIED:
                            errMsg = "登录被拒绝";
                            break;
                        default:
                            errMsg = "发送返回";
                            break;
                    }
                    listener.onFail(errMsg);
                }
            }
        }
    }

    /**
     * A parcelable copy of an SDK response, so it can travel inside an Intent. Its public fields
     * share names with BaseResp's and hide them, so code holding a Response reads the copied
     * values.
     */
    public static class Response extends BaseResp implements Parcelable {
        public int errCode;
        public String errStr;
        public String transaction;
        public String openId;
        private int type;
        private boolean checkResult;

        /**
         * getType and checkArgs of resp are evaluated once here, and the overrides below return
         * those stored results.
         */
        public Response(BaseResp resp) {
            this.errCode = resp.errCode;
            this.errStr = resp.errStr;
            this.transaction = resp.transaction;
            this.openId = resp.openId;
            this.type = resp.getType();
            this.checkResult = resp.checkArgs();
        }

        /**
         * Fields must be read in the same order writeToParcel writes them: errCode, errStr,
         * transaction, openId, type, then checkResult as a byte.
         */
        protected Response(Parcel in) {
            errCode = in.readInt();
            errStr = in.readString();
            transaction = in.readString();
            openId = in.readString();
            type = in.readInt();
            checkResult = in.readByte() != 0;
        }


        @Override
        public int getType() {
            return type;
        }

        @Override
        public boolean checkArgs() {
            return checkResult;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(errCode);
            dest.writeString(errStr);
            dest.writeString(transaction);
            dest.writeString(openId);
            dest.writeInt(type);
            // The boolean is stored as a byte, 1 for true and 0 for false; the parcel constructor
            // treats any nonzero byte as true.
            dest.writeByte((byte) (checkResult ? 1 : 0));
        }

        /**
         * Parcelable needs this static CREATOR so getParcelableExtra can rebuild a Response from
         * the parcel.
         */
        public static final Creator<Response> CREATOR = new Creator<Response>() {
            @Override
            public Response createFromParcel(Parcel in) {
                return new Response(in);
            }

            @Override
            public Response[] newArray(int size) {
                return new Response[size];
            }
        };
    }
}
