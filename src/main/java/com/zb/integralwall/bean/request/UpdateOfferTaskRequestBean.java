/*
 * Request body for a state change of one task inside an offer: the envelope plus a b block of
 * offer id, task reference and state, all strings.
 */
package com.zb.integralwall.bean.request;

public class UpdateOfferTaskRequestBean extends BaseRequestBean {

    UpdateOfferTaskParams b;

    public UpdateOfferTaskParams getB() {
        return b;
    }

    public void setB(UpdateOfferTaskParams b) {
        this.b = b;
    }

    public static class UpdateOfferTaskParams {

        private String a;//	offer id

        private String b;//	task id or index

        private String c;//	state

        public void setA(String a) {
            this.a = a;
        }

        public void setB(String b) {
            this.b = b;
        }

        public void setC(String c) {
            this.c = c;
        }
    }
}
