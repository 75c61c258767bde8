/*
 * Binds UserOfferInfo entries to rows inflated from office_item_layout: a name, a reward text
 * prefixed with "+", a logo and a cover image. SPUtils.getIsNativeMode() decides on each bind
 * which fields feed the two images. The play label is rewritten only while MyLog.isOpen is true.
 * Clicks pass the bound position to the listener set through setOnItemClickListener.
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
import com.zb.integralwall.bean.back.UserOfferInfo;
import com.zb.integralwall.util.MyImageUtils;
import com.zb.integralwall.util.MyLog;
import com.zb.integralwall.util.SPUtils;

import java.util.List;

public class OfferAdapter extends RecyclerView.Adapter<OfferAdapter.MyViewHolder> {
    private List<UserOfferInfo> data;
    private LayoutInflater inflater;
    private Context context;
    private IOnItemClickListener onItemClickListener;


    public OfferAdapter(Context context, List<UserOfferInfo> data) {
        this.data = data;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.office_item_layout, parent, false);

        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        UserOfferInfo info = data.get(position);

        holder.nameTv.setText(info.getAa());
        // getTt() is inserted after a plus sign, so "50" shows as "+50". A null value shows as
        // "+null", since %s prints null that way.
        holder.coinNumTv.setText(String.format("+%s", info.getTt()));

        // The play label is looked up on each bind rather than kept in the holder.
        TextView playTv = holder.itemView.findViewById(R.id.office_item_play_tv);

        // With the flag on, getEer() picks the label: "appnext" shows "APPNEXT-" followed by
        // getTanp(), "bigo" shows "Bigo", and any other value shows "Play". With the flag off, the
        // label is not touched here.
        if (MyLog.isOpen){
            if (TextUtils.equals(data.get(position).getEer(),"appnext")){
                playTv.setText("APPNEXT-"+data.get(position).getTanp());
            }else if (TextUtils.equals(data.get(position).getEer(),"bigo")){
                playTv.setText("Bigo");
            }else {
                playTv.setText("Play");
            }
        }

        // Native mode takes the images from getLogoRes() and getCoverRes(); otherwise they come
        // from getOo() and getCc(). Both paths use a corner value of 12 and the same four flags
        // for the cover.
        if (SPUtils.getIsNativeMode()){
            MyImageUtils.setCircleAngle(holder.logoImage,info.getLogoRes(),12);
            MyImageUtils.setRoundCornerImage(holder.coverImage,info.getCoverRes(),12,true,
                    true,false, false);
        }else {
            MyImageUtils.setCircleAngle(holder.logoImage,info.getOo(),12);
            MyImageUtils.setRoundCornerImage(holder.coverImage,info.getCc(),12,true,
                    true,false, false);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener!=null){
                    // position is the value captured when this row was bound, and it is passed to
                    // the listener unchanged.
                    onItemClickListener.onItemClickListener(position);
                }
            }
        });
    }
    @Override
    public int getItemCount() {
        if (data == null)
            return 0;
        return data.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView coverImage;
        ImageView logoImage;
        TextView nameTv;
        TextView coinNumTv;

        public MyViewHolder(View view) {
            super(view);
            coverImage = view.findViewById(R.id.office_item_cover_image);
            logoImage = view.findViewById(R.id.office_item_logo_image);
            nameTv = view.findViewById(R.id.office_item_name);
            coinNumTv = view.findViewById(R.id.office_item_coin_value_tv);
        }
    }

    public void setOnItemClickListener(IOnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }
    public interface IOnItemClickListener{
        void onItemClickListener(int position);
    }
}
