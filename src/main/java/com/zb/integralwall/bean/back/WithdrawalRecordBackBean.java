/*
 * Response holder with the top-level dfkd string and a list of SfDTO withdrawal records, each
 * holding four strings, ci, fpo, xc and qo, and one int, za.
 */
package com.zb.integralwall.bean.back;

import java.util.List;

public class WithdrawalRecordBackBean {


    private String dfkd;
    /**
     * The list stays null until set, which is a different state from a set but empty list.
     */
    private List<SfDTO> sf;

    public String getDfkd() {
        return dfkd;
    }

    public void setDfkd(String dfkd) {
        this.dfkd = dfkd;
    }

    public List<SfDTO> getSf() {
        return sf;
    }

    public void setSf(List<SfDTO> sf) {
        this.sf = sf;
    }

    public static class SfDTO {

        private String ci;
        private String fpo;
        private String xc;
        /**
         * This is the only primitive field in SfDTO. An unset value reads as 0, not null, so 0
         * cannot be told apart from a missing value.
         */
        private int za;
        private String qo;

        public String getCi() {
            return ci;
        }

        public void setCi(String ci) {
            this.ci = ci;
        }

        public String getXc() {
            return xc;
        }

        public void setXc(String xc) {
            this.xc = xc;
        }

        public int getZa() {
            return za;
        }

        public void setZa(int za) {
            this.za = za;
        }

        public String getQo() {
            return qo;
        }

        public void setQo(String qo) {
            this.qo = qo;
        }

        public String getFpo() {
            return fpo;
        }

        public void setFpo(String fpo) {
            this.fpo = fpo;
        }
    }
}
