/*
 * Exercises account entry, withdrawal amounts, billing records, the withdrawal screens and the me
 * screen with the server's country set to US, and also the account rules for each country. Tests
 * launch the main screen and switch to the redeem tab. They save an account through saveAccount
 * and then read the amount list, toasts and dialogs that follow. State changes come from clicking
 * views directly, from SPUtils and LitePal writes, or from EventBus posts, and after each change
 * the test waits for the screen to catch up. To switch country, a test sets the stored country
 * code and then starts a new MainActivity.
 */
package com.zb.integralwall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zb.integralwall.bean.WithdrawalChannelBean;
import com.zb.integralwall.bean.back.WithdrawalConfig;
import com.zb.integralwall.bean.ev.WithdrawalEv;
import com.zb.integralwall.ui.MainActivity;
import com.zb.integralwall.ui.me.BillingRecordActivity;
import com.zb.integralwall.ui.me.MeFragment;
import com.zb.integralwall.ui.me.Withdrawal3Activity;
import com.zb.integralwall.ui.me.WithdrawalActivity;
import com.zb.integralwall.ui.web.MyWebActivity;
import com.zb.integralwall.util.MyDialogUtils;
import com.zb.integralwall.util.MyUtils;
import com.zb.integralwall.util.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J13 account entry, J15 billing records, J16 withdrawal screens, J22 me screen; the server's country is US. */
public class RedeemTest extends RedeemBase {

    @Test
    public void accountEntryShowsChannelsChecksAccountAndSavesIt() {
        Activity main = redeemTab(launchToMain().get());
        RecyclerView grid = main.findViewById(R.id.withdrawal_1_rv);
        // The channel grid shows 4 channels until the expand box is clicked, and then all 24.
        assertEquals(4, grid.getAdapter().getItemCount());
        main.findViewById(R.id.withdrawal_1_expanded_cb).performClick();
        assertEquals(24, grid.getAdapter().getItemCount());
        // performClick runs the click listener even on a disabled view, so the toast for an empty
        // account is still reached.
        assertFalse(main.findViewById(R.id.withdrawal_1_done).isEnabled());
        main.findViewById(R.id.withdrawal_1_done).performClick();
        waitToast(main, R.string.please_enter_your_account);

        saveAccount(main, "me@mail.com");
        // Saving moves on to the amount list of three rows and stores PayPal with the typed
        // address as the default channel.
        RecyclerView amounts = amounts(main, 3);
        assertEquals("me@mail.com", ((TextView) main.findViewById(R.id.withdrawal_2_account_tv)).getText().toString());
        assertEquals("PayPal", MyUtils.getDefaultWithdrawalChannel().getName());
        assertEquals("me@mail.com", MyUtils.getDefaultWithdrawalChannel().getAccount());
        assertEquals("1", ((TextView) amounts.getChildAt(0).findViewById(R.id.withdrawal2_item1_amount)).getText().toString());

        // a completed tier unlocks the next one for a user with its coins
        WithdrawalConfig first = LitePal.where("zz=?", "w2").find(WithdrawalConfig.class).get(0);
        first.setState(3);
        first.update(first.getID());
        SPUtils.setUserCoinNum(5000);
        EventBus.getDefault().post(new WithdrawalEv(1));
        // With the first tier marked done and 5000 coins stored, the WithdrawalEv refresh must
        // mark the second row's redeem button as selected within 5 seconds.
        waitFor(() -> amounts.getChildAt(1).findViewById(R.id.withdrawal2_item1_redeem).isSelected(), 5);
    }

    @Test
    public void serverRefusesWithdrawalWithoutCoins() {
        Activity main = redeemTab(launchToMain().get());
        saveAccount(main, "me@mail.com");
        SPUtils.setUserCoinNum(1000); // the app's count is stale: the server holds no coins
        amounts(main, 3).getChildAt(0).findViewById(R.id.withdrawal2_item1_redeem).performClick();
        // The redeem request goes to the server, which refuses it, and the failure toast follows.
        waitToast(main, R.string.withdrawal_failed_hint);
        assertTrue(serverCoins() < 1000);
        // No queue start time is stored when the withdrawal fails.
        assertEquals(0, SPUtils.getStartQueueTime());
    }

