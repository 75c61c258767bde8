/*
 * Request body for adding coins: the envelope plus a b block of three string fields.
 */
package com.zb.integralwall.bean.request;

public class CoinAddedRequestBean extends BaseRequestBean {

    CoinAddedParams b;

    public CoinAddedParams getB() {
        return b;
    }

    public void setB(CoinAddedParams b) {
        this.b = b;
    }

    /**
     * Has setters only. Its values are read only when the object is serialized.
     */
    public static class CoinAddedParams {

        private String cc;

        private String aa;

        private String tt;

        public void setCc(String cc) {
            this.cc = cc;
        }

        public void setAa(String aa) {
            this.aa = aa;
        }

        public void setTt(String tt) {
            this.tt = tt;
        }
    }
}
