/*
 * Drives the splash screen against a local stub server and checks what it stores and which screen
 * it opens. serve copies the stub offer catalogue into a temporary file, setting its t1ea value to
 * the requested mode. It exposes that copy through wall.data only while the server starts, then
 * re-inits RetrofitFactory so the app calls the new server. Each test launches the splash and
 * waits for the next started activity before checking saved country, currency unit, withdrawal
 * config and offer lists. The last test points the app at a closed port to reach the network-error
 * path.
 */
package com.zb.integralwall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.blankj.utilcode.util.DeviceUtils;
import com.zb.integralwall.api.RetrofitFactory;
import com.zb.integralwall.bean.back.UserOfferInfo;
import com.zb.integralwall.ui.MainActivity;
import com.zb.integralwall.util.LitePalUtils;
import com.zb.integralwall.util.SPUtils;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** J1: the splash loads user info, config, home and user offers from the server and opens the main screen. */
public class LaunchTest extends AppTest {

    /** Replaces the class's server with one of this country and client-config mode, and points the app at it. */
    private static void serve(String country, String mode) throws Exception {
        // Writes to a temporary file, so the shared stubs/server/offers.json stays untouched for
        // other tests.
        Path data = Files.createTempFile("offers", ".json");
        // The replace needs the exact text "t1ea": "1"; with other spacing nothing is replaced and
        // the catalogue keeps mode 1.
        Files.write(data, new String(Files.readAllBytes(Paths.get("stubs/server/offers.json")), "UTF-8")
                .replace("\"t1ea\": \"1\"", "\"t1ea\": \"" + mode + "\"").getBytes("UTF-8"));
        System.setProperty("wall.data", data.toString());
        serve(0, country);
        // The property is cleared as soon as the server is up, which keeps the rewritten catalogue
        // tied to this one server.
        System.clearProperty("wall.data");
        RetrofitFactory.init();
    }

    private static Intent nextStarted() {
        // Peeking waits without consuming the intent; the following get removes it, so a later
        // call sees the next started activity.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 30);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void splashLoadsServerDataThenOpensMain() throws Exception {
        serve("BR", "1");
        // Starts offer 1001 on the server for this user before launch, which is why the splash
        // later stores exactly one ongoing offer with id 1001.
        startOnServer("1001", false);

        launch();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(0, server.coins(DeviceUtils.getAndroidID()));
        assertTrue(SPUtils.getUserId().length() > 0);
        assertEquals("BR", SPUtils.getCountryCode());
        assertEquals("R$", SPUtils.getMoneyUnit());
        assertEquals(4, LitePalUtils.getWithdrawalConfig().size());
        assertEquals(500, SPUtils.getNewcomerGiftCoinNum());
        // eight catalogue offers less the started one, over two-offer pages
        assertEquals(7, LitePalUtils.getHomeOfferData().size());
        List<UserOfferInfo> going = LitePalUtils.getUserGoingOffer();
        assertEquals(1, going.size());
        assertEquals("1001", going.get(0).getIi());
        assertTrue(Long.parseLong(going.get(0).getLl()) > 0);
    }

    @Test
    public void nativeModeSeedsTheTenBundledOffers() throws Exception {
        serve("US", "2");
        launch();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Mode "2" in the catalogue turns on native mode: the home list then holds the 10 bundled
        // offers, and the US country gives the "$" unit.
        assertTrue(SPUtils.getIsNativeMode());
        assertEquals("$", SPUtils.getMoneyUnit());
        assertEquals(10, LitePalUtils.getHomeOfferData().size());
    }

    @Test
    public void withoutServerTheSplashAsksToCheckTheNetwork() throws Exception {
        int port;
        // Binding port 0 yields a free port, and closing the socket leaves nothing listening
        // there, so every request to it fails to connect.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        System.setProperty("integralwall.baseUrl", "http://127.0.0.1:" + port + "/");
        RetrofitFactory.init();
        TextView tip = launch().get().findViewById(R.id.launch_hint_tv);
        String firstTip = tip.getText().toString();
        String hint = RuntimeEnvironment.getApplication().getString(R.string.please_check_your_network);
        waitFor(() -> toastText() != null, 30);
        assertEquals(hint, toastText());
        // No activity is started: on a failed load the splash stays up and only shows the network
        // toast.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        // the tip rotates while the splash waits
        assertNotEquals(firstTip, tip.getText().toString());
    }
}
