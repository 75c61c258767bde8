/*
 * Builds and shows the app's modal dialogs and popups: a multi-step small-amount withdrawal flow,
 * a channel picker, and offer, reward, gift and permission prompts. Each dialog is a new Dialog
 * styled with CommonDialogStyle and inflated from its own layout. It is made non-cancelable so the
 * back key and outside taps never close it, and it is sized from the screen width. Results reach
 * callers through the small listener interfaces declared here. The withdrawal steps are the five
 * showSmallAmountWithdrawal methods, called dialog 1 (the unnumbered one) to dialog 5: dialog 1
 * leads to entry (2) and confirmation (4), or straight to submit (3) when the channel already has
 * an account, and 3 and 4 run startRealWithdrawal before the success dialog (5). Channel beans and
 * withdrawal configs are mutable objects passed between the steps; selection flags, account
 * details and queue state are written onto them and saved with update(getID()).
 */
package com.zb.integralwall.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zb.integralwall.MyApplication;
import com.zb.integralwall.R;
import com.zb.integralwall.adapter.TaskRecommendAdapter;
import com.zb.integralwall.adapter.WithdrawalChannelAdapter;
import com.zb.integralwall.api.HttpManager;
import com.zb.integralwall.api.HttpUtils;
import com.zb.integralwall.api.RetrofitFactory;
import com.zb.integralwall.bean.RetentionTaskTimeRecordBean;
import com.zb.integralwall.bean.WithdrawalChannelBean;
import com.zb.integralwall.bean.back.CommonBackBean;
import com.zb.integralwall.bean.back.OfferTaskInfo;
import com.zb.integralwall.bean.back.UserOfferInfo;
import com.zb.integralwall.bean.back.WithdrawalConfig;
import com.zb.integralwall.bean.back.WithdrawalTokenBackBean;
import com.zb.integralwall.bean.ev.MainEv;
import com.zb.integralwall.bean.ev.RedeemEv;
import com.zb.integralwall.bean.request.WithdrawalRealRequestBean;
import com.zb.integralwall.bean.request.WithdrawalTokenRequestBean;
import com.zb.integralwall.ui.me.BillingRecordActivity;
import com.zb.integralwall.ui.web.MyWebActivity;
import com.zb.integralwall.widget.CustomCountDownTimer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

/**
 * Static-only holder with no static fields: each show method builds a fresh Dialog or PopupWindow
 * per call. State that must survive from one step to the next travels in the beans and lists
 * passed as arguments.
 */
public class MyDialogUtils {

