/*
 * Drives the redeem flows end to end against a test server set to the RU country, using its coin
 * balance and recorded events to confirm each withdrawal. Each test earns coins and snapshots the
 * server balance. It then clicks through the redeem tab, Withdrawal2Activity or the small-amount
 * dialogs and waits for the balance to fall by the amount redeemed. State lives in SPUtils,
 * LitePal and the server, so a flag changed mid-test, such as the small-amount flag, is set back
 * before the next step relies on it. The last test checks the withdrawal sign without any screen.
 */
package com.zb.integralwall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.GsonUtils;
import com.zb.integralwall.bean.back.WithdrawalConfig;
import com.zb.integralwall.bean.ev.RedeemEv;
import com.zb.integralwall.bean.request.WithdrawalRealRequestBean;
import com.zb.integralwall.ui.me.RedeemFragment;
import com.zb.integralwall.ui.me.Withdrawal2Activity;
import com.zb.integralwall.util.EncryptUtils;
import com.zb.integralwall.util.LitePalUtils;
import com.zb.integralwall.util.MyDialogUtils;
import com.zb.integralwall.util.MyUtils;
import com.zb.integralwall.util.SPUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J14 payout and the signed real withdrawals, with the server in RU, where the real channels are. */
public class RedeemRuTest extends RedeemBase {

    @BeforeClass
    public static void russianServer() {
        // Runs once for the whole class, before any test, so every test here runs against the
        // server this call sets up.
        serve(0, "RU");
    }

    @Test
    public void payoutQueuesSpeedsUpAndChangesChannel() {
        earn("1004", 0, 1, 2);
        // This is the balance before redeeming, and the waits below compare against it, so a
        // 1000-coin redeem shows up as coins - 1000 rather than as a fixed total.
        long coins = serverCoins();
        Activity main = redeemTab(launchToMain().get());
        // a small payout's redeem event before any account is saved keeps the account entry
        SPUtils.setIsStartSmallAmountWithdrawal(true);
        SPUtils.setSmallWithdrawalChannelName("Qiwi");
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            // The event is handed straight to each RedeemFragment's update instead of being
            // posted, so it is handled before the flag is cleared on the next line.
            if (f instanceof RedeemFragment) ((RedeemFragment) f).update(new RedeemEv(1));
        }
        // Cleared again so that the redeem below runs as an ordinary payout that goes into the
        // queue.
        SPUtils.setIsStartSmallAmountWithdrawal(false);
        saveAccount(main, "41001234567");
        amounts(main, 3).getChildAt(0).findViewById(R.id.withdrawal2_item1_redeem).performClick();
        // The first amount costs 1000 coins, so the wait ends only once the server balance is
        // exactly that much lower, within 10 seconds.
        waitFor(() -> serverCoins() == coins - 1000, 10);
        waitFor(() -> "2000".equals(text(main, R.id.withdrawal2_item1_queue_desc)), 5);
        waitFor(() -> server.events().toString().contains("payout_apply"), 5);

        MyUtils.updateWithdrawalQueueRank(true); // an offer installed while the payout queues
        // Leaving for page 0 and coming back through redeemTab re-enters the redeem tab, and that
        // is when the queued payout's speed-up dialog appears.
        ViewPager pager = main.findViewById(R.id.viewpager);
        pager.setCurrentItem(0);
        redeemTab(main);
        Dialog speedup = dialog();
        assertEquals("400", ((TextView) speedup.findViewById(R.id.dialog_queue_speedup_hint_num)).getText().toString());
        speedup.findViewById(R.id.dialog_queue_speedup_hint_continue).performClick();
        waitFor(() -> pager.getCurrentItem() == 0, 5);
        // Once the speed-up is taken, the stored queue config holds 0 speed-ups, which is why the
        // next visit to the tab shows no dialog.
        assertEquals(0, MyUtils.getCurrentStartQueueWithdrawalConfig().getQueueSpeedupNum());
        redeemTab(main);
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the speed-up is shown once

