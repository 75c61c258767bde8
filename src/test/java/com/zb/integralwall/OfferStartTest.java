package com.zb.integralwall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.zb.integralwall.api.HttpUtils;
import com.zb.integralwall.bean.ClickOfferInfo;
import com.zb.integralwall.bean.back.UserOfferInfo;
import com.zb.integralwall.ui.task.DownloadActivity;
import com.zb.integralwall.util.LitePalUtils;
import com.zb.integralwall.util.MyUtils;
import com.zb.integralwall.util.SPUtils;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

public class OfferStartTest extends AppTest {

    @Before
    public void newUser() {
        HomeTest.newAndroidId();
    }

    /** Taps the first home offer and returns it, with the download screen's and the store's intents. */
    static UserOfferInfo startFirstOffer(Activity main, Intent[] download) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        HomeTest.Tab home = HomeTest.home(main);
        UserOfferInfo offer = LitePalUtils.getHomeOfferData().get(0);
        while (app.getNextStartedActivity() != null) ; // the guide, if any
        home.row(0).performClick();
        waitFor(() -> app.peekNextStartedActivity() != null, 10);
        download[1] = app.getNextStartedActivity(); // the latest first: the store over the download screen
        download[0] = app.getNextStartedActivity();
        return offer;
    }

    static void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
    }

    @Test
    public void offerClickReachesServerAndOpensDownloadScreen() {
        Activity main = launchToMain().get();
        Intent[] download = new Intent[2];
        UserOfferInfo offer = startFirstOffer(main, download);
        assertEquals(DownloadActivity.class.getName(), download[0].getComponent().getClassName());
        assertEquals(offer.getIi(), download[0].getStringExtra("offer_id"));
        assertEquals(offer.getTt(), download[0].getStringExtra("coin_num"));
        assertEquals(offer.getOo(), download[0].getStringExtra("app_logo_url"));
        Intent store = download[1];
        assertTrue(store.getDataString().endsWith("details?id=" + offer.getPp()));
        assertEquals(offer.getPp(), MyUtils.getStartGooglePlayOfferInfo().get(0).getPackageName());

        // The server now lists it among the user's ongoing offers, as the app reloads them.
        waitFor(() -> LitePalUtils.getUserGoingOffer().size() == 1, 10);
        assertEquals(offer.getIi(), LitePalUtils.getUserGoingOffer().get(0).getIi());
        assertTrue(HomeTest.sent("click_offer", offer.getIi()));
        waitFor(() -> HomeTest.sent("download_offer", offer.getIi()) && SPUtils.getIsUploadFirstOfferUseNum(), 10);

        Activity screen = start(download[0]).get();
        assertEquals(offer.getAa(), ((TextView) screen.findViewById(R.id.download_name)).getText().toString());
        assertEquals(screen.getString(R.string.downloading), ((TextView) screen.findViewById(R.id.title_tv)).getText().toString());
    }

    @Test
    public void installOfStartedOfferIsReportedAndClosesDownloadScreen() {
        Activity main = launchToMain().get();
        Intent[] download = new Intent[2];
        UserOfferInfo offer = startFirstOffer(main, download);
        Activity screen = start(download[0]).get();
        install(offer.getPp());
        waitFor(() -> screen.isFinishing() && HomeTest.sent("install_offer", offer.getIi())
                && HomeTest.sent("of_install_s", offer.getIi()), 10);
    }

    @Test
    public void onlyStartedInstallsCountAndAnAppnextOneReloadsTheHome() {
        Activity main = launchToMain().get();
        HomeTest.Tab home = HomeTest.home(main);
        UserOfferInfo offer = LitePalUtils.getHomeOfferData().get(1);
        install("com.example.notstarted");
        // An appnext offer started on the server (as the splash does for one installed meanwhile).
        ClickOfferInfo started = new ClickOfferInfo();
        started.setPackageName(offer.getPp());
        started.setOfferId(offer.getIi());
        started.setChannel("appnext");
        started.setModel("group7");
        SPUtils.setStartGooglePlayOfferInfoList(GsonUtils.toJson(Collections.singletonList(started)));
        boolean[] done = {false};
        HttpUtils.updateOfferInfo(false, offer.getIi(), "kaishi", new HttpUtils.IOnRequestListener() {
            @Override
            public void onSuccess() {
                done[0] = true;
            }

            @Override
            public void onFailed() {
            }
        });
        waitFor(() -> done[0], 10);
        assertEquals(5, home.rv.getAdapter().getItemCount());

        install(offer.getPp());
        waitFor(() -> home.rv.getAdapter().getItemCount() == 4, 15);
        assertTrue(SPUtils.getTodayAppnextUseGroupList().contains("group7"));
        assertTrue(HomeTest.sent("install_offer", offer.getIi()));
        assertFalse(server.events().stream().anyMatch(e -> e.toString().contains("com.example.notstarted")));
    }
}
