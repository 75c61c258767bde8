/*
 * Event carrying one int code, active, fixed at construction.
 */
package com.zb.integralwall.bean.ev;

public class RedeemEv {

    int active;

    public RedeemEv(int active) {
        this.active = active;
    }

    public int getActive() {
        return active;
    }
}
