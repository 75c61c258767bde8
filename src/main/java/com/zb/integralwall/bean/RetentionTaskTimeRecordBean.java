/*
 * LitePal row that stores the retention start time of an offer in epoch milliseconds. setStartTime
 * lets a caller move that start later.
 */
package com.zb.integralwall.bean;

import org.litepal.crud.LitePalSupport;

/**
 * When the user first started the retention task of an offer, one row per offer id.
 */
public class RetentionTaskTimeRecordBean extends LitePalSupport {

    /**
     * Row key, filled by LitePal when the row is saved.
     */
    private long id;
    // ms
    private long startTime;
    /**
     * There is no setter, so it is fixed at construction.
     */
    private String offerId;

    public RetentionTaskTimeRecordBean() {
    }

    public RetentionTaskTimeRecordBean(long startTime, String offerId) {
        this.startTime = startTime;
        this.offerId = offerId;
    }

    public long getId() {
        return id;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
