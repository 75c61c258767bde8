/*
 * Logs through Log.e under one tag, but only once init has found the app debuggable.
 */
package com.zb.integralwall.util;

import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.zb.integralwall.MyApplication;

/**
 * Logging that is on only in debuggable builds. isOpen also switches on the debug-only behaviour
 * that reads it.
 */
public class MyLog {

    private static final String TAG = "IntegralWall";

    /**
     * False until init runs, so messages logged before it are dropped.
     */
    public static boolean isOpen;

    public static void init() {
        isOpen = (MyApplication.getInstance().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (isOpen) {
            // String.valueOf turns a null message into the text "null".
            Log.e(tag, String.valueOf(msg));
        }
    }
}
