/*
 * Shared helpers for the redeem tests. earn gives the current user coins the way the app would: it
 * starts the offer on the stub server, reports each task done, and calls HttpUtils.addCoin with
 * the task's cc and the offer's aa taken from stubs/server/offers.json. The other helpers select
 * tab 2 and wait until it is laid out, fill and confirm layout 1's account form, wait for layout
 * 2's amount list, return the showing dialog, and wait for a toast and then clear it.
 */
package com.zb.integralwall;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.zb.integralwall.api.HttpUtils;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Helpers of the redeem tests: coins earned through the server, the redeem tab, toasts, dialogs. */
public abstract class RedeemBase extends AppTest {

    /** Starts an offer and completes the given tasks through the server, as the app reports them. */
    static void earn(String offer, int... tasks) {
        startOnServer(offer, false);
        // Tasks are indices into the offer's kk array, and an out-of-range index throws from
        // get(task); each task is reported done before its coins are added.
        for (int task : tasks) {
            reportTaskDone(offer, task);
            // The catalogue is read from disk again for every task.
            com.google.gson.JsonObject o = catalogueOffer(offer);
            call(cb -> HttpUtils.addCoin(o.getAsJsonArray("kk").get(task).getAsJsonObject().get("cc").getAsString(),
                    o.get("aa").getAsString(), cb));
        }
    }

    /** An offer of the server's catalogue. */
    private static com.google.gson.JsonObject catalogueOffer(String offer) {
        try {
            for (com.google.gson.JsonElement o : com.google.gson.JsonParser.parseString(new String(java.nio.file.Files.readAllBytes(
                    java.nio.file.Paths.get("stubs/server/offers.json")), "UTF-8")).getAsJsonObject().getAsJsonArray("offers")) {
                // Matches on the ii field; the first offer with that id wins.
                if (o.getAsJsonObject().get("ii").getAsString().equals(offer)) {
                    return o.getAsJsonObject();
                }
            }
        } catch (java.io.IOException e) {
            // A read failure becomes unchecked, so callers need no throws clause.
            throw new IllegalStateException(e);
        }
        // An id that is not in the catalogue fails with the id as the message.
        throw new IllegalArgumentException(offer);
    }

    static long serverCoins() {
        return server.coins(com.blankj.utilcode.util.DeviceUtils.getAndroidID());
    }

    /** Selects the redeem tab of the main screen. */
    static <T extends Activity> T redeemTab(T main) {
        ((TabLayout) main.findViewById(R.id.tablayout)).getTabAt(2).select();
        // A height above zero shows the tab's content was laid out, not just selected.
        waitFor(() -> main.findViewById(R.id.withdrawal_switch_root).getHeight() > 0, 5);
        return main;
    }

    /** Enters an account on layout 1 and confirms it. */
    static void saveAccount(Activity a, String account) {
        ((EditText) a.findViewById(R.id.withdrawal_1_edit)).setText(account);
        a.findViewById(R.id.withdrawal_1_done).performClick();
        // Confirming needs the info dialog; dialog() asserts that one is showing before its submit
        // button is clicked.
        dialog().findViewById(R.id.dialog_withdrawal_info_confirm_submit).performClick();
    }

    /** The amount list of layout 2 once it shows n rows. */
    static RecyclerView amounts(Activity a, int n) {
        // Waits for the view, exactly n items and at least one laid-out child, so callers can
        // click rows right away.
        waitFor(() -> a.findViewById(R.id.withdrawal_2_rv) != null
                && ((RecyclerView) a.findViewById(R.id.withdrawal_2_rv)).getAdapter().getItemCount() == n
                && ((RecyclerView) a.findViewById(R.id.withdrawal_2_rv)).getChildCount() > 0, 10);
        return a.findViewById(R.id.withdrawal_2_rv);
    }

    static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d != null && d.isShowing());
        return d;
    }

    /** Waits for a toast with the given text. */
    static void waitToast(Activity a, int text) {
        String want = a.getString(text);
        waitFor(() -> want.equals(toastText()), 5);
        // Clearing the toasts keeps a later waitToast from matching this toast again.
        ShadowToast.reset();
    }
}
