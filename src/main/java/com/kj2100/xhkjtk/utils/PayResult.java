/*
 * Copies the resultStatus entry from the raw result map at construction; a map without that key
 * leaves the status null.
 */
package com.kj2100.xhkjtk.utils;

import java.util.Map;

/**
 * Alipay's pay result, read from the Map PayTask.payV2 returns. resultStatus "9000" means paid.
 */
public class PayResult {
    private String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
