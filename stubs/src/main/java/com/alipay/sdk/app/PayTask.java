// Stand-in for the Alipay SDK's PayTask: Alipay is not available, so every payment ends unpaid (6001, cancelled).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Answers in Alipay's result form: resultStatus={...};memo={...};result={...} */
    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={6001};memo={支付宝不可用，未支付};result={}";
    }
}
