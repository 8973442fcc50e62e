// Stand-in for the PayResult of Alipay's sample code: reads the status from the answer of PayTask.pay.
package com.payment.alipay.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PayResult {

    private static final Pattern STATUS = Pattern.compile("resultStatus=\\{(.*?)\\}");

    private final String rawResult;
    private String resultStatus;
    /** Whether Alipay's signature of the result checks out: with no Alipay public key here, none does. */
    public boolean signVerified;

    public PayResult(String rawResult) {
        this.rawResult = rawResult;
    }

    public void parseResult() {
        Matcher m = STATUS.matcher(rawResult == null ? "" : rawResult);
        resultStatus = m.find() ? m.group(1) : null;
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
