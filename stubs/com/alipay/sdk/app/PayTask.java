// Stand-in for the Alipay SDK's PayTask, a billing stand-in: pay() answers unpaid, with the
// SDK's "cancelled by the user" result (resultStatus 6001). Only a test may change the answer,
// through setResultForTest.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public static final String RESULT_CANCELLED = "resultStatus={6001};memo={操作已经取消。};result={}";

    private static volatile String result = RESULT_CANCELLED;
    private static volatile String lastOrderInfo;

    public PayTask(Activity activity) {
    }

    /**
     * isShowPayLoading is ignored here, whereas in the Alipay SDK true shows a loading view during
     * payment.
     */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        lastOrderInfo = orderInfo;
        return result;
    }

    /**
     * For tests only: sets the result string that later pay() calls answer (for example
     * "resultStatus={9000};memo={};result={...}"); null restores the unpaid answer.
     */
    public static void setResultForTest(String testResult) {
        result = testResult == null ? RESULT_CANCELLED : testResult;
    }

    /** For tests only: the order info of the last pay() call, as the app handed it over. */
    public static String lastOrderInfoForTest() {
        return lastOrderInfo;
    }
}
