/*
 * Checks that the install referrer answered by the host is sent to the server as a value_reffer
 * event, and that a "(not set)" answer is never reported. The class setup puts the referrer into
 * the host.referrer system property before any test runs, so the app's start-up request sees it,
 * and clears the property after all tests. The second test switches the property to "(not set)"
 * only for its own call and restores it before asserting.
 */
package com.zb.integralwall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** J21: the install referrer that the device's Play Store answers (host.referrer) is reported as value_reffer. */
public class InstallReferrerTest extends AppTest {
    private static final String REFERRER = "utm_source=partner&utm_campaign=spring";

    @BeforeClass
    public static void storeHasReferrer() {
        System.setProperty("host.referrer", REFERRER);
    }

    @AfterClass
    public static void noStore() {
        System.clearProperty("host.referrer");
    }

    @Test
    public void referrerAskedForAtStartIsReported() {
        // Waits, bounded by 10, for a server event whose guanjz field is value_reffer and whose g1
        // field holds exactly the referrer string.
        waitFor(() -> server.events().stream().anyMatch(e -> e.get("guanjz").getAsString().equals("value_reffer")
                && e.get("g1").getAsString().equals(REFERRER)), 10);
    }

    @Test
    public void notSetReferrerIsAskedForAgainAndNotReported() {
        // Drains the main looper first, so the start-up request's connections are already counted
        // in the baselines taken below.
        shadowOf(Looper.getMainLooper()).idle(); // the start's request, answered
        System.setProperty("host.referrer", "(not set)");
        FirebaseAnalytics.clearLoggedEvents();
        // Both counts are taken before the call, so the asserts measure only the connections this
        // getReferrerInfo call opens and ends.
        int bound = shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size();
        int ended = shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().size();
        ((MyApplication) RuntimeEnvironment.getApplication()).getReferrerInfo();
        shadowOf(Looper.getMainLooper()).idle();
        System.setProperty("host.referrer", REFERRER);
        assertEquals(ended + 5, shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().size()); // 4 retries, each ended
        assertEquals(bound, shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size());
        assertTrue(FirebaseAnalytics.getLoggedEvents().stream().noneMatch(e -> e.first.equals("value_reffer")));
    }
}
