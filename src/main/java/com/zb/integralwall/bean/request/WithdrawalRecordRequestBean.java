/*
 * Request bean whose WithdrawalRecordParams is empty, so field b adds no values beyond what
 * BaseRequestBean holds.
 */
package com.zb.integralwall.bean.request;

public class WithdrawalRecordRequestBean extends BaseRequestBean {

    WithdrawalRecordParams b;

    public WithdrawalRecordParams getB() {
        return b;
    }

    public void setB(WithdrawalRecordParams b) {
        this.b = b;
    }

    public static class WithdrawalRecordParams {

    }
}