    /**
     * Dialog 1 lets the user pick one channel from withdrawalChannelBeanList. It shows
     * MyUtils.getShowAmountText(withdrawalConfig.getNn()) after the money unit and getCc() after a
     * minus sign. An empty list returns before anything is built. The list's select flags are
     * changed in place and the same list is handed to dialog 2, so dialog 2's back button rebuilds
     * this step with the selection still marked.
     */
    public static void showSmallAmountWithdrawalDialog(Context context, List<WithdrawalChannelBean> withdrawalChannelBeanList, WithdrawalConfig withdrawalConfig) {
        if (withdrawalChannelBeanList.size() == 0) {
            return;
        }
        MyLog.e("真提现渠道个数：" + withdrawalChannelBeanList.size());
        // Each withdrawal step sends its own view event name first, before any view is inflated.
        DotUtils.uploadCustomEvent("view1_xjetc", null);
        Dialog dialog = new Dialog(context, R.style.CommonDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_small_amount_withdrawal_layout, null);
        dialog.setCanceledOnTouchOutside(false);
        View closeIv = view.findViewById(R.id.dialog_small_amount_withdrawal_close);
        TextView nextTv = view.findViewById(R.id.dialog_small_amount_withdrawal_next);
        TextView amountTv = view.findViewById(R.id.dialog_small_amount_withdrawal_amount);
        TextView needCoinNumTv = view.findViewById(R.id.dialog_small_amount_withdrawal_need_coin_num);
        RecyclerView rv = view.findViewById(R.id.dialog_small_amount_withdrawal_rv);
        // Two columns when there is more than one channel, a single-column linear list otherwise;
        // with 3 channels the grid has rows of 2 and 1.
        if (withdrawalChannelBeanList.size() > 1) {
            rv.setLayoutManager(new GridLayoutManager(context, 2));
        } else {
            rv.setLayoutManager(new LinearLayoutManager(context));
        }
        // Makes sure one channel is marked before display: when no bean has its select flag set,
        // the first bean is selected, so Next finds an index unless the flags are changed
        // elsewhere.
        if (getSelectPos(withdrawalChannelBeanList) < 0) {
            withdrawalChannelBeanList.get(0).setSelect(true);
        }
        WithdrawalChannelAdapter withdrawalChannelAdapter = new WithdrawalChannelAdapter(context, withdrawalChannelBeanList);
        withdrawalChannelAdapter.setOnItemClickListener(new WithdrawalChannelAdapter.IOnItemClickListener() {
            @Override
            public void onItemClickListener(int position) {
                // singleSelect clears every other flag so at most one channel is marked; the whole
                // adapter is refreshed because both the old and the new row change.
                singleSelect(withdrawalChannelBeanList, position);
                withdrawalChannelAdapter.notifyDataSetChanged();
            }
        });
        rv.setAdapter(withdrawalChannelAdapter);
        if (TextUtils.equals("Rp", SPUtils.getMoneyUnit())) {
            amountTv.setText(SPUtils.getMoneyUnit() + MyUtils.formatNumberByCountry(MyUtils.getShowAmountText(withdrawalConfig.getNn())));
        } else {
            amountTv.setText(SPUtils.getMoneyUnit() + MyUtils.formatNumberByCountry(MyUtils.getShowAmountText(withdrawalConfig.getNn())));
        }
        needCoinNumTv.setText("-" + MyUtils.formatNumberByCountry(withdrawalConfig.getCc()));
        nextTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is read again at click time because item taps may have moved it;
                // an index outside the list just closes this dialog without going on.
                int pos = getSelectPos(withdrawalChannelBeanList);
                if (pos < 0 || pos >= withdrawalChannelBeanList.size()) {
                    dialog.dismiss();
                    return;
                }
                // A channel with no stored account goes to account entry with an empty prefill; a
                // channel that already has an account skips entry and confirmation and goes
                // straight to the submit step, dialog 3.
                if (TextUtils.isEmpty(withdrawalChannelBeanList.get(pos).getAccount())) {
                    showSmallAmountWithdrawal2Dialog(context, withdrawalChannelBeanList, withdrawalChannelBeanList.get(pos), withdrawalConfig, "");
                } else {
                    showSmallAmountWithdrawal3Dialog(context, withdrawalChannelBeanList.get(pos), withdrawalConfig);
                }
                // The next dialog is created and shown first, then this one is dismissed.
                dialog.dismiss();
            }
        });
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        MyUtils.hideVirtualButton(dialog.getWindow().getDecorView());
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        // Width is 8/9 of the screen. The multiplication runs before the division so integer math
        // does not truncate 8/9 to zero: a 1080 px wide screen gives 1080 * 8 / 9 = 960 px. The
        // same sizing is used by most dialogs in this class.
        layoutParams.width = ScreenUtils.getScreenWidth() * 8 / 9;
        layoutParams.gravity = Gravity.CENTER;
        // Together with setCanceledOnTouchOutside(false) this stops the back key and taps outside
        // from closing the dialog, so only the close and next controls do.
        dialog.setCancelable(false);
        // The window's own layout params, with the width and gravity set above, are passed along
        // with the content view so that sizing takes effect.
        dialog.setContentView(view, layoutParams);
        dialog.show();
    }

    /**
     * Dialog 2, account entry. It shows the chosen channel's logo and amount, plus input fields
     * that depend on the channel name. On Next it validates the input, writes it onto
     * withdrawalChannelBean and opens confirmation (dialog 4). A non-empty account is put into the
     * account field, which is how dialog 4's back button restores what was typed.
     * withdrawalChannelBeanList is only carried along so Back can rebuild dialog 1.
     */
    public static void showSmallAmountWithdrawal2Dialog(Context context, List<WithdrawalChannelBean> withdrawalChannelBeanList, WithdrawalChannelBean withdrawalChannelBean, WithdrawalConfig withdrawalConfig, String account) {
        DotUtils.uploadCustomEvent("view2_xjetc", null);
        Dialog dialog = new Dialog(context, R.style.CommonDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_small_amount_withdrawal2_layout, null);
        dialog.setCanceledOnTouchOutside(false);
        View backIv = view.findViewById(R.id.dialog_small_amount_withdrawal_last);
        TextView nextTv = view.findViewById(R.id.dialog_small_amount_withdrawal_next);
        TextView amountTv = view.findViewById(R.id.dialog_small_amount_withdrawal_amount);
        TextView tip1Tv = view.findViewById(R.id.dialog_small_amount_withdrawal_tip1);
        TextView tip2Tv = view.findViewById(R.id.dialog_small_amount_withdrawal_tip2);
        TextView errorTv = view.findViewById(R.id.dialog_small_amount_withdrawal_error_hint);
        EditText accountEd = view.findViewById(R.id.dialog_small_amount_withdrawal_account_edit);
        EditText full_name_edit = view.findViewById(R.id.withdrawal_full_name_edit);
        EditText id_edit = view.findViewById(R.id.withdrawal_id_edit);
        TextView account_type_tv = view.findViewById(R.id.withdrawal_account_type_tv);
        RelativeLayout account_type_rl = view.findViewById(R.id.withdrawal_account_type_rl);
        ImageView channelIv = view.findViewById(R.id.dialog_small_amount_withdrawal_channel_logo);

        // The spinner only feeds account_type_tv: each selection copies the item's text there, and
        // both the Next check and the saved account type read that TextView, not the spinner.
        Spinner spinner = view.findViewById(R.id.account_type_spinner);

        // 创建要显示在 Spinner 中的数据列表
        List<String> accountTypeList = new ArrayList<>();
        accountTypeList.add(context.getString(R.string.account_type1));
        accountTypeList.add(context.getString(R.string.account_type2));
        accountTypeList.add(context.getString(R.string.account_type3));
        accountTypeList.add(context.getString(R.string.account_type4));

        // 创建适配器
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, accountTypeList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return setCentered(super.getView(position, convertView, parent));
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                return setCentered(super.getDropDownView(position, convertView, parent));
            }

            private View setCentered(View view) {
                TextView textView = view.findViewById(android.R.id.text1);
                textView.setGravity(Gravity.CENTER);
                return view;
            }
        };

        // The open list uses the platform drop-down row layout, while the closed spinner keeps
        // simple_spinner_item.
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinner.setAdapter(adapter);


        // 设置监听器
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // 当用户选择一个项时触发
                ArrayAdapter<String> spinnerAdapter = (ArrayAdapter<String>) parent.getAdapter();
                // The item is one of the four localized account_type strings added above;
                // startRealWithdrawal later maps the saved text back to a letter code by comparing
                // it with those same strings.
                String selectedValue = spinnerAdapter.getItem(position);
                account_type_tv.setText(selectedValue);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // 当没有项被选中时触发
            }
        });

        // A null or empty account leaves the field as the layout defines it; dialog 4's back
        // button passes the bean's saved account here so the typed value comes back.
        if (!TextUtils.isEmpty(account)) {
            accountEd.setText(account);
        }
        MyImageUtils.loadImage(withdrawalChannelBean.getChannelImageRes(), channelIv);
        if (TextUtils.equals("Rp", SPUtils.getMoneyUnit())) {
            amountTv.setText(SPUtils.getMoneyUnit() + MyUtils.formatNumberByCountry(MyUtils.getShowAmountText(withdrawalConfig.getNn())));
        } else {
            amountTv.setText(SPUtils.getMoneyUnit() + MyUtils.formatNumberByCountry(MyUtils.getShowAmountText(withdrawalConfig.getNn())));
        }
        // Per-name field setup. Each branch decides which of the full-name field, the document-ID
        // field and the account-type row are visible, and fills the tips. Visibility matters
        // beyond display: on Next the full name, ID and account type are checked and saved only
        // while their views are VISIBLE.
        if (TextUtils.equals(withdrawalChannelBean.getName(), "ЮMoney")) {
            account_type_rl.setVisibility(View.GONE);
            id_edit.setVisibility(View.GONE);
            full_name_edit.setVisibility(View.GONE);
            tip1Tv.setVisibility(View.VISIBLE);
            tip1Tv.setText("1." + context.getString(R.string.channel_tip1));
            tip2Tv.setText("2." + context.getString(R.string.channel_tip2));
        } else if (TextUtils.equals(withdrawalChannelBean.getName(), "PagBank")) {
            full_name_edit.setVisibility(View.GONE);
            account_type_rl.setVisibility(View.GONE);
            id_edit.setVisibility(View.GONE);
            tip1Tv.setVisibility(View.VISIBLE);
            tip1Tv.setText("1." + context.getString(R.string.channel_tip11));
            tip2Tv.setText("2." + context.getString(R.string.channel_tip2));
        } else if (TextUtils.equals(withdrawalChannelBean.getName(), "Qiwi")) {
            full_name_edit.setVisibility(View.GONE);
            account_type_rl.setVisibility(View.GONE);
            id_edit.setVisibility(View.GONE);
            tip1Tv.setVisibility(View.VISIBLE);
            tip1Tv.setText("1." + context.getString(R.string.channel_tip111));
            tip2Tv.setText("2." + context.getString(R.string.channel_tip2));
        } else if (TextUtils.equals(withdrawalChannelBean.getName(), "OVO")) {
            full_name_edit.setVisibility(View.GONE);
            account_type_rl.setVisibility(View.GONE);
            id_edit.setVisibility(View.GONE);
            // GONE and then VISIBLE are set on the same field, so for this name the full-name
            // field ends up visible, which the full-name check on Next needs.
            full_name_edit.setVisibility(View.VISIBLE);
            tip1Tv.setVisibility(View.VISIBLE);
            tip1Tv.setText("1." + context.getString(R.string.channel_ovo_tip));
            tip2Tv.setText("2." + context.getString(R.string.channel_tip2));
        } else if (TextUtils.equals(withdrawalChannelBean.getName(), "DANA")) {
            full_name_edit.setVisibility(View.GONE);
            account_type_rl.setVisibility(View.GONE);
            id_edit.setVisibility(View.GONE);
            tip1Tv.setVisibility(View.VISIBLE);
            tip1Tv.setText("1." + context.getString(R.string.channel_dana_tip));
            tip2Tv.setText("2." + context.getString(R.string.channel_tip2));
        } else if (TextUtils.equals(withdrawalChannelBean.getName(), "GoPay")) {
            full_name_edit.setVisibility(View.VISIBLE);
            account_type_rl.setVisibility(View.GONE);
            id_edit.setVisibility(View.GONE);
            tip1Tv.setVisibility(View.VISIBLE);
            tip1Tv.setText("1." + context.getString(R.string.channel_gopay_tip));
            tip2Tv.setText("2." + context.getString(R.string.channel_tip2));
        } else if (TextUtils.equals(withdrawalChannelBean.getName(), "ShopeePay")) {
            full_name_edit.setVisibility(View.GONE);
            account_type_rl.setVisibility(View.GONE);
            id_edit.setVisibility(View.GONE);
            tip1Tv.setVisibility(View.VISIBLE);
            tip1Tv.setText("1." + context.getString(R.string.channel_shopeepay_tip));
            tip2Tv.setText("2." + context.getString(R.string.channel_tip2));
        } else if (TextUtils.equals(withdrawalChannelBean.getName(), "Pix")) {
            full_name_edit.setVisibility(View.VISIBLE);
            account_type_rl.setVisibility(View.VISIBLE);
            id_edit.setVisibility(View.VISIBLE);
            tip1Tv.setVisibility(View.VISIBLE);
            tip1Tv.setText("1." + context.getString(R.string.channel_pix_tip));
            tip2Tv.setText("5." + context.getString(R.string.channel_tip2));
        } else {
            // Names that match no branch hide the first tip and number the general tip as 1; on
            // Next no format check runs for them.
            full_name_edit.setVisibility(View.GONE);
            account_type_rl.setVisibility(View.GONE);
            full_name_edit.setVisibility(View.GONE);
            tip1Tv.setVisibility(View.GONE);
            tip1Tv.setText("");
            tip2Tv.setText("1." + context.getString(R.string.channel_tip2));
        }
        nextTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation picks a rule by channel name and stops at the first failure with a
                // toast, leaving the dialog open; names without a branch here go on unchecked.
                if (withdrawalChannelBean != null) {
                    if (TextUtils.equals(withdrawalChannelBean.getName(), "ЮMoney")) {
                        // Accepts 11 to 20 digits that do not start with 79: 12345678901 passes,
                        // 79123456789 fails the lookahead, and 123 is too short.
                        boolean isMatch = accountEd.getText().toString().matches("^(?!79)\\d{11,20}$");
                        if (!isMatch) {
                            ToastUtils.showShort(R.string.acount_input_hint);
                            return;
                        }
                    } else if (TextUtils.equals(withdrawalChannelBean.getName(), "PagBank")) {
                        // Whether the text counts as an email is decided by MyUtils.isFormatEmail.
                        boolean isEmail = MyUtils.isFormatEmail(accountEd.getText().toString());
                        if (!isEmail) {
                            ToastUtils.showShort(R.string.acount_input_hint);
                            return;
                        }
                    } else if (TextUtils.equals(withdrawalChannelBean.getName(), "Qiwi")) {
                        // Exactly 11 digits starting with 79: 79123456789 passes, while 7912345678
                        // with only ten digits fails.
                        boolean is79String = accountEd.getText().toString().matches("^79\\d{9}$");
                        if (!is79String) {
                            ToastUtils.showShort(R.string.acount_input_hint);
                            return;
                        }
                    } else if (TextUtils.equals(withdrawalChannelBean.getName(), "OVO") || TextUtils.equals(withdrawalChannelBean.getName(), "GoPay")) {
                        // 08 followed by 7 to 12 digits, 9 to 14 digits in all: 081234567 passes,
                        // 0812345 fails. The full name is only required once the number has
                        // passed.
                        boolean is08String = accountEd.getText().toString().matches("^08\\d{7,12}$");
                        if (!is08String) {
                            ToastUtils.showShort(R.string.acount_input_hint);
                            return;
                        } else {
                            if (TextUtils.isEmpty(full_name_edit.getText().toString())) {
                                ToastUtils.showShort(R.string.enter_your_full_name);
                                return;
                            }
                        }
                    } else if (TextUtils.equals(withdrawalChannelBean.getName(), "DANA")) {
                        boolean is08String = accountEd.getText().toString().matches("^08\\d{7,12}$");
                        if (!is08String) {
                            ToastUtils.showShort(R.string.acount_input_hint);
                            return;
                        }
                    } else if (TextUtils.equals(withdrawalChannelBean.getName(), "ShopeePay")) {
                        // Looser than the rule above: 08 followed by 0 to 13 digits, so 08 alone
                        // and 0812345 both pass, with at most 15 digits in all.
                        boolean is08String = accountEd.getText().toString().matches("^08\\d{0,13}$");
                        if (!is08String) {
                            ToastUtils.showShort(R.string.acount_input_hint);
                            return;
                        }
                    } else if (TextUtils.equals(withdrawalChannelBean.getName(), "Pix")) {
                        // Three checks in order: full name, then the account-type text, then the
                        // document ID, the last only while its field is visible.
                        if (TextUtils.isEmpty(full_name_edit.getText().toString())) {
                            ToastUtils.showShort(R.string.enter_your_full_name);
                            return;
                        }
                        if (TextUtils.isEmpty(account_type_tv.getText().toString())) {
                            ToastUtils.showShort(R.string.choose_your_account_type);
                            return;
                        }
                        if (id_edit.getVisibility() == View.VISIBLE && TextUtils.isEmpty(id_edit.getText().toString())) {
                            ToastUtils.showShort(R.string.enter_your_document_id);
                            return;
                        }
                    }
                }
                // The values are written onto the shared bean but not saved here; dialog 4 calls
                // update on the bean when the user confirms. Hidden fields leave the bean's
                // earlier username, user mark and account type as they were.
                withdrawalChannelBean.setAccount(accountEd.getText().toString());
                if (full_name_edit.getVisibility() == View.VISIBLE) {
                    withdrawalChannelBean.setUsername(full_name_edit.getText().toString());
                }
                if (id_edit.getVisibility() == View.VISIBLE) {
                    withdrawalChannelBean.setUserMark(id_edit.getText().toString());
                }
                if (account_type_rl.getVisibility() == View.VISIBLE) {
                    withdrawalChannelBean.setAccountType(account_type_tv.getText().toString());
                }
                // The same list, bean and config go on to dialog 4 so it can submit them or come
                // back here.
                showSmallAmountWithdrawal4Dialog(context, withdrawalChannelBeanList, withdrawalChannelBean, withdrawalConfig);
                dialog.dismiss();
            }
        });
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back rebuilds dialog 1 from the same list, whose select flags still mark the
                // channel chosen there.
                showSmallAmountWithdrawalDialog(context, withdrawalChannelBeanList, withdrawalConfig);
                dialog.dismiss();
            }
        });
        // Any edit in the account field hides the error hint again.
        accountEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                errorTv.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        MyUtils.hideVirtualButton(dialog.getWindow().getDecorView());
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = ScreenUtils.getScreenWidth() * 8 / 9;
        layoutParams.gravity = Gravity.CENTER;
        dialog.setCancelable(false);
        dialog.setContentView(view, layoutParams);
        dialog.show();
    }

    /**
     * Dialog 3, the submit step for a channel that already has an account. It shows the stored
     * account, logo and amount. Next marks a small withdrawal as queued, sends the apply event and
     * calls startRealWithdrawal. Success opens dialog 5 and closes this one; failure shows a toast
     * and restores the button so the user can try again.
     */
    public static void showSmallAmountWithdrawal3Dialog(Context context, WithdrawalChannelBean withdrawalChannelBean, WithdrawalConfig withdrawalConfig) {
        DotUtils.uploadCustomEvent("view3_xjetc", null);
        Dialog dialog = new Dialog(context, R.style.CommonDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_small_amount_withdrawal3_layout, null);
        dialog.setCanceledOnTouchOutside(false);
        TextView amountTv = view.findViewById(R.id.dialog_small_amount_withdrawal_amount);
        TextView nextTv = view.findViewById(R.id.dialog_small_amount_withdrawal_next);
        TextView accountTv = view.findViewById(R.id.dialog_small_amount_withdrawal_account_tv);
        ImageView channelIv = view.findViewById(R.id.dialog_small_amount_withdrawal_channel_logo);
        ImageView loadingIv = view.findViewById(R.id.dialog_small_amount_withdrawal_loading);
        accountTv.setText(withdrawalChannelBean.getAccount());
        MyImageUtils.loadImage(withdrawalChannelBean.getChannelImageRes(), channelIv);
        if (TextUtils.equals("Rp", SPUtils.getMoneyUnit())) {
            amountTv.setText(SPUtils.getMoneyUnit() + MyUtils.formatNumberByCountry(MyUtils.getShowAmountText(withdrawalConfig.getNn())));
        } else {
            amountTv.setText(SPUtils.getMoneyUnit() + MyUtils.formatNumberByCountry(MyUtils.getShowAmountText(withdrawalConfig.getNn())));
        }
        nextTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loading spinner: a full turn about the image's own center every 3000 ms,
                // repeated without end and kept at its end state, until the dismiss listener
                // clears it.
                RotateAnimation rotateAnimation = new RotateAnimation(
                        0,
                        360,
                        RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                        RotateAnimation.RELATIVE_TO_SELF, 0.5f);

                rotateAnimation.setFillAfter(true);
                rotateAnimation.setDuration(3000);
                rotateAnimation.setRepeatCount(Animation.INFINITE);
                rotateAnimation.setRepeatMode(Animation.INFINITE);
                rotateAnimation.setInterpolator(new AccelerateInterpolator());
                loadingIv.setVisibility(View.VISIBLE);
                loadingIv.startAnimation(rotateAnimation);
                // The button is blanked and disabled while the request runs so a second tap cannot
                // submit twice; onFail restores the confirm text and enables it.
                nextTv.setText("");
                nextTv.setEnabled(false);
                try {
                    // A getNn() that is not a plain integer throws here; the catch then skips both
                    // the queue update and the apply event, but the withdrawal request below is
                    // still sent.
                    int withdrawalAmount = Integer.parseInt(withdrawalConfig.getNn());
                    // Here only BR and RU are handled, with limits of 5 and 500; dialog 4 adds a
                    // third country. Example: country RU with getNn() "300" gives 300 <= 500, so
                    // the config gets state 2, the current time and queue rank 2000, and is saved.
                    if (TextUtils.equals(SPUtils.getCountryCode(), "BR")) {
                        if (withdrawalAmount <= 5) {
                            withdrawalConfig.setState(2);
                            withdrawalConfig.setLastQueueRankTime(System.currentTimeMillis());
                            withdrawalConfig.setQueueRank(2000);
                            // These writes are saved before the request goes out, and neither
                            // callback below undoes them.
                            withdrawalConfig.update(withdrawalConfig.getID());
                            // Also stores the channel name and sets the started flag in SPUtils.
                            SPUtils.setSmallWithdrawalChannelName(withdrawalChannelBean.getName());
                            SPUtils.setIsStartSmallAmountWithdrawal(true);
                        }
                    } else if (TextUtils.equals(SPUtils.getCountryCode(), "RU")) {
                        if (withdrawalAmount <= 500) {
                            withdrawalConfig.setState(2);
                            withdrawalConfig.setLastQueueRankTime(System.currentTimeMillis());
                            withdrawalConfig.setQueueRank(2000);
                            withdrawalConfig.update(withdrawalConfig.getID());
                            SPUtils.setSmallWithdrawalChannelName(withdrawalChannelBean.getName());
                            SPUtils.setIsStartSmallAmountWithdrawal(true);
                        }
                    }
                    // The event keys g1 to g3 carry the channel name, getNn() and getAa().
                    HashMap<String, String> eventValue = new HashMap<>();
                    eventValue.put("g1", withdrawalChannelBean.getName());
                    eventValue.put("g2", withdrawalConfig.getNn());
                    eventValue.put("g3", withdrawalConfig.getAa());
                    DotUtils.uploadCustomEvent("payout_apply", eventValue);
                } catch (Exception ignored) {
                }
                startRealWithdrawal(withdrawalChannelBean, withdrawalConfig, new IWithdrawalBackListener() {
                    @Override
                    public void onSucceed() {
                        // On success the final dialog is shown before this one closes; on failure
                        // this dialog stays open for another try.
                        showSmallAmountWithdrawal5Dialog(context);
                        dialog.dismiss();
                    }

                    @Override
                    public void onFail() {
                        ToastUtils.showShort(context.getString(R.string.withdrawal_failed_hint));
                        loadingIv.setVisibility(View.GONE);
                        nextTv.setText(context.getString(R.string.confirm_u));
                        nextTv.setEnabled(true);
                    }
                });
            }
        });
        // The animation repeats forever, so it is cleared whenever the dialog closes, by any path.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                loadingIv.clearAnimation();
            }
        });
        MyUtils.hideVirtualButton(dialog.getWindow().getDecorView());
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = ScreenUtils.getScreenWidth() * 8 / 9;
        layoutParams.gravity = Gravity.CENTER;
        dialog.setCancelable(false);
        dialog.setContentView(view, layoutParams);
        dialog.show();
    }

    /**
     * Dialog 4, confirmation after account entry. It shows the account just typed, the logo and
     * the amount. Next first saves the bean with its new details, then does the same queue marking
     * and submit as dialog 3, with a third country code. Back reopens dialog 2 with the bean's
     * account filled in.
     */
    public static void showSmallAmountWithdrawal4Dialog(Context context, List<WithdrawalChannelBean> withdrawalChannelBeanList, WithdrawalChannelBean withdrawalChannelBean, WithdrawalConfig withdrawalConfig) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("g1", withdrawalChannelBean.getName());
        hashMap.put("g2", withdrawalConfig.getNn());
        // The view event carries the channel name and getNn() as g1 and g2.
        DotUtils.uploadCustomEvent("view4_xjetc", hashMap);
        Dialog dialog = new Dialog(context, R.style.CommonDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_small_amount_withdrawal4_layout, null);
        dialog.setCanceledOnTouchOutside(false);
        ImageView loadingIv = view.findViewById(R.id.dialog_small_amount_withdrawal_loading);
        View backIv = view.findViewById(R.id.dialog_small_amount_withdrawal_last);
        TextView nextTv = view.findViewById(R.id.dialog_small_amount_withdrawal_next);
        TextView amountTv = view.findViewById(R.id.dialog_small_amount_withdrawal_amount);
        TextView accountTv = view.findViewById(R.id.dialog_small_amount_withdrawal_account_tv);
        ImageView channelIv = view.findViewById(R.id.dialog_small_amount_withdrawal_channel_logo);
        accountTv.setText(withdrawalChannelBean.getAccount());
        MyImageUtils.loadImage(withdrawalChannelBean.getChannelImageRes(), channelIv);
        if (TextUtils.equals("Rp", SPUtils.getMoneyUnit())) {
            amountTv.setText(SPUtils.getMoneyUnit() + MyUtils.formatNumberByCountry(MyUtils.getShowAmountText(withdrawalConfig.getNn())));
        } else {
            amountTv.setText(SPUtils.getMoneyUnit() + MyUtils.formatNumberByCountry(MyUtils.getShowAmountText(withdrawalConfig.getNn())));
        }
        nextTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean is saved before the request is sent, so the entered details stay stored
                // even if the withdrawal fails; update(getID()) writes to the row with that ID.
                withdrawalChannelBean.update(withdrawalChannelBean.getID());
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("g1", withdrawalChannelBean.getName());
                // g2 is always "1" for this save event.
                hashMap.put("g2", "1");
                DotUtils.uploadCustomEvent("channel_save", hashMap);
                RotateAnimation rotateAnimation = new RotateAnimation(
                        0,
                        360,
                        RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                        RotateAnimation.RELATIVE_TO_SELF, 0.5f);

                rotateAnimation.setFillAfter(true);
                rotateAnimation.setDuration(3000);
                rotateAnimation.setRepeatCount(Animation.INFINITE);
                rotateAnimation.setRepeatMode(Animation.INFINITE);
                rotateAnimation.setInterpolator(new AccelerateInterpolator());
                loadingIv.setVisibility(View.VISIBLE);
                loadingIv.startAnimation(rotateAnimation);
                nextTv.setText("");
                nextTv.setEnabled(false);
                // Back is disabled too while the request runs, so the user cannot return to dialog
                // 2 mid-request; onFail enables it again.
                backIv.setEnabled(false);
                try {
                    int withdrawalAmount = Integer.parseInt(withdrawalConfig.getNn());
                    if (TextUtils.equals(SPUtils.getCountryCode(), "BR")) {
                        if (withdrawalAmount <= 5) {
                            withdrawalConfig.setState(2);
                            withdrawalConfig.setLastQueueRankTime(System.currentTimeMillis());
                            withdrawalConfig.setQueueRank(2000);
                            withdrawalConfig.update(withdrawalConfig.getID());
                            SPUtils.setSmallWithdrawalChannelName(withdrawalChannelBean.getName());
                            SPUtils.setIsStartSmallAmountWithdrawal(true);
                        }
                    } else if (TextUtils.equals(SPUtils.getCountryCode(), "RU")) {
                        if (withdrawalAmount <= 500) {
                            withdrawalConfig.setState(2);
                            withdrawalConfig.setLastQueueRankTime(System.currentTimeMillis());
                            withdrawalConfig.setQueueRank(2000);
                            withdrawalConfig.update(withdrawalConfig.getID());
                            SPUtils.setSmallWithdrawalChannelName(withdrawalChannelBean.getName());
                            SPUtils.setIsStartSmallAmountWithdrawal(true);
                        }
                    } else if (TextUtils.equals(SPUtils.getCountryCode(), MyConstants.COUNTRY_CODE_ID)) {
                        if (withdrawalAmount <= 10000) {
                            withdrawalConfig.setState(2);
                            withdrawalConfig.setLastQueueRankTime(System.currentTimeMillis());
                            withdrawalConfig.setQueueRank(2000);
                            withdrawalConfig.update(withdrawalConfig.getID());
                            SPUtils.setSmallWithdrawalChannelName(withdrawalChannelBean.getName());
                            SPUtils.setIsStartSmallAmountWithdrawal(true);
                        }
                    }
                    // Same apply event as in dialog 3, sent only when the parse above succeeded.
                    HashMap<String, String> eventValue = new HashMap<>();
                    eventValue.put("g1", withdrawalChannelBean.getName());
                    eventValue.put("g2", withdrawalConfig.getNn());
                    eventValue.put("g3", withdrawalConfig.getAa());
                    DotUtils.uploadCustomEvent("payout_apply", eventValue);
                } catch (Exception ignored) {
                }
                startRealWithdrawal(withdrawalChannelBean, withdrawalConfig, new IWithdrawalBackListener() {
                    @Override
                    public void onSucceed() {
                        showSmallAmountWithdrawal5Dialog(context);
                        dialog.dismiss();
                    }

                    @Override
                    public void onFail() {
                        ToastUtils.showShort(context.getString(R.string.withdrawal_failed_hint));
                        nextTv.setEnabled(true);
                        nextTv.setText(context.getString(R.string.confirm_u));
                        loadingIv.setVisibility(View.GONE);
                        backIv.setEnabled(true);
                    }
                });
            }
        });
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The saved account is passed back so dialog 2 opens with it filled in; the full
                // name, ID and account type fields are not refilled.
                showSmallAmountWithdrawal2Dialog(context, withdrawalChannelBeanList, withdrawalChannelBean, withdrawalConfig, withdrawalChannelBean.getAccount());
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                loadingIv.clearAnimation();
            }
        });
        MyUtils.hideVirtualButton(dialog.getWindow().getDecorView());
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = ScreenUtils.getScreenWidth() * 8 / 9;
        layoutParams.gravity = Gravity.CENTER;
        dialog.setCancelable(false);
        dialog.setContentView(view, layoutParams);
        dialog.show();
    }

    /**
     * Dialog 5, shown after a successful withdrawal. Its only button posts RedeemEv(1) and
     * MainEv(1, 2) on the default EventBus and then closes it.
     */
    public static void showSmallAmountWithdrawal5Dialog(Context context) {
        DotUtils.uploadCustomEvent("view5_xjetc", null);
        Dialog dialog = new Dialog(context, R.style.CommonDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_small_amount_withdrawal5_layout, null);
        dialog.setCanceledOnTouchOutside(false);
        TextView nextTv = view.findViewById(R.id.dialog_small_amount_withdrawal_next);
        nextTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new RedeemEv(1));
                EventBus.getDefault().post(new MainEv(1, 2));
                dialog.dismiss();
            }
        });
        MyUtils.hideVirtualButton(dialog.getWindow().getDecorView());
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = ScreenUtils.getScreenWidth() * 8 / 9;
        layoutParams.gravity = Gravity.CENTER;
        dialog.setCancelable(false);
        dialog.setContentView(view, layoutParams);
        dialog.show();
    }

    /**
     * The channel code a real withdrawal sends as muj.
     */
    public static String getChannelCode(WithdrawalChannelBean withdrawalChannelBean) {
        // Checks the eight known names in order. Most map to the name upper-cased; the name
        // beginning with a Cyrillic letter maps to a fixed Latin code. Any other name, or null,
        // gives an empty string, since TextUtils.equals treats null safely.
        return TextUtils.equals(withdrawalChannelBean.getName(), "PagBank") ? "PagBank".toUpperCase() :
                TextUtils.equals(withdrawalChannelBean.getName(), "Qiwi") ? "Qiwi".toUpperCase() :
                        TextUtils.equals(withdrawalChannelBean.getName(), "ЮMoney") ? "YOOMONEY".toUpperCase() :
                                TextUtils.equals(withdrawalChannelBean.getName(), "Pix") ? "Pix".toUpperCase() :
                                        TextUtils.equals(withdrawalChannelBean.getName(), "OVO") ? "OVO".toUpperCase() :
                                                TextUtils.equals(withdrawalChannelBean.getName(), "GoPay") ? "GoPay".toUpperCase() :
                                                        TextUtils.equals(withdrawalChannelBean.getName(), "ShopeePay") ? "ShopeePay".toUpperCase() :
                                                                TextUtils.equals(withdrawalChannelBean.getName(), "DANA") ? "DANA".toUpperCase() : "";
    }

    /**
     * Two chained requests. HttpManager.getWithdrawalToken runs first. When its response carries a
     * non-empty getSf().getJua(), a request is built from the config and the channel bean, signed
     * with that value and sent through HttpManager.withdrawalReal. A missing value or an error
     * from either request ends in listener.onFail(). Success of the second request calls
     * HttpUtils.updateUserInfo() and then onSucceed(). listener may be null.
     */
    private static void startRealWithdrawal(WithdrawalChannelBean withdrawalChannelBean, WithdrawalConfig withdrawalConfig, IWithdrawalBackListener listener) {
        // The code is worked out once, before the token request; an unknown channel name gives an
        // empty code that is still sent.
        String channelCode = getChannelCode(withdrawalChannelBean);
        WithdrawalTokenRequestBean requestBean = new WithdrawalTokenRequestBean();
        requestBean.setA(HttpUtils.getBaseParams());
        WithdrawalTokenRequestBean.WithdrawalTokenParams tokenParams = new WithdrawalTokenRequestBean.WithdrawalTokenParams();
        requestBean.setB(tokenParams);
        // setC receives whole seconds as a decimal string: 12345678 ms becomes "12345".
        requestBean.setC(System.currentTimeMillis() / 1000 + "");
        HttpManager.getWithdrawalToken(requestBean, new RetrofitFactory.HttpRequestCallback<WithdrawalTokenBackBean>() {
            @Override
            public void requestSuccess(WithdrawalTokenBackBean response) {
                // A null response, a null getSf() or an empty getJua() counts as failure and stops
                // before the second request.
                if (response == null || response.getSf() == null || TextUtils.isEmpty(response.getSf().getJua())) {
                    if (listener != null) {
                        listener.onFail();
                    }
                    return;
                }

                String jua = response.getSf().getJua();
                WithdrawalRealRequestBean realRequestBean = new WithdrawalRealRequestBean();
                realRequestBean.setA(HttpUtils.getBaseParams());
                WithdrawalRealRequestBean.WithdrawalRealParams params = new WithdrawalRealRequestBean.WithdrawalRealParams();
                params.setUuc(withdrawalConfig.getZz());
                params.setVsas(withdrawalConfig.getCc());
                params.setFq(withdrawalConfig.getNn());
                params.setOou(withdrawalChannelBean.getAccount());
                params.setMuj(channelCode);
                // An empty or null username or user mark is replaced by a fixed placeholder, so
                // these two fields are never sent empty.
                params.setFlum(TextUtils.isEmpty(withdrawalChannelBean.getUsername()) ? "abc1" : withdrawalChannelBean.getUsername());
                params.setIrdf(TextUtils.isEmpty(withdrawalChannelBean.getUserMark()) ? "abc2" : withdrawalChannelBean.getUserMark());
                // The saved account type is compared with the four account_type strings as
                // currently loaded and mapped to a one-letter code. Text that matches none of
                // them, or no type at all, gets the abc3 placeholder. Example: a bean whose
                // account type equals getString(R.string.account_type3) is sent as "C".
                params.setFgd(
                        TextUtils.equals(withdrawalChannelBean.getAccountType(), MyApplication.getInstance().getString(R.string.account_type1)) ? "E" :
                                TextUtils.equals(withdrawalChannelBean.getAccountType(), MyApplication.getInstance().getString(R.string.account_type2)) ? "P" :
                                        TextUtils.equals(withdrawalChannelBean.getAccountType(), MyApplication.getInstance().getString(R.string.account_type3)) ? "C" :
                                                TextUtils.equals(withdrawalChannelBean.getAccountType(), MyApplication.getInstance().getString(R.string.account_type4)) ? "B" : "abc3"
                );
                // The signature is computed from params after every other field has been set; a
                // field set after this call would not be part of it.
                params.setJilk(EncryptUtils.getWithdrawalSignNew(params, jua));
                realRequestBean.setB(params);
                // A fresh timestamp is taken for the second request instead of reusing the first
                // one.
                realRequestBean.setC(System.currentTimeMillis() / 1000 + "");
                HttpManager.withdrawalReal(realRequestBean, new RetrofitFactory.HttpRequestCallback<CommonBackBean>() {
                    @Override
                    public void requestSuccess(CommonBackBean backBean) {
                        // User info is refreshed before the caller learns of the success.
                        HttpUtils.updateUserInfo();
                        if (listener != null) {
                            listener.onSucceed();
                        }
                    }

                    @Override
                    public void requestError(Throwable errorMsg) {
                        if (listener != null) {
                            listener.onFail();
                        }
                    }
                });
            }

            @Override
            public void requestError(Throwable errorMsg) {
                if (listener != null) {
                    listener.onFail();
                }
            }
        });
    }

    /**
     * Confirm prompt used by the channel select dialog. Submit calls listener, if any, and closes;
     * close only closes. Width is 5/6 of the screen, so 1080 px gives 900 px.
     */
    public static void showWithdrawalInfoConfirmDialog(Context context, IOnConfirmListener listener) {
        Dialog dialog = new Dialog(context, R.style.CommonDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_withdrawal_info_confirm_layout, null);
        dialog.setCanceledOnTouchOutside(false);
        View closeIv = view.findViewById(R.id.dialog_withdrawal_info_confirm_close);
        TextView submitTv = view.findViewById(R.id.dialog_withdrawal_info_confirm_submit);
        submitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirmListener();
                }
                dialog.dismiss();
            }
        });
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        MyUtils.hideVirtualButton(dialog.getWindow().getDecorView());
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = ScreenUtils.getScreenWidth() * 5 / 6;
        layoutParams.gravity = Gravity.CENTER;
        dialog.setCancelable(false);
        dialog.setContentView(view, layoutParams);
        dialog.show();
    }

    /**
     * Bottom sheet for changing the withdrawal channel. It opens on withdrawalChannelBean's name
     * and account, with channels in a two-column grid built by loadChannelList. The chosen bean
     * reaches listener in two ways: at once when a tapped channel already has an account, or after
     * account entry, validation, the confirm prompt and a save. The expand checkbox rebuilds the
     * same list object in place, so the adapter always points at current data.
     */
    public static void showWithdrawalChannelSelectDialog(WithdrawalChannelBean withdrawalChannelBean, Context context, IOnSelectChannelListener listener) {
        Dialog dialog = new Dialog(context, R.style.CommonDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_withdrawal_channel_select_layout, null);
        dialog.setCanceledOnTouchOutside(false);
        View closeIv = view.findViewById(R.id.dialog_withdrawal_channel_select_close);
        CheckBox cb = view.findViewById(R.id.withdrawal_1_expanded_cb);
        EditText edit = view.findViewById(R.id.withdrawal_1_edit);
        TextView doneTv = view.findViewById(R.id.withdrawal_1_done);
        ViewGroup inputRoot = view.findViewById(R.id.dialog_withdrawal_channel_select_input_root);
        ViewGroup accountExistsRoot = view.findViewById(R.id.dialog_withdrawal_channel_select_account_exists_root);
        TextView accountTv = view.findViewById(R.id.dialog_withdrawal_channel_select_account_tv);
        EditText full_name_edit = view.findViewById(R.id.withdrawal_full_name_edit);
        EditText id_edit = view.findViewById(R.id.withdrawal_id_edit);
        TextView account_type_tv = view.findViewById(R.id.withdrawal_account_type_tv);
        RelativeLayout account_type_rl = view.findViewById(R.id.withdrawal_account_type_rl);
        TextView channelNameTv = view.findViewById(R.id.dialog_withdrawal_channel_select_name);
        TextView tipTv1 = view.findViewById(R.id.dialog_withdrawal_channel_select_tip1);
        TextView tipTv2 = view.findViewById(R.id.dialog_withdrawal_channel_select_tip2);

        Spinner spinner = view.findViewById(R.id.account_type_spinner);

        // 创建要显示在 Spinner 中的数据列表
        List<String> accountTypeList = new ArrayList<>();
        accountTypeList.add(context.getString(R.string.account_type1));
        accountTypeList.add(context.getString(R.string.account_type2));
        accountTypeList.add(context.getString(R.string.account_type3));
        accountTypeList.add(context.getString(R.string.account_type4));

        // 创建适配器
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, accountTypeList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return setCentered(super.getView(position, convertView, parent));
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                return setCentered(super.getDropDownView(position, convertView, parent));
            }

            private View setCentered(View view) {
                TextView textView = view.findViewById(android.R.id.text1);
                textView.setGravity(Gravity.CENTER);
                return view;
            }
        };

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinner.setAdapter(adapter);


        // 设置监听器
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // 当用户选择一个项时触发
                ArrayAdapter<String> spinnerAdapter = (ArrayAdapter<String>) parent.getAdapter();
                String selectedValue = spinnerAdapter.getItem(position);
                account_type_tv.setText(selectedValue);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // 当没有项被选中时触发
            }
        });

        // The first field layout follows the incoming channel; the item tap handler below runs the
        // same per-name rules again for whichever channel is tapped.
        channelNameTv.setText(withdrawalChannelBean.getName());
        if (TextUtils.equals(withdrawalChannelBean.getName(), "ЮMoney")) {
            account_type_rl.setVisibility(View.GONE);
            id_edit.setVisibility(View.GONE);
            full_name_edit.setVisibility(View.GONE);
            tipTv1.setVisibility(View.VISIBLE);
            tipTv1.setText("1." + context.getString(R.string.channel_tip1));
            tipTv2.setText("2." + context.getString(R.string.channel_tip2));
        } else if (TextUtils.equals(withdrawalChannelBean.getName(), "PagBank")) {
            full_name_edit.setVisibility(View.GONE);
            account_type_rl.setVisibility(View.GONE);
            id_edit.setVisibility(View.GONE);
            tipTv1.setVisibility(View.VISIBLE);
            tipTv1.setText("1." + context.getString(R.string.channel_tip11));
            tipTv2.setText("2." + context.getString(R.string.channel_tip2));
        } else if (TextUtils.equals(withdrawalChannelBean.getName(), "Qiwi")) {
            full_name_edit.setVisibility(View.GONE);
            account_type_rl.setVisibility(View.GONE);
            id_edit.setVisibility(View.GONE);
            tipTv1.setVisibility(View.VISIBLE);
            tipTv1.setText("1." + context.getString(R.string.channel_tip111));
            tipTv2.setText("2." + context.getString(R.string.channel_tip2));
        } else if (TextUtils.equals(withdrawalChannelBean.getName(), "OVO")) {
            full_name_edit.setVisibility(View.GONE);
            account_type_rl.setVisibility(View.GONE);
            id_edit.setVisibility(View.GONE);
            full_name_edit.setVisibility(View.VISIBLE);
            tipTv1.setVisibility(View.VISIBLE);
            tipTv1.setText("1." + context.getString(R.string.channel_ovo_tip));
            tipTv2.setText("2." + context.getString(R.string.channel_tip2));
        } else if (TextUtils.equals(withdrawalChannelBean.getName(), "DANA")) {
            full_name_edit.setVisibility(View.GONE);
            account_type_rl.setVisibility(View.GONE);
            id_edit.setVisibility(View.GONE);
            tipTv1.setVisibility(View.VISIBLE);
            tipTv1.setText("1." + context.getString(R.string.channel_dana_tip));
            tipTv2.setText("2." + context.getString(R.string.channel_tip2));
        } else if (TextUtils.equals(withdrawalChannelBean.getName(), "GoPay")) {
            full_name_edit.setVisibility(View.VISIBLE);
            account_type_rl.setVisibility(View.GONE);
            id_edit.setVisibility(View.GONE);
            tipTv1.setVisibility(View.VISIBLE);
            tipTv1.setText("1." + context.getString(R.string.channel_gopay_tip));
            tipTv2.setText("2." + context.getString(R.string.channel_tip2));
        } else if (TextUtils.equals(withdrawalChannelBean.getName(), "ShopeePay")) {
            full_name_edit.setVisibility(View.GONE);
            account_type_rl.setVisibility(View.GONE);
            id_edit.setVisibility(View.GONE);
            tipTv1.setVisibility(View.VISIBLE);
            tipTv1.setText("1." + context.getString(R.string.channel_shopeepay_tip));
            tipTv2.setText("2." + context.getString(R.string.channel_tip2));
        } else if (TextUtils.equals(withdrawalChannelBean.getName(), "Pix")) {
            full_name_edit.setVisibility(View.VISIBLE);
            account_type_rl.setVisibility(View.VISIBLE);
            id_edit.setVisibility(View.VISIBLE);
            tipTv1.setVisibility(View.VISIBLE);
            tipTv1.setText("1." + context.getString(R.string.channel_pix_tip));
            tipTv2.setText("5." + context.getString(R.string.channel_tip2));
        } else {
            full_name_edit.setVisibility(View.GONE);
            account_type_rl.setVisibility(View.GONE);
            full_name_edit.setVisibility(View.GONE);
            tipTv1.setVisibility(View.GONE);
            tipTv1.setText("");
            tipTv2.setText("1." + context.getString(R.string.channel_tip2));
        }
        // Starts in the account-shown state with the input area hidden, so the done button and its
        // checks can only be reached after tapping a channel that has no account.
        accountTv.setText(withdrawalChannelBean.getAccount());
        inputRoot.setVisibility(View.GONE);
        accountExistsRoot.setVisibility(View.VISIBLE);
        RecyclerView rv = view.findViewById(R.id.withdrawal_1_rv);
        rv.setLayoutManager(new GridLayoutManager(context, 2));
        List<WithdrawalChannelBean> list = new ArrayList<>();
        // list starts empty, so loadChannelList takes its seeding path. The start position is the
        // incoming channel's index in MyUtils.getWithdrawalChannelByCode(), or -1 when the name is
        // absent, which the seeding treats as 0.
        loadChannelList(cb.isChecked(), list, getChannelPosByName(MyUtils.getWithdrawalChannelByCode(), withdrawalChannelBean.getName()));
        WithdrawalChannelAdapter channelAdapter = new WithdrawalChannelAdapter(context, list);
        WithdrawalChannelAdapter.IOnItemClickListener itemClickListener = new WithdrawalChannelAdapter.IOnItemClickListener() {
            @Override
            public void onItemClickListener(int position) {
                // The tapped bean is taken before singleSelect runs; the name shown and the field
                // rules below both use it.
                WithdrawalChannelBean selectChannelBean = list.get(position);
                singleSelect(list, position);
                // A channel without an account switches to the input area with a cleared field. A
                // channel with an account shows it and calls listener at once without closing the
                // sheet, so the caller can receive several selections from one sheet.
                if (TextUtils.isEmpty(list.get(position).getAccount())) {
                    edit.setText("");
                    inputRoot.setVisibility(View.VISIBLE);
                    accountExistsRoot.setVisibility(View.GONE);
                } else {
                    accountTv.setText(list.get(position).getAccount());
                    inputRoot.setVisibility(View.GONE);
                    accountExistsRoot.setVisibility(View.VISIBLE);
                    if (listener != null) {
                        listener.onSelectChannelListener(list.get(position));
                    }
                }
                channelAdapter.notifyDataSetChanged();
                channelNameTv.setText(selectChannelBean.getName());
                // Same per-name field rules as the first setup, run again for the tapped channel
                // so the input area matches it.
                if (TextUtils.equals(selectChannelBean.getName(), "ЮMoney")) {
                    account_type_rl.setVisibility(View.GONE);
                    id_edit.setVisibility(View.GONE);
                    full_name_edit.setVisibility(View.GONE);
                    tipTv1.setVisibility(View.VISIBLE);
                    tipTv1.setText("1." + context.getString(R.string.channel_tip1));
                    tipTv2.setText("2." + context.getString(R.string.channel_tip2));
                } else if (TextUtils.equals(selectChannelBean.getName(), "PagBank")) {
                    full_name_edit.setVisibility(View.GONE);
                    account_type_rl.setVisibility(View.GONE);
                    id_edit.setVisibility(View.GONE);
                    tipTv1.setVisibility(View.VISIBLE);
                    tipTv1.setText("1." + context.getString(R.string.channel_tip11));
                    tipTv2.setText("2." + context.getString(R.string.channel_tip2));
                } else if (TextUtils.equals(selectChannelBean.getName(), "Qiwi")) {
                    full_name_edit.setVisibility(View.GONE);
                    account_type_rl.setVisibility(View.GONE);
                    id_edit.setVisibility(View.GONE);
                    tipTv1.setVisibility(View.VISIBLE);
                    tipTv1.setText("1." + context.getString(R.string.channel_tip111));
                    tipTv2.setText("2." + context.getString(R.string.channel_tip2));
                } else if (TextUtils.equals(selectChannelBean.getName(), "OVO")) {
                    full_name_edit.setVisibility(View.GONE);
                    account_type_rl.setVisibility(View.GONE);
                    id_edit.setVisibility(View.GONE);
                    full_name_edit.setVisibility(View.VISIBLE);
                    tipTv1.setVisibility(View.VISIBLE);
                    tipTv1.setText("1." + context.getString(R.string.channel_ovo_tip));
                    tipTv2.setText("2." + context.getString(R.string.channel_tip2));
                } else if (TextUtils.equals(selectChannelBean.getName(), "DANA")) {
                    full_name_edit.setVisibility(View.GONE);
                    account_type_rl.setVisibility(View.GONE);
                    id_edit.setVisibility(View.GONE);
                    tipTv1.setVisibility(View.VISIBLE);
                    tipTv1.setText("1." + context.getString(R.string.channel_dana_tip));
                    tipTv2.setText("2." + context.getString(R.string.channel_tip2));
                } else if (TextUtils.equals(selectChannelBean.getName(), "GoPay")) {
                    full_name_edit.setVisibility(View.VISIBLE);
                    account_type_rl.setVisibility(View.GONE);
                    id_edit.setVisibility(View.GONE);
                    tipTv1.setVisibility(View.VISIBLE);
                    tipTv1.setText("1." + context.getString(R.string.channel_gopay_tip));
                    tipTv2.setText("2." + context.getString(R.string.channel_tip2));
                } else if (TextUtils.equals(selectChannelBean.getName(), "ShopeePay")) {
                    full_name_edit.setVisibility(View.GONE);
                    account_type_rl.setVisibility(View.GONE);
                    id_edit.setVisibility(View.GONE);
                    tipTv1.setVisibility(View.VISIBLE);
                    tipTv1.setText("1." + context.getString(R.string.channel_shopeepay_tip));
                    tipTv2.setText("2." + context.getString(R.string.channel_tip2));
                } else if (TextUtils.equals(selectChannelBean.getName(), "Pix")) {
                    full_name_edit.setVisibility(View.VISIBLE);
                    account_type_rl.setVisibility(View.VISIBLE);
                    id_edit.setVisibility(View.VISIBLE);
                    tipTv1.setVisibility(View.VISIBLE);
                    tipTv1.setText("1." + context.getString(R.string.channel_pix_tip));
                    tipTv2.setText("5." + context.getString(R.string.channel_tip2));
                } else {
                    full_name_edit.setVisibility(View.GONE);
                    account_type_rl.setVisibility(View.GONE);
                    full_name_edit.setVisibility(View.GONE);
                    tipTv1.setVisibility(View.GONE);
                    tipTv1.setText("");
                    tipTv2.setText("1." + context.getString(R.string.channel_tip2));
                }
            }
        };
        channelAdapter.setOnItemClickListener(itemClickListener);
        rv.setAdapter(channelAdapter);
        doneTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is read from list at click time, with the index from getSelectPos
                // over the same list the adapter shows.
                WithdrawalChannelBean selectChannelBean = list.get(getSelectPos(list));
                // Empty input only shows a toast; the text watcher below also keeps done disabled
                // while the field is empty.
                if (TextUtils.isEmpty(edit.getText().toString())) {
                    ToastUtils.showShort(R.string.please_enter_your_account);
                } else {
                    if (selectChannelBean != null) {
                        if (TextUtils.equals(selectChannelBean.getName(), "ЮMoney")) {
                            // The same per-name format rules as dialog 2's Next, applied to this
                            // sheet's account field, each stopping with a toast on the first
                            // failure.
                            boolean isMatch = edit.getText().toString().matches("^(?!79)\\d{11,20}$");
                            if (!isMatch) {
                                ToastUtils.showShort(R.string.acount_input_hint);
                                return;
                            }
                        } else if (TextUtils.equals(selectChannelBean.getName(), "PagBank")) {
                            boolean isEmail = MyUtils.isFormatEmail(edit.getText().toString());
                            if (!isEmail) {
                                ToastUtils.showShort(R.string.acount_input_hint);
                                return;
                            }
                        } else if (TextUtils.equals(selectChannelBean.getName(), "Qiwi")) {
                            boolean is79String = edit.getText().toString().matches("^79\\d{9}$");
                            if (!is79String) {
                                ToastUtils.showShort(R.string.acount_input_hint);
                                return;
                            }
                        } else if (TextUtils.equals(selectChannelBean.getName(), "OVO") || TextUtils.equals(selectChannelBean.getName(), "GoPay")) {
                            boolean is08String = edit.getText().toString().matches("^08\\d{7,12}$");
                            if (!is08String) {
                                ToastUtils.showShort(R.string.acount_input_hint);
                                return;
                            } else {
                                if (TextUtils.isEmpty(full_name_edit.getText().toString())) {
                                    ToastUtils.showShort(R.string.enter_your_full_name);
                                    return;
                                }
                            }
                        } else if (TextUtils.equals(selectChannelBean.getName(), "DANA")) {
                            boolean is08String = edit.getText().toString().matches("^08\\d{7,12}$");
                            if (!is08String) {
                                ToastUtils.showShort(R.string.acount_input_hint);
                                return;
                            }
                        } else if (TextUtils.equals(selectChannelBean.getName(), "ShopeePay")) {
                            boolean is08String = edit.getText().toString().matches("^08\\d{0,13}$");
                            if (!is08String) {
                                ToastUtils.showShort(R.string.acount_input_hint);
                                return;
                            }
                        } else if (TextUtils.equals(selectChannelBean.getName(), "Pix")) {
                            if (TextUtils.isEmpty(full_name_edit.getText().toString())) {
                                ToastUtils.showShort(R.string.enter_your_full_name);
                                return;
                            }
                            if (TextUtils.isEmpty(account_type_tv.getText().toString())) {
                                ToastUtils.showShort(R.string.choose_your_account_type);
                                return;
                            }
                            if (id_edit.getVisibility() == View.VISIBLE && TextUtils.isEmpty(id_edit.getText().toString())) {
                                ToastUtils.showShort(R.string.enter_your_document_id);
                                return;
                            }
                        }
                    }
                    // Nothing is saved until the user confirms in the prompt; closing the prompt
                    // leaves this sheet open with its input kept.
                    showWithdrawalInfoConfirmDialog(context, new IOnConfirmListener() {
                        @Override
                        public void onConfirmListener() {
                            WithdrawalChannelBean confirmChannelBean = list.get(getSelectPos(list));
                            // The account and the details shown for the channel are written (hidden
                            // ones keep their values), and update() persists them before the listener
                            // sees the bean.
                            confirmChannelBean.setAccount(edit.getText().toString());
                            confirmChannelBean.setUsername(full_name_edit.getVisibility() == View.VISIBLE ? full_name_edit.getText().toString() : confirmChannelBean.getUsername());
                            confirmChannelBean.setUserMark(id_edit.getVisibility() == View.VISIBLE ? id_edit.getText().toString() : confirmChannelBean.getUserMark());
                            confirmChannelBean.setAccountType(account_type_rl.getVisibility() == View.VISIBLE ? account_type_tv.getText().toString() : confirmChannelBean.getAccountType());
                            confirmChannelBean.update(confirmChannelBean.getID());
                            if (listener != null) {
                                listener.onSelectChannelListener(confirmChannelBean);
                            }
                            // The sheet closes only after listener has received the saved bean.
                            dialog.dismiss();
                        }
                    });
                }
            }
        });
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Rebuilds list in place around the current selection. The expanded path reads
                // data at that index, so a selection has to be marked when the box is checked; the
                // collapsed path treats -1 as 0.
                loadChannelList(isChecked, list, getSelectPos(list));
                channelAdapter.notifyDataSetChanged();
            }
        });
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Done is enabled exactly while the field holds text; its starting state comes
                // from the layout.
                doneTv.setEnabled(!TextUtils.isEmpty(s.toString()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        MyUtils.hideVirtualButton(dialog.getWindow().getDecorView());
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = ScreenUtils.getScreenWidth();
        // Full screen width and 17/18 of the height, pinned to the bottom: a 2340 px tall screen
        // gives 2340 * 17 / 18 = 2210 px.
        layoutParams.height = ScreenUtils.getScreenHeight() * 17 / 18;
        layoutParams.gravity = Gravity.BOTTOM;
        dialog.setCancelable(false);
        dialog.setContentView(view, layoutParams);
        dialog.show();
    }

    // Expanded: the selected channel first, then every other channel; collapsed: at most four, selected first
    private static List<WithdrawalChannelBean> loadChannelList(boolean expanded, List<WithdrawalChannelBean> data, int selectPos) {
        // Fills data in place and also returns it; both callers ignore the return value and rely
        // on data, the list their adapter holds.
        List<WithdrawalChannelBean> channelList = MyUtils.getWithdrawalChannelByCode();
        if (expanded) {
            List<WithdrawalChannelBean> list = new ArrayList<>();
            // The currently selected bean from data becomes the new head. The loop below reads
            // list.get(0), so selectPos has to point at an element of data.
            if (selectPos < data.size()) {
                list.add(data.get(selectPos));
            }
            for (int i = 0; i < channelList.size(); i++) {
                // Every channel whose name differs from the head's is added unselected, so the
                // head stays the only selected entry. Example: B selected in data, channels A, B,
                // C, giving B, A, C.
                if (!TextUtils.equals(list.get(0).getName(), channelList.get(i).getName())) {
                    channelList.get(i).setSelect(false);
                    list.add(channelList.get(i));
                }
            }
            if (data.size() > 0) {
                data.clear();
            }
            data.addAll(list);
        } else {
            if (data.size() > 0) {
                // Collapsing moves the selected bean, or the first when none is selected, to the
                // front, then adds the others in their old order up to four. Example: data A, B,
                // C, D, E with D selected gives D, A, B, C.
                int realPos = selectPos == -1 ? 0 : selectPos;
                List<WithdrawalChannelBean> list = new ArrayList<>();
                list.add(data.get(realPos));
                for (int i = 0; i < data.size(); i++) {
                    if (i != realPos) {
                        if (list.size() < 4) {
                            list.add(data.get(i));
                        }
                    }
                }
                // data is cleared only after list has been built from its elements.
                data.clear();
                data.addAll(list);
            } else {
                // With empty data the list is seeded from channelList: the selectPos entry first
                // and selected, then the rest in order, up to four. -1 (a channel not in the list)
                // falls back to position 0.
                selectPos = Math.max(selectPos, 0);
                if (selectPos < channelList.size()) {
                    channelList.get(selectPos).setSelect(true);
                    data.add(channelList.get(selectPos));
                }
                // The data.size() < 4 check caps the seeded list at four even when channelList is
                // longer: six channels with selectPos 2 give channels 2, 0, 1, 3.
                for (int i = 0; i < channelList.size(); i++) {
                    if (data.size() < 4) {
                        if (i != selectPos) {
                            channelList.get(i).setSelect(false);
                            data.add(channelList.get(i));
                        }
                    }
                }
            }
        }
        return data;
    }

    /**
     * Index of the first bean with its select flag set, or -1 when none has it; callers read -1 as
     * nothing chosen.
     */
    private static int getSelectPos(List<WithdrawalChannelBean> list) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelect()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Index of the first bean whose name equals name, compared with TextUtils.equals so null names
     * are handled, or -1 when absent.
     */
    private static int getChannelPosByName(List<WithdrawalChannelBean> list, String name) {
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(list.get(i).getName(), name)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Marks only pos as selected and clears the rest; a pos outside the list clears every flag.
     */
    private static void singleSelect(List<WithdrawalChannelBean> list, int pos) {
        for (int i = 0; i < list.size(); i++) {
            if (i == pos) {
                list.get(i).setSelect(true);
            } else {
                list.get(i).setSelect(false);
            }
        }
    }

    /**
     * The more button sends txcg_more, calls listener and closes; the close button sends
     * txcg_close and closes without calling listener.
     */
    public static void showWithdrawalSucceedDialog(Context context, IOnConfirmListener listener) {
        Dialog dialog = new Dialog(context, R.style.CommonDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_withdrawal_succeed_layout, null);
        dialog.setCanceledOnTouchOutside(false);
        ImageView closeIv = view.findViewById(R.id.dialog_withdrawal_succeed_close);
        TextView moreTv = view.findViewById(R.id.dialog_withdrawal_succeed_more);
        moreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DotUtils.uploadCustomEvent("txcg_more", null);
                if (listener != null) {
                    listener.onConfirmListener();
                }
                dialog.dismiss();
            }
        });
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DotUtils.uploadCustomEvent("txcg_close", null);
                dialog.dismiss();
            }
        });
        MyUtils.hideVirtualButton(dialog.getWindow().getDecorView());
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = ScreenUtils.getScreenWidth() * 8 / 9;
        layoutParams.gravity = Gravity.CENTER;
        dialog.setCancelable(false);
        dialog.setContentView(view, layoutParams);
        dialog.show();
    }

    /**
     * Two-button prompt: grant calls listener, cancel calls cancelListener, and either one then
     * closes the dialog; a null listener just closes it.
     */
    public static void showRequestPermissionDialog(Context context, IOnGrantListener listener, IOnCancelListener cancelListener) {
        Dialog dialog = new Dialog(context, R.style.CommonDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_request_permission_layout, null);
        dialog.setCanceledOnTouchOutside(false);
        TextView cancelTv = view.findViewById(R.id.dialog_request_permission_cancel);
        TextView applyTv = view.findViewById(R.id.dialog_request_permission_grant);
        applyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onGrantListener();
                }
                dialog.dismiss();
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onCancelListener();
                }
                dialog.dismiss();
            }
        });
        MyUtils.hideVirtualButton(dialog.getWindow().getDecorView());
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = ScreenUtils.getScreenWidth() * 8 / 9;
        layoutParams.gravity = Gravity.CENTER;
        dialog.setContentView(view, layoutParams);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Drop-down menu under offsetView with two entries. Billing records opens
     * BillingRecordActivity. Privacy opens MyWebActivity with a title and a page address in the
     * title and html_url extras. Each entry starts its activity from context and then closes the
     * popup.
     */
    public static void showMoreSelectDialog(Context context, View offsetView) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_more_select_layout, null);
        View billingRecord = view.findViewById(R.id.dialog_more_select_root1);
        View privacy = view.findViewById(R.id.dialog_more_select_root2);
        PopupWindow popupWindow = new PopupWindow(context);
        billingRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, BillingRecordActivity.class));
                popupWindow.dismiss();
            }
        });
        privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MyWebActivity.class);
                intent.putExtra("title", context.getString(R.string.privacy_policy));
                intent.putExtra("html_url", "https://docs.google.com/document/d/e/PRIVACY_POLICY_DOCUMENT_ID/pub");
                context.startActivity(intent);
                popupWindow.dismiss();
            }
        });
        popupWindow.setContentView(view);
        // A fixed 160 dp square; SizeUtils.dp2px turns dp into pixels for the screen's density.
        popupWindow.setWidth(SizeUtils.dp2px(160));
        popupWindow.setHeight(SizeUtils.dp2px(160));
        // Focusable with a transparent background drawable, so the popup takes focus and closes on
        // a touch outside it or the back key.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.showAsDropDown(offsetView, 0, 0, Gravity.BOTTOM);
    }

    /**
     * startRealWithdrawal calls either onSucceed or onFail for each attempt.
     */
    public interface IWithdrawalBackListener {
        void onSucceed();

        void onFail();
    }

    /**
     * Receives a channel bean from the channel select sheet: either a tapped channel that already
     * has an account, or one just saved after confirmation.
     */
    public interface IOnSelectChannelListener {
        void onSelectChannelListener(WithdrawalChannelBean channelBean);
    }

    /**
     * No-argument confirm callback shared by several dialogs in this class.
     */
    public interface IOnConfirmListener {
        void onConfirmListener();
    }

    /**
     * Reward popup. It shows +coinAmount, the offer tip with an icon chosen by comparing it to the
     * offer_u string, and the user's coins against the getCc() of the config from
     * getFakeWithdrawalMinAmountConfig. The redeem button appears only once the coins reach that
     * value. When no config is found the method returns before anything is shown, and neither
     * listener runs.
     */
    public static void showCoinAddHintDialog(Context context, String coinAmount, String offerTip, IOnConfirmListener listener, IOnCancelListener cancelListener) {
        Dialog dialog = new Dialog(context, R.style.CommonDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_coin_add_hint_layout, null);
        dialog.setCanceledOnTouchOutside(false);
        ProgressBar pb = view.findViewById(R.id.dialog_coin_add_hint_progressbar);
        TextView tipTv2 = view.findViewById(R.id.dialog_coin_add_hint_tv2);
        tipTv2.setText(offerTip);
        ImageView ic = view.findViewById(R.id.dialog_coin_add_hint_image1);
        // The first icon is used only when offerTip is exactly the localized offer_u string; any
        // other text gets the second icon.
        if (TextUtils.equals(offerTip, context.getString(R.string.offer_u))) {
            MyImageUtils.loadImage(R.drawable.ic_ic1, ic);
        } else {
            MyImageUtils.loadImage(R.drawable.ic_ic3, ic);
        }

        TextView addCoinTv = view.findViewById(R.id.exchange_rate_coin_for_one);
        addCoinTv.setText("+" + MyUtils.formatNumberByCountry(coinAmount + ""));
        TextView rewardTv1 = view.findViewById(R.id.dialog_coin_add_hint_tv1);
        TextView descTv = view.findViewById(R.id.dialog_coin_add_hint_progress_desc);
        View closeIv = view.findViewById(R.id.dialog_coin_add_hint_close);
        TextView redeemTv = view.findViewById(R.id.dialog_coin_add_hint_redeem);
        WithdrawalConfig fakeMinAmount = getFakeWithdrawalMinAmountConfig();
        if (fakeMinAmount == null) {
            return;
        }
        if (TextUtils.equals("Rp", SPUtils.getMoneyUnit())) {
            rewardTv1.setText(SPUtils.getMoneyUnit() + MyUtils.formatNumberByCountry(MyUtils.getShowAmountText(fakeMinAmount.getNn())));
        } else {
            rewardTv1.setText(SPUtils.getMoneyUnit() + MyUtils.formatNumberByCountry(MyUtils.getShowAmountText(fakeMinAmount.getNn())));
        }

        // A getCc() that fails to parse leaves the target at 0, which any non-negative coin count
        // reaches.
        int needCoinNum = 0;
        try {
            needCoinNum = Integer.parseInt(fakeMinAmount.getCc());
        } catch (Exception ignored) {
        }

        redeemTv.setVisibility(SPUtils.getUserCoinNum() >= needCoinNum ? View.VISIBLE : View.GONE);
        // Capped at 100 once the target is reached; below it, integer math gives the floored
        // percentage, so 300 coins toward 1000 gives 300 * 100 / 1000 = 30.
        int progress = SPUtils.getUserCoinNum() >= needCoinNum ? 100 : (int) (SPUtils.getUserCoinNum() * 100 / needCoinNum);
        pb.setProgress(progress);
        // The label reads coins/target, for example 300/1000.
        descTv.setText(SPUtils.getUserCoinNum() + "/" + needCoinNum);
        redeemTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirmListener();
                }
                dialog.dismiss();
            }
        });
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // cancelListener runs on every dismissal, so after a redeem tap it is called too, right
        // after listener.onConfirmListener().
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (cancelListener != null) {
                    cancelListener.onCancelListener();
                }
            }
        });
        MyUtils.hideVirtualButton(dialog.getWindow().getDecorView());
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = ScreenUtils.getScreenWidth() * 8 / 9;
        layoutParams.gravity = Gravity.CENTER;
        dialog.setContentView(view, layoutParams);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Called by the permission dialog's cancel button and on every dismissal of the coin hint
     * dialog.
     */
    public interface IOnCancelListener {
        void onCancelListener();
    }

    /**
     * Returns the config with the smallest parsed getNn() among those whose getAa() is "F", or
     * null when there is none. Example: getNn() values 10 (T), 20 (F) and 5 (F) sort to 5, 10, 20,
     * and the F entry with 5 is returned. The list from LitePalUtils.getWithdrawalConfig() is
     * sorted in place.
     */
    private static WithdrawalConfig getFakeWithdrawalMinAmountConfig() {
        List<WithdrawalConfig> withdrawalConfigList = LitePalUtils.getWithdrawalConfig();
        // Sorts ascending by getNn() parsed as an int. A value that doesn't parse counts as 0.
        Collections.sort(withdrawalConfigList, new Comparator<WithdrawalConfig>() {
            @Override
            public int compare(WithdrawalConfig o1, WithdrawalConfig o2) {
                int price1 = 0;
                int price2 = 0;
                try {
                    price1 = Integer.parseInt(o1.getNn());
                } catch (Exception ignored) {
                }
                try {
                    price2 = Integer.parseInt(o2.getNn());
                } catch (Exception ignored) {
                }
                return price1 - price2;
            }
        });
        for (int i = 0; i < withdrawalConfigList.size(); i++) {
            if (TextUtils.equals(withdrawalConfigList.get(i).getAa(), "F")) {
                return withdrawalConfigList.get(i);
            }
        }
        return null;
    }

    /**
     * Picks the first config, in ascending getNn() order, that has a positive parsed getCc() and
     * getState() 0. The default channel narrows the choice: with no default any getAa() is
     * allowed, the two names listed require "T", and any other channel requires "F". Returns null
     * when nothing qualifies.
     */
    private static WithdrawalConfig getRecentlyWithdrawalConfig() {
        WithdrawalChannelBean defaultChannelBean = MyUtils.getDefaultWithdrawalChannel();
        List<WithdrawalConfig> withdrawalConfigList = LitePalUtils.getWithdrawalConfig();
        Collections.sort(withdrawalConfigList, new Comparator<WithdrawalConfig>() {
            @Override
            public int compare(WithdrawalConfig o1, WithdrawalConfig o2) {
                int price1 = 0;
                int price2 = 0;
                try {
                    price1 = Integer.parseInt(o1.getNn());
                } catch (Exception ignored) {
                }
                try {
                    price2 = Integer.parseInt(o2.getNn());
                } catch (Exception ignored) {
                }
                return price1 - price2;
            }
        });
        if (defaultChannelBean == null) {
            for (int i = 0; i < withdrawalConfigList.size(); i++) {
                int coinNum = 0;
                try {
                    // A getCc() that fails to parse counts as 0 and so never qualifies.
                    coinNum = Integer.parseInt(withdrawalConfigList.get(i).getCc());
                } catch (Exception ignored) {
                }
                if (coinNum > 0 && withdrawalConfigList.get(i).getState() == 0) {
                    return withdrawalConfigList.get(i);
                }
            }
        } else if (TextUtils.equals(defaultChannelBean.getName(), "PagBank") || TextUtils.equals(defaultChannelBean.getName(), "ЮMoney")) {
            for (int i = 0; i < withdrawalConfigList.size(); i++) {
                int coinNum = 0;
                try {
                    coinNum = Integer.parseInt(withdrawalConfigList.get(i).getCc());
                } catch (Exception ignored) {
                }
                if (TextUtils.equals(withdrawalConfigList.get(i).getAa(), "T") && coinNum > 0 && withdrawalConfigList.get(i).getState() == 0) {
                    return withdrawalConfigList.get(i);
                }
            }
        } else {
            for (int i = 0; i < withdrawalConfigList.size(); i++) {
                int coinNum = 0;
                try {
                    coinNum = Integer.parseInt(withdrawalConfigList.get(i).getCc());
                } catch (Exception ignored) {
                }
                if (TextUtils.equals(withdrawalConfigList.get(i).getAa(), "F") && coinNum > 0 && withdrawalConfigList.get(i).getState() == 0) {
                    return withdrawalConfigList.get(i);
                }
            }
        }


        return null;
    }

    /**
     * Shows queueRank in the dialog; continue calls listener and closes, close only closes. Width
     * is 5/6 of the screen.
     */
    public static void showQueueSpeedupHintDialog(Context context, int queueRank, IOnConfirmListener listener) {
        Dialog dialog = new Dialog(context, R.style.CommonDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_queue_speedup_hint_layout, null);
        dialog.setCanceledOnTouchOutside(false);
        View closeIv = view.findViewById(R.id.dialog_queue_speedup_hint_close);
        TextView queueNumTv = view.findViewById(R.id.dialog_queue_speedup_hint_num);
        // Appending "" turns the int into text; passing the int alone would pick the setText(int)
        // overload, which reads it as a string resource ID.
        queueNumTv.setText(queueRank + "");
        TextView continueTv = view.findViewById(R.id.dialog_queue_speedup_hint_continue);
        continueTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirmListener();
                }
                dialog.dismiss();
            }
        });
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        MyUtils.hideVirtualButton(dialog.getWindow().getDecorView());
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = ScreenUtils.getScreenWidth() * 5 / 6;
        layoutParams.gravity = Gravity.CENTER;
        dialog.setContentView(view, layoutParams);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Collect calls listener and then dismisses; the dismiss listener then calls
     * dialogDismissListener, so after a collect tap both callbacks run in that order.
     */
    public static void showNewcomerGiftDialog(Context context, IOnCollectClickListener listener, IOnDialogDismissListener dialogDismissListener) {
        Dialog dialog = new Dialog(context, R.style.CommonDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_newcomer_gift_layout, null);
        dialog.setCanceledOnTouchOutside(false);
        TextView collectTv = view.findViewById(R.id.dialog_newcomer_gift_collect);
        TextView hintTv = view.findViewById(R.id.dialog_newcomer_gift_hint);
        // A stored value of 0 or less falls back to 500; a stored 800 shows 800.
        int giftNum = SPUtils.getNewcomerGiftCoinNum() > 0 ? SPUtils.getNewcomerGiftCoinNum() : 500;
        hintTv.setText(context.getString(R.string.you_won_a_welcome_bonus_equal_to) + " " + giftNum + " " + context.getString(R.string.gold_coins));
        collectTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCollectClickListener();
                }
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (dialogDismissListener != null) {
                    dialogDismissListener.onDialogDismissListener();
                }
            }
        });
        MyUtils.hideVirtualButton(dialog.getWindow().getDecorView());
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = ScreenUtils.getScreenWidth() * 8 / 9;
        layoutParams.gravity = Gravity.CENTER;
        dialog.setCancelable(false);
        dialog.setContentView(view, layoutParams);
        dialog.show();
    }

    public interface IOnCollectClickListener {
        void onCollectClickListener();
    }

    public interface IOnDialogDismissListener {
        void onDialogDismissListener();
    }

    /**
     * Prompt that opens bean.getPp() through MyUtils.launchApp. A five-second countdown on the
     * play button opens it automatically, a play tap opens it at once, and refuse hands
     * bean.getPp() to listener. Opening first calls saveTimeStamp and sends open_sucdownload_tc;
     * refusing sends close_sucdownload_tc only when listener is set.
     */
    public static void showUnOpenDialog(Context context, UserOfferInfo bean, IOnRefuseListener listener) {
        Dialog dialog = new Dialog(context, R.style.CommonDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_unopen_layout, null);
        dialog.setCanceledOnTouchOutside(false);
        TextView refuseTv = view.findViewById(R.id.dialog_unopen_refuse);
        TextView playTv = view.findViewById(R.id.dialog_unopen_play);
        // 5000 ms in all, ticking every 1000 ms. The tick label is the play text plus
        // millisUntilFinished / interval, so 4200 / 1000 shows (4).
        CustomCountDownTimer timer = new CustomCountDownTimer(playTv, 5000, 1000, new CustomCountDownTimer.OnTickListener() {
            @Override
            public void onTickListener(View view, long millisUntilFinished, long interval) {
                TextView textView = (TextView) view;
                long restTime = millisUntilFinished / interval;
                textView.setText(context.getString(R.string.play_u) + "(" + restTime + ")");
            }
        }, new CustomCountDownTimer.OnFinishListener() {
            // On finish it does the same as a play tap, then dismisses.
            @Override
            public void onFinishListener(View view) {
                saveTimeStamp(bean);
                MyUtils.launchApp(bean.getPp());
                HashMap<String, String> map = new HashMap<>();
                map.put("g1", bean.getPp());
                map.put("g2", bean.getIi());
                map.put("g3", bean.getTt());
                DotUtils.uploadCustomEvent("open_sucdownload_tc", map);
                dialog.dismiss();
            }
        });
        timer.start();
        TextView coinNumTv = view.findViewById(R.id.dialog_unopen_coin_num);
        TextView nameTv = view.findViewById(R.id.dialog_unopen_appname);
        ImageView icon = view.findViewById(R.id.dialog_unopen_logo);
        coinNumTv.setText(bean.getTt());
        nameTv.setText(bean.getAa());
        MyImageUtils.setCircleAngle(icon, bean.getOo(), 22);

        playTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveTimeStamp(bean);
                MyUtils.launchApp(bean.getPp());
                HashMap<String, String> map = new HashMap<>();
                map.put("g1", bean.getPp());
                map.put("g2", bean.getIi());
                map.put("g3", bean.getTt());
                DotUtils.uploadCustomEvent("open_sucdownload_tc", map);
                dialog.dismiss();
            }
        });
        refuseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRefuseListener(bean.getPp());
                    HashMap<String, String> map = new HashMap<>();
                    map.put("g1", bean.getPp());
                    map.put("g2", bean.getIi());
                    map.put("g3", bean.getTt());
                    DotUtils.uploadCustomEvent("close_sucdownload_tc", map);
                }
                dialog.dismiss();
            }
        });
        // Cancelling on dismiss stops the countdown after a play or refuse tap, so the finish
        // action cannot open the app again once the dialog is gone.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (timer != null) {
                    timer.cancel();
                }
            }
        });
        MyUtils.hideVirtualButton(dialog.getWindow().getDecorView());
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = ScreenUtils.getScreenWidth() * 8 / 9;
        layoutParams.gravity = Gravity.CENTER;
        dialog.setCancelable(false);
        dialog.setContentView(view, layoutParams);
        dialog.show();
    }

    /**
     * Stores a start time in a RetentionTaskTimeRecordBean row keyed by bean.getIi(). It only does
     * so for the last task in getKk() with getYy() "2" and getUu() other than "4", while that
     * task's parsed getNn() is below its parsed getEe(). With no row yet, a new one is saved. A
     * single row with start time 0 gets the current time. A row with a start time, or more than
     * one row, is left alone.
     */
    private static void saveTimeStamp(UserOfferInfo bean) {
        if (bean.getKk() == null) {
            return;
        }
        OfferTaskInfo selectTaskInfo = null;
        // There is no break, so a later matching task replaces an earlier one and the last match
        // wins.
        for (int i = 0; i < bean.getKk().size(); i++) {
            if (TextUtils.equals(bean.getKk().get(i).getYy(), "2") && !TextUtils.equals(bean.getKk().get(i).getUu(), "4")) {
                selectTaskInfo = bean.getKk().get(i);
            }
        }
        if (selectTaskInfo != null) {
            int taskAmount = 0;
            int completeAmount = 0;
            // Both parses share one try. If getEe() fails, both stay 0 and nothing is recorded; if
            // only getNn() fails, the compare runs with 0 against the parsed getEe(). Example:
            // getEe() "3" and getNn() "1" give 1 < 3, so a time is stored.
            try {
                taskAmount = Integer.parseInt(selectTaskInfo.getEe());
                completeAmount = Integer.parseInt(selectTaskInfo.getNn());
            } catch (Exception ignored) {
            }
            if (completeAmount < taskAmount) {
                // LitePal query for rows whose offerId column equals bean.getIi().
                List<RetentionTaskTimeRecordBean> list = LitePal.where("offerId=?", bean.getIi()).find(RetentionTaskTimeRecordBean.class);
                if (list.size() == 0) {
                    // 第一次记录
                    RetentionTaskTimeRecordBean timeRecord = new RetentionTaskTimeRecordBean(System.currentTimeMillis(), bean.getIi());
                    timeRecord.save();
                } else if (list.size() == 1) {
                    if (list.get(0).getStartTime() == 0) {
                        RetentionTaskTimeRecordBean timeRecord = list.get(0);
                        timeRecord.setStartTime(System.currentTimeMillis());
                        timeRecord.update(timeRecord.getId());
                    }
                }
            }
        }

    }

    /**
     * Receives bean.getPp() when the user taps refuse in showUnOpenDialog.
     */
    public interface IOnRefuseListener {
        void onRefuseListener(String packageName);
    }

    /**
     * Shows one offer's logo, getAa(), getTt() and its getKk() list through TaskRecommendAdapter;
     * play hands the bean to listener and closes. While MyLog.isOpen is set and getEer() equals
     * one fixed source string, the play button shows a debug label built from getTanp().
     */
    public static void showOfferRecommendDialog(Context context, UserOfferInfo bean, IOnRecommendOfferListener listener) {
        Dialog dialog = new Dialog(context, R.style.CommonDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_recommend_offer_layout, null);
        dialog.setCanceledOnTouchOutside(false);
        ImageView closeIv = view.findViewById(R.id.dialog_recommend_offer_close);
        TextView playTv = view.findViewById(R.id.dialog_recommend_offer_play_now);
        if (MyLog.isOpen && TextUtils.equals(bean.getEer(), "appnext")) {
            playTv.setText("APPNEXT-" + bean.getTanp());
        }
        ImageView logo = view.findViewById(R.id.dialog_recommend_offer_logo);
        MyImageUtils.setCircleAngle(logo, bean.getOo(), 22);
        TextView nameTv = view.findViewById(R.id.dialog_recommend_offer_name);
        nameTv.setText(bean.getAa());
        TextView coinNumTv = view.findViewById(R.id.dialog_recommend_offer_coin_num);
        coinNumTv.setText(bean.getTt());
        RecyclerView rv = view.findViewById(R.id.dialog_recommend_offer_rv);
        rv.setLayoutManager(new LinearLayoutManager(context));
        TaskRecommendAdapter adapter = new TaskRecommendAdapter(context, bean.getKk());
        rv.setAdapter(adapter);
        playTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRecommendOfferListener(bean);
                }
                dialog.dismiss();
            }
        });
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        MyUtils.hideVirtualButton(dialog.getWindow().getDecorView());
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = ScreenUtils.getScreenWidth() * 8 / 9;
        layoutParams.gravity = Gravity.CENTER;
        dialog.setCancelable(false);
        dialog.setContentView(view, layoutParams);
        dialog.show();
    }

    public interface IOnRecommendOfferListener {
        void onRecommendOfferListener(UserOfferInfo bean);
    }

    /**
     * Steps through a copy of offerList one offer at a time. offerList must hold at least one
     * item, since the first is read straight away.
     */
    public static void showSoldOutRecommendDialog(Context context, List<UserOfferInfo> offerList, IOnRecommendOfferListener listener) {
        Dialog dialog = new Dialog(context, R.style.CommonDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_sold_out_recommend_layout, null);
        // A copy of the list, so later changes to offerList itself do not reach the dialog.
        List<UserOfferInfo> list = new ArrayList<>();
        list.addAll(offerList);
        // A one-element array so the anonymous listeners can move the index; a plain local
        // captured by them would have to be effectively final.
        int[] pos = {0};
        dialog.setCanceledOnTouchOutside(false);
        View closeIv = view.findViewById(R.id.dialog_sold_out_recommend_close);
        TextView playTv = view.findViewById(R.id.dialog_sold_out_recommend_play);
        TextView coinNumTv = view.findViewById(R.id.dialog_sold_out_recommend_offer_coin_num);
        TextView nameTv = view.findViewById(R.id.dialog_sold_out_recommend_offer_name);
        View refreshIv = view.findViewById(R.id.dialog_sold_out_recommend_refresh);
        ImageView icon = view.findViewById(R.id.dialog_sold_out_recommend_offer_logo);
        ImageView cover = view.findViewById(R.id.dialog_sold_out_recommend_offer_image);
        // The first offer, at index 0, is shown straight away.
        coinNumTv.setText(list.get(pos[0]).getTt());
        nameTv.setText(list.get(pos[0]).getAa());
        MyImageUtils.setCircleAngle(icon, list.get(pos[0]).getOo(), 12);
        MyImageUtils.loadImage(list.get(pos[0]).getCc(), cover);
        refreshIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refresh moves forward and wraps: with three offers the index goes 0, 1, 2, 0;
                // with a single offer it stays put and a toast says there is nothing more.
                if (pos[0] + 1 < list.size()) {
                    pos[0] += 1;
                    coinNumTv.setText(list.get(pos[0]).getTt());
                    nameTv.setText(list.get(pos[0]).getAa());
                    MyImageUtils.loadImage(list.get(pos[0]).getOo(), icon);
                    MyImageUtils.setCircleAngle(cover, list.get(pos[0]).getCc(), 12);
                } else {
                    if (list.size() == 1) {
                        ToastUtils.showShort(context.getString(R.string.no_more_offer_recommend));
                    } else {
                        pos[0] = 0;
                        coinNumTv.setText(list.get(pos[0]).getTt());
                        nameTv.setText(list.get(pos[0]).getAa());
                        MyImageUtils.loadImage(list.get(pos[0]).getOo(), icon);
                        MyImageUtils.setCircleAngle(cover, list.get(pos[0]).getCc(), 12);
                    }
                }
            }
        });
        playTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Play passes whichever offer is shown at that moment.
                    listener.onRecommendOfferListener(list.get(pos[0]));
                }
                dialog.dismiss();
            }
        });
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        MyUtils.hideVirtualButton(dialog.getWindow().getDecorView());
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = ScreenUtils.getScreenWidth() * 8 / 9;
        layoutParams.gravity = Gravity.CENTER;
        dialog.setCancelable(false);
        dialog.setContentView(view, layoutParams);
        dialog.show();
    }

    /**
     * A single OK button, which only closes the dialog.
     */
    public static void showSoldOutDialog(Context context) {
        Dialog dialog = new Dialog(context, R.style.CommonDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_sold_out_layout, null);
        dialog.setCanceledOnTouchOutside(false);
        View okTv = view.findViewById(R.id.dialog_sold_out_ok);
        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        MyUtils.hideVirtualButton(dialog.getWindow().getDecorView());
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = ScreenUtils.getScreenWidth() * 8 / 9;
        layoutParams.gravity = Gravity.CENTER;
        dialog.setCancelable(false);
        dialog.setContentView(view, layoutParams);
        dialog.show();
    }

    /**
     * Account type picker shown at the bottom of v's window; a tap passes that item's text to
     * listener and closes the picker.
     */
    public static void showAccountTypeSelectPopup(Context context, View v, IOnConfirm2Listener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_account_type_select_layout, null);
        TextView tv1 = view.findViewById(R.id.dialog_account_type_select_tv1);
        TextView tv2 = view.findViewById(R.id.dialog_account_type_select_tv2);
        TextView tv3 = view.findViewById(R.id.dialog_account_type_select_tv3);
        TextView tv4 = view.findViewById(R.id.dialog_account_type_select_tv4);
        // Each item's listener reads its own TextView's text at click time, so listener receives
        // whatever label the layout gives that item.
        PopupWindow popupWindow = new PopupWindow(view);

        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirmListener(tv1.getText().toString());
                }
                popupWindow.dismiss();
            }
        });

        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirmListener(tv2.getText().toString());
                }
                popupWindow.dismiss();
            }
        });

        tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirmListener(tv3.getText().toString());
                }
                popupWindow.dismiss();
            }
        });

        tv4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirmListener(tv4.getText().toString());
                }
                popupWindow.dismiss();
            }
        });

        // A third of the screen wide, so 1080 px gives 360 px; the height wraps the four items.
        popupWindow.setWidth(ScreenUtils.getScreenWidth() / 3);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Receives the tapped item's text from showAccountTypeSelectPopup.
     */
    public interface IOnConfirm2Listener {
        void onConfirmListener(String type);
    }

    /**
     * Called when the permission dialog's grant button is tapped, just before the dialog closes.
     */
    public interface IOnGrantListener {
        void onGrantListener();
    }

    public interface IOnSubmitClickListener {
        void onSubmitClickListener(String first, String second, String third);
    }
}
