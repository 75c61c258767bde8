/*
 * Shows the payout options stored in the local database, sorted, in a two-column grid, and the
 * user's coin balance once user info has been refreshed from the server. On open it also shows a
 * guide the first time and lowers a queue number kept in shared preferences, bounded by how many
 * days the queue clock has run. init runs its steps in a fixed order because loadData calls
 * rv.getAdapter(), which initRv must have set. A successful payout request records the option
 * locally, starts the queue clock on first use, logs an analytics event and shows a confirmation
 * dialog.
 */
package com.zb.integralwall.ui.me;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.zb.integralwall.R;
import com.zb.integralwall.adapter.WithdrawalAdapter;
import com.zb.integralwall.api.HttpManager;
import com.zb.integralwall.api.HttpUtils;
import com.zb.integralwall.api.RetrofitFactory;
import com.zb.integralwall.bean.back.CommonBackBean;
import com.zb.integralwall.bean.back.WithdrawalConfig;
import com.zb.integralwall.bean.ev.MainEv;
import com.zb.integralwall.bean.request.WithdrawalRequestBean;
import com.zb.integralwall.ui.base.FullScreenActivity;
import com.zb.integralwall.ui.guide.GuideActivity;
import com.zb.integralwall.util.DotUtils;
import com.zb.integralwall.util.LitePalUtils;
import com.zb.integralwall.util.MyDialogUtils;
import com.zb.integralwall.util.MyUtils;
import com.zb.integralwall.util.SPUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class WithdrawalActivity extends FullScreenActivity implements View.OnClickListener {

    private View back;
    private RecyclerView rv;
    private TextView coinNumTv;

    /**
     * Handed to the adapter in initRv; loadData fills and sorts it afterwards, then notifies the
     * adapter.
     */
    private List<WithdrawalConfig> mList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_withdrawal;
    }

    @Override
    public void init() {
        initView();
        initQueueNum();
        initGuide();
        initRv();
        loadData();
        setListener();
    }

    private void initView() {
        ((TextView) findViewById(R.id.title_tv)).setText(getString(R.string.payouts));
        back = findViewById(R.id.back_rl);
        rv = findViewById(R.id.rv);

        coinNumTv = findViewById(R.id.exchange_rate_coin_for_one);
    }

    /**
     * Does nothing until the queue clock has started. A stored number of 0 is seeded to 1200 minus
     * a random 0 to 19, so 1181 to 1200. Otherwise the random decrement is saved only if the
     * result stays at or above getMinQueueNum(). For example, stored 610 with a minimum of 600 and
     * a decrement of 15 gives 595, which is not saved.
     */
    private void initQueueNum() {
        long startQueueTime = SPUtils.getStartQueueTime();
        if (startQueueTime > 0){
            int num = SPUtils.getWithdrawalQueueNum();
            Random r = new Random();
            int decrement = r.nextInt(20);
            if (num == 0){
                num = 1200 - decrement;
                SPUtils.setWithdrawalQueueNum(num);
            } else {
                num -= decrement;
                if (num >= getMinQueueNum()){
                    SPUtils.setWithdrawalQueueNum(num);
                }
            }
        }
    }

    // Lowest queue position allowed for the number of (started) days since queueing began
    private int getMinQueueNum(){
        long startQueueTime = SPUtils.getStartQueueTime();
        if (startQueueTime > 0){
            long elapsed = System.currentTimeMillis() - startQueueTime;
            // Counts a started day as a full day, so 25 hours gives 1 + 1 = 2 and an elapsed time
            // of exactly 0 gives 0.
            int day = (int) ((elapsed / (1000 * 60 * 60 * 24)) + (elapsed % (1000 * 60 * 60 * 24) > 0 ? 1 : 0));
            // The steps line up at their borders: day 3 gives 600 and day 4 gives 500, day 7 gives
            // 200, day 8 gives 180 and day 15 gives 40. From day 16 on the minimum stays at 40.
            if (day <= 3){
                return 1200 - (200 * day);
            }
            if (day <= 7){
                return 600 - ((day - 3) * 100);
            }
            if (day <= 15){
                return 200 - ((day - 7) * 20);
            }
            return 40;
        } else {
            return 1;
        }
    }

    /**
     * Skips the update if the view was not found. The balance is formatted as a string by country.
     */
    private void setCoinNumAndValue() {
        if (coinNumTv != null){
            coinNumTv.setText(MyUtils.formatNumberByCountry("" + SPUtils.getUserCoinNum()));
        }
    }

    private void initGuide() {
        // The flag is set right after the guide starts, so the guide appears on the first visit
        // only.
        if (!SPUtils.getIsShowWithdrawalGuide()){
            Intent intent = new Intent(this, GuideActivity.class);
            intent.putExtra("guide_location", 4);
            startActivity(intent);
            SPUtils.setIsShowWithdrawalGuide(true);
        }
    }

    private void initRv() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        rv.setLayoutManager(gridLayoutManager);

        WithdrawalAdapter adapter = new WithdrawalAdapter(this, mList);
        adapter.setOnItemClickListener(new WithdrawalAdapter.IOnItemClickListener() {
            @Override
            public void onItemClickListener(WithdrawalConfig withdrawalConfig) {
                // If the cost cannot be parsed it stays 0, and then no warning is shown.
                long cc = 0;
                try {
                    cc = Long.parseLong(withdrawalConfig.getCc());
                } catch (Exception e) {

                }
                if (cc > 0 && SPUtils.getUserCoinNum() < cc){
                    ToastUtils.showShort(getString(R.string.not_enough_coins));
                }
            }
        });
        rv.setAdapter(adapter);
    }

    private void loadData() {
        mList.addAll(LitePalUtils.getWithdrawalConfig());
        // Sorts ascending by the parsed nn values, using their difference. For example, "5"
        // against "10" gives -5, so "5" comes first. If o1's value fails to parse, i1 stays 0 and
        // the pair compares as equal.
        Collections.sort(mList, new Comparator<WithdrawalConfig>() {
            @Override
            public int compare(WithdrawalConfig o1, WithdrawalConfig o2) {
                int i1 = 0;
                try {
                    i1 = Integer.parseInt(o1.getNn());
                    i1 -= Integer.parseInt(o2.getNn());
                } catch (Exception e) {

                }
                return i1;
            }
        });
        rv.getAdapter().notifyDataSetChanged();
        loadUserInfo();
    }

    private void loadUserInfo() {
        // On success the balance text is set and the grid is redrawn, so items can reflect the new
        // coin count. A failure leaves the screen as it is.
        HttpUtils.updateUserInfo(new HttpUtils.IOnRequestListener() {
            @Override
            public void onSuccess() {
                setCoinNumAndValue();
                rv.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onFailed() {

            }
        });
    }

    /**
     * The request puts the base parameters in A, the option's fields together with the email and
     * phone in B, and the current time in whole seconds in C.
     */
    private void withdrawal(WithdrawalConfig withdrawalConfig, String email, String tel, String cardName) {
        WithdrawalRequestBean withdrawalRequestBean = new WithdrawalRequestBean();
        withdrawalRequestBean.setA(HttpUtils.getBaseParams());
        WithdrawalRequestBean.WithdrawalParams params = new WithdrawalRequestBean.WithdrawalParams();
        params.setZz(withdrawalConfig.getZz());
        params.setCat(email);
        params.setCc(withdrawalConfig.getCc());
        params.setFong(tel);
        params.setMeen(withdrawalConfig.getNn());
        withdrawalRequestBean.setB(params);
        withdrawalRequestBean.setC("" + System.currentTimeMillis() / 1000);
        HttpManager.withdrawal(withdrawalRequestBean, new RetrofitFactory.HttpRequestCallback<CommonBackBean>() {
            @Override
            public void requestSuccess(CommonBackBean withdrawalBackBean) {
                // Adds the chosen option to the list of payouts kept in preferences.
                List<WithdrawalConfig> withdrawalData = SPUtils.getWithdrawalData();
                withdrawalData.add(withdrawalConfig);
                SPUtils.setWithdrawalData(withdrawalData);

                // The queue clock starts only at the first successful payout, and initQueueNum
                // then seeds the queue number.
                if (SPUtils.getStartQueueTime() == 0){
                    SPUtils.setStartQueueTime(System.currentTimeMillis());
                    initQueueNum();
                }

                loadUserInfo();

                Map<String, String> eventMap = new HashMap<>();
                eventMap.put("g1", withdrawalConfig.getCc());
                eventMap.put("g2", cardName);
                eventMap.put("g3", email);
                eventMap.put("g4", tel);
                DotUtils.uploadCustomEvent("payout_apply", eventMap);

                MyDialogUtils.showWithdrawalSucceedDialog(WithdrawalActivity.this, new MyDialogUtils.IOnConfirmListener() {
                    @Override
                    public void onConfirmListener() {
                        // Posts a MainEv with 1 and 0 before closing this screen.
                        EventBus.getDefault().post(new MainEv(1, 0));
                        finish();
                    }
                });
            }

            @Override
            public void requestError(Throwable throwable) {
                ToastUtils.showLong(R.string.withdrawal_failed_hint);
            }
        });
    }

    private void setListener() {
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The back area is the only view given this listener.
        if (v.getId() == R.id.back_rl) {
            finish();
        }
    }
}
