// Stand-in for the Tenjin attribution SDK (com.tenjin:android-sdk), which no registry serves and
// which is not rebuilt: it reaches no server. No attribution is known, so getAttributionInfo
// answers nothing, until setAttributionForTest gives it one.
package com.tenjin.android;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class TenjinSDK {

    private static TenjinSDK instance;
    private static Map<String, String> attribution;

    public static synchronized TenjinSDK getInstance(Context context, String apiKey) {
        if (instance == null) {
            instance = new TenjinSDK();
        }
        return instance;
    }

    /**
     * The attribution that getAttributionInfo delivers from now on; null for none.
     */
    public static synchronized void setAttributionForTest(Map<String, String> info) {
        attribution = info == null ? null : new HashMap<>(info);
    }

    /**
     * Does nothing, whereas Tenjin's connect reports the session to Tenjin's servers;
     * eventWithName likewise sends nothing.
     */
    public void connect() {
    }

    public void eventWithName(String name) {
    }

    /**
     * Calls back at once with a copy of the attribution set for the test; does not call back
     * while none is set.
     */
    public void getAttributionInfo(AttributionInfoCallback callback) {
        Map<String, String> info;
        synchronized (TenjinSDK.class) {
            info = attribution == null ? null : new HashMap<>(attribution);
        }
        if (info != null) {
            callback.onSuccess(info);
        }
    }
}
