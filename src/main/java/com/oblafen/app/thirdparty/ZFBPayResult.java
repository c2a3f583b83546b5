package com.oblafen.app.thirdparty;

import java.util.Map;

/**
 * Result of Alipay PayTask.payV2: resultStatus "9000" means paid, result is the signed answer
 * to verify, memo the message. A null map gives empty values.
 */
public class ZFBPayResult {

    private String resultStatus;
    private String result;
    private String memo;

    public ZFBPayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "ZFBPayResult{resultStatus=" + resultStatus + ", memo=" + memo + ", result=" + result + "}";
    }
}
