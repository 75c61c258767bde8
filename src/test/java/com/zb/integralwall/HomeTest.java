/*
 * Drives the home tab against the local server. It covers the offer list and newcomer gift after
 * the splash, pull to refresh and EventBus updates, native mode with bundled offers, and the
 * recommend dialog on resume. Each test gets a new random android id, so the server sees a new
 * user. Tab wraps the HomeFragment's root and list. row and shownDialog poll with waitFor, because
 * rows and dialogs appear only after server answers are handled on the main looper.
 */
package com.zb.integralwall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.DeviceUtils;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zb.integralwall.bean.back.UserOfferInfo;
import com.zb.integralwall.bean.ev.HomeEv;
import com.zb.integralwall.ui.MainActivity;
import com.zb.integralwall.ui.guide.GuideActivity;
import com.zb.integralwall.ui.home.HomeFragment;
import com.zb.integralwall.ui.me.BillingRecordActivity;
import com.zb.integralwall.util.LitePalUtils;
import com.zb.integralwall.util.MyUtils;
import com.zb.integralwall.util.SPUtils;

import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class HomeTest extends AppTest {

    /** A new android id, so each test is a new user to the server. */
    @Before
    public void newUser() {
        newAndroidId();
    }

    static void newAndroidId() {
        // A random UUID makes a clash with an earlier test's user practically impossible.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID,
                UUID.randomUUID().toString());
    }

    static Tab home(Activity main) {
        // The cast fails if the activity is not a FragmentActivity.
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            // f.getView() is null until the fragment has created its view, so the Tab would then
            // fail on findViewById.
            if (f instanceof HomeFragment) return new Tab(f.getView());
        }
        throw new AssertionError("no home tab");
    }

    /** The home tab's views. */
    static class Tab {
        final View root;
        final RecyclerView rv;

        Tab(View root) {
            this.root = root;
            rv = root.findViewById(R.id.rv);
        }

        /** The row of position i, once laid out. */
        View row(int i) {
            // A position has a holder only once the adapter has the data and the list has laid out
            // that row; otherwise the wait times out after 10 seconds.
            waitFor(() -> rv.findViewHolderForAdapterPosition(i) != null, 10);
            return rv.findViewHolderForAdapterPosition(i).itemView;
        }
    }

    /** The showing dialog that holds the view, once there is one. */
    static Dialog shownDialog(int viewId) {
        // All three conditions are required, so an earlier dialog that is gone, or of another
        // kind, does not count.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(viewId) != null, 15);
        return ShadowDialog.getLatestDialog();
    }

    /** Whether the server received the event (with that g2, the offer id, unless null). */
    static boolean sent(String event, String g2) {
        return server.events().stream().anyMatch(e -> event.equals(e.get("guanjz").getAsString())
                && (g2 == null || e.has("g2") && e.get("g2").toString().equals("\"" + g2 + "\"")));
    }

    @Test
    public void homeListsServerOffersAfterSplashThenGiftAndGuide() {
        Activity main = launchToMain().get();
        Tab home = home(main);
        assertEquals(8, home.rv.getAdapter().getItemCount()); // the server's 8 offers, 2 a page
        assertEquals("0", text(home.root, R.id.fg_home_going_offer_num));
        // This view shows the coin balance, which is 0 for a new user before the gift.
        assertEquals("0", text(home.root, R.id.exchange_rate_coin_for_one));
        assertTrue(((TextView) home.row(0).findViewById(R.id.office_item_name)).getText().length() > 0);
        waitFor(() -> sent("view_home", null), 10);

        // The server marks a user without coin records as a newcomer; the home guide follows the gift.
        shownDialog(R.id.dialog_newcomer_gift_collect).findViewById(R.id.dialog_newcomer_gift_collect).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 5);
        Intent guide = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        // The default of 0 tells a missing extra apart from the expected 1.
        assertEquals(1, guide.getIntExtra("guide_location", 0));
        assertTrue(SPUtils.getIsShowHomeGuide());

        // Collect added the gift: the server holds it, the balance and the billing records show it.
        waitFor(() -> text(home.root, R.id.exchange_rate_coin_for_one).equals("500"), 10);
        assertEquals(500, server.coins(DeviceUtils.getAndroidID()));
        // Opens the billing records with an explicit intent instead of going through the UI.
        RecyclerView records = start(new Intent(main, BillingRecordActivity.class)).get().findViewById(R.id.rv);
        waitFor(() -> records.getChildCount() == 1, 10);
        // The name and the amount of the only record, joined by a space.
        assertEquals("Newcomer gift pack 500", text(records.getChildAt(0), R.id.billing_record_item_name) + " "
                + text(records.getChildAt(0), R.id.billing_record_item_num));
    }

    @Test
    public void pullToRefreshAndHomeEventsUpdateTheTab() {
        Activity main = launchToMain().get();
        Tab home = home(main);
        // The first stored home offer; the server then holds it as started.
        UserOfferInfo taken = LitePalUtils.getHomeOfferData().get(0);
        // Passing true makes the app reload its user offers, so the going-offer list fills.
        startOnServer(taken.getIi(), true);
        waitFor(() -> LitePalUtils.getUserGoingOffer().size() == 1, 10);
        // HomeEv(1) makes the tab reread the going-offer count; the assertion follows directly,
        // with no looper run in between.
        EventBus.getDefault().post(new HomeEv(1));
        assertEquals("1", text(home.root, R.id.fg_home_going_offer_num));

        SmartRefreshLayout refresh = home.root.findViewById(R.id.refresh);
        refresh.autoRefresh();
        // The 8 offers minus the one started offer leave 7.
        waitFor(() -> home.rv.getAdapter().getItemCount() == 7, 15);
        assertTrue(LitePalUtils.getHomeOfferData().stream().noneMatch(o -> o.getIi().equals(taken.getIi())));
        assertEquals(1, LitePalUtils.getUserGoingOffer().size());

        // With the server gone, the failed refresh ends and the list stays.
        server.stop();
        // Waits until the earlier refresh has settled, so that the next autoRefresh begins a new
        // one.
        waitFor(() -> refresh.getState() == RefreshState.None, 5);
        refresh.autoRefresh();
        boolean[] began = {false};
        // began latches once the state leaves None, so the wait ends only after the refresh has
        // started and then finished; checking for None alone would pass before it starts.
        waitFor(() -> (began[0] |= refresh.getState() != RefreshState.None) && refresh.getState() == RefreshState.None, 15);
        assertEquals(7, home.rv.getAdapter().getItemCount());
        // Serves again for the rest of the test and for the class, on a new port.
        serve(0, "US");

        SPUtils.setUserCoinNum(12345);
        EventBus.getDefault().post(new HomeEv(2));
        // HomeEv(2) rereads the stored coin count and shows it with grouping separators, so 12345
        // becomes 12,345.
        assertEquals("12,345", text(home.root, R.id.exchange_rate_coin_for_one));
    }

    @Test
    public void aBundledOfferTheServerRefusesIsSoldOutInNativeMode() {
        // Set before MainActivity starts, so the home tab lists the bundled offers.
        SPUtils.setIsNativeMode(true);
        LitePalUtils.initNativeData();
        // Starts MainActivity directly, skipping the splash.
        Tab home = home(start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).get());

        // The server knows no bundled offer, so it refuses the start; the other offers are recommended.
        home.row(0).performClick();
        Dialog soldOut = shownDialog(R.id.dialog_sold_out_recommend_play);
        assertEquals("Offer 2", ((TextView) soldOut.findViewById(R.id.dialog_sold_out_recommend_offer_name)).getText().toString());
        // The refused start leaves no stored Play-started offer.
        assertTrue(MyUtils.getStartGooglePlayOfferInfo().isEmpty());
    }

    @Test
    public void everyIntervalthResumeRecommendsAnOffer() {
        ActivityController<Activity> main = launchToMain();
        // Dismissed so the gift dialog is not taken for the recommend dialog.
        shownDialog(R.id.dialog_newcomer_gift_collect).dismiss();
        assertEquals(3, SPUtils.getRecommendDialogIntervalNum()); // from the server's client config
        // With an interval of 3, the launch's resume counts as 1 and this one as 2, so no
        // recommend dialog appears yet; the next resume makes 3.
        main.pause().resume();
        // The latest dialog is still the dismissed gift dialog, so it is not showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        main.pause().resume();
        Dialog recommend = shownDialog(R.id.dialog_recommend_offer_play_now);
        String name = ((TextView) recommend.findViewById(R.id.dialog_recommend_offer_name)).getText().toString();
        // The recommended offer's name must match the getAa of one of the stored home offers.
        assertTrue(LitePalUtils.getHomeOfferData().stream().anyMatch(o -> o.getAa().equals(name)));
        assertEquals(3, SPUtils.getHomeResumeNum());
    }
}
