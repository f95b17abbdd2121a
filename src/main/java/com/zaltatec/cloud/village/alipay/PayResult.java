/*
 * Copies the two known entries of a payment result map into fields. Any other key is ignored, and
 * a null map leaves both fields null.
 */
package com.zaltatec.cloud.village.alipay;

import android.text.TextUtils;

import java.util.Map;

/**
 * The map that Alipay's PayTask.payV2 answers: resultStatus ("9000" = paid, "6001" = cancelled,
 * …) and the signed result text.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        // Each key is compared with TextUtils.equals, so a map without resultStatus simply leaves
        // that field null.
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
