/*
 * Response holder for a single record: the top-level dfkd string and one SfDTO whose eight fields,
 * ai, co, kwo, lx, nr, opr, pn and ui, are all kept as strings. Nothing is converted or validated
 * here, so numbers or flags inside them stay text, and every field is null until set.
 */
package com.zb.integralwall.bean.back;

public class UserInfoBackBean {


    private String dfkd;
    private SfDTO sf;

    public String getDfkd() {
        return dfkd;
    }

    public void setDfkd(String dfkd) {
        this.dfkd = dfkd;
    }

    public SfDTO getSf() {
        return sf;
    }

    public void setSf(SfDTO sf) {
        this.sf = sf;
    }

    public static class SfDTO {

        /**
         * Each getter returns its raw field, so an unset value reaches the caller as null. This
         * differs from UserOfferInfo.getPp, which turns null into an empty string.
         */
        private String ai;
        private String co;
        private String kwo;
        private String lx;
        private String nr;
        private String opr;
        private String pn;
        private String ui;

        public String getKwo() {
            return kwo;
        }

        public void setKwo(String kwo) {
            this.kwo = kwo;
        }

        public String getPn() {
            return pn;
        }

        public void setPn(String pn) {
            this.pn = pn;
        }

        public String getUi() {
            return ui;
        }

        public void setUi(String ui) {
            this.ui = ui;
        }

        public String getAi() {
            return ai;
        }

        public void setAi(String ai) {
            this.ai = ai;
        }

        public String getLx() {
            return lx;
        }

        public void setLx(String lx) {
            this.lx = lx;
        }

        public String getCo() {
            return co;
        }

        public void setCo(String co) {
            this.co = co;
        }


        public String getNr() {
            return nr;
        }

        public void setNr(String nr) {
            this.nr = nr;
        }

        public String getOpr() {
            return opr;
        }

        public void setOpr(String opr) {
            this.opr = opr;
        }
    }
}
