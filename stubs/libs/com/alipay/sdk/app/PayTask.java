// Stand-in for the Alipay SDK (a payment service that can't be had here): the cashier can never be
// reached, so every payment comes back not made, as when the user cancels: resultStatus "6001",
// a memo and an empty result. No order, key, setting or date makes it pay.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "用户取消");
        result.put("result", "");
        return result;
    }
}
