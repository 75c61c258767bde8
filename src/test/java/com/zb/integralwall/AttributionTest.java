/*
 * Checks that the attribution Tenjin reports reaches the server as the user mark, together with
 * attribution_info and ad_info events. It also checks that nothing is sent while Tenjin has no
 * answer. setAttributionForTest sets Tenjin's answer before the app next asks for it. The server
 * persists across both tests, because it is only replaced per class.
 */
package com.zb.integralwall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.blankj.utilcode.util.DeviceUtils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonObject;
import com.tenjin.android.TenjinSDK;
import com.zb.integralwall.util.SPUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** J5: Tenjin's attribution reaches the server as the user mark, with the attribution_info and ad_info events. */
public class AttributionTest extends AppTest {

    /**
     * Returns the server events whose guanjz field equals the name, in the order the server lists
     * them.
     */
    private static List<JsonObject> serverEvents(String name) {
        return server.events().stream().filter(e -> name.equals(e.get("guanjz").getAsString())).collect(Collectors.toList());
    }

    @Test
    public void tenjinAnswerIsUploadedAsUserMarkAndNothingWithoutOne() {
        String ai = DeviceUtils.getAndroidID();
        // Null before the launch, so the app starts with no attribution to report.
        TenjinSDK.setAttributionForTest(null);
        FirebaseAnalytics.clearLoggedEvents();
        ActivityController<Activity> main = launchToMain();
        assertTrue(FirebaseAnalytics.getLoggedEvents().stream().noneMatch(e -> e.first.equals("attribution_info")));
        // Without an answer, the server holds no user mark for this device's android id.
        assertNull(server.userMark(ai));

        Map<String, String> info = new HashMap<>();
        info.put("ad_network", "googleadwords");
        info.put("advertising_id", "gaid-1");
        info.put("campaign_id", "c-7");
        info.put("campaign_name", "spring");
        info.put("site_id", "s-2");
        info.put("creative_name", "banner");
        TenjinSDK.setAttributionForTest(info);
        // The resume triggers the app's next attribution check, now with the map; the wait below
        // needs both the mark and exactly one ad_info event.
        main.pause().resume();
        waitFor(() -> server.userMark(ai) != null && serverEvents("ad_info").size() == 1, 10);
        // Reset so that later tests start without attribution.
        TenjinSDK.setAttributionForTest(null);

        JsonObject mark = server.userMark(ai);
        // The mark's fields a to f hold the six values in this order: ad_network, advertising_id,
        // campaign_id, campaign_name, site_id, creative_name.
        assertEquals("googleadwords|gaid-1|c-7|spring|s-2|banner", String.join("|", mark.get("a").getAsString(),
                mark.get("b").getAsString(), mark.get("c").getAsString(), mark.get("d").getAsString(),
                mark.get("e").getAsString(), mark.get("f").getAsString()));
        assertEquals(1, serverEvents("attribution_info").size());
        assertEquals("1", serverEvents("attribution_info").get(0).get("g2").getAsString());
        assertTrue(serverEvents("attribution_info").get(0).get("g1").getAsLong() < 60); // seconds since the install at boot
        JsonObject adInfo = serverEvents("ad_info").get(0);
        // ad_info puts the network in g1, the campaign name in g2 and the advertising id in g3.
        assertEquals("googleadwords spring gaid-1", adInfo.get("g1").getAsString() + " " + adInfo.get("g2").getAsString()
                + " " + adInfo.get("g3").getAsString());
        assertEquals("googleadwords", SPUtils.getUserType());
    }

    @Test
    public void startFirstIsSentOnlyAtTheFirstStart() {
        // The first start, made while the test app booted, has already stored its time.
        assertTrue(SPUtils.getAppFirstStartTime() > 0);
        FirebaseAnalytics.clearLoggedEvents();
        RuntimeEnvironment.getApplication().onCreate(); // the app's next start, on the same data
        // Once a first-start time is stored, start_first must not be logged again.
        assertTrue(FirebaseAnalytics.getLoggedEvents().stream().noneMatch(e -> e.first.equals("start_first")));
    }
}
