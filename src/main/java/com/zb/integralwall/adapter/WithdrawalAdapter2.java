/*
 * Renders withdrawal tiers with one of two layouts chosen by each tier's state. State 1 gets the
 * download-task card and every other state gets the coin card. Binding also moves tiers between
 * states. It sets state, queue rank and time on the WithdrawalConfig, saves it with
 * update(getID()), and may post WithdrawalEv(1) on EventBus and upload an analytics event. The
 * coin card shows a redeem control in state 0, queue progress in state 2 and a greyed completed
 * look in state 3. Redeem taps go to the item-click listener. The "go" and queue buttons call the
 * back-home listener.
 */
package com.zb.integralwall.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zb.integralwall.R;
import com.zb.integralwall.bean.back.WithdrawalConfig;
import com.zb.integralwall.bean.back.WithdrawalRecordBackBean;
import com.zb.integralwall.bean.ev.WithdrawalEv;
import com.zb.integralwall.util.DotUtils;
import com.zb.integralwall.util.MyConstants;
import com.zb.integralwall.util.MyLog;
import com.zb.integralwall.util.MyUtils;
import com.zb.integralwall.util.SPUtils;

import java.math.BigDecimal;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WithdrawalAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<WithdrawalConfig> data;

    public WithdrawalAdapter2(Context context, List<WithdrawalConfig> data) {
        this.data = data;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is the tier's state from getItemViewType. Only 1 selects the download layout.
        if (viewType == 1) {
            View view = inflater.inflate(R.layout.withdrawal2_item2_layout, parent, false);
            TwoViewHolder holder = new TwoViewHolder(view);
            return holder;
        } else {
            View view = inflater.inflate(R.layout.withdrawal2_item_layout, parent, false);
            MyViewHolder holder = new MyViewHolder(view);
            return holder;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        WithdrawalConfig bean = data.get(position);
        int viewType = getItemViewType(position);
        if (viewType == 1) {
            TwoViewHolder holder = (TwoViewHolder) viewHolder;
            String hintFormat = context.getString(R.string.withdrawal_reward_gint1);
            // The hint string is formatted with the number of offer downloads required.
            holder.hintTv.setText(String.format(hintFormat, SPUtils.getWithdrawalNeedDownloadOfferNum() + ""));
            holder.unit_tv.setText(SPUtils.getMoneyUnit());
            int nn = 0;

            // Same hundredths conversion as the coin card, but with two decimals: 155 gives 1.55
            // and 300 gives "3". If getNn does not parse, the result stays "0".
            String finalNums = "0";
            try {
                nn = Integer.parseInt(bean.getNn());
                if (nn % 100 > 0) {
                    double v = Double.parseDouble(bean.getNn()) / 100f;
                    BigDecimal bigDecimal = new BigDecimal(v);
                    double newDouble = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    finalNums = newDouble + "";
                } else {
                    finalNums = (nn / 100) + "";
                }
            } catch (Exception e) {
            }

            holder.amount_tv.setText(MyUtils.formatNumberByCountry(finalNums));

            int num;
            // Caps the shown count at the target, so 7 downloads toward 5 reads "5/5".
            if (bean.getDownloadOfferNum() >= SPUtils.getWithdrawalNeedDownloadOfferNum()) {
                num = (int) SPUtils.getWithdrawalNeedDownloadOfferNum();
            } else {
                num = bean.getDownloadOfferNum();
            }
            holder.download_num_desc_tv.setText(num + "/" + SPUtils.getWithdrawalNeedDownloadOfferNum());
            int progress = 100;
            // Integer percentage, for example 2 of 5 gives 200 / 5 = 40. Once the target is
            // reached the division is skipped and progress stays 100.
            if (num < SPUtils.getWithdrawalNeedDownloadOfferNum()) {
                progress = (int) (num * 100 / SPUtils.getWithdrawalNeedDownloadOfferNum());
            }
            holder.downloadNumProgressBar.setProgress(progress);

            // Reaching the download target moves the tier into the queue at rank 2000 and stamps
            // the current time. The change is saved and announced on EventBus. This holder is
            // still the download card; the coin card appears once the item is rebound with its new
            // view type.
            if (bean.getDownloadOfferNum() >= SPUtils.getWithdrawalNeedDownloadOfferNum()) {
                data.get(position).setState(2);
                data.get(position).setLastQueueRankTime(System.currentTimeMillis());
                data.get(position).setQueueRank(2000);
                data.get(position).update(data.get(position).getID());

                EventBus.getDefault().post(new WithdrawalEv(1));
                DotUtils.uploadCustomEvent("payout_queue",null);
            }

            holder.goTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (backHomeClickListener != null) {
                        backHomeClickListener.onBackHomeClickListener();
                    }
                }
            });
        } else {
            // Covers states 0, 2, 3 and any other value besides 1, all using the coin layout.
            MyViewHolder holder = (MyViewHolder) viewHolder;
            holder.unit_tv.setText(SPUtils.getMoneyUnit());
            if (TextUtils.equals("Rp", SPUtils.getMoneyUnit())) {
                holder.amount_tv.setText(MyUtils.formatNumberByCountry(MyUtils.getShowAmountText(bean.getNn())));
            } else {
                holder.amount_tv.setText(MyUtils.formatNumberByCountry(MyUtils.getShowAmountText(bean.getNn())));
            }

            holder.coin_desc_tv.setText(SPUtils.getUserCoinNum() + "/" + bean.getCc());
            int needCoin = 0;
            try {
                needCoin = Integer.parseInt(bean.getCc());
            } catch (Exception e) {

            }
            // Binding stops here when the coin cost is missing, unparsable or not positive. This
            // also prevents a division by zero below.
            if (needCoin <= 0) return;
            int progress = 100;
            if (SPUtils.getUserCoinNum() >= needCoin) {
                progress = 100;
            } else {
                // For example, 45 coins toward 150 gives 4500 / 150 = 30.
                progress = (int) (SPUtils.getUserCoinNum() * 100 / needCoin);
            }
            holder.coinPb.setProgress(progress);
            if (bean.getState() == 0) {
                holder.bottomRoot.setVisibility(View.GONE);
                holder.queueRoot.setVisibility(View.GONE);

                // Redeem is active only when coins cover the cost and this is the first tier or
                // the tier above is already queued or completed (state 2 or 3). Tiers therefore
                // unlock in list order. hasCoin separates "enough coins but an earlier tier is not
                // queued", which shows a hint, from "not enough coins", which does nothing.
                boolean isSelect = progress == 100 && bean.getState() == 0 && (position == 0 || data.get(position - 1).getState() >= 2);
                boolean hasCoin = progress == 100;
                // The selected flag drives the button's active look.
                holder.redeem_tv.setSelected(isSelect);
                holder.redeem_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (isSelect) {
                            // If getNn does not parse, the catch below swallows the error. No
                            // state changes and the listener is not called.
                            try {
                                int nn = Integer.parseInt(bean.getNn());
                                // Small tiers in the listed countries are queued at once: BR up to
                                // 20, RU up to 2000, and MyConstants.COUNTRY_CODE_ID up to 1000.
                                // So a BR tier with nn 20 goes to state 2 at rank 2000. A BR tier
                                // with nn 50 goes to state 1, the download-task card, and reports
                                // "payout_inactive".
                                if ((TextUtils.equals(SPUtils.getCountryCode(), "BR") && nn <= 20) || (TextUtils.equals(SPUtils.getCountryCode(), "RU") && nn <= 2000) || (TextUtils.equals(SPUtils.getCountryCode(), MyConstants.COUNTRY_CODE_ID) && nn <= 1000)) {
                                    data.get(position).setState(2);
                                    data.get(position).setLastQueueRankTime(System.currentTimeMillis());
                                    data.get(position).setQueueRank(2000);
                                    data.get(position).update(data.get(position).getID());

                                    EventBus.getDefault().post(new WithdrawalEv(1));
                                } else {
                                    data.get(position).setState(1);
                                    data.get(position).update(data.get(position).getID());
                                    DotUtils.uploadCustomEvent("payout_inactive",null);
                                }
                                // Rebinding the item applies the new state, which can also change
                                // its view type.
                                ThreadUtils.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        notifyItemChanged(position);
                                    }
                                });
                                // The listener is told after the state change on both paths.
                                if (itemClickListener != null) {
                                    itemClickListener.onItemClickListener(bean);
                                }
                            } catch (Exception e) {
                            }
                        } else if (hasCoin) {
                            ToastUtils.showShort(context.getString(R.string.no_redeem_hint));
                        }
                    }
                });
            } else if (bean.getState() == 2) {
                // Queue progress rises as the rank falls from 2000. A rank of 2000 or more gives
                // 0, rank 500 gives 100 - 50000 / 2000 = 75, and rank 0 gives 100.
                int queueProgress = bean.getQueueRank() >= 2000 ? 0 : (100 - bean.getQueueRank() * 100 / 2000);
                holder.queueRoot.setVisibility(View.VISIBLE);
                holder.queuePb.setProgress(queueProgress);
                holder.bottomRoot.setVisibility(View.VISIBLE);
                MyLog.e("当前排在：" + bean.getQueueRank());
                holder.queue_desc_tv.setText("" + bean.getQueueRank());

                List<WithdrawalRecordBackBean.SfDTO> recordList = MyUtils.getWithdrawalRecordList();
                // At rank 80 or above the button is enabled and reads "speed up". Below 80 it is
                // disabled and reads "waiting", so the listener set below only fires at 80 or
                // above.
                holder.redeem_tv.setSelected(bean.getQueueRank() >= 80);
                holder.redeem_tv.setEnabled(bean.getQueueRank() >= 80);
                if (bean.getQueueRank() >= 80) {
                    holder.redeem_tv.setText(context.getString(R.string.speed_up));
                } else {
                    holder.redeem_tv.setText(context.getString(R.string.waiting));
                }

                // Records are matched by the tier's getZz against the record's getQo. Any matching
                // record whose getXc is "4" marks the tier complete, and the tier is saved as
                // state 3.
                boolean isSuccess = false;
                for (int i = 0; i < recordList.size(); i++) {
                    if (TextUtils.equals(bean.getZz(), recordList.get(i).getQo())) { // 对应的记录
                        if (TextUtils.equals(recordList.get(i).getXc(), "4")) {
                            isSuccess = true;
                        }
                    }
                }
                if (isSuccess) {
                    data.get(position).setState(3);
                    data.get(position).update(data.get(position).getID());
                    // Posted, as this runs inside binding, where the list may not be notified.
                    holder.itemView.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Errors from the deferred notify are ignored.
                                notifyItemChanged(position);
                            } catch (Exception e) {

                            }
                        }
                    });
                }
                holder.redeem_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (backHomeClickListener != null) {
                            backHomeClickListener.onBackHomeClickListener();
                        }
                    }
                });
            } else if (bean.getState() == 3) {
                // 提现成功了
                holder.bottomRoot.setVisibility(View.GONE);
                holder.queueRoot.setVisibility(View.GONE);
                // State 3 shows the cost as fully paid, "cc/cc", with a full bar in the alternate
                // progress style, whatever the current coin count.
                holder.coinPb.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.style_progress5));
                holder.coinPb.setProgress(100);
                holder.coin_desc_tv.setText(bean.getCc() + "/" + bean.getCc());

                holder.coin_desc_tv.setTextColor(ContextCompat.getColor(context, R.color.color_93989d));
                holder.amount_tv.setTextColor(ContextCompat.getColor(context, R.color.color_93989d));
                holder.unit_tv.setTextColor(ContextCompat.getColor(context, R.color.color_93989d));
                holder.coinIcon.setImageResource(R.drawable.ic_coin_gray);

                // Disabling the button means a completed tier accepts no taps.
                holder.redeem_tv.setEnabled(false);
                holder.redeem_tv.setBackgroundResource(R.drawable.s_6_shape);
                holder.redeem_tv.setTextColor(ContextCompat.getColor(context, R.color.color_93989d));
                holder.redeem_tv.setText(context.getString(R.string.completed));
            }
        }
    }

    /**
     * Same day-to-number mapping as in WithdrawalAdapter: elapsed time rounds up to whole days.
     * For example, day 4 gives 600 - 100 = 500, day 8 gives 200 - 20 = 180, and more than 15 days
     * gives 40. It returns 1 when no queue start time is stored.
     */
    private int getQueueNum() {
        long queueTime = SPUtils.getStartQueueTime();
        int num = 1;
        if (queueTime > 0) {
            long n = System.currentTimeMillis() - queueTime;
            int day = (int) (n / (24 * 60 * 60 * 1000) + (n % (24 * 60 * 60 * 1000) > 0 ? 1 : 0));
            if (day <= 3) {
                num = 1200 - day * 200;
            } else if (day <= 7) {
                num = 600 - (day - 3) * 100;
            } else if (day <= 15) {
                num = 200 - (day - 7) * 20;
            } else {
                num = 40;
            }
        }
        return num;
    }

    @Override
    public int getItemCount() {
        if (data == null) return 0;
        return data.size();
    }

    /**
     * Returning the raw state makes states 0, 2 and 3 separate view types even though they share a
     * layout. RecyclerView therefore reuses a holder only for items in the same state.
     */
    @Override
    public int getItemViewType(int position) {
        return data.get(position).getState();
    }

    /**
     * Holder for the state-1 download-task card.
     */
    class TwoViewHolder extends RecyclerView.ViewHolder {
        TextView unit_tv;
        TextView amount_tv;
        TextView download_num_desc_tv;
        TextView goTv;
        TextView hintTv;
        ProgressBar downloadNumProgressBar;

        public TwoViewHolder(@NonNull View itemView) {
            super(itemView);
            unit_tv = itemView.findViewById(R.id.withdrawal2_item2_unit);
            amount_tv = itemView.findViewById(R.id.withdrawal2_item2_amount);
            download_num_desc_tv = itemView.findViewById(R.id.withdrawal2_item2_offer_num_desc);
            goTv = itemView.findViewById(R.id.withdrawal2_item2_go);
            hintTv = itemView.findViewById(R.id.withdrawal2_item2_hint);
            downloadNumProgressBar = itemView.findViewById(R.id.withdrawal2_item2_download_progressbar);
        }
    }

    /**
     * Holder for the coin card used by every state except 1.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView unit_tv;
        TextView amount_tv;
        ImageView coinIcon;
        TextView redeem_tv;
        TextView queue_desc_tv;
        ViewGroup queueRoot;
        TextView coin_desc_tv;
        ProgressBar coinPb;
        ProgressBar queuePb;
        View bottomRoot;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            amount_tv = itemView.findViewById(R.id.withdrawal2_item1_amount);
            unit_tv = itemView.findViewById(R.id.withdrawal2_item1_unit);
            coinIcon = itemView.findViewById(R.id.withdrawal2_item1_coin_icon);
            redeem_tv = itemView.findViewById(R.id.withdrawal2_item1_redeem);
            queue_desc_tv = itemView.findViewById(R.id.withdrawal2_item1_queue_desc);
            queueRoot = itemView.findViewById(R.id.withdrawal2_item1_queue_root);
            coin_desc_tv = itemView.findViewById(R.id.withdrawal2_item1_need_coin_tv);
            coinPb = itemView.findViewById(R.id.withdrawal2_item1_coin_progressbar);
            queuePb = itemView.findViewById(R.id.withdrawal2_item1_queue_progressbar);
            bottomRoot = itemView.findViewById(R.id.withdrawal2_item1_bottom_root);
        }
    }

    public interface IOnItemClickListener {
        void onItemClickListener(WithdrawalConfig bean);
    }

    private IOnItemClickListener itemClickListener;

    public void setOnItemClickListener(IOnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Callback used by the "go" button on the download card and the queue button on the coin card.
     */
    public interface IOnBackHomeClickListener {
        void onBackHomeClickListener();
    }

    private IOnBackHomeClickListener backHomeClickListener;

    public void setOnBackHomeClickListener(IOnBackHomeClickListener listener) {
        this.backHomeClickListener = listener;
    }
}
