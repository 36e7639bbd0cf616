/*
 * Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), an outside billing service: no payment
 * can be made here, so every order answers unpaid (resultStatus 6001, cancelled); written from this
 * app's callers.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public static final String UNPAID = "6001";

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", UNPAID);
        result.put("result", "");
        result.put("memo", "用户中途取消");
        return result;
    }
}
