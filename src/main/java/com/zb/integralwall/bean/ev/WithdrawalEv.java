/*
 * Event carrying one int code, active, set only in the constructor.
 */
package com.zb.integralwall.bean.ev;

public class WithdrawalEv {

    int active;

    public WithdrawalEv(int active) {
        this.active = active;
    }

    public int getActive() {
        return active;
    }
}
