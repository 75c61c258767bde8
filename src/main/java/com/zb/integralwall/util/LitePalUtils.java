/*
 * Static LitePal helpers for UserOfferInfo and WithdrawalConfig rows. Offers move between states
 * by setting state and saving through saveOffer, which writes the task list into kkJson before
 * each save and replaces older rows of the same offer id. Queries pass the state as text.
 */
package com.zb.integralwall.util;

import com.blankj.utilcode.util.GsonUtils;
import com.zb.integralwall.R;
import com.zb.integralwall.bean.back.UserOfferInfo;
import com.zb.integralwall.bean.back.WithdrawalConfig;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;

/**
 * Database helpers. UserOfferInfo.state: 0 home, 1 ongoing, 2 completed, 3 failed.
 */
public class LitePalUtils {

    /**
     * All stored withdrawal configs, in a list the caller may sort.
     */
    public static List<WithdrawalConfig> getWithdrawalConfig() {
        return new ArrayList<>(LitePal.findAll(WithdrawalConfig.class));
    }

    public static void saveLitepalAll(List<? extends LitePalSupport> list) {
        for (LitePalSupport item : list) {
            // Each item is a separate save.
            item.save();
        }
    }

    public static List<UserOfferInfo> getHomeOfferData() {
        return LitePal.where("state=?", "0").find(UserOfferInfo.class);
    }

    public static List<UserOfferInfo> getUserGoingOffer() {
        return LitePal.where("state=?", "1").find(UserOfferInfo.class);
    }

    /**
     * Seeds the 10 bundled home offers shown in native mode.
     */
    public static void initNativeData() {
        int[] logos = {R.drawable.ic_logo1, R.drawable.ic_logo2, R.drawable.ic_logo3, R.drawable.ic_logo4, R.drawable.ic_logo5,
                R.drawable.ic_logo6, R.drawable.ic_logo7, R.drawable.ic_logo8, R.drawable.ic_logo9, R.drawable.ic_logo10};
        int[] covers = {R.drawable.ic_b1, R.drawable.ic_b2, R.drawable.ic_b3, R.drawable.ic_b4, R.drawable.ic_b5,
                R.drawable.ic_b6, R.drawable.ic_b7, R.drawable.ic_b8, R.drawable.ic_b9, R.drawable.ic_b10};
        for (int i = 0; i < logos.length; i++) {
            int n = i + 1;
            // Rewards grow by 500 per offer: offer 3 is worth 1500, and its single task gives the
            // whole total, so finishing that task fills the bar.
            String coins = String.valueOf(n * 500);
            UserOfferInfo info = new UserOfferInfo();
            info.setIi("native" + n);
            info.setAa("Offer " + n);
            info.setPp("com.example.offer" + n);
            info.setTt(coins);
            info.setLogoRes(logos[i]);
            info.setCoverRes(covers[i]);
            info.setState(0);
            // One time task (yy "1") of 30 minutes, at 0 of 1 counts, with uu "0" rather than "4",
            // so it is not complete.
            info.setKkJson("[{\"yy\":\"1\",\"mm\":\"30\",\"nn\":\"0\",\"ee\":\"1\",\"uu\":\"0\",\"ss\":\"Play for 30 minutes\",\"cc\":\"" + coins + "\"}]");
            info.save();
        }
    }

    /**
     * Sets state on every item in place. A null list gives an empty one.
     */
    public static List<UserOfferInfo> updateState(List<UserOfferInfo> list, int state) {
        if (list == null) {
            return new ArrayList<>();
        }
        for (UserOfferInfo info : list) {
            info.setState(state);
        }
        return list;
    }

    /**
     * Stores the offers with their tasks as kkJson. A stored row of the same offer id is replaced:
     * a home row by a home row, a user row (ongoing, completed, failed) by a user row.
     */
    public static void saveOffer(List<UserOfferInfo> list) {
        if (list == null) {
            return;
        }
        for (UserOfferInfo info : list) {
            if (info.getIi() != null) {
                for (UserOfferInfo old : LitePal.where("ii=?", info.getIi()).find(UserOfferInfo.class)) {
                    // A new ongoing row for offer X deletes an old ongoing or completed row for X
                    // but keeps X's home row, and the reverse. The id test stops a stored row that
                    // is saved again from deleting itself.
                    if (old.getId() != info.getId() && (old.getState() == 0) == (info.getState() == 0)) {
                        old.delete();
                    }
                }
            }
            if (info.getKk() != null) {
                // A null task list keeps the kkJson already on the object.
                info.setKkJson(GsonUtils.toJson(info.getKk()));
            }
            info.save();
        }
    }
}
