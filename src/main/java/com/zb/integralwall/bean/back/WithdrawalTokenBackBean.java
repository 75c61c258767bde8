/*
 * Response holder whose only payload is the string jua inside SfDTO, next to the top-level dfkd
 * string. Reaching it takes getSf().getJua(), which throws NullPointerException if sf was never
 * set.
 */
package com.zb.integralwall.bean.back;

public class WithdrawalTokenBackBean {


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

        private String jua;

        public String getJua() {
            return jua;
        }

        public void setJua(String jua) {
            this.jua = jua;
        }


    }
}
