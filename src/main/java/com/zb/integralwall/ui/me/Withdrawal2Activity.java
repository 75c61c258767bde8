/*
 * Lets the user pick a payout channel and account, then request a cash-out against one of the
 * stored withdrawal options. On start it registers on the event bus, refreshes the queue rank, may
 * show a one-time speed-up hint, and inflates one of two sub-layouts into switchRoot. Layout 1
 * (channel grid plus account entry) is used when no pay account info is stored, and layout 2
 * (chosen channel plus option list) otherwise. Confirming a typed account in layout 1 saves it and
 * switches to layout 2. Choosing an option sends a token-signed request for "T" configs or a plain
 * request for "F" configs, and a successful request refreshes the shown coin balance.
 */
package com.zb.integralwall.ui.me;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.zb.integralwall.R;
import com.zb.integralwall.adapter.WithdrawalAdapter2;
import com.zb.integralwall.adapter.WithdrawalChannelAdapter;
import com.zb.integralwall.api.HttpManager;
import com.zb.integralwall.api.HttpUtils;
import com.zb.integralwall.api.RetrofitFactory;
import com.zb.integralwall.bean.WithdrawalChannelBean;
import com.zb.integralwall.bean.back.CommonBackBean;
import com.zb.integralwall.bean.back.WithdrawalConfig;
import com.zb.integralwall.bean.back.WithdrawalRecordBackBean;
import com.zb.integralwall.bean.back.WithdrawalTokenBackBean;
import com.zb.integralwall.bean.ev.MainEv;
import com.zb.integralwall.bean.ev.WithdrawalEv;
import com.zb.integralwall.bean.request.CoinAddedRequestBean;
import com.zb.integralwall.bean.request.WithdrawalRealRequestBean;
import com.zb.integralwall.bean.request.WithdrawalRecordRequestBean;
import com.zb.integralwall.bean.request.WithdrawalRequestBean;
import com.zb.integralwall.bean.request.WithdrawalTokenRequestBean;
import com.zb.integralwall.ui.base.FullScreenActivity;
import com.zb.integralwall.util.DotUtils;
import com.zb.integralwall.util.EncryptUtils;
import com.zb.integralwall.util.LitePalUtils;
import com.zb.integralwall.util.MyDialogUtils;
import com.zb.integralwall.util.MyImageUtils;
import com.zb.integralwall.util.MyUtils;
import com.zb.integralwall.util.SPUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity's own OnClickListener handles only the back button; the other clickable views get
 * anonymous listeners when their layout is inflated.
 */
public class Withdrawal2Activity extends FullScreenActivity implements View.OnClickListener {

    private View back;

    /**
     * Its children are replaced on every switchLayout call, and the view fields below are looked
     * up inside whichever sub-layout is currently attached.
     */
    private LinearLayout switchRoot;
    private TextView coinNumTv;

    /**
     * These six views belong to layout 1 and stay null until that layout has been inflated, so
     * loadChannelData and updateChannelTip must not run before it.
     */
    private CheckBox expandCb;
    private EditText accountEdit;
    private TextView doneView;
    private TextView channelName;
    private TextView tip1Tv;
    private TextView tip2Tv;
    private RecyclerView channelRv;
    /**
     * Backs the channel grid: the adapter holds this same list instance, so it is cleared and
     * refilled in place, never reassigned. Selection lives in each bean's select flag, and
     * singleSelect keeps exactly one flag set.
     */
    private List<WithdrawalChannelBean> data = new ArrayList<>();

    /**
     * Options shown in layout 2; WithdrawalAdapter2 holds this instance, so loadWithdrawalData
     * refills it in place.
     */
    private List<WithdrawalConfig> withdrawalList = new ArrayList<>();

    /**
     * The two values switchLayout accepts; any other value leaves switchRoot unchanged.
     */
    private int LAYOUT_TYPE_1 = 1;
    private int LAYOUT_TYPE_2 = 2;

    /**
     * Channel used by layout 2 and by the withdrawal requests. It is set from the default channel,
     * from the channel dialog, or by doneNext after an account is saved.
     */
    private WithdrawalChannelBean channelBean;
    private RecyclerView withdrawalRv;
    private ImageView selectChannelLogo;
    private TextView selectAccountTv;
    private View selectChannelRoot;

