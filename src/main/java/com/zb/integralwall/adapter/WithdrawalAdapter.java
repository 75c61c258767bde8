/*
 * Binds withdrawal tiers into cards that show the cash amount, the user's coin progress toward the
 * tier's coin cost and, for tiers already redeemed, a cover with a queue number. The amount comes
 * from getNn read as hundredths, and the coin cost from getCc, compared with the coin count
 * SPUtils returns. A tier counts as redeemed when its getZz matches an entry in
 * SPUtils.getWithdrawalData. Taps on unredeemed tiers go to the listener set through
 * setOnItemClickListener.
 */
package com.zb.integralwall.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.zb.integralwall.R;
import com.zb.integralwall.bean.back.WithdrawalConfig;
import com.zb.integralwall.util.MyUtils;
import com.zb.integralwall.util.SPUtils;

import java.math.BigDecimal;
import java.util.List;

public class WithdrawalAdapter extends RecyclerView.Adapter<WithdrawalAdapter.MyViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<WithdrawalConfig> data;

    public WithdrawalAdapter(Context context, List<WithdrawalConfig> data) {
        this.data = data;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public WithdrawalAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.withdrawal_item_layout, parent,false);
        WithdrawalAdapter.MyViewHolder holder = new WithdrawalAdapter.MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull WithdrawalAdapter.MyViewHolder holder, int position) {
        WithdrawalConfig bean = data.get(position);
        // nn stays 0 when getNn is not an integer, which takes the else branch below and shows
        // "0".
        int nn = 0;
        try {
            nn = Integer.parseInt(bean.getNn());
        } catch (Exception e) {
        }
        String finalNums = "0";
        // A remainder means a fractional amount, rounded half-up to one decimal: 150 gives 1.5,
        // and 155 gives 1.55, which rounds to 1.6. Whole amounts skip the decimal, so 200 gives
        // "2".
        if (nn % 100 > 0) {
            double v = Double.parseDouble(bean.getNn()) / 100f;
            BigDecimal bigDecimal = BigDecimal.valueOf(v);
            double newDouble = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
            finalNums = newDouble + "";
        } else {
            finalNums = (nn / 100) + "";
        }
        holder.amount_tv.setText(SPUtils.getMoneyUnit() + MyUtils.formatNumberByCountry(finalNums));
        holder.coin_desc_tv.setText(SPUtils.getUserCoinNum() + "/" + bean.getCc());
        int needCoin = 0;
        try {
            needCoin = Integer.parseInt(bean.getCc());
        } catch (Exception e) {

        }
        // A missing, unparsable or zero cost ends binding here, before the progress bar, cover and
        // click listener are set. This also keeps the division below from running with a zero
        // divisor.
        if (needCoin <= 0) return;
        int canReceive = 1;
        int progress = 100;
        if (SPUtils.getUserCoinNum() < needCoin) {
            // Integer percentage of the cost already covered, for example 30 coins toward 120
            // gives 3000 / 120 = 25.
            progress = (int) (SPUtils.getUserCoinNum() * 100 / needCoin);
        }
        // 已兑换过这个商品
        List<WithdrawalConfig> list = SPUtils.getWithdrawalData();
        // No early exit, so a match at any index marks the tier as redeemed.
        for (int i=0;i<list.size();i++){
            if (TextUtils.equals(list.get(i).getZz(),bean.getZz())){
                canReceive = 0;
            }
        }
        holder.progressBar.setProgress(progress);
        // The cover is shown only for redeemed tiers. The click handler checks its visibility
        // again when a tap arrives.
        holder.coverRoot.setVisibility(canReceive == 1 ? View.GONE : View.VISIBLE);
        if (canReceive == 1) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        if (holder.coverRoot.getVisibility() == View.VISIBLE) {
                            ToastUtils.showShort(R.string.submitted_hint);
                        } else {
                            itemClickListener.onItemClickListener(data.get(position));
                        }
                    }
                }
            });
        } else {
            holder.queue_desc_tv.setText("" + SPUtils.getWithdrawalQueueNum());
        }
    }

    /**
     * Counts the days since the stored queue start, rounding any partial day up, and maps them to
     * a falling number. For example, 1.5 days gives day 2 and 1200 - 400 = 800, day 5 gives 600 -
     * 200 = 400, and day 10 gives 200 - 60 = 140. From day 16 on it stays at 40. With no start
     * time stored it returns 1.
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
        // A null list shows as empty rather than throwing.
        if (data == null) return 0;
        return data.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView amount_tv;
        TextView queue_desc_tv;
        ViewGroup coverRoot;
        TextView coin_desc_tv;
        ProgressBar progressBar;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            amount_tv = itemView.findViewById(R.id.withdrawal_item_amount);
            queue_desc_tv = itemView.findViewById(R.id.withdrawal_item_queue_tv);
            coverRoot = itemView.findViewById(R.id.withdrawal_item_cover_root);
            coin_desc_tv = itemView.findViewById(R.id.withdrawal_item_coin);
            progressBar = itemView.findViewById(R.id.withdrawal_item_progressbar);
        }
    }

    public interface IOnItemClickListener {
        void onItemClickListener(WithdrawalConfig bean);
    }

    private IOnItemClickListener itemClickListener;

    public void setOnItemClickListener(IOnItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
