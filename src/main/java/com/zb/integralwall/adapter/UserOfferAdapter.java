/*
 * Shows each UserOfferInfo as a row with a logo, a name, the total reward, the reward already
 * earned, and a progress bar between them. calCoin sums the earned amount from the entry's
 * OfferTaskInfo list, and the total is getTt() parsed as an int. The bar shows the earned amount
 * as a percentage of the total. getState() chooses between the normal and gray styles. Clicks pass
 * the bound position to the listener set through setOnItemClickListener.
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

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zb.integralwall.R;
import com.zb.integralwall.bean.back.OfferTaskInfo;
import com.zb.integralwall.bean.back.UserOfferInfo;
import com.zb.integralwall.util.MyImageUtils;

import java.util.List;

public class UserOfferAdapter extends RecyclerView.Adapter<UserOfferAdapter.MyViewHolder> {
    private List<UserOfferInfo> data;
    private LayoutInflater inflater;
    private Context context;
    private IOnItemClickListener onItemClickListener;

    public void setOnItemClickListener(IOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public UserOfferAdapter(Context context, List<UserOfferInfo> data) {
        this.data = data;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.task_item_layout, parent, false);

        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        UserOfferInfo info = data.get(position);
        // The logo always comes from getOo(), with a corner value of 12.
        MyImageUtils.setCircleAngle(holder.logo_image,info.getOo(),12);
        holder.name_tv.setText(info.getAa());
        holder.all_coin_tv.setText(info.getTt());

        // all_coin_tv shows the raw getTt() string, while the ratio uses its parsed value. A
        // non-numeric getTt() leaves the parsed total at 0.
        int hasCoinNum = calCoin(info.getKk());
        int totalCoinNum = 0;
        try {
            totalCoinNum = Integer.parseInt(info.getTt());
        }catch (Exception e){}
        holder.has_coin_tv.setText(""+hasCoinNum);

        // With a total of 0 or less, the bar's progress is not set in this bind. Example: 80
        // earned of 200 gives 40, and 300 earned of 200 gives 150, capped at 100.
        if (totalCoinNum>0){
            int progress = hasCoinNum * 100 /totalCoinNum;
            holder.progressBar.setProgress(Math.min(progress, 100));
        }

        // States 2 and 3 switch the coin icon, text color, bar and button to the gray style; other
        // states set the layout's own style again, as the holder may have shown a finished row.
        if (info.getState()==2 || info.getState()==3){
            MyImageUtils.loadImage(R.drawable.ic_coin_gray, holder.coin_image);
            holder.has_coin_tv.setTextColor(ContextCompat.getColor(context,R.color.color_93989d));
            holder.progressBar.setProgressDrawable(
                    ContextCompat.getDrawable(context,R.drawable.style_progress5));
            holder.operate_tv.setBackgroundResource(R.drawable.ic_bg15);
        }else {
            MyImageUtils.loadImage(R.drawable.ic_coin, holder.coin_image);
            holder.has_coin_tv.setTextColor(ContextCompat.getColor(context,R.color.color_02c2d1));
            holder.progressBar.setProgressDrawable(
                    ContextCompat.getDrawable(context,R.drawable.style_progress));
            holder.operate_tv.setBackgroundResource(R.drawable.solid_02c2d1_radius_14dp_shape);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener!=null){
                    onItemClickListener.onItemClickListener(position);
                }
            }
        });

    }



    //累计已赚金币
    private int calCoin(List<OfferTaskInfo> dataList) {
        // A task adds to the sum in one of two ways. If getYy() is "2" it adds getCc() times
        // getNn(); otherwise, if getUu() is "4", it adds getCc(). The type check comes first, so a
        // type 2 task in state 4 is counted by the product. Example: a type 2 task with 10 and 3
        // adds 30, a state 4 task with 50 adds 50, and the sum is 80. A task whose numbers fail to
        // parse adds nothing, and a null list returns 0.
        int sum = 0;
        if (dataList != null) {
            for (int i = 0; i < dataList.size(); i++) {
                int coinNum = 0;
                if (TextUtils.equals(dataList.get(i).getYy(), "2")) {
                    try {
                        coinNum = Integer.parseInt(dataList.get(i).getCc())
                                * Integer.parseInt(dataList.get(i).getNn());
                        sum += coinNum;
                    } catch (Exception e) {
                    }
                } else if (TextUtils.equals(dataList.get(i).getUu(), "4")) {
                    try {
                        coinNum = Integer.parseInt(dataList.get(i).getCc());
                        sum += coinNum;
                    } catch (Exception e) {
                    }
                }
            }

        }
        return sum;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (data == null)
            return 0;
        return data.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView logo_image;
        private ImageView coin_image;
        private TextView name_tv;
        private TextView has_coin_tv;
        private TextView all_coin_tv;
        private TextView operate_tv;
        private ProgressBar progressBar;

        public MyViewHolder(View view) {
            super(view);
            logo_image = view.findViewById(R.id.task_item_logo);
            coin_image = view.findViewById(R.id.task_item_coin_image);
            name_tv = view.findViewById(R.id.task_item_name_tv);
            has_coin_tv = view.findViewById(R.id.task_item_has_coin_num);
            all_coin_tv = view.findViewById(R.id.task_item_all_coin_num);
            operate_tv = view.findViewById(R.id.task_item_detail);
            progressBar = view.findViewById(R.id.task_item_progressbar);
        }
    }

    public interface IOnItemClickListener{
        void onItemClickListener(int position);
    }
}
