/*
 * In-memory item that pairs a channel image resource with a selection flag. Unlike
 * WithdrawalChannelBean, it is not persisted.
 */
package com.zb.integralwall.bean;

/**
 * One payout way shown by WithdrawalWayAdapter.
 */
public class WithdrawalWayBean {

    private int channelImageRes;
    /**
     * False until setSelect is called.
     */
    private boolean isSelect;

    public int getChannelImageRes() {
        return channelImageRes;
    }

    public void setChannelImageRes(int channelImageRes) {
        this.channelImageRes = channelImageRes;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
