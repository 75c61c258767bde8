/*
 * EventBus message with an action code. For action 1 it also carries the package name, which is
 * set after construction and is null until then.
 */
package com.zb.integralwall.bean.ev;

/**
 * Action 1: the package packageName was installed.
 */
public class OfferDetailEv {

    int action;
    String packageName;

    public OfferDetailEv(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
