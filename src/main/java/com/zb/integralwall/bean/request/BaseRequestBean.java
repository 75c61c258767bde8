/*
 * Shared envelope of every request body. Subclasses add b, and callers fill a, c and d before the
 * body is sent.
 */
package com.zb.integralwall.bean.request;

/**
 * Fields every request shares: a the device params, c the send time in epoch seconds, d the sign
 * of c. Each subclass declares its own b.
 */
public class BaseRequestBean {

    BaseParams a;
    String c;
    String d;

    public void setA(BaseParams a) {
        this.a = a;
    }

    public String getC() {
        return c;
    }

    public void setC(String c) {
        this.c = c;
    }

    public void setD(String d) {
        this.d = d;
    }
}