    @Test
    public void accountRulesPerChannel() {
        String[][] rules = { // country, channel position, wrong account, right account
                {"RU", "0", "79123456789", "41001234567"}, {"RU", "1", "41001234567", "79123456789"},
                {"BR", "0", "payer", "payer@mail.com"},
                {"ID", "0", "0712345678", "081234567"}, {"ID", "1", "08123", "0812345678"},
                {"ID", "2", "08123456789012345", "08123456789"}, {"ID", "3", "8", "08"}};
        // Rules for one country sit next to each other, so the screen is restarted only when the
        // country changes; main is first set by the first rule.
        Activity main = null;
        for (String[] rule : rules) {
            if (!rule[0].equals(SPUtils.getCountryCode())) {
                SPUtils.setCountryCode(rule[0]);
                main = redeemTab(start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).get());
            }
            RecyclerView grid = main.findViewById(R.id.withdrawal_1_rv);
            int position = Integer.parseInt(rule[1]);
            // Rows at later positions may not be laid out yet, so the wait needs position + 1
            // children, for example 4 children for ID's position 3.
            waitFor(() -> grid.getChildCount() > position, 5);
            grid.getChildAt(position).performClick();
            ((EditText) main.findViewById(R.id.withdrawal_full_name_edit)).setText("Budi");
            Dialog before = ShadowDialog.getLatestDialog();
            ((EditText) main.findViewById(R.id.withdrawal_1_edit)).setText(rule[2]);
            main.findViewById(R.id.withdrawal_1_done).performClick();
            waitToast(main, R.string.acount_input_hint);
            // A rejected account shows the hint toast and opens no new dialog, so the latest
            // dialog is still the one captured before.
            assertSame(before, ShadowDialog.getLatestDialog());
            ((EditText) main.findViewById(R.id.withdrawal_1_edit)).setText(rule[3]);
            main.findViewById(R.id.withdrawal_1_done).performClick();
            // An accepted account opens a new dialog, which is then dismissed so the next rule
            // starts from the entry form.
            assertNotSame(before, ShadowDialog.getLatestDialog());
            dialog().dismiss();
        }
        // OVO needs a full name; Pix needs a name, an account type and a document id
        main.findViewById(R.id.withdrawal_1_done).performClick();
        ((EditText) main.findViewById(R.id.withdrawal_full_name_edit)).setText("");
        ((RecyclerView) main.findViewById(R.id.withdrawal_1_rv)).getChildAt(0).performClick();
        ((EditText) main.findViewById(R.id.withdrawal_1_edit)).setText("081234567");
        // With the name cleared and position 0 chosen, a valid account is refused only because the
        // name is missing.
        main.findViewById(R.id.withdrawal_1_done).performClick();
        waitToast(main, R.string.enter_your_full_name);