    @Override
    public int getLayoutId() {
        return R.layout.activity_withdrawal2;
    }

    @Override
    public void init() {
        // Paired with the unregister in onDestroy; without it the bus would keep delivering
        // WithdrawalEv to a finished activity.
        EventBus.getDefault().register(this);
        DotUtils.uploadCustomEvent("view_cash_out_page", null);
        initQueueNum();
        initSpeedupDialog();
        initView();
        // Must follow initView, because back is only assigned there and would still be null.
        setListener();
    }

    /*
     * 初始化实时提现排队人数
     * */
    private void initQueueNum() {
        MyUtils.updateWithdrawalQueueRank(false);
    }

    private void initView() {
        ((TextView)findViewById(R.id.title_tv)).setText(getString(R.string.payouts));
        back = findViewById(R.id.back_rl);
        switchRoot = findViewById(R.id.withdrawal_switch_root);
        coinNumTv = findViewById(R.id.exchange_rate_coin_for_one);
        // Shows the locally stored coin count right away; loadUserInfo redraws it after a
        // successful withdrawal.
        setCoinNumAndValue();

        if (MyUtils.isHavePayAccountInfo()) {
            switchLayout(LAYOUT_TYPE_2);
        } else {
            switchLayout(LAYOUT_TYPE_1);
        }

        // The fetched record list is only saved; nothing on this screen reads it directly.
        loadWithdrawalRecord();
    }

    /*
     * 初始化加速弹窗提示
     * */
    private void initSpeedupDialog() {
        // Shows the hint only for a config with state 2 and a positive speed-up count. The count
        // is reset and written back before the dialog appears, so reopening the screen does not
        // show the hint again for the same count.
        WithdrawalConfig withdrawalConfig = MyUtils.getCurrentStartQueueWithdrawalConfig();
        if (null == withdrawalConfig) {
            return;
        }

        int status = withdrawalConfig.getState();
        if (status != 2) {
            return;
        }

        int speedNum = withdrawalConfig.getQueueSpeedupNum();
        if (speedNum <= 0) {
            return;
        }

        // With LitePal, update(id) skips fields holding default values unless they are marked with
        // setToDefault, so this mark is what actually zeroes the stored count.
        withdrawalConfig.setToDefault("queueSpeedupNum");
        withdrawalConfig.update(withdrawalConfig.getID());

        MyDialogUtils.showQueueSpeedupHintDialog(this, speedNum, new MyDialogUtils.IOnConfirmListener() {
            @Override
            public void onConfirmListener() {
                // Posts the same MainEv as the back-home button in the option list, then closes
                // this screen.
                EventBus.getDefault().post(new MainEv(1, 0));
                finish();
            }
        });
    }

    /*
     * 加载提现记录
     * */
    private void loadWithdrawalRecord() {
        // Every request here uses the same envelope: A carries the base params, B the
        // request-specific params, and C the current time in whole seconds as a string. For
        // example, 12345678 ms becomes "12345".
        WithdrawalRecordRequestBean recordRequestBean = new WithdrawalRecordRequestBean();
        recordRequestBean.setA(HttpUtils.getBaseParams());
        recordRequestBean.setB(new WithdrawalRecordRequestBean.WithdrawalRecordParams());
        recordRequestBean.setC((System.currentTimeMillis() / 1000) + "");

        HttpManager.getWithdrawalRecordList(recordRequestBean, new RetrofitFactory.HttpRequestCallback<WithdrawalRecordBackBean>() {
            @Override
            public void requestSuccess(WithdrawalRecordBackBean bean) {
                // Only a response with a body is saved. Errors are ignored, so any previously
                // saved list stays as it was.
                if (null != bean && null != bean.getSf()) {
                    MyUtils.saveWithdrawalRecordList(bean.getSf());
                }
            }

            @Override
            public void requestError(Throwable e) {

            }
        });
    }


