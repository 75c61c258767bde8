/*
 * Request body for fetching offers: the envelope plus a b block with page, user agent, language
 * and the appnext groups to exclude, all as strings.
 */
package com.zb.integralwall.bean.request;

public class OfferRequestBean extends BaseRequestBean {

    OfferParams b;

    public OfferParams getB() {
        return b;
    }

    public void setB(OfferParams b) {
        this.b = b;
    }

    public static class OfferParams {

        /**
         * HomeFragment sends the 1-based page number here as a decimal string.
         */
        private String a;//	page, or type "1"

        private String b;//	user agent

        private String c;//	language

        private String d;//	appnext groups used today, comma-joined

        public void setA(String a) {
            this.a = a;
        }

        public void setB(String b) {
            this.b = b;
        }

        public void setC(String c) {
            this.c = c;
        }

        public void setD(String d) {
            this.d = d;
        }
    }
}
