/*
 * Converts a ten-digit seconds timestamp string into text in the caller's date format; anything
 * else passes through unchanged.
 */
package com.zb.integralwall.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    /**
     * 将10位秒级时间戳按给定格式转成日期字符串，其他长度原样返回
     */
    public static String transSimpleDateTime(String date, SimpleDateFormat sdf) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        String result = date;
        // Only ten digits count as seconds, so a thirteen-digit millisecond value comes back as
        // is.
        if (date.length() != 10) {
            return result;
        }
        try {
            long lt = Long.parseLong(date);
            // Seconds times 1000 gives the milliseconds that Date expects.
            long finalTime = lt * 1000;
            result = sdf.format(new Date(finalTime));
        } catch (NumberFormatException e) {
        }
        return result;
    }

}
