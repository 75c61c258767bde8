/*
 * EventBus message for the home screen. HomeFragment.update branches on its action code.
 */
package com.zb.integralwall.bean.ev;

/**
 * Action 1: user offers saved again; 2: user info (coins, newcomer gift) updated; 3: an appnext offer
 * was installed.
 */
public class HomeEv {

    int action;

    public HomeEv(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }
}
