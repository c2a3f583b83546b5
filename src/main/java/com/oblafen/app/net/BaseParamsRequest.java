/*
 * For subclasses, runs super.a and then passes shared entries to params.a under fixed keys. These
 * are the selected city (1 when none is stored), the login token when login info exists, a
 * deviceId, and the channel name when it is non-empty.
 */
package com.oblafen.app.net;

import android.text.TextUtils;

import com.a.a.c.e;
import com.oblafen.app.App;
import com.oblafen.app.manager.UserManager;
import com.oblafen.app.prefs.SharedPrefsHelper;
import com.oblafen.app.prefs.SpKeys;
import com.oblafen.app.util.CommonUtils;

/**
 * 此类默认为请求添加公共的请求参数
 */
public abstract class BaseParamsRequest extends e {

    @Override
    public void a(com.a.a.k.a.e<String, ? extends com.a.a.k.a.e> params) {
        super.a(params);

        params.a("city", String.valueOf(SharedPrefsHelper.getInstance().getInt(SpKeys.CITY_SELECT_PARENTID, 1)));

        // When getLoginInfo returns null, the token key is not added at all.
        if (UserManager.getInstance().getLoginInfo() != null) {
            params.a("token", UserManager.getInstance().getLoginInfo().getToken());
        }

        params.a("deviceId", CommonUtils.getCachedVersionName(App.getInstance()));

        //市场渠道
        final String channelName = App.getInstance().getChannelName();
        if (!TextUtils.isEmpty(channelName)) {
            params.a("channelName", channelName);
        }
    }
}
