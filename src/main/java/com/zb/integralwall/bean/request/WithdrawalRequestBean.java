/*
 * Request bean carrying a WithdrawalParams in field b, which holds five String values for one
 * exchange request, each null until its setter runs.
 */
package com.zb.integralwall.bean.request;

public class WithdrawalRequestBean extends BaseRequestBean {

    WithdrawalParams b;

    public WithdrawalParams getB() {
        return b;
    }

    public void setB(WithdrawalParams b) {
        this.b = b;
    }

    public static class WithdrawalParams {

        /**
         * The amount is a String, not a number, so callers must format it themselves, and nothing
         * here checks that it is numeric, positive or within the user's balance.
         */
        private String zz;//    金币数量
        private String cc;//	国家代码
        private String cat;//	兑换品类
        private String fong;//	兑换方式
        private String meen;//	兑换账号


        public String getZz() {
            return zz;
        }

        public void setZz(String zz) {
            this.zz = zz;
        }

        public String getCc() {
            return cc;
        }

        public void setCc(String cc) {
            this.cc = cc;
        }

        public String getCat() {
            return cat;
        }

        public void setCat(String cat) {
            this.cat = cat;
        }

        public String getFong() {
            return fong;
        }

        public void setFong(String fong) {
            this.fong = fong;
        }

        public String getMeen() {
            return meen;
        }

        public void setMeen(String meen) {
            this.meen = meen;
        }
    }
}
