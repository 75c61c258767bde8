/*
 * Response holder pairing the top-level dfkd string with an Sf object that carries two strings, a
 * and b, and a list of UserOfferInfo offers.
 */
package com.zb.integralwall.bean.back;

import java.util.List;

public class HomeOfferBackBean {


    private String dfkd;
    private Sf sf;

    public String getDfkd() {
        return dfkd;
    }

    public void setDfkd(String dfkd) {
        this.dfkd = dfkd;
    }

    public Sf getSf() {
        return sf;
    }

    public void setSf(Sf sf) {
        this.sf = sf;
    }

    public static class Sf {

        private String a;
        private String b;
        /**
         * The entries are full UserOfferInfo objects, so each one's task list comes from getKk,
         * which prefers the parsed kkJson text over the kk field.
         */
        private List<UserOfferInfo> list;

        public List<UserOfferInfo> getList() {
            return list;
        }

        public void setList(List<UserOfferInfo> list) {
            this.list = list;
        }

        public String getB() {
            return b;
        }

        public void setB(String b) {
            this.b = b;
        }

        public String getA() {
            return a;
        }

        public void setA(String a) {
            this.a = a;
        }

    }
}
