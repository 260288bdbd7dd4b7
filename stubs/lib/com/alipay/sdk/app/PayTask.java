// Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask). No Alipay app or server is reached: pay()
// answers that the user cancelled (status 6001, unpaid), unless a test set another answer first.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public static final String CANCELLED = "resultStatus={6001};memo={用户取消};result={}";
    private static volatile String result = CANCELLED;

    public PayTask(Activity activity) {
    }

    /** For tests: the answer every later pay() gives, e.g. "resultStatus={9000};memo={};result={}". */
    public static void setResult(String payResult) {
        result = payResult;
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        return result;
    }
}
