/*
 * Withdrawal option kept as a LitePal row, with its amount, coin cost and remark held as strings,
 * alongside int and long counters for queueing. Nothing converts the strings to numbers here, and
 * every numeric field starts at 0 until set, so a freshly built row reads as queue rank 0 with no
 * downloads and no speed-ups.
 */
package com.zb.integralwall.bean.back;

import org.litepal.crud.LitePalSupport;

public class WithdrawalConfig extends LitePalSupport
{

    /**
     * 提现金额
     */
    private String mm;
    /**
     * 提现金币
     */
    private String cc;
    /**
     * 重要值
     */
    private String zz;
    /**
     * 备注信息
     */
    private String nn;
    /**
     * 提现id
     */
    private long ID;
    /**
     * gears
     */
    private String aa;
    /**
     * 是否不能购买
     */
    private int state;
    //排队名次
    private int queueRank;
    //下载的offer数量
    private int downloadOfferNum;
    //兑换排队上一次加速的时间
    private long lastQueueRankTime;
    //上个档位兑换排队加速的总数量
    private int queueSpeedupNum;

    public int getQueueSpeedupNum() {
        return queueSpeedupNum;
    }

    public void setQueueSpeedupNum(int queueSpeedupNum) {
        this.queueSpeedupNum = queueSpeedupNum;
    }

    /**
     * setID and getID use the upper-case field name, while UserOfferInfo exposes its ID as getId
     * and setId, so code that handles both types cannot share accessor names.
     */
    public void setID(long id){this.ID = id;}

    public long getLastQueueRankTime() {
        return lastQueueRankTime;
    }

    /**
     * The value 0 marks an unset time and cannot be told apart from a real stored 0.
     */
    public void setLastQueueRankTime(long lastQueueRankTime) {
        this.lastQueueRankTime = lastQueueRankTime;
    }

    public long  getID() {
        return ID;
    }
    /**
     * Because state is an int rather than a boolean, values other than 0 and 1 fit, and nothing
     * here limits its range.
     */
    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getQueueRank() {
        return queueRank;
    }

    public void setQueueRank(int queueRank) {
        this.queueRank = queueRank;
    }

    public int getDownloadOfferNum() {
        return downloadOfferNum;
    }

    public void setDownloadOfferNum(int downloadOfferNum) {
        this.downloadOfferNum = downloadOfferNum;
    }

    public String getMm() {
        return mm;
    }

    public void setMm(String mm) {
        this.mm = mm;
    }

    public String getAa() {
        return aa;
    }

    public void setAa(String aa) {
        this.aa = aa;
    }

    public String getNn() {
        return nn;
    }

    public void setNn(String nn) {
        this.nn = nn;
    }


    public String getCc() {
        return cc;
    }

    public void setCc(String cc) {
        this.cc = cc;
    }

    public String getZz() {
        return zz;
    }

    public void setZz(String zz) {
        this.zz = zz;
    }
}
