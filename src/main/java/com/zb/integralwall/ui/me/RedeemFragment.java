/*
 * Runs the withdrawal tab: it shows the coin balance and swaps one of two layouts into switchRoot.
 * Layout 1 collects payout account details for a channel picked from a grid. Layout 2 lists the
 * withdrawal options for one chosen channel and sends withdrawal requests. channelBean is the
 * channel both layouts share: confirming layout 1 saves the account, keeps that channel and
 * switches to layout 2. EventBus events and tab visibility trigger reloads of the balance, the
 * layout, the options and the withdrawal records.
 */
package com.zb.integralwall.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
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
import com.zb.integralwall.bean.ev.MainEv;
import com.zb.integralwall.bean.ev.RedeemEv;
import com.zb.integralwall.bean.ev.TaskEv;
import com.zb.integralwall.bean.ev.WithdrawalEv;
import com.zb.integralwall.bean.request.WithdrawalRecordRequestBean;
import com.zb.integralwall.bean.request.WithdrawalRequestBean;
import com.zb.integralwall.ui.base.BaseFragment;
import com.zb.integralwall.ui.guide.GuideActivity;
import com.zb.integralwall.util.DotUtils;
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
 * 兑换页面
 */
public class RedeemFragment extends BaseFragment {
    /**
     * Holds exactly one inflated layout at a time. switchLayout rebinds the view fields below from
     * it, so fields for the layout not currently shown point at detached views, or are null if
     * that layout was never inflated.
     */
    private LinearLayout switchRoot;
    //layout1
    private CheckBox expandCb;
    /**
     * Item clicks in the grid fill this field and disable it when the channel already carries an
     * account. They clear and enable it when the channel has no account.
     */
    private EditText accountEdit;
    private EditText fullNameEdit;
    private EditText userMarkEdit;
    private TextView accountTypeTv;
    private RelativeLayout accountTypeRl;
    /**
     * The text watcher on accountEdit enables this button only while that field is non-empty. Text
     * set by grid clicks also fires the watcher.
     */
    private TextView doneView;
    private TextView tip1Tv;
    private TextView tip2Tv;
    private TextView coinNumTv;
    /**
     * Two-column grid backed by data. initChannelRv must set its adapter before loadChannelData
     * notifies it.
     */
    private RecyclerView channelRv;
    //layout2
    private ImageView selectChannelLogo;
    private TextView selectAccountTv;
    private View selectChannelRoot;
    /**
     * Backed by withdrawalList. loadWithdrawalData and the record reload notify its adapter only
     * after layout 2 has been inflated.
     */
    private RecyclerView withdrawalRv;
    private View moreView;
    /**
     * Set by updateChannelTip in layout 1, by the channel dialog or a RedeemEv in layout 2, and by
     * doneNext on confirm. It falls back to MyUtils' default only when null on entering layout 2.
     * Validation, requests and event logging all read it.
     */
    private WithdrawalChannelBean channelBean;
    /**
     * Channel entries shown in the layout 1 grid. The adapter keeps this reference, so
     * loadChannelData rebuilds it in place. The selected flag on each entry marks the current
     * pick.
     */
    private List<WithdrawalChannelBean> data = new ArrayList<>();
    /**
     * Options shown in layout 2. It is cleared and refilled in place so WithdrawalAdapter2 keeps
     * seeing the same list.
     */
    private List<WithdrawalConfig> withdrawalList = new ArrayList<>();
    /**
     * Values accepted by switchLayout. Any other value leaves switchRoot unchanged.
     */
    private int LAYOUT_TYPE_1 = 1;
    private int LAYOUT_TYPE_2 = 2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Paired with the unregister in onDestroyView, so the @Subscribe handlers only run between
        // view creation and view destruction.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fg_redeem;
    }

    @Override
    public void init(View rootView) {
        DotUtils.uploadCustomEvent("view_cash_out_page", null);
        initQueueNum();
        // initView binds moreView, which setListener then uses, so these two calls must stay in
        // this order.
        initView(rootView);
        setListener();
    }

    private void initQueueNum() {
        // Also called after the first successful withdrawal sets the queue start time.
        MyUtils.updateWithdrawalQueueRank(false);
    }

    /**
     * 初始化控件
     */
    private void initView(View rootView) {
        switchRoot = rootView.findViewById(R.id.withdrawal_switch_root);
        moreView = rootView.findViewById(R.id.fg_redeem_more);
        coinNumTv = rootView.findViewById(R.id.exchange_rate_coin_for_one);
        setCoinNumAndValue();
        // Returning users with a stored payout account go straight to the options list; others
        // enter account details first.
        switchLayout(MyUtils.isHavePayAccountInfo() ? LAYOUT_TYPE_2 : LAYOUT_TYPE_1);
        // Runs whichever layout is shown. The adapter refresh inside only takes effect when layout
        // 2 is present.
        loadWithdrawalRecord();
    }

    private void initGuide() {
        // The flag is set right after launching the guide, so later visibility changes do not open
        // it again.
        if (!SPUtils.getIsShowWithdrawalGuide()) {
            Intent intent = new Intent(getContext(), GuideActivity.class);
            intent.putExtra("guide_location", 4);
            startActivity(intent);
            SPUtils.setIsShowWithdrawalGuide(true);
        }
    }

    private void initSpeedupDialog() {
        WithdrawalConfig config = MyUtils.getCurrentStartQueueWithdrawalConfig();
        // Shows the dialog only for a queue config with state 2 and a positive speedup count.
        if (config != null && config.getState() == 2 && config.getQueueSpeedupNum() > 0) {
            int speedupNum = config.getQueueSpeedupNum();
            // The count is read first, then reset to its default and saved. A later visit
            // therefore does not show the dialog again for the same count.
            config.setToDefault("queueSpeedupNum");
            config.update(config.getID());
            MyDialogUtils.showQueueSpeedupHintDialog(getContext(), speedupNum, new MyDialogUtils.IOnConfirmListener() {
                @Override
                public void onConfirmListener() {
                    EventBus.getDefault().post(new MainEv(1, 0));
                }
            });
        }
    }

    /**
     * Request envelope: a holds the base params, b holds empty record params, c holds the current
     * Unix time in seconds. For example, 12345678 ms becomes "12345".
     */
    private void loadWithdrawalRecord() {
        WithdrawalRecordRequestBean requestBean = new WithdrawalRecordRequestBean();
        requestBean.setA(HttpUtils.getBaseParams());
        WithdrawalRecordRequestBean.WithdrawalRecordParams params = new WithdrawalRecordRequestBean.WithdrawalRecordParams();
        requestBean.setB(params);
        requestBean.setC(System.currentTimeMillis() / 1000 + "");
        HttpManager.getWithdrawalRecordList(requestBean, new RetrofitFactory.HttpRequestCallback<WithdrawalRecordBackBean>() {
            @Override
            public void requestSuccess(WithdrawalRecordBackBean backBean) {
                // Records are saved only when both the body and its sf list exist. Request
                // failures below are ignored, so nothing is saved and no views change.
                if (backBean != null && backBean.getSf() != null) {
                    MyUtils.saveWithdrawalRecordList(backBean.getSf());
                    if (withdrawalRv != null && withdrawalRv.getAdapter() != null) {
                        withdrawalRv.getAdapter().notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void requestError(Throwable e) {

            }
        });
    }

    private void setCoinNumAndValue() {
        // coinNumTv is null until initView binds it, and the TaskEv handler also calls this
        // method.
        if (coinNumTv != null) {
            // The stored balance is turned into a string, then formatted per country by MyUtils.
            coinNumTv.setText(MyUtils.formatNumberByCountry(SPUtils.getUserCoinNum() + ""));
        }
    }

    /**
     * Each call re-inflates the chosen layout, rebinds its fields and re-attaches listeners.
     * Calling it again for the same type resets user input and reloads its data.
     */
    private void switchLayout(int layoutType) {
        if (layoutType == LAYOUT_TYPE_1) {
            // Inflated without a parent and then added, so the layout's root gets default layout
            // params from addView.
            View root = LayoutInflater.from(getContext()).inflate(R.layout.withdrawal_1_layout, null);
            switchRoot.removeAllViews();
            switchRoot.addView(root);
            expandCb = switchRoot.findViewById(R.id.withdrawal_1_expanded_cb);
            accountEdit = switchRoot.findViewById(R.id.withdrawal_1_edit);
            fullNameEdit = switchRoot.findViewById(R.id.withdrawal_full_name_edit);
            userMarkEdit = switchRoot.findViewById(R.id.withdrawal_id_edit);
            accountTypeTv = switchRoot.findViewById(R.id.withdrawal_account_type_tv);
            accountTypeRl = switchRoot.findViewById(R.id.withdrawal_account_type_rl);
            Spinner spr = switchRoot.findViewById(R.id.account_type_spinner);
            doneView = switchRoot.findViewById(R.id.withdrawal_1_done);
            tip1Tv = switchRoot.findViewById(R.id.withdrawal_1_tip1);
            tip2Tv = switchRoot.findViewById(R.id.withdrawal_1_tip2);
            channelRv = switchRoot.findViewById(R.id.withdrawal_1_rv);

            // Fixed spinner order. The selection listener copies the chosen label into
            // accountTypeTv.
            List<String> accountList = new ArrayList<>();
            accountList.add(getString(R.string.account_type1));
            accountList.add(getString(R.string.account_type2));
            accountList.add(getString(R.string.account_type3));
            accountList.add(getString(R.string.account_type4));
            ArrayAdapter<String> arrAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, accountList) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    return setCentered(super.getView(position, convertView, parent));
                }

                @Override
                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    return setCentered(super.getDropDownView(position, convertView, parent));
                }

                // Finds text1 in the stock Android item layouts and centers it. This is used for
                // both the closed spinner and each dropdown row.
                private View setCentered(View view) {
                    //spinner的item的TextView文字居中
                    TextView txt = view.findViewById(android.R.id.text1);
                    txt.setGravity(Gravity.CENTER);
                    return view;
                }
            };
            //spinner的下拉项布局,(setDropDownViewResource:属性用于指定Spinner被点击时，用于显示下拉列表项所使用到的布局资源文件)
            arrAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spr.setAdapter(arrAdapter);
            spr.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    ArrayAdapter<String> adapter = (ArrayAdapter<String>) parent.getAdapter();
                    // accountTypeTv's text is what doneNext checks for Pix and what gets saved
                    // when accountTypeRl is visible.
                    accountTypeTv.setText(adapter.getItem(position));
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // Must precede loadChannelData, which calls notifyDataSetChanged on channelRv's
            // adapter.
            initChannelRv();
            loadChannelData();
            expandCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The same method handles both directions: checked shows every channel,
                    // unchecked trims the grid to four.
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
                    // Keeps the done button disabled while the account field is empty.
                    doneView.setEnabled(!TextUtils.isEmpty(s.toString()));
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

        }
        if (layoutType == LAYOUT_TYPE_2) {
            View root = LayoutInflater.from(getContext()).inflate(R.layout.withdrawal_2_layout, null);
            switchRoot.removeAllViews();
            switchRoot.addView(root);
            selectChannelLogo = switchRoot.findViewById(R.id.withdrawal_2_channel_logo);
            selectAccountTv = switchRoot.findViewById(R.id.withdrawal_2_account_tv);
            selectChannelRoot = switchRoot.findViewById(R.id.withdrawal_2_select_channel_root);
            withdrawalRv = switchRoot.findViewById(R.id.withdrawal_2_rv);

            // Keeps a channel already chosen, for example the one confirmed in layout 1, instead
            // of resetting to the default.
            if (channelBean == null) {
                channelBean = MyUtils.getDefaultWithdrawalChannel();
            }
            // The adapter is set before loading because loadWithdrawalData notifies withdrawalRv's
            // adapter.
            initChannelInfo();
            initWithdrawalRv();
            loadWithdrawalData();
            selectChannelRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog receives the current channel. On a pick, channel_save is logged
                    // with g2 "3", and the header and options are refreshed. The small-amount
                    // entry depends on the channel name.
                    MyDialogUtils.showWithdrawalChannelSelectDialog(channelBean, getContext(), new MyDialogUtils.IOnSelectChannelListener() {
                        @Override
                        public void onSelectChannelListener(WithdrawalChannelBean bean) {
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("g1", bean.getName());
                            map.put("g2", "3");
                            DotUtils.uploadCustomEvent("channel_save", map);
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
        // Does nothing without a channel. It assumes the layout 2 views are bound.
        if (channelBean != null) {
            MyImageUtils.loadImage(channelBean.getChannelImageRes(), selectChannelLogo);
            selectAccountTv.setText(channelBean.getAccount());
        }
    }

    private void initChannelRv() {
        channelRv.setLayoutManager(new GridLayoutManager(getContext(), 2));
        WithdrawalChannelAdapter adapter = new WithdrawalChannelAdapter(getContext(), data);
        adapter.setOnItemClickListener(new WithdrawalChannelAdapter.IOnItemClickListener() {
            @Override
            public void onItemClickListener(int position) {
                // Only the clicked entry stays selected. Its stored account and username, when
                // present, are shown and locked; otherwise the fields are cleared for typing.
                singleSelect(data, position);
                if (TextUtils.isEmpty(data.get(position).getAccount())) {
                    accountEdit.setEnabled(true);
                    accountEdit.setText("");
                } else {
                    accountEdit.setText(data.get(position).getAccount());
                    accountEdit.setEnabled(false);
                }
                if (TextUtils.isEmpty(data.get(position).getUsername())) {
                    fullNameEdit.setEnabled(true);
                    fullNameEdit.setText("");
                } else {
                    fullNameEdit.setText(data.get(position).getUsername());
                    fullNameEdit.setEnabled(false);
                }
                // Redraws the grid so the new selected flags show, then updateChannelTip switches
                // the form and sets channelBean.
                adapter.notifyDataSetChanged();
                updateChannelTip(data.get(position));
            }
        });
        channelRv.setAdapter(adapter);
    }

    /**
     * Rebuilds data in place, with the selected entry first. Example: channels A–F with D
     * selected. Collapsing gives [D,A,B,C]; expanding then gives D followed by A, B, C, E, F from
     * MyUtils.
     */
    private void loadChannelData() {
        List<WithdrawalChannelBean> channelList = MyUtils.getWithdrawalChannelByCode();
        // Expanded: keeps the selected entries from the current grid, then appends each fresh
        // channel whose name differs from the first of them, deselected.
        if (expandCb.isChecked()) {
            List<WithdrawalChannelBean> newData = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).isSelect()) {
                    newData.add(data.get(i));
                }
            }
            if (newData.size() > 0) {
                for (int i = 0; i < channelList.size(); i++) {
                    if (!TextUtils.equals(newData.get(0).getName(), channelList.get(i).getName())) {
                        channelList.get(i).setSelect(false);
                        newData.add(channelList.get(i));
                    }
                }
            } else {
                // Nothing is selected yet, so the full list is shown and its first entry is
                // selected.
                newData.addAll(channelList);
                singleSelect(newData, 0);
            }
            if (data.size() > 0) {
                data.clear();
            }
            data.addAll(newData);
        } else {
            if (data.size() > 0) {
                // Collapsed: the selected entry, or entry 0 when none is selected, moves to the
                // front.
                int position = getSelectPos(data);
                if (position == -1) {
                    position = 0;
                }
                List<WithdrawalChannelBean> newData = new ArrayList<>();
                newData.add(data.get(position));
                for (int i = 0; i < data.size(); i++) {
                    if (i != position) {
                        // Caps the collapsed grid at four entries, taken in their current order.
                        if (newData.size() < 4) {
                            newData.add(data.get(i));
                        }
                    }
                }
                data.clear();
                data.addAll(newData);
            } else {
                // First fill while collapsed: at most the first four channels, with the first
                // selected.
                for (int i = 0; i < channelList.size(); i++) {
                    if (i < 4) {
                        data.add(channelList.get(i));
                    }
                }
                singleSelect(data, 0);
            }
        }
        channelRv.getAdapter().notifyDataSetChanged();
        // Skipped when nothing is selected (-1), so tips and channelBean stay as they were.
        if (getSelectPos(data) >= 0 && getSelectPos(data) < data.size()) {
            updateChannelTip(data.get(getSelectPos(data)));
        }
    }

    /**
     * Besides setting channelBean, this shows or hides the name, account-type and document fields
     * by channel name. It also numbers the tips: "1." and "2.", "1." and "5." for Pix, or a single
     * "1." when tip 1 is hidden.
     */
    private void updateChannelTip(WithdrawalChannelBean bean) {
        channelBean = bean;
        if (TextUtils.equals(bean.getName(), "ЮMoney")) {
            accountTypeRl.setVisibility(View.GONE);
            userMarkEdit.setVisibility(View.GONE);
            fullNameEdit.setVisibility(View.GONE);
            tip1Tv.setVisibility(View.VISIBLE);
            tip1Tv.setText("1." + getString(R.string.channel_tip1));
            tip2Tv.setText("2." + getString(R.string.channel_tip2));
        } else if (TextUtils.equals(bean.getName(), "PagBank")) {
            fullNameEdit.setVisibility(View.GONE);
            accountTypeRl.setVisibility(View.GONE);
            userMarkEdit.setVisibility(View.GONE);
            tip1Tv.setVisibility(View.VISIBLE);
            tip1Tv.setText("1." + getString(R.string.channel_tip11));
            tip2Tv.setText("2." + getString(R.string.channel_tip2));
        } else if (TextUtils.equals(bean.getName(), "Qiwi")) {
            fullNameEdit.setVisibility(View.GONE);
            accountTypeRl.setVisibility(View.GONE);
            userMarkEdit.setVisibility(View.GONE);
            tip1Tv.setVisibility(View.VISIBLE);
            tip1Tv.setText("1." + getString(R.string.channel_tip111));
            tip2Tv.setText("2." + getString(R.string.channel_tip2));
        } else if (TextUtils.equals(bean.getName(), "OVO")) {
            fullNameEdit.setVisibility(View.GONE);
            accountTypeRl.setVisibility(View.GONE);
            userMarkEdit.setVisibility(View.GONE);
            // The later call wins, so OVO ends with the full name field visible.
            fullNameEdit.setVisibility(View.VISIBLE);
            tip1Tv.setVisibility(View.VISIBLE);
            tip1Tv.setText("1." + getString(R.string.channel_ovo_tip));
            tip2Tv.setText("2." + getString(R.string.channel_tip2));
        } else if (TextUtils.equals(bean.getName(), "DANA")) {
            fullNameEdit.setVisibility(View.GONE);
            accountTypeRl.setVisibility(View.GONE);
            userMarkEdit.setVisibility(View.GONE);
            tip1Tv.setVisibility(View.VISIBLE);
            tip1Tv.setText("1." + getString(R.string.channel_dana_tip));
            tip2Tv.setText("2." + getString(R.string.channel_tip2));
        } else if (TextUtils.equals(bean.getName(), "GoPay")) {
            fullNameEdit.setVisibility(View.VISIBLE);
            accountTypeRl.setVisibility(View.GONE);
            userMarkEdit.setVisibility(View.GONE);
            tip1Tv.setVisibility(View.VISIBLE);
            tip1Tv.setText("1." + getString(R.string.channel_gopay_tip));
            tip2Tv.setText("2." + getString(R.string.channel_tip2));
        } else if (TextUtils.equals(bean.getName(), "ShopeePay")) {
            fullNameEdit.setVisibility(View.GONE);
            accountTypeRl.setVisibility(View.GONE);
            userMarkEdit.setVisibility(View.GONE);
            tip1Tv.setVisibility(View.VISIBLE);
            tip1Tv.setText("1." + getString(R.string.channel_shopeepay_tip));
            tip2Tv.setText("2." + getString(R.string.channel_tip2));
        } else if (TextUtils.equals(bean.getName(), "Pix")) {
            // Pix is the only channel that shows all three extra inputs, and doneNext checks each
            // of them.
            fullNameEdit.setVisibility(View.VISIBLE);
            accountTypeRl.setVisibility(View.VISIBLE);
            userMarkEdit.setVisibility(View.VISIBLE);
            tip1Tv.setVisibility(View.VISIBLE);
            tip1Tv.setText("1." + getString(R.string.channel_pix_tip));
            tip2Tv.setText("5." + getString(R.string.channel_tip2));
        } else {
            // Any other channel name hides every extra input and tip 1, leaving one tip numbered
            // "1.".
            fullNameEdit.setVisibility(View.GONE);
            accountTypeRl.setVisibility(View.GONE);
            userMarkEdit.setVisibility(View.GONE);
            tip1Tv.setVisibility(View.GONE);
            tip1Tv.setText("");
            tip2Tv.setText("1." + getString(R.string.channel_tip2));
        }
    }

    /**
     * An index past the end changes nothing; for example, 0 on an empty list returns at once. A
     * negative index passes the guard and clears every flag.
     */
    private void singleSelect(List<WithdrawalChannelBean> list, int position) {
        if (position >= list.size()) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            if (i == position) {
                list.get(i).setSelect(true);
            } else {
                list.get(i).setSelect(false);
            }
        }
    }

    private int getSelectPos(List<WithdrawalChannelBean> list) {
        // Returns the first selected index, or -1 when none is selected or the list is empty.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelect()) {
                return i;
            }
        }
        return -1;
    }

    private void initWithdrawalRv() {
        withdrawalRv.setLayoutManager(new LinearLayoutManager(getContext()));
        WithdrawalAdapter2 adapter = new WithdrawalAdapter2(getContext(), withdrawalList);
        adapter.setOnItemClickListener(new WithdrawalAdapter2.IOnItemClickListener() {
            @Override
            public void onItemClickListener(WithdrawalConfig config) {
                // Only "F" entries send a request here, using the channel's stored account and
                // bank type "1". Every click logs payout_channel, with an empty map when no
                // channel is set.
                if (TextUtils.equals("F", config.getAa())) {
                    withdrawal(config, channelBean.getAccount(), "1", config.getZz());
                }
                Map<String, String> map = new HashMap<String, String>();
                if (channelBean != null) {
                    map.put("g1", channelBean.getName());
                    map.put("g2", config.getNn());
                }
                DotUtils.uploadCustomEvent("payout_channel", map);
            }
        });
        adapter.setOnBackHomeClickListener(new WithdrawalAdapter2.IOnBackHomeClickListener() {
            @Override
            public void onBackHomeClickListener() {
                // Posts the same MainEv(1, 0) as the speedup dialog's confirm button.
                EventBus.getDefault().post(new MainEv(1, 0));
            }
        });
        withdrawalRv.setAdapter(adapter);
    }

    /**
     * Maps the config's zz, cc and nn, together with the account and bank type, into the request
     * params. The envelope matches loadWithdrawalRecord's.
     */
    private void withdrawal(WithdrawalConfig config, String account, String bankType, String price) {
        WithdrawalRequestBean requestBean = new WithdrawalRequestBean();
        requestBean.setA(HttpUtils.getBaseParams());
        WithdrawalRequestBean.WithdrawalParams params = new WithdrawalRequestBean.WithdrawalParams();
        params.setZz(config.getZz());
        params.setCat(account);
        params.setCc(config.getCc());
        params.setFong(bankType);
        params.setMeen(config.getNn());
        requestBean.setB(params);
        requestBean.setC(System.currentTimeMillis() / 1000 + "");
        HttpManager.withdrawal(requestBean, new RetrofitFactory.HttpRequestCallback<CommonBackBean>() {
            @Override
            public void requestSuccess(CommonBackBean backBean) {
                // On success, the config is appended to the locally stored withdrawal list and
                // user info is refreshed.
                List<WithdrawalConfig> list = SPUtils.getWithdrawalData();
                list.add(config);
                SPUtils.setWithdrawalData(list);
                // Set only while still 0, so the first successful withdrawal starts the queue
                // timer and later ones keep it.
                if (SPUtils.getStartQueueTime() == 0) {
                    SPUtils.setStartQueueTime(System.currentTimeMillis());
                    initQueueNum();
                }
                HttpUtils.updateUserInfo();
                Map<String, String> map = new HashMap<String, String>();
                if (channelBean != null) {
                    map.put("g1", channelBean.getName());
                }
                if (config != null) {
                    map.put("g2", config.getNn());
                    map.put("g3", config.getAa());
                }
                DotUtils.uploadCustomEvent("payout_apply", map);
            }

            @Override
            public void requestError(Throwable e) {
                // On failure only a toast appears; no local state changes.
                ToastUtils.showLong(R.string.withdrawal_failed_hint);
            }
        });
    }

    /**
     * Rebuilds withdrawalList from the LitePal configs, sorted ascending by nn parsed as an int.
     * Non-numeric values count as 0, so "abc" sorts before "5".
     */
    private void loadWithdrawalData() {
        if (withdrawalList.size() > 0) {
            withdrawalList.clear();
        }
        List<WithdrawalConfig> resList = LitePalUtils.getWithdrawalConfig();
        Collections.sort(resList, new Comparator<WithdrawalConfig>() {
            @Override
            public int compare(WithdrawalConfig o1, WithdrawalConfig o2) {
                int price1 = 0;
                int price2 = 0;
                try {
                    price1 = Integer.parseInt(o1.getNn());
                } catch (Exception e) {
                }
                try {
                    price2 = Integer.parseInt(o2.getNn());
                } catch (Exception e) {
                }
                return price1 - price2;
            }
        });
        // Without a channel or layout 2, the list stays cleared and no adapter is notified.
        if (channelBean != null && withdrawalRv != null) {
            String name = channelBean.getName();
            // Adds at most one "T" entry, the lowest-priced after sorting. This happens only when
            // small-amount mode is on and the current channel matches the saved name. That entry
            // goes first.
            if (SPUtils.getIsStartSmallAmountWithdrawal() && TextUtils.equals(SPUtils.getSmallWithdrawalChannelName(), name)) {
                //显示小额提现
                int num = 0;
                for (int i = 0; i < resList.size(); i++) {
                    if (TextUtils.equals("T", resList.get(i).getAa()) && num < 1) {
                        withdrawalList.add(resList.get(i));
                        num++;
                    }
                }
            }

            // Next come all "F" entries in ascending price. Entries with any other aa value are
            // not shown.
            for (int i = 0; i < resList.size(); i++) {
                if (TextUtils.equals("F", resList.get(i).getAa())) {
                    withdrawalList.add(resList.get(i));
                }
            }
            withdrawalRv.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Validates the form per channel and returns at the first failure with a toast. Otherwise it
     * asks for confirmation.
     */
    private void doneNext() {
        if (TextUtils.isEmpty(accountEdit.getText().toString())) {
            ToastUtils.showShort(R.string.please_enter_your_account);
            return;
        }
        if (channelBean != null) {
            if (TextUtils.equals(channelBean.getName(), "ЮMoney")) {
                // The account must be 11–20 digits and not start with 79. "12345678901" passes;
                // "79123456789" fails.
                String pattern = "^(?!79)\\d{11,20}$";
                if (!accountEdit.getText().toString().matches(pattern)) {
                    ToastUtils.showShort(R.string.acount_input_hint);
                    return;
                }
            } else if (TextUtils.equals(channelBean.getName(), "PagBank")) {
                if (!MyUtils.isFormatEmail(accountEdit.getText().toString())) {
                    ToastUtils.showShort(R.string.acount_input_hint);
                    return;
                }
            } else if (TextUtils.equals(channelBean.getName(), "Qiwi")) {
                // The account must be 79 followed by exactly nine digits, so 11 characters in
                // total: "79123456789".
                String pattern = "^79\\d{9}$";
                if (!accountEdit.getText().toString().matches(pattern)) {
                    ToastUtils.showShort(R.string.acount_input_hint);
                    return;
                }
            } else if (TextUtils.equals(channelBean.getName(), "OVO") || TextUtils.equals(channelBean.getName(), "GoPay")) {
                // The account must be 08 followed by 7–12 digits, so 9–14 characters. A full name
                // is also required.
                String pattern = "^08\\d{7,12}$";
                if (!accountEdit.getText().toString().matches(pattern)) {
                    ToastUtils.showShort(R.string.acount_input_hint);
                    return;
                }
                if (TextUtils.isEmpty(fullNameEdit.getText().toString())) {
                    ToastUtils.showShort(R.string.enter_your_full_name);
                    return;
                }
            } else if (TextUtils.equals(channelBean.getName(), "DANA")) {
                String pattern = "^08\\d{7,12}$";
                if (!accountEdit.getText().toString().matches(pattern)) {
                    ToastUtils.showShort(R.string.acount_input_hint);
                    return;
                }
            } else if (TextUtils.equals(channelBean.getName(), "ShopeePay")) {
                // The account must be 08 followed by up to 13 digits, so "08" alone passes.
                String pattern = "^08\\d{0,13}$";
                if (!accountEdit.getText().toString().matches(pattern)) {
                    ToastUtils.showShort(R.string.acount_input_hint);
                    return;
                }
            } else if (TextUtils.equals(channelBean.getName(), "Pix")) {
                if (TextUtils.isEmpty(fullNameEdit.getText().toString())) {
                    ToastUtils.showShort(R.string.enter_your_full_name);
                    return;
                }
                if (TextUtils.isEmpty(accountTypeTv.getText().toString())) {
                    ToastUtils.showShort(R.string.choose_your_account_type);
                    return;
                }
                // The document ID is required only while its field is visible. updateChannelTip
                // shows it for Pix.
                if (userMarkEdit.getVisibility() == View.VISIBLE && TextUtils.isEmpty(userMarkEdit.getText().toString())) {
                    ToastUtils.showShort(R.string.enter_your_document_id);
                    return;
                }
            }
        }
        MyDialogUtils.showWithdrawalInfoConfirmDialog(getContext(), new MyDialogUtils.IOnConfirmListener() {
            @Override
            public void onConfirmListener() {
                // Saves only when the account field is editable and a grid entry is selected. Grid
                // clicks lock the field for channels that already have an account.
                if (accountEdit.isEnabled() && getSelectPos(data) != -1) {
                    WithdrawalChannelBean bean = data.get(getSelectPos(data));
                    bean.setAccount(accountEdit.getText().toString());
                    if (fullNameEdit.getVisibility() == View.VISIBLE) {
                        bean.setUsername(fullNameEdit.getText().toString());
                    }
                    if (userMarkEdit.getVisibility() == View.VISIBLE) {
                        bean.setUserMark(userMarkEdit.getText().toString());
                    }
                    if (accountTypeRl.getVisibility() == View.VISIBLE) {
                        bean.setAccountType(accountTypeTv.getText().toString());
                    }
                    // The entry is persisted by ID, then channel_save is logged with g2 "2".
                    bean.update(bean.getID());
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("g1", bean.getName());
                    map.put("g2", "2");
                    DotUtils.uploadCustomEvent("channel_save", map);
                    data.get(getSelectPos(data)).setAccount(accountEdit.getText().toString());
                    if (fullNameEdit.getVisibility() == View.VISIBLE) {
                        data.get(getSelectPos(data)).setUsername(fullNameEdit.getText().toString());
                    }
                    if (userMarkEdit.getVisibility() == View.VISIBLE) {
                        data.get(getSelectPos(data)).setUserMark(userMarkEdit.getText().toString());
                    }
                    if (accountTypeRl.getVisibility() == View.VISIBLE) {
                        data.get(getSelectPos(data)).setAccountType(accountTypeTv.getText().toString());
                    }
                    channelBean = bean;
                    // channelBean is set first, so layout 2 keeps this channel instead of the
                    // default.
                    switchLayout(LAYOUT_TYPE_2);
                }
            }
        });
    }

    private void setListener() {
        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is anchored to the more view.
                MyDialogUtils.showMoreSelectDialog(getContext(), moreView);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isAdded()) { // a cold start on this tab calls it before the fragment is attached
            if (!MyUtils.isHavePayAccountInfo()) {
                initGuide();
            }
            // The speedup dialog waits until the guide flag is set.
            if (SPUtils.getIsShowWithdrawalGuide()) {
                initSpeedupDialog();
            }
            // Reloads withdrawal records only when the current channel is the small-amount
            // channel.
            if (SPUtils.getIsStartSmallAmountWithdrawal() && channelBean != null) {
                if (TextUtils.equals(SPUtils.getSmallWithdrawalChannelName(), channelBean.getName())) {
                    loadWithdrawalRecord();
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the register in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(WithdrawalEv ev) {
        // Rebuilds the options list only for active value 1.
        if (ev.getActive() == 1) {
            loadWithdrawalData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(TaskEv ev) {
        // For action 2, refreshes the balance and the options list.
        if (ev.getAction() == 2) {
            setCoinNumAndValue();
            loadWithdrawalData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(RedeemEv ev) {
        if (ev.getActive() == 1) {
            // Re-chooses and re-inflates the layout, which resets any input in progress.
            switchLayout(MyUtils.isHavePayAccountInfo() ? LAYOUT_TYPE_2 : LAYOUT_TYPE_1);
            List<WithdrawalChannelBean> channelList = MyUtils.getRealWithdrawalChannel();
            // The channel is applied only to layout 2; layout 1 keeps the channel picked in its grid.
            if (MyUtils.isHavePayAccountInfo() && SPUtils.getIsStartSmallAmountWithdrawal() && !TextUtils.isEmpty(SPUtils.getSmallWithdrawalChannelName())) {
                WithdrawalChannelBean withdrawalChannelBean = null;
                // The loop does not break, so the last channel with a matching name wins.
                for (int i = 0; i < channelList.size(); i++) {
                    if (TextUtils.equals(SPUtils.getSmallWithdrawalChannelName(), channelList.get(i).getName())) {
                        withdrawalChannelBean = channelList.get(i);
                    }
                }
                // With no match, channelBean stays as switchLayout left it.
                if (withdrawalChannelBean != null) {
                    channelBean = withdrawalChannelBean;
                    initChannelInfo();
                    loadWithdrawalData();
                }
            }
        }
    }

}
