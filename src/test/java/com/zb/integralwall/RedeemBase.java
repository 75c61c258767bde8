package com.zb.integralwall;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.zb.integralwall.api.HttpManager;
import com.zb.integralwall.api.HttpUtils;
import com.zb.integralwall.api.RetrofitFactory;
import com.zb.integralwall.bean.back.CommonBackBean;
import com.zb.integralwall.bean.request.UpdateOfferTaskRequestBean;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Helpers of the redeem tests: coins earned through the server, the redeem tab, toasts, dialogs. */
public abstract class RedeemBase extends AppTest {

    /** Starts an offer and completes the given tasks through the server, as the app reports them. */
    static void earn(String offer, int... tasks) {
        boolean[] done = {false};
        HttpUtils.updateOfferInfo(false, offer, "kaishi", new HttpUtils.IOnRequestListener() {
            public void onSuccess() {
                done[0] = true;
            }

            public void onFailed() {
            }
        });
        waitFor(() -> done[0], 10);
        for (int task : tasks) {
            UpdateOfferTaskRequestBean report = new UpdateOfferTaskRequestBean();
            report.setA(HttpUtils.getBaseParams());
            UpdateOfferTaskRequestBean.UpdateOfferTaskParams state = new UpdateOfferTaskRequestBean.UpdateOfferTaskParams();
            state.setA(offer);
            state.setB(String.valueOf(task));
            state.setC("4");
            report.setB(state);
            report.setC(String.valueOf(System.currentTimeMillis() / 1000));
            call(cb -> HttpManager.updateOfferTaskState(null, report, cb));
            com.google.gson.JsonObject o = catalogueOffer(offer);
            call(cb -> HttpUtils.addCoin(o.getAsJsonArray("kk").get(task).getAsJsonObject().get("cc").getAsString(),
                    o.get("aa").getAsString(), cb));
        }
    }

    /** Sends one request and runs the looper until it is answered with success. */
    private static void call(java.util.function.Consumer<RetrofitFactory.HttpRequestCallback<CommonBackBean>> request) {
        boolean[] ok = {false};
        request.accept(new RetrofitFactory.HttpRequestCallback<CommonBackBean>() {
            public void requestSuccess(CommonBackBean b) {
                ok[0] = true;
            }

            public void requestError(Throwable e) {
            }
        });
        waitFor(() -> ok[0], 10);
    }

    /** An offer of the server's catalogue. */
    private static com.google.gson.JsonObject catalogueOffer(String offer) {
        try {
            for (com.google.gson.JsonElement o : com.google.gson.JsonParser.parseString(new String(java.nio.file.Files.readAllBytes(
                    java.nio.file.Paths.get("stubs/server/offers.json")), "UTF-8")).getAsJsonObject().getAsJsonArray("offers")) {
                if (o.getAsJsonObject().get("ii").getAsString().equals(offer)) {
                    return o.getAsJsonObject();
                }
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalArgumentException(offer);
    }

    static long serverCoins() {
        return server.coins(com.blankj.utilcode.util.DeviceUtils.getAndroidID());
    }

    /** Selects the redeem tab of the main screen. */
    static <T extends Activity> T redeemTab(T main) {
        ((TabLayout) main.findViewById(R.id.tablayout)).getTabAt(2).select();
        waitFor(() -> main.findViewById(R.id.withdrawal_switch_root).getHeight() > 0, 5);
        return main;
    }

    /** Enters an account on layout 1 and confirms it. */
    static void saveAccount(Activity a, String account) {
        ((EditText) a.findViewById(R.id.withdrawal_1_edit)).setText(account);
        a.findViewById(R.id.withdrawal_1_done).performClick();
        dialog().findViewById(R.id.dialog_withdrawal_info_confirm_submit).performClick();
    }

    /** The amount list of layout 2 once it shows n rows. */
    static RecyclerView amounts(Activity a, int n) {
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

    /** Waits for a toast with the given text (the app's toasts carry their own view). */
    static void waitToast(Activity a, int text) {
        String want = a.getString(text);
        waitFor(() -> {
            Toast t = ShadowToast.getLatestToast();
            return t != null && (want.equals(ShadowToast.getTextOfLatestToast()) || t.getView() != null && has(t.getView(), want));
        }, 5);
        ShadowToast.reset();
    }

    static boolean has(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (has(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
