/*
 * Stores the first non-empty channel name in SPUtils under "channel" and returns it, or "oblafen"
 * when none is stored. After saveChannel("a"), a later saveChannel("b") leaves "a" in place, and
 * both methods lock on the class.
 */
package com.oblafen.app.util;

import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;

public class ChannelUtils {
    public static final String DEFAULT_CHANNEL = "oblafen";

    public static synchronized void saveChannel(String channel) {
        String saveChannel = SPUtils.getInstance().getString("channel", "");
        if (TextUtils.isEmpty(saveChannel) && !TextUtils.isEmpty(channel)) {
            SPUtils.getInstance().put("channel", channel);
        }
    }

    public static synchronized String getChannel() {
        return SPUtils.getInstance().getString("channel", DEFAULT_CHANNEL);
    }
}
