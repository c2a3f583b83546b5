package com.oblafen.app.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of /order/pay. callPayInfo is the Alipay order string, or for WeChat a JSON text of
 * WXPayInfo.
 */
public class PayInfoEntity {

    String callPayInfo;

    public String getCallPayInfo() {
        return callPayInfo;
    }

    /**
     * WeChat pay request parameters.
     */
    public static class WXPayInfo {
        String appid;
        String partnerid;
        String prepayid;
        String noncestr;
        String timestamp;
        // "package" cannot be a Java name.
        @SerializedName(value = "package", alternate = {"package2"})
        String package2;
        String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getPackage2() {
            return package2;
        }

        public String getSign() {
            return sign;
        }
    }
}
