/*
 * Reads Alipay's payV2 result map once in the constructor and keeps the status, result and memo
 * strings in fields.
 */
package com.torviren.timespace.function.pay.alipay;

import java.util.Map;

/**
 * 支付宝支付结果, 取自 PayTask.payV2 返回的 map ("resultStatus", "result", "memo")。
 */
public class AlipayResultEvent {

    private String resultStatus;
    private String result;
    private String memo;

    public AlipayResultEvent(Map<String, String> rawResult) {
        // With a null map all three fields stay null, so getResultStatus then returns null.
        if (rawResult == null) {
            return;
        }
        // Keys must match exactly. Any other key is ignored, and a key that is absent leaves its
        // field null.
        for (Map.Entry<String, String> entry : rawResult.entrySet()) {
            if ("resultStatus".equals(entry.getKey())) {
                resultStatus = entry.getValue();
            } else if ("result".equals(entry.getKey())) {
                result = entry.getValue();
            } else if ("memo".equals(entry.getKey())) {
                memo = entry.getValue();
            }
        }
    }

    /**
     * "9000" 成功, "6001" 用户取消, 其他为失败。
     */
    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }
}
