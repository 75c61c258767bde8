/*
 * Shows the list of WithdrawalWayBean entries as rows, each with a rounded channel image and a
 * selection marker, and reports taps by row position. The caller passes in the list and can
 * register an IOnItemClickListener. The adapter never changes selection itself, so a caller that
 * wants the marker to move must update isSelect on the beans and then notify the adapter.
 */
package com.zb.integralwall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zb.integralwall.R;
import com.zb.integralwall.bean.WithdrawalWayBean;
import com.zb.integralwall.util.MyImageUtils;

import java.util.List;

/**
 * 提现方式
 */
public class WithdrawalWayAdapter extends RecyclerView.Adapter<WithdrawalWayAdapter.MyViewHolder> {
    /**
     * Held by reference, not copied, so later changes to the caller's list show up after a notify
     * call; a null list gives zero rows.
     */
    private List<WithdrawalWayBean> data;
    private Context context;
    private LayoutInflater inflater;
    private IOnItemClickListener onItemClickListener;

    public WithdrawalWayAdapter(Context context, List<WithdrawalWayBean> data) {
        this.data = data;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false lets RecyclerView attach the row itself while still using the parent's
        // layout params.
        View view = inflater.inflate(R.layout.withdrawal_way_item_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final WithdrawalWayBean bean = data.get(position);
        MyImageUtils.setCircleAngle(holder.image, bean.getChannelImageRes(), 8);
        // INVISIBLE keeps the marker's space, so selected and unselected rows have the same
        // layout.
        holder.selectImage.setVisibility(bean.isSelect() ? View.VISIBLE : View.INVISIBLE);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after binding still receives
                // taps; with none set, taps are ignored.
                if (onItemClickListener != null) {
                    // Reports the position captured when this row was bound.
                    onItemClickListener.onItemClickListener(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public void setOnItemClickListener(IOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface IOnItemClickListener {
        void onItemClickListener(int position);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        ImageView selectImage;

        public MyViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.withdrawal_way_item_image);
            selectImage = view.findViewById(R.id.withdrawal_way_item_select_image);
        }
    }
}
