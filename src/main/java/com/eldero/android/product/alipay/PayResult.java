/*
 * Copies the three top-level entries of the result map, then scans the result string for
 * result_code and auth_code. A null map or an empty result leaves the fields not yet reached null.
 */
package com.eldero.android.product.alipay;

import android.text.TextUtils;

import java.util.Map;

/**
 * Result map of an Alipay SDK call (resultStatus, result, memo); for an authorisation the result
 * string carries result_code and auth_code as key=value pairs joined by '&'.
 */
public class PayResult {

    private String resultStatus;
    private String result;
    private String memo;
    private String resultCode;
    private String authCode;

    public PayResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null)
            return;
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
        if (TextUtils.isEmpty(result))
            return;
        for (String pair : result.split("&")) {
            // Pairs without '=' are skipped; splitting at the first '=' keeps any later ones in
            // the value, and a repeated key overwrites the earlier value.
            int eq = pair.indexOf('=');
            if (eq < 0)
                continue;
            String key = pair.substring(0, eq);
            String value = pair.substring(eq + 1);
            // Strips one pair of surrounding quotes, so result_code="200" gives 200; the length
            // check stops a lone quote from being cut, which would throw.
            if (removeBrackets && value.startsWith("\"") && value.endsWith("\"") && value.length() >= 2)
                value = value.substring(1, value.length() - 1);
            if ("result_code".equals(key))
                resultCode = value;
            else if ("auth_code".equals(key))
                authCode = value;
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
