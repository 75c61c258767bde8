/*
 * Holds one click record, a package name paired with a click time, both set through the
 * constructor and readable or replaceable afterward through plain accessors.
 */
package com.zb.integralwall.bean;

public class AppnextHalfHourClickInfo {
    String packageName;
    long clickTime;

    public AppnextHalfHourClickInfo(String packageName, long clickTime) {
        this.packageName = packageName;
        this.clickTime = clickTime;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public long getClickTime() {
        return clickTime;
    }

    public void setClickTime(long clickTime) {
        this.clickTime = clickTime;
    }
}
