/*
 * Mixed static helpers. Several read JSON lists from SPUtils and return an empty list on any parse
 * failure. Payout channels are seeded into LitePal once per country and read back from there, and
 * withdrawal configs are picked by state. updateWithdrawalQueueRank moves the queued config
 * forward, and getAppUseTime sums foreground time from UsageStatsManager.
 */
package com.zb.integralwall.util;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.webkit.WebSettings;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.google.gson.reflect.TypeToken;
import com.zb.integralwall.MyApplication;
import com.zb.integralwall.R;
import com.zb.integralwall.bean.ClickOfferInfo;
import com.zb.integralwall.bean.WithdrawalChannelBean;
import com.zb.integralwall.bean.back.UserOfferInfo;
import com.zb.integralwall.bean.back.WithdrawalConfig;
import com.zb.integralwall.bean.back.WithdrawalRecordBackBean;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.litepal.LitePal;

public class MyUtils {

    /**
     * Cached only after a successful read; on failure the fallback is returned and the next call
     * tries again.
     */
    private static String userAgent;

    public static String getNetworkType() {
        return NetworkUtils.getNetworkType().name();
    }

    public static String getUserAgent() {
        if (userAgent == null) {
            try {
                userAgent = WebSettings.getDefaultUserAgent(MyApplication.getInstance());
            } catch (Exception e) {
                // When there is no system agent the fallback is an empty string, never null.
                String agent = System.getProperty("http.agent");
                return agent == null ? "" : agent;
            }
        }
        return userAgent;
    }

    /**
     * Event keys not to report: the remote config text when it is a JSON list of strings.
     */
    public static List<String> getEventFilterList() {
        try {
            // Text that is missing, malformed or not a list of strings gives an empty list.
            List<String> list = GsonUtils.fromJson(SPUtils.getFirebaseConfigData(), new TypeToken<List<String>>() {
            }.getType());
            if (list != null) {
                return list;
            }
        } catch (Exception ignored) {
        }
        return new ArrayList<>();
    }

    /**
     * Groups digits the way the user's country writes them, e.g. "1234.5" is "1.234,5" in BR.
     * Text that is not a number comes back unchanged.
     */
    public static String formatNumberByCountry(String number) {
        try {
            String code = SPUtils.getCountryCode();
            // "in" is Java's legacy language code for Indonesian. Other countries use US grouping,
            // where "1234.5" stays "1,234.5".
            Locale locale = TextUtils.equals(code, "BR") ? new Locale("pt", "BR")
                    : TextUtils.equals(code, "RU") ? new Locale("ru", "RU")
                    : TextUtils.equals(code, MyConstants.COUNTRY_CODE_ID) ? new Locale("in", "ID") : Locale.US;
            // BigDecimal avoids floating-point error, and the pattern keeps at most two decimals:
            // "1234.567" becomes "1,234.57" in US.
            return new DecimalFormat("#,##0.##", DecimalFormatSymbols.getInstance(locale)).format(new BigDecimal(number.trim()));
        } catch (Exception e) {
            return number;
        }
    }

    /**
     * An amount in hundredths as text: "150" gives "1.5", "500" gives "5"; "0" when it does not
     * parse.
     */
    public static String getShowAmountText(String nn) {
        try {
            // toPlainString keeps the output out of exponent form: "50000" becomes 500.00, then
            // 5E+2 after stripTrailingZeros, and prints as "500".
            return new BigDecimal(nn.trim()).movePointLeft(2).stripTrailingZeros().toPlainString();
        } catch (Exception e) {
            return "0";
        }
    }

    public static void hideVirtualButton(View decorView) {
        if (decorView == null) {
            return;
        }
        // Sticky immersive mode lets the bars reappear on a swipe and hide again, and the layout
        // flags keep content from jumping when they do.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public static void hideVirtualButton(Activity activity) {
        if (activity != null && activity.getWindow() != null) {
            hideVirtualButton(activity.getWindow().getDecorView());
        }
    }

