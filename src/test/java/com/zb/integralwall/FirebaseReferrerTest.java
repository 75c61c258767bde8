package com.zb.integralwall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Pair;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonObject;
import com.zb.integralwall.util.SPUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * J20 and J21: what MyApplication starts. The topic subscription stays pending here (the served
 * messaging library finds no Google Play services and keeps retrying), so neither firebase_sub
 * event is reported; the remote-config read runs.
 */
public class FirebaseReferrerTest extends AppTest {

    @Test
    public void remoteConfigReadIsStoredInSPUtils() {
        SPUtils.setFirebaseConfigData("[\"stale\"]");
        MyApplication.getFirebaseConfig();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", SPUtils.getFirebaseConfigData());
    }

    @Test
    public void unavailableReferrerServiceReportsNoReferrer() {
        // onCreate asked for the referrer: with no store the client answers SERVICE_UNAVAILABLE, which the code leaves
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        for (Pair<String, ?> e : FirebaseAnalytics.getLoggedEvents()) assertFalse(e.first.equals("value_reffer"));
        for (JsonObject e : server.events()) assertFalse(e.get("guanjz").getAsString().equals("value_reffer"));
        assertEquals(0, shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size());
    }
}
