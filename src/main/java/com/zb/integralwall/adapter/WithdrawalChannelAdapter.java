/*
 * Shows payment channels as images, each with a mark that is visible when the channel's bean
 * reports it as selected. The adapter only reads the selection flag. A tap reports the item's
 * position to the listener set through setOnItemClickListener, and the adapter changes no state
 * itself.
 */
package com.zb.integralwall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zb.integralwall.R;
import com.zb.integralwall.bean.WithdrawalChannelBean;
import com.zb.integralwall.util.MyImageUtils;

import java.util.List;

public class WithdrawalChannelAdapter extends RecyclerView.Adapter<WithdrawalChannelAdapter.MyViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<WithdrawalChannelBean> data;

    public WithdrawalChannelAdapter(Context context, List<WithdrawalChannelBean> data) {
        this.data = data;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public WithdrawalChannelAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.withdrawal_channel_item_layout, parent,false);
        WithdrawalChannelAdapter.MyViewHolder holder = new WithdrawalChannelAdapter.MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        WithdrawalChannelBean bean = data.get(position);
        // The image source is whatever getChannelImageRes returns, passed to
        // MyImageUtils.loadImage.
        MyImageUtils.loadImage(bean.getChannelImageRes(),holder.image);
        // INVISIBLE rather than GONE keeps the mark's space, so rows keep the same layout whether
        // or not they are selected.
        holder.selectImage.setVisibility(bean.isSelect() ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null){
                    // The position is the one captured when this holder was bound.
                    onItemClickListener.onItemClickListener(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty.
        if (data == null) return 0;
        return data.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        ImageView image;
        ImageView selectImage;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.withdrawal_channel_item_image);
            selectImage = itemView.findViewById(R.id.withdrawal_channel_item_select_image);
        }
    }

    public interface IOnItemClickListener{
        void onItemClickListener(int position);
    }

    private IOnItemClickListener onItemClickListener;

    public void setOnItemClickListener(IOnItemClickListener listener){
        this.onItemClickListener = listener;
    }
}
