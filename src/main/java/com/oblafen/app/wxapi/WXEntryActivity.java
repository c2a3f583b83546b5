package com.oblafen.app.wxapi;

import android.content.Intent;

import com.oblafen.app.thirdparty.ThirdPartyHelper;
import com.oblafen.app.thirdparty.WXShare;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

/**
 * WeChat callback for login and share results. A login result goes to
 * ThirdPartyHelper.notifyWXLoginChanged (the code on success, otherwise an empty code and the text
 * to show); a share result is sent as WXShare's ACTION_SHARE_RESPONSE broadcast.
 */
public class WXEntryActivity extends WXBaseEntryActivity {

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                ThirdPartyHelper.getInstance().notifyWXLoginChanged(((SendAuth.Resp) resp).code, ((SendAuth.Resp) resp).state);
            } else {
                ThirdPartyHelper.getInstance().notifyWXLoginChanged("", loginErrorText(resp.errCode));
            }
        } else if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            // Only this app's own receiver (registered not exported) gets the result.
            Intent intent = new Intent(WXShare.ACTION_SHARE_RESPONSE);
            intent.setPackage(getPackageName());
            intent.putExtra(WXShare.EXTRA_RESULT, new WXShare.Response(resp));
            sendBroadcast(intent);
        }
        finish();
    }

    private static String loginErrorText(int errCode) {
        switch (errCode) {
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                return "已取消微信登录";
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                return "微信登录被拒绝";
            default:
                return "微信登录失败";
        }
    }
}