    private void setCoinNumAndValue() {
        // It is also called from network callbacks, hence the null check on the view.
        if (null != coinNumTv) {
            coinNumTv.setText(MyUtils.formatNumberByCountry(SPUtils.getUserCoinNum() + ""));
        }
    }

    /**
     * Each call inflates a fresh sub-layout, discards the previous one, and re-looks up the view
     * fields and listeners. Inflating with a null parent means the root's XML layout params are
     * not applied.
     */
    private void switchLayout(int layoutType) {

        // 切换为 提现方式 1
        if (layoutType == LAYOUT_TYPE_1) {
            View view = LayoutInflater.from(this).inflate(R.layout.withdrawal_1_layout, null);
            switchRoot.removeAllViews();
            switchRoot.addView(view);

            expandCb = switchRoot.findViewById(R.id.withdrawal_1_expanded_cb);
            accountEdit = switchRoot.findViewById(R.id.withdrawal_1_edit);
            doneView = switchRoot.findViewById(R.id.withdrawal_1_done);
            channelName = switchRoot.findViewById(R.id.withdrawal_1_channel_name);
            tip1Tv = switchRoot.findViewById(R.id.withdrawal_1_tip1);
            tip2Tv = switchRoot.findViewById(R.id.withdrawal_1_tip2);

            channelRv = switchRoot.findViewById(R.id.withdrawal_1_rv);

            // The adapter must be attached before loadChannelData, which calls
            // channelRv.getAdapter().notifyDataSetChanged() and would otherwise hit a null
            // adapter.
            initChannelRv();
            loadChannelData();


            // Toggling rebuilds data: checked shows every channel with the selected one first,
            // unchecked trims the list back to four.
            expandCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    loadChannelData();
                }
            });

            doneView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doneNext();
                }
            });

            accountEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // setText calls from the grid click handler also land here, so loading a
                    // stored account enables the button and clearing the text disables it.
                    doneView.setEnabled(!TextUtils.isEmpty(s.toString()));
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }

        // 切换为 提现方式 2
        if (layoutType == LAYOUT_TYPE_2) {
            View view = LayoutInflater.from(this).inflate(R.layout.withdrawal_2_layout, null);
            switchRoot.removeAllViews();
            switchRoot.addView(view);

            selectChannelLogo = switchRoot.findViewById(R.id.withdrawal_2_channel_logo);
            selectAccountTv = switchRoot.findViewById(R.id.withdrawal_2_account_tv);
            selectChannelRoot = switchRoot.findViewById(R.id.withdrawal_2_select_channel_root);
            withdrawalRv = switchRoot.findViewById(R.id.withdrawal_2_rv);

            // Keeps a channel already chosen, for example by doneNext, and only falls back to the
            // default when none is set.
            if(null == channelBean) {
                channelBean = MyUtils.getDefaultWithdrawalChannel();
            }

            // initWithdrawalRv must run before loadWithdrawalData, which notifies withdrawalRv's
            // adapter.
            initChannelInfo();
            initWithdrawalRv();
            loadWithdrawalData();

            selectChannelRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyDialogUtils.showWithdrawalChannelSelectDialog(channelBean, Withdrawal2Activity.this,
                            new MyDialogUtils.IOnSelectChannelListener() {
                                @Override
                                public void onSelectChannelListener(WithdrawalChannelBean bean) {
                                    // The header and the option list are both refreshed, because
                                    // which options are shown depends on the channel name.
                                    channelBean = bean;
                                    initChannelInfo();
                                    loadWithdrawalData();
                                }
                            });
                }
            });

        }
    }

    // 初始化 Channel 信息
    private void initChannelInfo() {
        // With no channel, the logo and account views keep whatever the inflated layout shows.
        if(null != channelBean) {
            MyImageUtils.loadImage(channelBean.getChannelImageRes(), selectChannelLogo);
            selectAccountTv.setText(channelBean.getAccount());
        }
    }

    private void initChannelRv() {
        channelRv.setLayoutManager(new GridLayoutManager(this, 2));
        WithdrawalChannelAdapter adapter = new WithdrawalChannelAdapter(this, data);
        adapter.setOnItemClickListener(new WithdrawalChannelAdapter.IOnItemClickListener() {
            @Override
            public void onItemClickListener(int pos) {
                // A channel with a stored account fills the edit box and locks it. A channel
                // without one empties the box and unlocks it so an account can be typed.
                singleSelect(data, pos);
                // 设置账号并决定 EditText 是否可用
                if (TextUtils.isEmpty(data.get(pos).getAccount())) {
                    accountEdit.setEnabled(true);
                    accountEdit.setText("");
                } else {
                    accountEdit.setText(data.get(pos).getAccount());
                    accountEdit.setEnabled(false);
                }
                // The whole grid is redrawn so the previously selected cell also loses its
                // highlight.
                adapter.notifyDataSetChanged();
                updateChannelTip(data.get(pos));
            }
        });
        channelRv.setAdapter(adapter);
    }

    /*
     * 获取默认排序的 Channel 数据： 展开： 按 IDCode 排序返回的数据
     *                          收起： 按 IDCode 排序返回的数据的前四个，并且默认设置第一个为 选中 状态
     * */
    private void loadChannelData() {
        // Expanded example: data [B*, A, C, D] and channelList [A, B, C, D, E] give [B, A, C, D,
        // E] with only B selected. The selected bean kept is the one from data, not its
        // counterpart from channelList.
        List<WithdrawalChannelBean> channelList = MyUtils.getWithdrawalChannelByCode();

        if (expandCb.isChecked()) {     // 展开状态
            List<WithdrawalChannelBean> selectedList = new ArrayList<>();

            // 找到已选中的数据
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).isSelect()) {
                    selectedList.add(data.get(i));
                }
            }

            // 有选中项时将其放在第一位，否则按原顺序添加并选中第一项
            if (selectedList.size() > 0) {

                // Expanded view puts the selected channel first, then every channel from
                // channelList whose name differs, each one deselected. Matching is by name, so the
                // same channel is never listed twice.
                for (int i = 0; i < channelList.size(); i++) {
                    // 找到不同项
                    if (!TextUtils.equals(selectedList.get(0).getName(), channelList.get(i).getName())) {
                        channelList.get(i).setSelect(false);
                        selectedList.add(channelList.get(i));
                    }
                }
            } else {
                selectedList.addAll(channelList);
                singleSelect(selectedList, 0);
            }

            // Refilled in place so the grid adapter keeps seeing the same list.
            if (data.size() > 0) {
                data.clear();
            }
            data.addAll(selectedList);
        } else {    // 收起状态

            // Collapsed example: data [A, B, C*, D, E] becomes [C, A, B, D], keeping the selected
            // channel first. When no flag is set, position 0 is used for ordering but no item
            // becomes selected, so the guard at the end skips the tip update.
            if (data.size() > 0) {
                int selectedPos = getSelectPos(data);
                if (selectedPos == -1) {
                    selectedPos = 0;
                }

                List<WithdrawalChannelBean> collapsedList = new ArrayList<>();
                collapsedList.add(data.get(selectedPos));
                for (int i = 0; i < data.size(); i++) {
                    // Once four items are collected the loop keeps running but adds nothing more.
                    if (i == selectedPos || collapsedList.size() >= 4) {
                        continue;
                    }

                    collapsedList.add(data.get(i));
                }

                data.clear();
                data.addAll(collapsedList);

            } else {
                // First collapsed load takes at most the first four channels and selects the
                // first. An empty channelList leaves data empty, and singleSelect then returns
                // without doing anything.
                for (int i = 0; i < channelList.size(); i++) {
                    if (i < 4) {
                        data.add(channelList.get(i));
                    }
                }
                singleSelect(data, 0);
            }
        }

        channelRv.getAdapter().notifyDataSetChanged();
        // getSelectPos returns -1 when no flag is set, in which case the channel name and tips
        // keep their previous text.
        if (getSelectPos(data) < 0 || getSelectPos(data) >= data.size()) return;
        updateChannelTip(data.get(getSelectPos(data)));
    }

    /*
     * 更新 Channel 提示
     * */
    private void updateChannelTip(WithdrawalChannelBean bean) {
        // Names are compared exactly. Two named channels get an extra first tip, every other
        // channel hides it, and the second tip is the same for all.
        channelName.setText(bean.getName());

        if(TextUtils.equals(bean.getName(), "ЮMoney")) {
            tip1Tv.setVisibility(View.VISIBLE);
            tip1Tv.setText(getString(R.string.channel_tip1));
            tip2Tv.setText(getString(R.string.channel_tip2));
        } else if(TextUtils.equals(bean.getName(), "PagBank")) {
            tip1Tv.setVisibility(View.VISIBLE);
            tip1Tv.setText(getString(R.string.channel_tip11));
            tip2Tv.setText(getString(R.string.channel_tip2));
        } else {
            tip1Tv.setVisibility(View.GONE);
            tip1Tv.setText("");
            tip2Tv.setText(getString(R.string.channel_tip2));
        }
    }

    /*
     * 确保单选状态
     * */
    private void singleSelect(List<WithdrawalChannelBean> data, int pos) {
        // A position past the end, including any position on an empty list, leaves every flag
        // untouched. A negative position clears every flag, since no index matches it.
        if (pos >= data.size()) return;
        for (int i = 0; i < data.size(); i++) {
            if (i == pos) {
                data.get(i).setSelect(true);
            } else {
                data.get(i).setSelect(false);
            }
        }
    }

    /*
     * 获取选择项位置
     * */
    private int getSelectPos(List<WithdrawalChannelBean> list) {
        // Returns the first selected index, or -1 when nothing is selected.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelect()) {
                return i;
            }
        }
        return -1;
    }

    // 初始化 提现方式 选择列表
    private void initWithdrawalRv() {
        withdrawalRv.setLayoutManager(new LinearLayoutManager(this));
        WithdrawalAdapter2 adapter = new WithdrawalAdapter2(this, withdrawalList);
        // 兑换
        adapter.setOnItemClickListener(new WithdrawalAdapter2.IOnItemClickListener() {
            @Override
            public void onItemClickListener(WithdrawalConfig config) {

                // Aa decides the request: "T" goes through the token step, "F" sends a plain
                // withdrawal, and any other value sends nothing. In all three cases the analytics
                // event below is still uploaded, right away and before any response arrives.
                if(TextUtils.equals("T", config.getAa())) {
                    getWithdrawalTokenAndWithdrawal(config);
                }

                if(TextUtils.equals("F", config.getAa())) {
                    // The plain path passes an empty name and the config's Zz as the channelName
                    // argument; withdrawal only puts that argument into the analytics map as g2.
                    withdrawal(config, channelBean.getAccount(), "", config.getZz());
                }

                Map<String, String> map = new HashMap<>();
                if(null != channelBean) {
                    map.put("g1", channelBean.getName());
                    map.put("g2", config.getNn());
                }
                DotUtils.uploadCustomEvent("payout_channel", map);
            }
        });

        // 返回首页
        adapter.setOnBackHomeClickListener(new WithdrawalAdapter2.IOnBackHomeClickListener() {
            @Override
            public void onBackHomeClickListener() {
                EventBus.getDefault().post(new MainEv(1, 0));
                finish();
            }
        });

        withdrawalRv.setAdapter(adapter);
    }


    /*
     * 获取 Token 并兑换余额
     * */
    private void getWithdrawalTokenAndWithdrawal(WithdrawalConfig config) {
        WithdrawalTokenRequestBean bean = new WithdrawalTokenRequestBean();
        bean.setA(HttpUtils.getBaseParams());
        bean.setB(new WithdrawalTokenRequestBean.WithdrawalTokenParams());
        bean.setC((System.currentTimeMillis() / 1000) + "");

        // Two steps: fetch a token, then pass it to withdrawalReal, which signs the request with
        // it.
        HttpManager.getWithdrawalToken(bean, new RetrofitFactory.HttpRequestCallback<WithdrawalTokenBackBean>() {
            @Override
            public void requestSuccess(WithdrawalTokenBackBean tokenBackBean) {
                // Without a non-empty token, no withdrawal request is sent. A failed request shows
                // the failure hint.
                if(null != tokenBackBean && null != tokenBackBean.getSf()
                   && !TextUtils.isEmpty(tokenBackBean.getSf().getJua())) {
                    String token = tokenBackBean.getSf().getJua();
                    withdrawalReal(config, token);
                }
            }

            @Override
            public void requestError(Throwable e) {
                ToastUtils.showLong(R.string.withdrawal_failed_hint);
            }
        });
    }

    /*
     * 兑换余额
     * */
    private void withdrawalReal(WithdrawalConfig config, String token) {
        // Unlike withdrawal, a success here does not append the config to the stored withdrawal
        // data or start the queue timer; it only refreshes user info.
        WithdrawalRealRequestBean bean = new WithdrawalRealRequestBean();
        bean.setA(HttpUtils.getBaseParams());
        WithdrawalRealRequestBean.WithdrawalRealParams params = new WithdrawalRealRequestBean.WithdrawalRealParams();
        params.setUuc(config.getZz());
        params.setVsas(config.getCc());
        params.setFq(config.getNn());
        // channelBean is read when the token response arrives, so if the user switches channel in
        // between, the newly chosen channel's account and code are sent.
        params.setOou(channelBean.getAccount());
        params.setMuj(MyDialogUtils.getChannelCode(channelBean));
        // The signature is computed from params, so it must stay after the five setters above; a
        // field set later would not be covered by it.
        params.setJilk(EncryptUtils.getWithdrawalSign(params, token));
        bean.setB(params);
        bean.setC((System.currentTimeMillis() / 1000) + "");
        HttpManager.withdrawalReal(bean, new RetrofitFactory.HttpRequestCallback<CommonBackBean>() {
            @Override
            public void requestSuccess(CommonBackBean bean) {
                loadUserInfo();
            }

            @Override
            public void requestError(Throwable e) {
                ToastUtils.showLong(R.string.withdrawal_failed_hint);
            }
        });
    }

    /**
     * Uses the same A/B/C envelope with Cc, Aa and Tt as params. Success refreshes the balance,
     * and failure is ignored.
     */
    private void addCoin(String cc, String aa, String tt) {
        CoinAddedRequestBean bean = new CoinAddedRequestBean();
        bean.setA(HttpUtils.getBaseParams());
        CoinAddedRequestBean.CoinAddedParams params = new CoinAddedRequestBean.CoinAddedParams();
        params.setCc(cc);
        params.setAa(aa);
        params.setTt(tt);
        bean.setB(params);
        bean.setC((System.currentTimeMillis() / 1000) + "");

        HttpManager.coinAdded(bean, new RetrofitFactory.HttpRequestCallback<CommonBackBean>() {
            @Override
            public void requestSuccess(CommonBackBean commonBackBean) {
                loadUserInfo();
            }

            @Override
            public void requestError(Throwable e) {

            }
        });
    }

    /**
     * The name argument is sent as Fong and the account as Cat, next to the config's Zz, Cc and
     * Nn.
     */
    private void withdrawal(WithdrawalConfig config, String account, String name, String channelName) {
        WithdrawalRequestBean bean = new WithdrawalRequestBean();
        bean.setA(HttpUtils.getBaseParams());
        WithdrawalRequestBean.WithdrawalParams params = new WithdrawalRequestBean.WithdrawalParams();
        params.setZz(config.getZz());
        params.setCat(account);
        params.setCc(config.getCc());
        params.setFong(name);
        params.setMeen(config.getNn());
        bean.setB(params);
        bean.setC((System.currentTimeMillis() / 1000) + "");
        HttpManager.withdrawal(bean, new RetrofitFactory.HttpRequestCallback<CommonBackBean>() {
            @Override
            public void requestSuccess(CommonBackBean commonBackBean) {
                /*配置提现成功和进入排队中*/
                List<WithdrawalConfig>  list = SPUtils.getWithdrawalData();
                list.add(config);
                SPUtils.setWithdrawalData(list);
                if (SPUtils.getStartQueueTime() == 0) {
                    SPUtils.setStartQueueTime(System.currentTimeMillis());
                    initQueueNum();
                }

                loadUserInfo();
                Map<String, String> map = new HashMap<>();
                map.put("g1", config.getCc());
                map.put("g2", channelName);
                map.put("g3", account);
                map.put("g4", name);
                DotUtils.uploadCustomEvent("payout_apply", map);
            }

            @Override
            public void requestError(Throwable e) {
                // The withdrawal paths show a toast on failure. The other requests here fail
                // silently.
                ToastUtils.showLong(R.string.withdrawal_failed_hint);
            }
        });
    }

    private void loadUserInfo() {
        // On success the coin count is redrawn from SPUtils through setCoinNumAndValue. On failure
        // the displayed value is left unchanged.
        HttpUtils.updateUserInfo(new HttpUtils.IOnRequestListener() {
            @Override
            public void onSuccess() {
                setCoinNumAndValue();
            }

            @Override
            public void onFailed() {

            }
        });
    }

    private void loadWithdrawalData() {
        // Rebuilt from the LitePal configs on every call. With a null channel the list is only
        // emptied and the adapter is not notified.
        if (withdrawalList.size() > 0) {
            withdrawalList.clear();
        }
        List<WithdrawalConfig> configList = LitePalUtils.getWithdrawalConfig();

        if(null != channelBean) {
            // ЮMoney 与 PagBank 展示 T 类型配置，其余展示 F 类型配置
            String name = channelBean.getName();
            // Filtering keys only on the channel name, so renaming one of these two channels would
            // switch it to the "F" configs.
            if (TextUtils.equals(name, "ЮMoney") || TextUtils.equals(name, "PagBank")) {
                for (int i = 0; i < configList.size(); i++) {
                    if (TextUtils.equals("T", configList.get(i).getAa())) {
                        withdrawalList.add(configList.get(i));
                    }
                }
            } else {
                for (int i = 0; i < configList.size(); i++) {
                    if (TextUtils.equals("F", configList.get(i).getAa())) {
                        withdrawalList.add(configList.get(i));
                    }
                }
            }

            // Ascending by getNn() parsed as an integer, so "10" sorts before "50". A value that
            // fails to parse counts as 0.
            Collections.sort(withdrawalList, new Comparator<WithdrawalConfig>() {
                @Override
                public int compare(WithdrawalConfig o1, WithdrawalConfig o2) {
                    int o1Num = 0;
                    int o2Num = 0;
                    try {
                        o1Num = Integer.parseInt(o1.getNn());
                    } catch (Exception e) {
                    }
                    try {
                        o2Num = Integer.parseInt(o2.getNn());
                    } catch (Exception e) {

                    }

                    // Example: Nn "100" and "20" give 100 - 20 = 80, which is positive, so "20"
                    // comes first; a plain string comparison would put "100" first.
                    return o1Num - o2Num;
                }
            });

            withdrawalRv.getAdapter().notifyDataSetChanged();
        }
    }

    /*
     * 下一步
     * */
    private void doneNext() {
        // Repeats the empty check even though the button is disabled for empty text.
        if (TextUtils.isEmpty(accountEdit.getText().toString())) {
            ToastUtils.showShort(R.string.please_enter_your_account);
            return;
        }

        MyDialogUtils.showWithdrawalInfoConfirmDialog(this, new MyDialogUtils.IOnConfirmListener() {
            @Override
            public void onConfirmListener() {
                /*存储到数据库*/
                if (accountEdit.isEnabled()) {
                    if (getSelectPos(data) == -1) return;
                    WithdrawalChannelBean bean = data.get(getSelectPos(data));
                    bean.setAccount(accountEdit.getText().toString());
                    // Writes the new account into the channel's LitePal row by its ID, so it is
                    // stored for the next visit.
                    bean.update(bean.getID());

                    // 同步更新列表中选中项的 Account 字段
                    data.get(getSelectPos(data)).setAccount(accountEdit.getText().toString());
                    // Must be set before switchLayout, otherwise layout 2 would start from the
                    // default channel instead of this one.
                    channelBean = bean;
                    switchLayout(LAYOUT_TYPE_2);
                }
            }
        });
    }

    private void setListener() {
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener, so any other id is ignored.
        if (v.getId() == R.id.back_rl) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(WithdrawalEv e) {
        if (e.getActive() == 1) {
            loadWithdrawalData();
        }
    }
}
