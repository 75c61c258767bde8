/*
 * Request bean whose nested CommonParams is empty, so field b adds no values beyond what
 * BaseRequestBean holds.
 */
package com.zb.integralwall.bean.request;

public class CommonRequestBean extends BaseRequestBean {

    CommonParams b;

    public CommonParams getB() {
        return b;
    }

    public void setB(CommonParams b) {
        this.b = b;
    }

    public static class CommonParams {

    }
}