        SPUtils.setCountryCode("BR");
        Activity br = redeemTab(start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).get());
        RecyclerView grid = br.findViewById(R.id.withdrawal_1_rv);
        // The BR grid holds two channels, and waiting for both children makes sure position 1
        // exists.
        waitFor(() -> grid.getChildCount() == 2, 5);
        grid.getChildAt(1).performClick(); // Pix
        ((EditText) br.findViewById(R.id.withdrawal_1_edit)).setText("pix-key");
        br.findViewById(R.id.withdrawal_1_done).performClick();
        waitToast(br, R.string.enter_your_full_name);
        ((EditText) br.findViewById(R.id.withdrawal_full_name_edit)).setText("Ana");
        waitFor(() -> ((TextView) br.findViewById(R.id.withdrawal_account_type_tv)).length() > 0, 5); // the spinner's first type
        br.findViewById(R.id.withdrawal_1_done).performClick();
        // The document id is checked after the name, so a filled name and a set type still lead to
        // this toast.
        waitToast(br, R.string.enter_your_document_id);
        ((EditText) br.findViewById(R.id.withdrawal_id_edit)).setText("12345678901");
        br.findViewById(R.id.withdrawal_1_done).performClick();
        dialog().findViewById(R.id.dialog_withdrawal_info_confirm_submit).performClick();
        // The stored default channel keeps the first account type, which the spinner set without
        // any choice being made.
        assertEquals(br.getString(R.string.account_type1), MyUtils.getDefaultWithdrawalChannel().getAccountType());
    }

    @Test
    public void channelDialogOpensForAnUnlistedChannelKeepsPixDetailsAndShowsAccountTypes() {
        SPUtils.setCountryCode("BR");
        Activity br = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).get();
        // The dialog is opened with a PayPal US channel while the country is BR, and it still
        // lists BR's two channels.
        MyDialogUtils.showWithdrawalChannelSelectDialog(new WithdrawalChannelBean("PayPal", 0, "US"), br, null);
        Dialog select = dialog();
        RecyclerView channels = select.findViewById(R.id.withdrawal_1_rv);
        waitFor(() -> channels.getChildCount() == 2, 5);
        channels.getChildAt(1).performClick(); // Pix
        ((EditText) select.findViewById(R.id.withdrawal_full_name_edit)).setText("Ana");
        ((EditText) select.findViewById(R.id.withdrawal_id_edit)).setText("12345678901");
        waitFor(() -> ((TextView) select.findViewById(R.id.withdrawal_account_type_tv)).length() > 0, 5);
        ((EditText) select.findViewById(R.id.withdrawal_1_edit)).setText("pix-key");
        select.findViewById(R.id.withdrawal_1_done).performClick();
        dialog().findViewById(R.id.dialog_withdrawal_info_confirm_submit).performClick();
        // Index 1 of the stored channel list is Pix. The joined fields show that the account is
        // kept in getAccount, the full name in getUsername and the document id in getUserMark.
        WithdrawalChannelBean pix = MyUtils.getWithdrawalChannelByCode().get(1);
        assertEquals("pix-key Ana 12345678901 " + br.getString(R.string.account_type1),
                pix.getAccount() + " " + pix.getUsername() + " " + pix.getUserMark() + " " + pix.getAccountType());

        MyDialogUtils.showAccountTypeSelectPopup(br, br.getWindow().getDecorView(), null);
        // The popup counts as shown once its content view has a height, within 5 seconds.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().getHeight() > 0, 5);
    }

    @Test
    public void morePopupOpensBillingRecordsAndPrivacyPage() {
        earn("1001", 0, 2);
        Activity main = redeemTab(launchToMain().get());
        main.findViewById(R.id.fg_redeem_more).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.dialog_more_select_root1).performClick();
        // The popup item starts BillingRecordActivity from main, so the intent is read off main's
        // shadow and then started by hand.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(BillingRecordActivity.class.getName(), intent.getComponent().getClassName());
        Activity billing = start(intent).get();
        RecyclerView rv = billing.findViewById(R.id.rv);
        // The billing screen must list exactly two rows within 10 seconds.
        waitFor(() -> rv.getChildCount() == 2, 10);
        assertEquals("Fruit Merge", ((TextView) rv.getChildAt(0).findViewById(R.id.billing_record_item_name)).getText().toString());

        main.findViewById(R.id.fg_redeem_more).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.dialog_more_select_root2).performClick();
        // The second popup item opens MyWebActivity instead.
        assertEquals(MyWebActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withdrawalScreensOpenByIntent() {
        launchToMain();
        Activity w1 = start(new Intent(RuntimeEnvironment.getApplication(), WithdrawalActivity.class)).get();
        RecyclerView rv = w1.findViewById(R.id.rv);
        // The old withdrawal screen lists four amounts, and clicking the fourth one with the new
        // user's coins gives the not-enough-coins toast.
        waitFor(() -> rv.getChildCount() == 4, 10);
        rv.getChildAt(3).performClick();
        waitToast(w1, R.string.not_enough_coins);

        Activity w3 = start(new Intent(RuntimeEnvironment.getApplication(), Withdrawal3Activity.class)).get();
        assertEquals(4, ((RecyclerView) w3.findViewById(R.id.withdrawal_1_rv)).getAdapter().getItemCount());
        saveAccount(w3, "me@mail.com");
        // The account view sits in the screen around the amount list, so it is found from the
        // list's root view.
        assertEquals("me@mail.com", ((TextView) amounts(w3, 3).getRootView().findViewById(R.id.withdrawal_2_account_tv)).getText().toString());
    }

    @Test
    public void meScreenShowsVersionAndOpensBillingAndPrivacy() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment and creates its views at once, so findViewById works on
        // the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MeFragment()).commitNow();
        assertEquals("V1.0", ((TextView) host.findViewById(R.id.fg_me_version_name_tv)).getText().toString());
        host.findViewById(R.id.me_ll2).performClick();
        // Each getNextStartedActivity call consumes the intent it returns, so the second assert
        // sees only the privacy page's intent.
        assertEquals(BillingRecordActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        host.findViewById(R.id.fg_me_privacy_policy_root).performClick();
        assertEquals(MyWebActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
