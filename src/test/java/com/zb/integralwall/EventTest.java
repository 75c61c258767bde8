package com.zb.integralwall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.blankj.utilcode.util.DeviceUtils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonObject;
import com.zb.integralwall.util.DotUtils;
import com.zb.integralwall.util.SPUtils;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

/** J19: DotUtils events go to the analytics stand-in and, but for the push ones, to the server; filtered ones nowhere. */
public class EventTest extends AppTest {

    private static List<String> serverNames() {
        return server.events().stream().map(e -> e.get("guanjz").getAsString()).collect(Collectors.toList());
    }

    private static List<String> analyticsNames() {
        return FirebaseAnalytics.getLoggedEvents().stream().map(e -> e.first).collect(Collectors.toList());
    }

    @Test
    public void splashStartEventReachesServerAndAnalytics() {
        launch();
        waitFor(() -> serverNames().contains("start_app"), 10);
        JsonObject event = server.events().stream().filter(e -> e.get("guanjz").getAsString().equals("start_app")).findFirst().get();
        assertEquals(DeviceUtils.getAndroidID(), event.get("ai").getAsString());
        assertTrue(Arrays.asList("1", "2").contains(event.get("g1").getAsString()));
        assertTrue(analyticsNames().contains("start_app"));
    }

    @Test
    public void pushEventsSkipTheServerAndFilteredEventsReachNeither() {
        shadowOf(Looper.getMainLooper()).idle(); // the remote config read at start has stored its filter list
        SPUtils.setFirebaseConfigData("[\"view_gift\"]");
        FirebaseAnalytics.clearLoggedEvents();
        DotUtils.uploadCustomEvent(DotUtils.RECEIVE_PUSH, null);
        DotUtils.uploadCustomEvent(DotUtils.PUSH_SHOW, null);
        DotUtils.uploadCustomEvent(DotUtils.VIEW_GIFT, null);
        DotUtils.uploadCustomEvent(DotUtils.PUSH_CLICK, null);
        waitFor(() -> serverNames().contains("push_click"), 10);
        assertEquals(Arrays.asList("receive_push", "push_show", "push_click"), analyticsNames());
        assertFalse(serverNames().contains("receive_push") || serverNames().contains("push_show") || serverNames().contains("view_gift"));
    }
}
