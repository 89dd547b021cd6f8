/*
 * Billing stand-in for Alipay's PayTask. No payment is made: pay() answers a cancelled
 * (unpaid) result, in the "resultStatus={..};result={..};memo={..}" form the app parses, unless a
 * test has set the outcome with setResultStatus.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static volatile String resultStatus;

    public PayTask(Activity activity) {
    }

    /** For tests: the resultStatus the next pays answer (null restores the cancelled answer). */
    public static void setResultStatus(String status) {
        resultStatus = status;
    }

    public String pay(String orderInfo, boolean showLoading) {
        String status = resultStatus;
        if (status == null) {
            return "resultStatus={6001};result={};memo={用户取消}";
        }
        return "resultStatus={" + status + "};result={};memo={}";
    }
}
