/*
 * Splits a semicolon-separated result string and keeps the status and result values; other parts,
 * such as memo, are ignored.
 */
package com.rendavia.rbmbsf.utils;

import android.text.TextUtils;

/**
 * The Alipay result string, e.g. resultStatus={9000};memo={};result={...}, split into its parts.
 */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String part : rawResult.split(";")) {
            // resultStatus is tested first because it also starts with "result"; in the other
            // order it would be read as the result.
            if (part.startsWith("resultStatus")) {
                resultStatus = getValue(part, "resultStatus");
            } else if (part.startsWith("result")) {
                result = getValue(part, "result");
            }
        }
    }

    private String getValue(String content, String key) {
        String prefix = key + "={";
        // Takes the text between "key={" and the part's last "}". For example, "result={a}" gives
        // "a".
        return content.substring(content.indexOf(prefix) + prefix.length(), content.lastIndexOf("}"));
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
