/*
 * Covers tapping a home offer: the app tells the server, opens the download screen and the Play
 * Store, and reacts when the offer's package is installed. startOffer is shared by all tests: it
 * drains earlier activity starts, taps the row, and returns the offer, writing both intents into
 * the caller's array. Each test first calls HomeTest.newAndroidId. The third test installs a
 * package that was never started plus an appnext offer of group1, and checks that only the started
 * one is reported and that group1's offers leave the home list.
 */
package com.zb.integralwall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.zb.integralwall.bean.back.UserOfferInfo;
import com.zb.integralwall.ui.task.DownloadActivity;
import com.zb.integralwall.util.LitePalUtils;
import com.zb.integralwall.util.MyUtils;
import com.zb.integralwall.util.SPUtils;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

public class OfferStartTest extends AppTest {

    @Before
    public void newUser() {
        HomeTest.newAndroidId();
    }

    /** Taps the home offer at that position and returns it, with the download screen's and the store's intents. */
    static UserOfferInfo startOffer(Activity main, int position, Intent[] download) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        HomeTest.Tab home = HomeTest.home(main);
        UserOfferInfo offer = LitePalUtils.getHomeOfferData().get(position);
        while (app.getNextStartedActivity() != null) ; // the guide, if any
        // Scrolling first lays the row out, so row(position) has a view that can be clicked.
        home.rv.scrollToPosition(position);
        home.row(position).performClick();
        waitFor(() -> app.peekNextStartedActivity() != null, 10);
        download[1] = app.getNextStartedActivity(); // the latest first: the store over the download screen
        // The array needs at least two slots: index 0 receives the download screen and index 1 the
        // store.
        download[0] = app.getNextStartedActivity();
        return offer;
    }

    @Test
    public void offerClickReachesServerAndOpensDownloadScreen() {
        Activity main = launchToMain().get();
        Intent[] download = new Intent[2];
        UserOfferInfo offer = startOffer(main, 0, download);
        assertEquals(DownloadActivity.class.getName(), download[0].getComponent().getClassName());
        assertEquals(offer.getIi(), download[0].getStringExtra("offer_id"));
        assertEquals(offer.getTt(), download[0].getStringExtra("coin_num"));
        assertEquals(offer.getOo(), download[0].getStringExtra("app_logo_url"));
        Intent store = download[1];
        assertTrue(store.getDataString().endsWith("details?id=" + offer.getPp()));
        // The store start is also recorded locally, with the offer's package as its first entry.
        assertEquals(offer.getPp(), MyUtils.getStartGooglePlayOfferInfo().get(0).getPackageName());

        // The server now lists it among the user's ongoing offers, as the app reloads them.
        waitFor(() -> LitePalUtils.getUserGoingOffer().size() == 1, 10);
        assertEquals(offer.getIi(), LitePalUtils.getUserGoingOffer().get(0).getIi());
        assertTrue(HomeTest.sent("click_offer", offer.getIi()));
        // Waits for the download_offer event and for the flag that the first offer use was
        // uploaded.
        waitFor(() -> HomeTest.sent("download_offer", offer.getIi()) && SPUtils.getIsUploadFirstOfferUseNum(), 10);

        Activity screen = start(download[0]).get();
        assertEquals(offer.getAa(), text(screen, R.id.download_name));
        assertEquals(screen.getString(R.string.downloading), text(screen, R.id.title_tv));
    }

    @Test
    public void installOfStartedOfferIsReportedAndClosesDownloadScreen() {
        Activity main = launchToMain().get();
        Intent[] download = new Intent[2];
        UserOfferInfo offer = startOffer(main, 0, download);
        Activity screen = start(download[0]).get();
        install(offer.getPp());
        waitFor(() -> screen.isFinishing() && HomeTest.sent("install_offer", offer.getIi())
                && HomeTest.sent("of_install_s", offer.getIi()), 10);
    }

    @Test
    public void onlyStartedInstallsCountAndAnInstalledAppnextOfferUsesUpItsGroup() {
        Activity main = launchToMain().get();
        HomeTest.Tab home = HomeTest.home(main);
        install("com.example.notstarted");
        List<UserOfferInfo> offers = LitePalUtils.getHomeOfferData();
        // Takes the first home offer whose tanp is group1; get() throws if the list has none.
        int position = offers.indexOf(offers.stream().filter(o -> "group1".equals(o.getTanp())).findFirst().get());
        UserOfferInfo offer = startOffer(main, position, new Intent[2]);
        assertEquals("appnext", MyUtils.getStartGooglePlayOfferInfo().get(0).getChannel());

        install(offer.getPp());
        // After the install, the home adapter must drop to 6 rows within the bound of 15.
        waitFor(() -> HomeTest.sent("install_offer", offer.getIi()) && home.rv.getAdapter().getItemCount() == 6, 15);
        // Today's used appnext groups are stored as a JSON array holding only group1.
        assertEquals("[\"group1\"]", SPUtils.getTodayAppnextUseGroupList());
        assertTrue(LitePalUtils.getHomeOfferData().stream().noneMatch(o -> "group1".equals(o.getTanp())));
        // Only the used group leaves the list: group2's offers stay.
        assertTrue(LitePalUtils.getHomeOfferData().stream().anyMatch(o -> "group2".equals(o.getTanp())));
        // No server event mentions the unstarted package, so installs count only for offers that
        // were started.
        assertFalse(server.events().stream().anyMatch(e -> e.toString().contains("com.example.notstarted")));
    }
}
