/*
 * Response holder with a top-level dfkd string and a list sf of SfDTO records, each made of five
 * strings: aa, cc, sj, tt and uu. Nothing is parsed here, so any number or time in those strings
 * stays text for the caller to convert, and every unset field or list stays null.
 */
package com.zb.integralwall.bean.back;

import java.util.List;

public class CoinRecordBackBean {


    private String dfkd;
    /**
     * The list is null, not empty, until set, so a caller has to check for null before iterating.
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
        private String aa;
        private String cc;
        private String sj;
        private String tt;
        private String uu;

        public String getSj() {
            return sj;
        }

        public void setSj(String sj) {
            this.sj = sj;
        }

        public String getCc() {
            return cc;
        }

        public void setCc(String cc) {
            this.cc = cc;
        }

        public String getUu() {
            return uu;
        }

        public void setUu(String uu) {
            this.uu = uu;
        }

        public String getAa() {
            return aa;
        }

        public void setAa(String aa) {
            this.aa = aa;
        }

        public String getTt() {
            return tt;
        }

        public void setTt(String tt) {
            this.tt = tt;
        }
    }
}
