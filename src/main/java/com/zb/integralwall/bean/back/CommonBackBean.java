/*
 * Holds just the top-level dfkd string that every other response holder in this package also
 * starts with.
 */
package com.zb.integralwall.bean.back;

public class CommonBackBean {


    private String dfkd;

    public String getDfkd() {
        return dfkd;
    }

    public void setDfkd(String dfkd) {
        this.dfkd = dfkd;
    }
}