    public static boolean isFormatEmail(String email) {
        // Null gives false.
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * The payout channels of SPUtils.getCountryCode(), read fresh from the database (seeded on the
     * first call for a country) with no channel selected.
     */
    public static List<WithdrawalChannelBean> getWithdrawalChannelByCode() {
        String code = SPUtils.getCountryCode();
        List<WithdrawalChannelBean> list = LitePal.where("countryCode=?", code).find(WithdrawalChannelBean.class);
        // Seeded once per country; the re-query returns the stored rows, ids included.
        if (list.isEmpty()) {
            for (WithdrawalChannelBean bean : createChannels(code)) {
                bean.save();
            }
            list = LitePal.where("countryCode=?", code).find(WithdrawalChannelBean.class);
        }
        for (WithdrawalChannelBean bean : list) {
            // Selection is reset only in memory and is never saved.
            bean.setSelect(false);
        }
        return list;
    }

    private static List<WithdrawalChannelBean> createChannels(String code) {
        String[] names;
        int[] images;
        // Any code other than RU, BR or ID gets the long default list.
        if (TextUtils.equals(code, "RU")) {
            names = new String[]{"ЮMoney", "Qiwi"};
            images = new int[]{R.drawable.ic_wc_iomoney, R.drawable.ic_wc_qiwi};
        } else if (TextUtils.equals(code, "BR")) {
            names = new String[]{"PagBank", "Pix"};
            images = new int[]{R.drawable.ic_wc_pagbank, R.drawable.ic_wc_pix};
        } else if (TextUtils.equals(code, MyConstants.COUNTRY_CODE_ID)) {
            names = new String[]{"OVO", "DANA", "GoPay", "ShopeePay"};
            images = new int[]{R.drawable.ic_wc_ovo, R.drawable.ic_wc_dana, R.drawable.ic_wc_gopay, R.drawable.ic_wc_shopeepay};
        } else {
            names = new String[]{"PayPal", "Google Pay", "Amazon Pay", "Cash App", "Venmo", "Stripe", "Coinbase", "Alipay",
                    "LINE Pay", "Paytm", "WebMoney", "Mercado Pago", "PicPay", "Nubank", "Neon", "Inter", "RecargaPay",
                    "Boleto", "Jenius", "KlikPay", "Kredivo", "LinkAja", "Paytren", "Sakuku"};
            images = new int[]{R.drawable.ic_wc_paypal, R.drawable.ic_wc_googlepay, R.drawable.ic_wc_amazonpay,
                    R.drawable.ic_wc_cash, R.drawable.ic_wc_venmo, R.drawable.ic_wc_stripe, R.drawable.ic_wc_coinbase,
                    R.drawable.ic_wc_alipay, R.drawable.ic_wc_linepay, R.drawable.ic_wc_paytm, R.drawable.ic_wc_webmoney,
                    R.drawable.ic_wc_mercadopago, R.drawable.ic_wc_picpay, R.drawable.ic_wc_nu, R.drawable.ic_wc_neon,
                    R.drawable.ic_wc_inter, R.drawable.ic_wc_recargapay, R.drawable.ic_wc_boletol, R.drawable.ic_wc_jenius,
                    R.drawable.ic_wc_klikpay, R.drawable.ic_wc_kredivo, R.drawable.ic_wc_linkaja, R.drawable.ic_wc_paytren,
                    R.drawable.ic_wc_sakuku};
        }
        List<WithdrawalChannelBean> list = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            // Names and images are paired by index, so both arrays must stay the same length.
            list.add(new WithdrawalChannelBean(names[i], images[i], code));
        }
        return list;
    }

    /**
     * The channels of the country that the real withdrawal supports.
     */
    public static List<WithdrawalChannelBean> getRealWithdrawalChannel() {
        List<WithdrawalChannelBean> list = new ArrayList<>();
        for (WithdrawalChannelBean bean : getWithdrawalChannelByCode()) {
            // Only channels for which MyDialogUtils.getChannelCode gives a non-empty code are
            // kept.
            if (!TextUtils.isEmpty(MyDialogUtils.getChannelCode(bean))) {
                list.add(bean);
            }
        }
        return list;
    }

    /**
     * The first channel with a stored account, or null.
     */
    public static WithdrawalChannelBean getDefaultWithdrawalChannel() {
        for (WithdrawalChannelBean bean : getWithdrawalChannelByCode()) {
            // The first match in stored order wins.
            if (!TextUtils.isEmpty(bean.getAccount())) {
                return bean;
            }
        }
        return null;
    }

    public static boolean isHavePayAccountInfo() {
        return getDefaultWithdrawalChannel() != null;
    }

