package com.zb.integralwall.util;

/**
 * Country code that MyUtils compares with the stored country to pick the number locale and the
 * payout channels.
 */
public class MyConstants {
    // Indonesia
    public static final String COUNTRY_CODE_ID = "ID";
}
