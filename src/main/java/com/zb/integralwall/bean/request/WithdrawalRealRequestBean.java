/*
 * Request bean that pairs what BaseRequestBean holds with a WithdrawalRealParams value in field b.
 * That value holds nine personal and banking strings behind plain unvalidated accessors, so every
 * one is null until its setter runs.
 */
package com.zb.integralwall.bean.request;

public class WithdrawalRealRequestBean extends BaseRequestBean {

    WithdrawalRealParams b;

    public WithdrawalRealParams getB() {
        return b;
    }

    public void setB(WithdrawalRealParams b) {
        this.b = b;
    }

    /**
     * Static nested, so it can be created without an outer instance. The getters and setters
     * follow a different order from the field declarations, so check both lists when adding or
     * removing a field.
     */
    public static class WithdrawalRealParams {

        private String fgd;//	姓名

        private String flum;//	银行名称

        /**
         * Kept as a String, so a leading plus sign or leading zeros survive; no format check is
         * made here.
         */
        private String fq;//	电话号码

        private String irdf;//	身份证号码

        private String jilk;//	开户支行

        private String muj;//	电邮地址

        private String oou;//	地址

        /**
         * A String keeps leading zeros that a numeric type would drop.
         */
        private String uuc;//	邮政编码

        /**
         * Stored as a String so long digit runs and leading zeros stay exact; a long or int could
         * overflow or lose them.
         */
        private String vsas;//	银行卡号

        public String getFlum() {
            return flum;
        }

        public void setFlum(String flum) {
            this.flum = flum;
        }

        public String getIrdf() {
            return irdf;
        }

        public void setIrdf(String irdf) {
            this.irdf = irdf;
        }

        public String getFgd() {
            return fgd;
        }

        public void setFgd(String fgd) {
            this.fgd = fgd;
        }

        public String getMuj() {
            return muj;
        }

        public void setMuj(String muj) {
            this.muj = muj;
        }

        public String getUuc() {
            return uuc;
        }

        public void setUuc(String uuc) {
            this.uuc = uuc;
        }

        public String getVsas() {
            return vsas;
        }

        public void setVsas(String vsas) {
            this.vsas = vsas;
        }

        public String getFq() {
            return fq;
        }

        public void setFq(String fq) {
            this.fq = fq;
        }

        public String getOou() {
            return oou;
        }

        public void setOou(String oou) {
            this.oou = oou;
        }

        public String getJilk() {
            return jilk;
        }

        public void setJilk(String jilk) {
            this.jilk = jilk;
        }
    }

}
