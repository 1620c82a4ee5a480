/*
 * Stand-in for the Alipay SDK's PayTask (outside library com.alipay.sdk), billing. There is no
 * wallet here, so pay() answers unpaid: the result string of a payment the user cancelled,
 *     resultStatus={6001};memo={payment cancelled};result={}
 * Only a test's own call may change that: PayTask.setPaidForTest(true) makes pay() answer
 *     resultStatus={9000};memo={};result={<orderInfo>&success="true"}
 * (no app code calls it; setPaidForTest(false) restores unpaid). Whether a trade counts as paid
 * is still decided by the pay server's confirmation.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static volatile boolean sPaidForTest = false;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Test hook only. */
    public static void setPaidForTest(boolean paid) {
        sPaidForTest = paid;
    }

    /**
     * Returns at once with no payment screen; the real pay() blocks while Alipay's payment UI runs
     * and must be called off the main thread.
     */
    public String pay(String orderInfo) {
        if (sPaidForTest) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
        }
        return "resultStatus={6001};memo={payment cancelled};result={}";
    }
}
