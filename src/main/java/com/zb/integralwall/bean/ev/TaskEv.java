/*
 * EventBus message for the task screen. net defaults to false, so a sender must call setNet(true)
 * to ask for a server reload.
 */
package com.zb.integralwall.bean.ev;

/**
 * Action 1: the user offers changed, reload them (from the server when net is true). Action 2: the
 * user info (coins) changed.
 */
public class TaskEv {

    int action;
    boolean net;

    public TaskEv(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }

    public boolean isNet() {
        return net;
    }

    public void setNet(boolean net) {
        this.net = net;
    }
}
