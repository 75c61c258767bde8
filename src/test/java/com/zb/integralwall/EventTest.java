/*
 * Checks where the app's tracking events go. start_app reaches both the server and the analytics
 * log. Of the push events, only push_click reaches the server. An event listed under config_key in
 * remote config reaches neither. The remote config is a temporary JSON file named by the
 * firebase.remoteConfig property, which is set before any launch in this class and cleared
 * afterwards.
 */
package com.zb.integralwall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.DeviceUtils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonObject;
import com.zb.integralwall.util.DotUtils;
import com.zb.integralwall.util.SPUtils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * J19 and J20: DotUtils events go to the analytics stand-in and, but for the push ones, to the server; the events
 * that remote config's config_key lists go nowhere.
 */
public class EventTest extends AppTest {

    @BeforeClass
    public static void publishFilterList() throws IOException {
        // A file is written because the property takes a path, not the JSON itself.
        Path config = Files.createTempFile("remote-config", ".json");
        Files.write(config, "{\"config_key\": [\"view_home\"]}".getBytes(StandardCharsets.UTF_8));
        // As a @BeforeClass method, this runs after the inherited startServer and before any test
        // launches the app.
        System.setProperty("firebase.remoteConfig", config.toString());
    }

    @AfterClass
    public static void unpublish() {
        System.clearProperty("firebase.remoteConfig");
    }

    private static List<String> serverNames() {
        return server.events().stream().map(e -> e.get("guanjz").getAsString()).collect(Collectors.toList());
    }

    private static List<String> analyticsNames() {
        return FirebaseAnalytics.getLoggedEvents().stream().map(e -> e.first).collect(Collectors.toList());
    }

    @Test
    public void appEventsReachServerAndAnalyticsButTheFilteredOne() {
        FirebaseAnalytics.clearLoggedEvents();
        launchToMain(); // the splash sends start_app, the home tab view_home
        waitFor(() -> serverNames().contains("start_app"), 10);
        // The app stores the config_key array as raw JSON text.
        assertEquals("[\"view_home\"]", SPUtils.getFirebaseConfigData());
        JsonObject event = server.events().stream().filter(e -> e.get("guanjz").getAsString().equals("start_app")).findFirst().get();
        assertEquals(DeviceUtils.getAndroidID(), event.get("ai").getAsString());
        // g1 may hold either of two values, so both are accepted.
        assertTrue(Arrays.asList("1", "2").contains(event.get("g1").getAsString()));
        assertTrue(analyticsNames().contains("start_app"));
        // view_home is listed in config_key, so it must be missing from both the analytics log and
        // the server.
        assertFalse(analyticsNames().contains("view_home") || serverNames().contains("view_home"));
    }

    @Test
    public void pushEventsSkipTheServer() {
        FirebaseAnalytics.clearLoggedEvents();
        DotUtils.uploadCustomEvent(DotUtils.RECEIVE_PUSH, null);
        DotUtils.uploadCustomEvent(DotUtils.PUSH_SHOW, null);
        DotUtils.uploadCustomEvent(DotUtils.PUSH_CLICK, null);
        // Waits for push_click, the one push event that goes to the server, before checking that
        // the other two are absent there.
        waitFor(() -> serverNames().contains("push_click"), 10);
        // Filtering on "push" keeps the three events in call order and drops all other events.
        assertEquals(Arrays.asList("receive_push", "push_show", "push_click"),
                analyticsNames().stream().filter(name -> name.contains("push")).collect(Collectors.toList()));
        assertFalse(serverNames().contains("receive_push") || serverNames().contains("push_show"));
    }
}
