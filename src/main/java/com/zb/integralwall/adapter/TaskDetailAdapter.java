/*
 * Binds OfferTaskInfo entries to task rows and picks a layout per row from getYy(). A value of "1"
 * shows a minute progress bar. A value of "2" shows a count and, while its time window lasts, a
 * live countdown. Any other value shows only the title, text and reward. Minute progress depends
 * on the package name and state that setPackageName stores. formatMiss builds the countdown text
 * both at bind time and on each chronometer tick.
 */
package com.zb.integralwall.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.AppUtils;
import com.zb.integralwall.R;
import com.zb.integralwall.bean.back.OfferTaskInfo;
import com.zb.integralwall.util.MyLog;
import com.zb.integralwall.util.MyUtils;

import java.text.MessageFormat;
import java.util.List;

public class TaskDetailAdapter extends RecyclerView.Adapter<TaskDetailAdapter.MyViewHolder> {
    private List<OfferTaskInfo> data;
    private LayoutInflater inflater;
    private Context context;
    private IOnItemClickListener onItemClickListener;
    private String packageName;
    private int offerState = 0;


    public TaskDetailAdapter(Context context, List<OfferTaskInfo> data) {
        this.data = data;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.task_detail_item_layout, parent, false);

        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final OfferTaskInfo bean = data.get(position);
        final String title;
        if (TextUtils.equals(bean.getYy(),"1")){//时长任务
            holder.countdownRoot.setVisibility(View.GONE);
            holder.taskCountTv.setVisibility(View.GONE);
            title = context.getString(R.string.time_tasks);
            holder.progressRoot.setVisibility(View.VISIBLE);
            int usedMinute = 0;
            // Usage is read only when the state is positive and the named package is installed;
            // otherwise usedMinute stays 0. The value from MyUtils.getAppUseTime is divided by
            // 1000 and then by 60, so 150000 becomes 2 whole minutes.
            if (offerState > 0
                    && !TextUtils.isEmpty(packageName) && AppUtils.isAppInstalled(packageName)){
                long usedTime = MyUtils.getAppUseTime(context,packageName);
                usedMinute = (int) (usedTime / 1000 / 60);
                MyLog.e("运行时长(分钟):"+usedMinute);
            }

            int maxMinute = 0;
            // A missing or non-numeric getMm() leaves maxMinute at 0 instead of failing the bind.
            try {
                maxMinute = Integer.parseInt(bean.getMm());
            }catch (Exception e){}
            // The shown count is capped at the maximum, so 15 used of 10 reads 10/10 followed by
            // the minute text. The right side is the raw getMm() string.
            holder.progressDesc.setText(MessageFormat.format("{0}/{1}"+ context.getString(R.string.min)
                    ,Math.min(usedMinute,maxMinute),bean.getMm()));

            // Worked cases: 3 of 10 minutes gives 30, and 15 of 10 gives 100. Any positive use
            // with a maximum of 0 also gives 100, so the division never runs with a zero divisor.
            // No use gives 0.
            int progress = 0;
            if (usedMinute>0 && usedMinute <= maxMinute){
                progress = usedMinute * 100 /maxMinute;
            }else if (usedMinute > 0){
                progress = 100;
            }
            holder.progressBar.setProgress(progress);

        }else if (TextUtils.equals(bean.getYy(),"2")){//留存任务
            holder.progressRoot.setVisibility(View.GONE);
            holder.taskCountTv.setVisibility(View.VISIBLE);
            // An empty or null getNn() is shown as 0, so the count reads (0/3) when getEe() is
            // "3".
            holder.taskCountTv.setText(MessageFormat.format("({0}/{1})"
                    ,TextUtils.isEmpty(bean.getNn())?0:bean.getNn(),bean.getEe()));
            title = context.getString(R.string.retention_tasks);
            holder.countdownRoot.setVisibility(View.GONE);
            // The chronometer is stopped and its root hidden first. It is restarted below only
            // when this row's window is still open, which covers a holder reused from a row that
            // was counting.
            holder.countdownCm.stop();

            if (bean.getStartTime()>0){
                long total = 0;
                try {
                    total = Integer.parseInt(bean.getPp());
                }catch (Exception e){}
                // getPp() is read as seconds and getStartTime() as milliseconds, matching
                // System.currentTimeMillis(). Example: a total of 86400 with a start 1000 seconds
                // ago passes the test. The text then becomes 85400 seconds, shown as "00", the day
                // text and 23:43:20.
                if (total > 0 && System.currentTimeMillis() - bean.getStartTime() < total * 1000){
                    holder.countdownRoot.setVisibility(View.VISIBLE);
                    holder.countdownCm.setBase(0);

                    final long finalTotal = total;
                    // Each tick replaces the chronometer's own elapsed text with the remaining
                    // time, recomputed from the current clock. Once the time runs out, formatMiss
                    // gets a negative value and shows all zeros.
                    holder.countdownCm.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
                        @Override
                        public void onChronometerTick(Chronometer chronometer) {
                            chronometer.setText(formatMiss(context,finalTotal -(System.currentTimeMillis() / 1000
                                            - bean.getStartTime()/1000)));
                        }
                    });
                    holder.countdownCm.setFormat("%s");
                    holder.countdownCm.setText(formatMiss(context,total -(System.currentTimeMillis() / 1000
                            - bean.getStartTime()/1000)));
                    holder.countdownCm.start();
                }
            }


        }else {//其他任务
            holder.countdownRoot.setVisibility(View.GONE);
            holder.progressRoot.setVisibility(View.GONE);
            holder.taskCountTv.setVisibility(View.GONE);
            title = context.getString(R.string.other_tasks);
        }

        // isAnim() fades the completed mark in over 1.5 seconds on each bind where it is true.
        // Otherwise the mark is shown without animation when getUu() is "4", and hidden for any
        // other value.
        if (bean.isAnim()){
            holder.completedImage.setVisibility(View.VISIBLE);
            AlphaAnimation animation = new AlphaAnimation(0, 1);
            animation.setDuration(1500);
            holder.completedImage.startAnimation(animation);
        }else if (TextUtils.equals(bean.getUu(),"4")){
            holder.completedImage.setVisibility(View.VISIBLE);
        }else {
            holder.completedImage.setVisibility(View.GONE);
        }

        holder.titleTv.setText(title);
        holder.descTv.setText(bean.getSs());
        holder.coinNum.setText(bean.getCc());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener!=null){
                    onItemClickListener.onItemClickListener();
                }
            }
        });
    }

    public static SpannableStringBuilder formatMiss(Context context, long totalSeconds) {
        long hours = 0;
        long minutes = 0;
        long seconds = 0;
        long days = 0;

        // Negative input leaves all parts at zero, giving "00 <day> 00:00:00". Example: 90061
        // seconds gives 1 day, 1 hour, 1 minute and 1 second, shown as 01, the day text and
        // 01:01:01. Days above 99 print with all their digits.
        if (totalSeconds >= 0){
            days = totalSeconds/(60*60*24);
            hours = (totalSeconds % (60 * 60 * 24)) / (60 * 60);
            minutes = (totalSeconds % (60 * 60)) / 60;
            seconds = totalSeconds % 60;
        }

        String dayS = days < 10 ? ("0" + days) : ("" + days);
        String hourS = hours < 10 ? ("0" + hours) : ("" + hours);
        String minuteS = minutes < 10 ? ("0" + minutes) : ("" + minutes);
        String secondS = seconds < 10 ? ("0" + seconds) : ("" + seconds);

        SpannableStringBuilder builder = new SpannableStringBuilder(dayS+" "+context.getString(R.string.day)
                +" "+hourS+":"+minuteS+":"+secondS);
        return builder;
    }

    @Override
    public int getItemCount() {
        if (data == null)
            return 0;
        return data.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView titleTv;
        TextView descTv;
        TextView coinNum;
        TextView taskCountTv;
        Chronometer countdownCm;
        TextView progressDesc;
        ProgressBar progressBar;
        LinearLayout progressRoot;
        RelativeLayout countdownRoot;
        View completedImage;

        public MyViewHolder(View view) {
            super(view);
            titleTv = view.findViewById(R.id.task_detail_item_title);
            taskCountTv = view.findViewById(R.id.task_detail_item_count);
            coinNum = view.findViewById(R.id.task_detail_item_coin);
            descTv = view.findViewById(R.id.task_detail_item_desc);
            countdownCm = view.findViewById(R.id.task_detail_item_countdown);
            progressDesc = view.findViewById(R.id.task_detail_item_progress_tv);
            progressBar = view.findViewById(R.id.task_detail_item_progressbar);
            progressRoot = view.findViewById(R.id.task_detail_item_progress_root);
            countdownRoot = view.findViewById(R.id.task_detail_item_countdown_root);
            completedImage = view.findViewById(R.id.task_detail_completed_image);
        }
    }

    public void setOnItemClickListener(IOnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }
    public interface IOnItemClickListener{
        void onItemClickListener();
    }

    /**
     * Both values are read only when rows are bound, so rows already on screen keep their old
     * progress until they are bound again.
     */
    public void setPackageName(String packageName,int offerState){
        this.packageName = packageName;
        this.offerState = offerState;
    }
}
