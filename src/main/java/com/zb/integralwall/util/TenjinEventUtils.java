/*
 * Sends a named analytics event through the Tenjin SDK, fetching the SDK instance with the
 * application context on every call.
 */
package com.zb.integralwall.util;

import com.tenjin.android.TenjinSDK;
import com.zb.integralwall.MyApplication;

public class TenjinEventUtils {

    /**offer安装事件*/
    public static final String OFFER_INSTALL = "tenjin_offer_install";

    public static void event(String eventName)
    {
        TenjinSDK instance = TenjinSDK.getInstance(MyApplication.getInstance(), "YOUR_TENJIN_API_KEY");
        instance.eventWithName(eventName);
    }
}
