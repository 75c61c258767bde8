/*
 * Serializable, so a task can travel in an Intent or Bundle. Every server value arrives as a
 * string, so callers parse counts, minutes and seconds themselves. Only nn, uu, startTime and anim
 * have setters.
 */
package com.zb.integralwall.bean.back;

import java.io.Serializable;

/**
 * One task of an offer, parsed from the kk list (or UserOfferInfo.kkJson). startTime and anim are
 * filled locally, never by the server.
 */
public class OfferTaskInfo implements Serializable {

    // task type: "1" time task, "2" retention task
    private String yy;
    // minutes required
    private String mm;
    // completed count
    private String nn;
    // total count
    private String ee;
    // retention window in seconds
    private String pp;
    // status, "4" completed
    private String uu;
    // description
    private String ss;
    // coins
    private String cc;
    /**
     * Local start time of the task. It stays 0 until a caller sets it.
     */
    private long startTime;
    /**
     * Local display flag, false by default.
     */
    private boolean anim;

    public String getYy() {
        return yy;
    }

    public String getMm() {
        return mm;
    }

    public String getNn() {
        return nn;
    }

    /**
     * Lets the app advance the completed count locally, still as a string.
     */
    public void setNn(String nn) {
        this.nn = nn;
    }

    public String getEe() {
        return ee;
    }

    public String getPp() {
        return pp;
    }

    public String getUu() {
        return uu;
    }

    /**
     * Lets the app change the status locally, such as to "4" once the task is complete.
     */
    public void setUu(String uu) {
        this.uu = uu;
    }

    public String getSs() {
        return ss;
    }

    public String getCc() {
        return cc;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public boolean isAnim() {
        return anim;
    }

    public void setAnim(boolean anim) {
        this.anim = anim;
    }
}
