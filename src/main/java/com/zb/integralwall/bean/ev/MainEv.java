/*
 * Event value holding an action code and an optional index; the one-argument constructor leaves
 * index at its Java default of 0, so readers cannot tell an unset index from index 0.
 */
package com.zb.integralwall.bean.ev;

public class MainEv {

    int index;
    int action;

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public MainEv(int action) {
        this.action = action;
    }

    public MainEv(int action,int index) {
        this.index = index;
        this.action = action;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