        main.findViewById(R.id.withdrawal_2_select_channel_root).performClick();
        Dialog select = dialog();
        RecyclerView channels = select.findViewById(R.id.withdrawal_1_rv);
        // The RU server offers two real channels; the second one is picked and given an account of
        // its form before saving.
        waitFor(() -> channels.getChildCount() == 2, 5);
        channels.getChildAt(1).performClick();
        ((EditText) select.findViewById(R.id.withdrawal_1_edit)).setText("79123456789");
        select.findViewById(R.id.withdrawal_1_done).performClick();
        dialog().findViewById(R.id.dialog_withdrawal_info_confirm_submit).performClick();
        // Saving through the confirm dialog replaces the account shown on the redeem tab.
        assertEquals("79123456789", text(main, R.id.withdrawal_2_account_tv));
    }

    @Test
    public void smallAmountDialogsWithdrawByTokenAndSignedRequest() {
        earn("1001", 0);
        long coins = serverCoins();
        Activity main = launchToMain().get();
        // The loop keeps the last config whose getAa is "T", and small stays null if none matches.
        WithdrawalConfig small = null;
        for (WithdrawalConfig c : LitePalUtils.getWithdrawalConfig()) {
            if ("T".equals(c.getAa())) small = c;
        }
        MyDialogUtils.showSmallAmountWithdrawalDialog(main, MyUtils.getRealWithdrawalChannel(), small);
        Dialog step1 = dialog();
        RecyclerView channels = step1.findViewById(R.id.dialog_small_amount_withdrawal_rv);
        waitFor(() -> channels.getChildCount() == 2, 5);
        channels.getChildAt(1).performClick(); // Qiwi
        step1.findViewById(R.id.dialog_small_amount_withdrawal_next).performClick();
        Dialog step2 = dialog();
        ((EditText) step2.findViewById(R.id.dialog_small_amount_withdrawal_account_edit)).setText("41001234567");
        step2.findViewById(R.id.dialog_small_amount_withdrawal_next).performClick();
        // For Qiwi, the account typed first is refused with a hint toast, and the same step2
        // dialog stays open for a second try.
        waitToast(main, R.string.acount_input_hint);
        ((EditText) step2.findViewById(R.id.dialog_small_amount_withdrawal_account_edit)).setText("79123456789");
        step2.findViewById(R.id.dialog_small_amount_withdrawal_next).performClick();
        Dialog step4 = dialog();
        assertEquals("79123456789", ((TextView) step4.findViewById(R.id.dialog_small_amount_withdrawal_account_tv)).getText().toString());
        step4.findViewById(R.id.dialog_small_amount_withdrawal_next).performClick();
        // Both conditions must hold: the server has taken 100 coins and the step-4 dialog has
        // closed, so the next dialog() is the following step.
        waitFor(() -> serverCoins() == coins - 100 && !step4.isShowing(), 10);

        dialog().findViewById(R.id.dialog_small_amount_withdrawal_next).performClick(); // step 5
        ViewPager pager = main.findViewById(R.id.viewpager);
        waitFor(() -> pager.getCurrentItem() == 2, 5);
        RecyclerView amounts = amounts(main, 4);
        assertEquals("79123456789", text(main, R.id.withdrawal_2_account_tv));
        // The redeem tab now lists four amounts, and the first is shown as "0,1".
        assertEquals("0,1", ((TextView) amounts.getChildAt(0).findViewById(R.id.withdrawal2_item1_amount)).getText().toString());
    }

    @Test
    public void withdrawal2SendsSignedRealWithdrawal() {
        earn("1002", 0);
        long coins = serverCoins();
        launchToMain();
        Activity w2 = start(new Intent(RuntimeEnvironment.getApplication(), Withdrawal2Activity.class)).get();
        saveAccount(w2, "41001234567");
        RecyclerView amounts = amounts(w2, 1);
        amounts.getChildAt(0).findViewById(R.id.withdrawal2_item1_redeem).performClick();
        waitFor(() -> serverCoins() == coins - 100, 10);
        // The coin count on this screen must match, as text, the new server balance of coins -
        // 100.
        waitFor(() -> text(w2, R.id.exchange_rate_coin_for_one).equals(String.valueOf(coins - 100)), 5);
    }

    @Test
    public void realWithdrawalSignOrdersEqualAveragesByKey() {
        // The keys are already in ascending order and every value is the same. The expected sign
        // is therefore the lowercase MD5 hex of exactly this JSON text with "key" appended.
        String fields = "{\"fgd\":\"a\",\"flum\":\"a\",\"fq\":\"a\",\"irdf\":\"a\",\"muj\":\"a\",\"oou\":\"a\",\"uuc\":\"a\",\"vsas\":\"a\"}";
        assertEquals(com.blankj.utilcode.util.EncryptUtils.encryptMD5ToString(fields + "key").toLowerCase(),
                EncryptUtils.getWithdrawalSignNew(GsonUtils.fromJson(fields, WithdrawalRealRequestBean.WithdrawalRealParams.class), "key"));
    }
}
