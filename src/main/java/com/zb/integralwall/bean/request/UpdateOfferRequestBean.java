/*
 * Request body for a change in an offer's state: the envelope plus a b block holding the offer id
 * and a state word.
 */
package com.zb.integralwall.bean.request;

public class UpdateOfferRequestBean extends BaseRequestBean {

    UpdateOfferParams b;

    public UpdateOfferParams getB() {
        return b;
    }

    public void setB(UpdateOfferParams b) {
        this.b = b;
    }

    public static class UpdateOfferParams {

        private String a;//	offer id

        private String b;//	state: kaishi/wancheng/shibai

        public void setA(String a) {
            this.a = a;
        }

        public void setB(String b) {
            this.b = b;
        }
    }
}
