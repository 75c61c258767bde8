/*
 * Drives a cash-out screen that swaps between two layouts inside one container: an account-entry
 * layout with a grid of payout channels, and a withdrawal layout listing denominations for the
 * current channel. The channel list field feeds the grid adapter and the config list field feeds
 * the denomination adapter, so both are refilled in place and their adapters are then notified.
 * The current channel field carries the choice from the entry layout into the withdrawal layout
 * and decides which denominations show. Tapping a denomination sends one of two request chains
 * depending on its flag: either fetch a token first or withdraw directly. WithdrawalEv events
 * received over EventBus reload the denomination list.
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

public class Withdrawal3Activity extends FullScreenActivity {

    /**
     * Backs the channel grid adapter by reference, so it is cleared and refilled rather than
     * replaced. Each item's select flag marks the chosen channel, and after singleSelect at most
     * one flag is set.
     */
    private List<WithdrawalChannelBean> data = new ArrayList<>();
    private EditText accountEdit;
    private TextView doneView;
    private RecyclerView channelRv;
    /**
     * Denominations shown in the withdrawal layout, filtered by the current channel and sorted by
     * amount in loadWithdrawalData. Its adapter holds this same list.
     */
    private List<WithdrawalConfig> withdrawalList = new ArrayList<>();
    private LinearLayout switchRoot;
    private CheckBox expandCb;
    private TextView tip1Tv,tip2Tv,channelName;
    /**
     * Selectors passed to switchLayout: 1 inflates the account-entry layout and 2 inflates the
     * withdrawal layout.
     */
    private int LAYOUT_TYPE_1 = 1;
    private int LAYOUT_TYPE_2 = 2;
    private ImageView selectChannelLogo;
    private TextView selectAccountTv;
    private View selectChannelRoot;
    /**
     * Channel used by the withdrawal layout. It is set from the default channel, the selection
     * dialog or the entry layout's confirm step, and it supplies the account and channel code sent
     * with a withdrawal. It survives layout switches, so a later switch to layout 2 keeps the last
     * choice.
     */
    private WithdrawalChannelBean channelBean;
    private RecyclerView withdrawalRv;

    @Override
    public int getLayoutId() {
        return R.layout.activity_withdrawal2;
    }

    @Override
    public void init() {
        // Pairs with the unregister in onDestroy; without it the update subscriber never receives
        // WithdrawalEv.
        EventBus.getDefault().register(this);
        DotUtils.uploadCustomEvent("view_cash_out_page",null);
        initQueueNum();
        initSpeedupDialog();
        initView();
        setListener();
    }

    private void initQueueNum() {
        MyUtils.updateWithdrawalQueueRank(false);
    }

    private void initView() {
        switchRoot = findViewById(R.id.withdrawal_switch_root);
        // Users with saved pay account info go straight to the withdrawal layout, while everyone
        // else first enters an account.
        switchLayout(MyUtils.isHavePayAccountInfo()?LAYOUT_TYPE_2:LAYOUT_TYPE_1);

        //Synchronize the withdrawal records from the server
        loadWithdrawalRecord();
    }

    /**
     * Shows a one-time hint when the stored queue config has state 2 and a positive speedup count.
     * The count is reset to its default and saved before the dialog opens, so the hint does not
     * return on the next visit. Confirming posts MainEv(1,0) and closes this screen.
     */
    private void initSpeedupDialog() {
        WithdrawalConfig startQueueWithdrawalConfig = MyUtils.getCurrentStartQueueWithdrawalConfig();
        if(startQueueWithdrawalConfig != null && startQueueWithdrawalConfig.getState() == 2 && startQueueWithdrawalConfig.getQueueSpeedupNum() > 0) {
            int queueSpeedupNum = startQueueWithdrawalConfig.getQueueSpeedupNum();
            startQueueWithdrawalConfig.setToDefault("queueSpeedupNum");
            startQueueWithdrawalConfig.update(startQueueWithdrawalConfig.getID());
            MyDialogUtils.showQueueSpeedupHintDialog(this, queueSpeedupNum, new MyDialogUtils.IOnConfirmListener() {
                @Override
                public void onConfirmListener() {
                    EventBus.getDefault().post(new MainEv(1,0));
                    finish();
                }
            });
        }
    }

    /**
     * Fetches the server's withdrawal records and stores them locally through MyUtils. Failures
     * are ignored, and nothing on this screen is redrawn from the result.
     */
    private void loadWithdrawalRecord() {
        WithdrawalRecordRequestBean requestBean = new WithdrawalRecordRequestBean();
        requestBean.setA(HttpUtils.getBaseParams());
        requestBean.setB(new WithdrawalRecordRequestBean.WithdrawalRecordParams());
        // The request timestamp is whole seconds as a string; for example, 12345678 ms becomes
        // "12345".
        requestBean.setC(System.currentTimeMillis()/1000+"");
        HttpManager.getWithdrawalRecordList(requestBean, new RetrofitFactory.HttpRequestCallback<WithdrawalRecordBackBean>() {
            @Override
            public void requestSuccess(WithdrawalRecordBackBean recordBackBean) {
                if(recordBackBean != null && recordBackBean.getSf() != null) {
                    //Save the data to the local
                    MyUtils.saveWithdrawalRecordList(recordBackBean.getSf());
                }
            }

            @Override
            public void requestError(Throwable e) {

            }
        });
    }

    /**
     * Replaces the container's children with the chosen layout and rebinds that layout's view
     * fields to the new views. Types other than 1 and 2 leave the screen unchanged.
     */
    private void switchLayout(int type) {
        if(type == LAYOUT_TYPE_1) {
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
            // The adapter has to be attached before loadChannelData, because that method calls
            // notifyDataSetChanged on it.
            initChannelRv();
            loadChannelData();
            // Toggling the expand box rebuilds the shared list, switching between the collapsed
            // view of at most four channels and the full list.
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
                    // Done is enabled only while the account field has text; doneNext checks for
                    // emptiness again before confirming.
                    doneView.setEnabled(!TextUtils.isEmpty(s.toString()));
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
        if(type == LAYOUT_TYPE_2) {
            View view = LayoutInflater.from(this).inflate(R.layout.withdrawal_2_layout, null);
            switchRoot.removeAllViews();
            switchRoot.addView(view);
            selectChannelLogo = switchRoot.findViewById(R.id.withdrawal_2_channel_logo);
            selectAccountTv = switchRoot.findViewById(R.id.withdrawal_2_account_tv);
            selectChannelRoot = switchRoot.findViewById(R.id.withdrawal_2_select_channel_root);
            withdrawalRv = switchRoot.findViewById(R.id.withdrawal_2_rv);
            //Display the most recently selected channel, or the default channel if none is selected
            if(channelBean == null) {
                channelBean = MyUtils.getDefaultWithdrawalChannel();
            }
            // Runs after the logo and account views are bound above. A null channel leaves those
            // views as inflated.
            initChannelInfo();
            // The adapter is attached before loadWithdrawalData, which notifies it.
            initWithdrawalRv();
            loadWithdrawalData();
            selectChannelRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog receives the current channel so it can mark it. Its listener
                    // replaces that channel and refills the denominations for the new one.
                    MyDialogUtils.showWithdrawalChannelSelectDialog(channelBean,Withdrawal3Activity.this, new MyDialogUtils.IOnSelectChannelListener() {
                        @Override
                        public void onSelectChannelListener(WithdrawalChannelBean bean) {
                            //After the channel is selected, the withdrawal list data is updated based on the channel and redisplayed
                            channelBean = bean;
                            initChannelInfo();
                            loadWithdrawalData();
                        }
                    });
                }
            });
        }
    }

    private void initChannelInfo() {
        if(channelBean != null) {
            MyImageUtils.loadImage(channelBean.getChannelImageRes(),selectChannelLogo);
            selectAccountTv.setText(channelBean.getAccount());
        }
    }

    /**
     * Two-column grid over the shared channel list. A tap makes that channel the only selected one
     * and then fills the account field. A channel with no saved account unlocks an empty field for
     * typing, while a saved account is shown read-only. The tip text then follows the tapped
     * channel.
     */
    private void initChannelRv() {
        channelRv.setLayoutManager(new GridLayoutManager(this, 2));
        WithdrawalChannelAdapter adapter = new WithdrawalChannelAdapter(this, data);
        adapter.setOnItemClickListener(new WithdrawalChannelAdapter.IOnItemClickListener() {
            @Override
            public void onItemClickListener(int pos) {
                singleSelect(data,pos);
                if(TextUtils.isEmpty(data.get(pos).getAccount())) {
                    accountEdit.setEnabled(true);
                    accountEdit.setText("");
                }else{
                    //Displays the account information of the selected channel
                    accountEdit.setText(data.get(pos).getAccount());
                    accountEdit.setEnabled(false);
                }
                adapter.notifyDataSetChanged();
                updateChannelTip(data.get(pos));
            }
        });
        channelRv.setAdapter(adapter);
    }

    /**
     * Rebuilds the shared list from the database channels. When expanded, the selected channel
     * stays first and every database channel with a different name follows, deselected; with
     * nothing selected, the whole database list is used and its first item is selected. When
     * collapsed, the selected item (or item 0 if none) moves to the front and the rest of the
     * current list fills the view up to four items; an empty list instead takes the first four
     * database channels and selects the first.
     */
    private void loadChannelData() {
        //load data from database
        List<WithdrawalChannelBean> channelList = MyUtils.getWithdrawalChannelByCode();

        if(expandCb.isChecked()) {
            //Expand [All]
            List<WithdrawalChannelBean> selectList = new ArrayList<>();
            for(int i=0; i<data.size(); i++) {
                if(data.get(i).isSelect()) {
                    selectList.add(data.get(i));
                }
            }
            if(selectList.size() > 0) {
                for(int i=0; i<channelList.size(); i++) {
                    // Matching by name keeps the selected channel from being added twice. For
                    // example, with B selected and database channels [A,B,C], the result is
                    // [B,A,C], with A and C deselected.
                    if(!TextUtils.equals(selectList.get(0).getName(),channelList.get(i).getName())) {
                        channelList.get(i).setSelect(false);
                        selectList.add(channelList.get(i));
                    }
                }
            }else{
                selectList.addAll(channelList);
                // When the database list is empty, singleSelect returns without touching anything.
                singleSelect(selectList,0);
            }
            if(data.size() > 0) {
                data.clear();
            }
            data.addAll(selectList);
        }else{
            //[All] is collapsed
            if(data.size() > 0) {
                //Currently selected
                int selectPos = getSelectPos(data);
                if(selectPos == -1) {
                    selectPos = 0;
                }
                List<WithdrawalChannelBean> selectList = new ArrayList<>();
                selectList.add(data.get(selectPos));
                for(int i=0; i<data.size(); i++) {
                    // Example: with five items and item 3 selected, the result is [3,0,1,2], and
                    // item 4 is dropped.
                    if(i != selectPos && selectList.size() < 4) {
                        selectList.add(data.get(i));
                    }
                }
                data.clear();
                data.addAll(selectList);
            }else{
                for(int i=0; i<channelList.size(); i++) {
                    // Keeps at most four channels when collapsed, or fewer if the database has
                    // fewer.
                    if(i < 4) {
                        data.add(channelList.get(i));
                    }
                }
                singleSelect(data,0);
            }
        }
        // Every branch edits the list in place, so one notification covers them all.
        channelRv.getAdapter().notifyDataSetChanged();
        //Displays the channel prompt information for the selected information
        if(getSelectPos(data) >= 0 && getSelectPos(data) < data.size()) {
            updateChannelTip(data.get(getSelectPos(data)));
        }
    }

    /**
     * Modify the hint information of the corresponding channel
     */
    private void updateChannelTip(WithdrawalChannelBean bean) {
        channelName.setText(bean.getName());
        // The escaped first name and PagBank each show an extra first tip with their own text,
        // while every other channel hides it. The second tip is the same for all channels.
        if(TextUtils.equals(bean.getName(), "\u042eMoney")) {
            tip1Tv.setVisibility(View.VISIBLE);
            tip1Tv.setText(getString(R.string.channel_tip1));
            tip2Tv.setText(getString(R.string.channel_tip2));
        }else if(TextUtils.equals(bean.getName(), "PagBank")) {
            tip1Tv.setVisibility(View.VISIBLE);
            tip1Tv.setText(getString(R.string.channel_tip11));
            tip2Tv.setText(getString(R.string.channel_tip2));
        }else{
            tip1Tv.setVisibility(View.GONE);
            tip1Tv.setText("");
            tip2Tv.setText(getString(R.string.channel_tip2));
        }
    }

    /**
     * Selects only the given position and deselects all others
     */
    private void singleSelect(List<WithdrawalChannelBean> list,int position) {
        // A position past the end leaves every flag as it was, so selecting 0 on an empty list
        // does nothing.
        if(position >= list.size()) {
            return;
        }
        for(int i=0; i<list.size(); i++) {
            if (i == position) {
                list.get(i).setSelect(true);
            } else {
                list.get(i).setSelect(false);
            }
        }
    }

    /**
     * Returns the index of the first item whose select flag is set, or -1 if none; callers treat
     * -1 as no selection.
     */
    private int getSelectPos(List<WithdrawalChannelBean> list) {
        int selectPos = -1;
        for(int i=0; i<list.size(); i++) {
            if(list.get(i).isSelect()) {
                selectPos = i;
                break;
            }
        }
        return selectPos;
    }

    /**
     * Lists the denominations for the current channel. Tapping a config flagged "T" requests a
     * token first. Tapping one flagged "F" withdraws at once with the current channel's account,
     * an empty phone value and the config's zz value as the channel. A payout_channel event is
     * then reported, carrying the channel name and nn only when a channel is set.
     */
    private void initWithdrawalRv() {
        withdrawalRv.setLayoutManager(new LinearLayoutManager(this));
        WithdrawalAdapter2 adapter = new WithdrawalAdapter2(this, withdrawalList);
        adapter.setOnItemClickListener(new WithdrawalAdapter2.IOnItemClickListener() {
            @Override
            public void onItemClickListener(WithdrawalConfig config) {
                //Determine if this method can be done without requesting a token or not
                if(TextUtils.equals("T",config.getAa())) {
                    //need Token
                    getWithdrawalTokenAndWithdrawal(config);
                }
                if(TextUtils.equals("F",config.getAa())) {
                    //Need no Token
                    withdrawal(config,channelBean.getAccount(),"",config.getZz());
                }

                //Clicking on the Cash Out option of a specific denomination triggers the buried point reporting method
                Map<String, String> eventMap = new HashMap<>();
                if (channelBean != null) {
                    eventMap.put("g1", channelBean.getName());
                    eventMap.put("g2", config.getNn());
                }
                DotUtils.uploadCustomEvent("payout_channel", eventMap);
            }
        });
        // The adapter's back-home action posts MainEv(1,0) and closes this screen, the same as
        // confirming the speedup hint.
        adapter.setOnBackHomeClickListener(new WithdrawalAdapter2.IOnBackHomeClickListener() {
            @Override
            public void onBackHomeClickListener() {
                EventBus.getDefault().post(new MainEv(1,0));
                finish();
            }
        });
        withdrawalRv.setAdapter(adapter);
    }

    /**
     * Request a token first, then cash out
     */
    private void getWithdrawalTokenAndWithdrawal(WithdrawalConfig config) {
        WithdrawalTokenRequestBean tokenRequestBean = new WithdrawalTokenRequestBean();
        tokenRequestBean.setA(HttpUtils.getBaseParams());
        tokenRequestBean.setB(new WithdrawalTokenRequestBean.WithdrawalTokenParams());
        tokenRequestBean.setC(System.currentTimeMillis()/1000+"");
        HttpManager.getWithdrawalToken(tokenRequestBean, new RetrofitFactory.HttpRequestCallback<WithdrawalTokenBackBean>() {
            @Override
            public void requestSuccess(WithdrawalTokenBackBean tokenBackBean) {
                // The withdrawal goes ahead only when a non-empty token comes back. Otherwise
                // nothing happens; a failed request shows the failure hint.
                if(tokenBackBean != null && tokenBackBean.getSf() != null && !TextUtils.isEmpty(tokenBackBean.getSf().getJua())) {
                    String token = tokenBackBean.getSf().getJua();
                    withdrawalReal(config,token);
                }
            }

            @Override
            public void requestError(Throwable e) {
                ToastUtils.showLong(R.string.withdrawal_failed_hint);
            }
        });
    }

    /**
     * Initiates a real withdrawal
     */
    private void withdrawalReal(WithdrawalConfig config,String token) {
        WithdrawalRealRequestBean requestBean = new WithdrawalRealRequestBean();
        requestBean.setA(HttpUtils.getBaseParams());
        WithdrawalRealRequestBean.WithdrawalRealParams params = new WithdrawalRealRequestBean.WithdrawalRealParams();
        params.setUuc(config.getZz());
        params.setVsas(config.getCc());
        params.setFq(config.getNn());

        // The account and channel code come from channelBean, the channel shown in the withdrawal
        // layout.
        params.setOou(channelBean.getAccount());
        params.setMuj(MyDialogUtils.getChannelCode(channelBean));
        // The sign is computed from the filled params and the token, which is why it is set after
        // the other fields.
        params.setJilk(EncryptUtils.getWithdrawalSign(params,token));
        requestBean.setB(params);
        requestBean.setC(System.currentTimeMillis()/1000+"");
        HttpManager.withdrawalReal(requestBean, new RetrofitFactory.HttpRequestCallback<CommonBackBean>() {
            @Override
            public void requestSuccess(CommonBackBean data) {
                //Refresh user information after the withdrawal request succeeds
                loadUserInfo();
            }

            @Override
            public void requestError(Throwable e) {
                ToastUtils.showLong(R.string.withdrawal_failed_hint);
            }
        });
    }

    /**
     * Add Coin
     */
    private void addCoin(String code,String aa,String time) {
        CoinAddedRequestBean requestBean = new CoinAddedRequestBean();
        requestBean.setA(HttpUtils.getBaseParams());
        CoinAddedRequestBean.CoinAddedParams params = new CoinAddedRequestBean.CoinAddedParams();
        params.setCc(code);
        params.setAa(aa);
        params.setTt(time);
        requestBean.setB(params);
        requestBean.setC(System.currentTimeMillis()/1000+"");
        HttpManager.coinAdded(requestBean, new RetrofitFactory.HttpRequestCallback<CommonBackBean>() {
            @Override
            public void requestSuccess(CommonBackBean data) {
                //The cash out is successful. The user information can be refreshed
                loadUserInfo();
            }

            @Override
            public void requestError(Throwable e) {

            }
        });
    }

    /**
     * Cash out without requesting a token
     */
    private void withdrawal(WithdrawalConfig config,String account,String tel,String channel) {
        WithdrawalRequestBean requestBean = new WithdrawalRequestBean();
        requestBean.setA(HttpUtils.getBaseParams());
        WithdrawalRequestBean.WithdrawalParams params = new WithdrawalRequestBean.WithdrawalParams();
        params.setZz(config.getZz());
        // The account and phone are taken from the arguments, while zz, cc and nn come from the
        // tapped config.
        params.setCat(account);
        params.setCc(config.getCc());
        params.setFong(tel);
        params.setMeen(config.getNn());
        requestBean.setB(params);
        requestBean.setC(System.currentTimeMillis()/1000+"");
        HttpManager.withdrawal(requestBean, new RetrofitFactory.HttpRequestCallback<CommonBackBean>() {
            @Override
            public void requestSuccess(CommonBackBean data) {
                //Save the withdrawal record
                List<WithdrawalConfig> dataList = SPUtils.getWithdrawalData();
                // Appends the tapped config to the stored list, so the same denomination withdrawn
                // twice is stored twice.
                dataList.add(config);
                SPUtils.setWithdrawalData(dataList);
                //Start rank update
                if(SPUtils.getStartQueueTime() == 0) {
                    SPUtils.setStartQueueTime(System.currentTimeMillis());
                    initQueueNum();
                }
                //Refresh user information after the withdrawal request succeeds
                loadUserInfo();

                //Report the cash out event
                Map<String, String> eventMap = new HashMap<>();
                // The payout_apply event carries the config's cc, the channel argument, the
                // account and the phone value.
                eventMap.put("g1", config.getCc());
                eventMap.put("g2", channel);
                eventMap.put("g3", account);
                eventMap.put("g4", tel);
                DotUtils.uploadCustomEvent("payout_apply", eventMap);
            }

            @Override
            public void requestError(Throwable e) {
                // Each withdrawal path tells the user about a failure.
                ToastUtils.showLong(R.string.withdrawal_failed_hint);
            }
        });
    }

    /**
     * Refresh user information
     */
    private void loadUserInfo() {
        // Asks HttpUtils to refresh the user info; both outcomes are ignored here.
        HttpUtils.updateUserInfo(new HttpUtils.IOnRequestListener() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailed() {

            }
        });
    }

    /**
     * Refills the denomination list from the local config store. The escaped first channel name
     * and PagBank keep only configs flagged "T", which need a token, and every other channel keeps
     * only configs flagged "F". With no current channel, the list stays empty and the adapter is
     * not notified.
     */
    private void loadWithdrawalData() {
        if(withdrawalList.size() > 0) {
            withdrawalList.clear();
        }
        List<WithdrawalConfig> dataList = LitePalUtils.getWithdrawalConfig();
        if(channelBean != null) {
            String channelName = channelBean.getName();
            if(TextUtils.equals(channelName,"\u042eMoney") || TextUtils.equals(channelName,"PagBank")) {
                for(int i=0; i<dataList.size(); i++) {
                    if(TextUtils.equals("T",dataList.get(i).getAa())) {
                        withdrawalList.add(dataList.get(i));
                    }
                }
            }else{
                for(int i=0; i<dataList.size(); i++) {
                    if(TextUtils.equals("F",dataList.get(i).getAa())) {
                        withdrawalList.add(dataList.get(i));
                    }
                }
            }
            // Sorts in ascending order by nn read as an integer, and a value that fails to parse
            // counts as 0. For example, "10", "x", "5" sorts as "x", "5", "10".
            Collections.sort(withdrawalList, new Comparator<WithdrawalConfig>() {
                @Override
                public int compare(WithdrawalConfig config, WithdrawalConfig t1) {
                    int before = 0;
                    int after = 0;
                    try{
                        before = Integer.parseInt(config.getNn());
                    }catch (Exception e) {
                    }
                    try{
                        after = Integer.parseInt(t1.getNn());
                    }catch (Exception e) {
                    }
                    return before - after;
                }
            });
            withdrawalRv.getAdapter().notifyDataSetChanged();
        }
    }

    private void setListener() {

    }

    /**
     * Checks that an account was entered, then asks for confirmation. On confirm, the typed
     * account is saved only when the field is editable and a channel is selected. It goes into
     * that channel's stored row, that channel becomes current, and the screen switches to the
     * withdrawal layout. A channel with a saved account has a locked field, so confirming leaves
     * this layout unchanged.
     */
    private void doneNext() {
        if(TextUtils.isEmpty(accountEdit.getText().toString())) {
            ToastUtils.showShort(R.string.please_enter_your_account);
            return;
        }
        MyDialogUtils.showWithdrawalInfoConfirmDialog(this, new MyDialogUtils.IOnConfirmListener() {
            @Override
            public void onConfirmListener() {
                //Updated account information
                if(accountEdit.isEnabled() && getSelectPos(data) != -1) {
                    WithdrawalChannelBean bean = data.get(getSelectPos(data));
                    bean.setAccount(accountEdit.getText().toString());
                    // Writes the account into the channel's database row by ID, so the saved
                    // account is available the next time channels are loaded.
                    bean.update(bean.getID());

                    data.get(getSelectPos(data)).setAccount(accountEdit.getText().toString());
                    //refresh
                    channelBean = bean;
                    switchLayout(LAYOUT_TYPE_2);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in init, so no events reach this activity after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(WithdrawalEv ev) {
        if(ev.getActive() == 1) {
            loadWithdrawalData();
        }
    }
}
