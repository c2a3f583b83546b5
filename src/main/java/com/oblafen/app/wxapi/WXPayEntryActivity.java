package com.oblafen.app.wxapi;

import com.oblafen.app.thirdparty.ThirdPartyHelper;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * WeChat Pay callback: hands the pay result to ThirdPartyHelper.notifyWXPayChanged (error code 0
 * is success; otherwise the message is the text to show).
 */
public class WXPayEntryActivity extends WXBaseEntryActivity {

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            String msg;
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    msg = "支付成功";
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    msg = "支付已取消";
                    break;
                default:
                    msg = "支付失败！";
                    break;
            }
            ThirdPartyHelper.getInstance().notifyWXPayChanged(resp.errCode, msg);
        }
        finish();
    }
}
