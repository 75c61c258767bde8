/*
 * Mutable record of one offer click: package name, offer id, save time, a coin count kept as a
 * string, channel and model. With no explicit constructor, every field starts at its Java default
 * and is filled only through the setters.
 */
package com.zb.integralwall.bean;

public class ClickOfferInfo {
    String packageName;
    String offerId;
    /**
     * A record whose time was never set reads as 0 rather than failing.
     */
    long saveTime;
    String coinNum;
    String channel;
    String model;

    public String getCoinNum() {
        return coinNum;
    }

    public void setCoinNum(String coinNum) {
        this.coinNum = coinNum;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getOfferId() {
        return offerId;
    }

    public void setOfferId(String offerId) {
        this.offerId = offerId;
    }

    public long getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }
}
