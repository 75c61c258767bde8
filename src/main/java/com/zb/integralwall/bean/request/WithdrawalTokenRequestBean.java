/*
 * Request body for a withdrawal token. It is the envelope plus an empty b block, so the body keeps
 * the shared a, b, c, d shape.
 */
package com.zb.integralwall.bean.request;

public class WithdrawalTokenRequestBean extends BaseRequestBean {

    WithdrawalTokenParams b;

    public WithdrawalTokenParams getB() {
        return b;
    }

    public void setB(WithdrawalTokenParams b) {
        this.b = b;
    }

    /**
     * The token request body declares no fields.
     */
    public static class WithdrawalTokenParams {

    }
}
