/*
 * Pairs the display name, drawable resource id and country of a payout channel with the account
 * details the user typed, persisted as a LitePal row. Name, image and country are set only by the
 * constructor. Only the account fields and the selection flag change afterwards.
 */
package com.zb.integralwall.bean;

import org.litepal.crud.LitePalSupport;

/**
 * A payout channel of one country, stored through LitePal with the account the user entered for it.
 */
public class WithdrawalChannelBean extends LitePalSupport {

    /**
     * Row key, named ID in upper case and read only through getID.
     */
    private long ID;
    private String name;
    private int channelImageRes;
    /**
     * Country of the channel. It has no getter in this class.
     */
    private String countryCode;
    private String account;
    // full name
    private String username;
    // document id
    private String userMark;
    /**
     * Free text. The class puts no limit on its values.
     */
    private String accountType;
    /**
     * UI selection state. As a plain field it is stored with the row too.
     */
    private boolean isSelect;

    public WithdrawalChannelBean() {
    }

    public WithdrawalChannelBean(String name, int channelImageRes, String countryCode) {
        this.name = name;
        this.channelImageRes = channelImageRes;
        this.countryCode = countryCode;
    }

    public long getID() {
        return ID;
    }

    public String getName() {
        return name;
    }

    public int getChannelImageRes() {
        return channelImageRes;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUserMark() {
        return userMark;
    }

    public void setUserMark(String userMark) {
        this.userMark = userMark;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