    public static void launchApp(String packageName) {
        Context context = MyApplication.getInstance();
        // Null when the package is not installed or has no launcher activity, in which case
        // nothing starts.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            // NEW_TASK is needed because the start comes from the application context, not an
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static List<ClickOfferInfo> getStartGooglePlayOfferInfo() {
        try {
            List<ClickOfferInfo> list = GsonUtils.fromJson(SPUtils.getStartGooglePlayOfferInfoList(), new TypeToken<List<ClickOfferInfo>>() {
            }.getType());
            if (list != null) {
                return list;
            }
        } catch (Exception ignored) {
        }
        // Missing or malformed text gives an empty list.
        return new ArrayList<>();
    }

    /**
     * The config waiting for downloads (state 1), or null.
     */
    public static WithdrawalConfig getCurrentStartRewardWithdrawalConfig() {
        return getConfigByState(1);
    }

    /**
     * The config in the withdrawal queue (state 2), or null.
     */
    public static WithdrawalConfig getCurrentStartQueueWithdrawalConfig() {
        return getConfigByState(2);
    }

    private static WithdrawalConfig getConfigByState(int state) {
        // The first config in stored order with the state wins.
        for (WithdrawalConfig config : LitePalUtils.getWithdrawalConfig()) {
            if (config.getState() == state) {
                return config;
            }
        }
        return null;
    }

    /**
     * Moves the queued config up: an install moves it a fifth of its rank at once and adds that to
     * queueSpeedupNum; otherwise it moves 10 places per hour since lastQueueRankTime. Rank 1 is the
     * front.
     */
    public static void updateWithdrawalQueueRank(boolean byInstall) {
        WithdrawalConfig config = getCurrentStartQueueWithdrawalConfig();
        if (config == null) {
            return;
        }
        int rank = config.getQueueRank();
        long now = System.currentTimeMillis();
        // On install, rank 23 moves 4 to rank 19, and rank 3 moves at least 1. On time, 2.5 hours
        // gives 20 places, and rank 15 is capped at 14 moves to reach rank 1. At rank 1 the cap is
        // 0, so nothing changes.
        long moved = byInstall ? Math.max(1, rank / 5) : (now - config.getLastQueueRankTime()) / (60 * 60 * 1000L) * 10;
        moved = Math.min(moved, rank - 1);
        if (moved <= 0) {
            return;
        }
        if (byInstall) {
            config.setQueueSpeedupNum(config.getQueueSpeedupNum() + (int) moved);
        }
        config.setQueueRank(rank - (int) moved);
        // The early return keeps the old timestamp, so time builds up until a full hour passes; a
        // move resets it to now, dropping any part hour left over.
        config.setLastQueueRankTime(now);
        config.update(config.getID());
    }

    public static void saveAppnextTodayUseGroupKey(String model) {
        if (TextUtils.isEmpty(model)) {
            return;
        }
        List<String> list = GsonUtils.fromJson(SPUtils.getTodayAppnextUseGroupList(), new TypeToken<List<String>>() {
        }.getType());
        if (list == null) {
            list = new ArrayList<>();
        }
        // A model already in the list is not stored again.
        if (!list.contains(model)) {
            list.add(model);
            SPUtils.setTodayAppnextUseGroupList(GsonUtils.toJson(list));
        }
    }

    public static boolean checkUsageStatsPermission(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // Only MODE_ALLOWED counts, so MODE_DEFAULT, where the manifest permission would decide,
        // counts as not granted.
        return appOps != null && appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }

    public static void saveHomeOriginalOfferData(List<UserOfferInfo> list) {
        SPUtils.setHomeOriginalOfferData(GsonUtils.toJson(list));
    }

    public static void saveWithdrawalRecordList(List<WithdrawalRecordBackBean.SfDTO> list) {
        SPUtils.setWithdrawalRecordListJson(GsonUtils.toJson(list));
    }

    public static List<WithdrawalRecordBackBean.SfDTO> getWithdrawalRecordList() {
        try {
            List<WithdrawalRecordBackBean.SfDTO> list = GsonUtils.fromJson(SPUtils.getWithdrawalRecordListJson(),
                    new TypeToken<List<WithdrawalRecordBackBean.SfDTO>>() {
                    }.getType());
            if (list != null) {
                return list;
            }
        } catch (Exception ignored) {
        }
        return new ArrayList<>();
    }

    public static boolean isOrganicUser() {
        // An empty user type counts as organic.
        return TextUtils.isEmpty(SPUtils.getUserType()) || TextUtils.equals(SPUtils.getUserType(), "organic");
    }

    /**
     * Foreground time of the package in ms since it was installed (the last 14 days if unknown).
     */
    public static long getAppUseTime(Context context, String packageName) {
        long end = System.currentTimeMillis();
        long begin = end - 14L * 24 * 60 * 60 * 1000;
        try {
            // If the package is not found, the 14-day window stays.
            begin = context.getPackageManager().getPackageInfo(packageName, 0).firstInstallTime;
        } catch (Exception ignored) {
        }
        UsageStatsManager manager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        if (manager == null) {
            return 0;
        }
        // Without usage access the query returns an empty list, so the total is 0; otherwise the
        // package's foreground time is summed over every daily bucket.
        List<UsageStats> statsList = manager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, begin, end);
        long total = 0;
        if (statsList != null) {
            for (UsageStats stats : statsList) {
                if (TextUtils.equals(stats.getPackageName(), packageName)) {
                    total += stats.getTotalTimeInForeground();
                }
            }
        }
        return total;
    }
}
