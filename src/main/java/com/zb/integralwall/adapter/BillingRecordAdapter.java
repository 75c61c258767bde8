/*
 * Shows a list of CoinRecordBackBean.SfDTO entries, one row per entry, in rows inflated from
 * billing_record_item_layout. The constructor keeps the caller's list, and getItemCount and
 * onBindViewHolder read it on each call, so changes to it show once the caller notifies the
 * adapter. A click on any row calls the listener set through setOnItemClickListener, with no
 * position passed.
 */
package com.zb.integralwall.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zb.integralwall.R;
import com.zb.integralwall.bean.back.CoinRecordBackBean;
import com.zb.integralwall.util.DateUtils;

import java.text.SimpleDateFormat;
import java.util.List;

public class BillingRecordAdapter extends RecyclerView.Adapter<BillingRecordAdapter.MyViewHolder> {
    private List<CoinRecordBackBean.SfDTO> data;
    private LayoutInflater inflater;
    private Context context;
    private IOnItemClickListener onItemClickListener;


    public BillingRecordAdapter(Context context, List<CoinRecordBackBean.SfDTO> data) {
        this.data = data;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public BillingRecordAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.billing_record_item_layout, parent, false);

        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final BillingRecordAdapter.MyViewHolder holder, final int position) {
        final CoinRecordBackBean.SfDTO dto = data.get(position);
        holder.title_tv.setText(dto.getAa());
        holder.coin_num_tv.setText(dto.getCc());
        // getSj() is passed to DateUtils.transSimpleDateTime with a new "MM/dd/yyyy HH:mm:ss"
        // formatter built on each bind, and the returned text goes to the time view.
        holder.time_tv.setText(DateUtils.transSimpleDateTime(dto.getSj(),new SimpleDateFormat("MM/dd/yyyy HH:mm:ss")));
        // Only a getUu() equal to "1" shows ic_add. Any other value, null included, shows ic_del,
        // because TextUtils.equals treats null as unequal to "1".
        holder.icon.setImageResource(TextUtils.equals(dto.getUu(),"1")?R.drawable.ic_add:R.drawable.ic_del);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after binding still takes effect.
                // With none set, the click does nothing.
                if (onItemClickListener!=null){
                    onItemClickListener.onItemClickListener();
                }
            }
        });
    }
    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is bound.
        if (data == null)
            return 0;
        return data.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title_tv;
        TextView coin_num_tv;
        TextView time_tv;
        TextView state_tv;
        ImageView icon;

        public MyViewHolder(View view) {
            super(view);
            title_tv = view.findViewById(R.id.billing_record_item_name);
            coin_num_tv = view.findViewById(R.id.billing_record_item_num);
            time_tv = view.findViewById(R.id.billing_record_item_time);
            state_tv = view.findViewById(R.id.billing_record_item_state);
            icon = view.findViewById(R.id.billing_record_item_icon);
        }
    }

    public void setOnItemClickListener(IOnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }
    public interface IOnItemClickListener{
        void onItemClickListener();
    }
}
