/*
 * Lists OfferTaskInfo entries as plain rows of title and reward from task_recommend_item_layout,
 * with no click handling. The title comes from getSs() when it is not empty, and otherwise from a
 * string chosen by getYy().
 */
package com.zb.integralwall.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zb.integralwall.R;
import com.zb.integralwall.bean.back.OfferTaskInfo;

import java.util.List;

public class TaskRecommendAdapter extends RecyclerView.Adapter<TaskRecommendAdapter.MyViewHolder> {
    private List<OfferTaskInfo> data;
    private LayoutInflater inflater;
    private Context context;


    public TaskRecommendAdapter(Context context, List<OfferTaskInfo> data) {
        this.data = data;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.task_recommend_item_layout, parent, false);

        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        OfferTaskInfo bean = data.get(position);

        String title;
        // A non-empty getSs() always wins. Only for null or empty text does getYy() pick "1", "2"
        // or the fallback string, so a getYy() of "3" or null gets the other-tasks title.
        if (!TextUtils.isEmpty(bean.getSs())) {
            title = bean.getSs();
        }else {
            if (TextUtils.equals(bean.getYy(), "1")) {//时长任务
                title = context.getString(R.string.time_tasks);
            } else if (TextUtils.equals(bean.getYy(), "2")) {//留存任务
                title = context.getString(R.string.retention_tasks);

            } else {//其他任务
                title = context.getString(R.string.other_tasks);
            }
        }

        holder.titleTv.setText(title);
        // getCc() is set as the reward text exactly as received, with no prefix or parsing.
        holder.coinNum.setText(bean.getCc());

    }
    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        if (data == null)
            return 0;
        return data.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView titleTv;
        TextView coinNum;

        public MyViewHolder(View view) {
            super(view);
            titleTv = view.findViewById(R.id.task_recommend_item_title);
            coinNum = view.findViewById(R.id.task_recommend_item_coin_num);
        }
    }

}
