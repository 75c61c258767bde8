/*
 * Loads one UserOfferInfo from the launching intent, shows its tasks, and runs a report chain on
 * every resume. onResume copies the stored retention start time into the tasks. checkTasks then
 * hands the index of the first complete task to updateTaskState. A server success there updates
 * the task in memory and calls addCoin, whose success refreshes user info and shows the coin
 * dialog through showCoinAddHint, which clears isReporting and calls checkTasks again. play writes
 * the retention start time that checkTasks later reads, and isReporting keeps a single report in
 * flight.
 */
package com.zb.integralwall.ui.task;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zb.integralwall.MyApplication;
import com.zb.integralwall.R;
import com.zb.integralwall.adapter.TaskDetailAdapter;
import com.zb.integralwall.api.HttpManager;
import com.zb.integralwall.api.HttpUtils;
import com.zb.integralwall.api.RetrofitFactory;
import com.zb.integralwall.bean.RetentionTaskTimeRecordBean;
import com.zb.integralwall.bean.back.CommonBackBean;
import com.zb.integralwall.bean.back.OfferTaskInfo;
import com.zb.integralwall.bean.back.UserOfferInfo;
import com.zb.integralwall.bean.ev.MainEv;
import com.zb.integralwall.bean.ev.OfferDetailEv;
import com.zb.integralwall.bean.request.UpdateOfferTaskRequestBean;
import com.zb.integralwall.receiver.AppInstallReceiver;
import com.zb.integralwall.ui.base.FullScreenActivity;
import com.zb.integralwall.ui.guide.GuideActivity;
import com.zb.integralwall.util.DotUtils;
import com.zb.integralwall.util.MyDialogUtils;
import com.zb.integralwall.util.MyImageUtils;
import com.zb.integralwall.util.MyLog;
import com.zb.integralwall.util.MyUtils;
import com.zb.integralwall.util.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

/**
 * Detail of one ongoing offer: its tasks, the coins earned of the total, and a button that opens
 * the offer's app (or its store page). On each resume the time and retention tasks are checked
 * against the rules TaskDetailAdapter shows, and a task found complete is reported to the server
 * and its coins added.
 */
public class OfferDetailActivity extends FullScreenActivity {
    /**
     * Set once in init; every other method assumes it is non-null, which holds because init
     * finishes the screen before building anything when it is missing or has no tasks.
     */
    private UserOfferInfo info;
    /**
     * Shared with the adapter, and tasks are changed in place (count, state, start time), so a
     * notify call is enough for the rows to show the change.
     */
    private List<OfferTaskInfo> tasks = new ArrayList<>();
    private TaskDetailAdapter adapter;
    private TextView startTv;
    private TextView haveCoinTv;
    private ProgressBar progressBar;
    private AppInstallReceiver appInstallReceiver;
    //一次只上报一个任务，上报结束后再检查下一个
    private boolean isReporting;

    @Override
    public int getLayoutId() {
        return R.layout.activity_task_detail;
    }

    @Override
    public void init() {
        // Set back to true in onDestroy, so it tells other code whether this screen is alive.
        MyApplication.isOfferDetailDestroy = false;
        info = (UserOfferInfo) getIntent().getSerializableExtra("extra_user_offer_info");
        // An empty task list counts as no offer. Returning here skips EventBus and receiver
        // registration, which is why onDestroy checks both before releasing them.
        if (info == null || info.getKk() == null || info.getKk().size() == 0) {
            ToastUtils.showShort(R.string.task_does_not_exist);
            finish();
            return;
        }
        EventBus.getDefault().register(this);
        initView();
        registerInstallReceiver();
        // The event carries the offer's package, id and total coins under the keys g1 to g3.
        Map<String, String> dotData = new HashMap<>();
        dotData.put("g1", info.getPp());
        dotData.put("g2", info.getIi());
        dotData.put("g3", info.getTt());
        DotUtils.uploadCustomEvent(DotUtils.VIEW_DETAIL, dotData);
        showGuide();
    }

    private void initView() {
        ((TextView) findViewById(R.id.title_tv)).setText(getString(R.string.detail));
        findViewById(R.id.back_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // All four corners are rounded with a 12 dp radius.
        MyImageUtils.setCircleAngle((ImageView) findViewById(R.id.task_detail_icon), info.getOo(), 12);
        ((TextView) findViewById(R.id.task_detail_name_tv)).setText(info.getAa());
        ((TextView) findViewById(R.id.task_detail_all_coin)).setText(info.getTt());
        haveCoinTv = findViewById(R.id.task_detail_have_coin);
        progressBar = findViewById(R.id.task_detail_progressbar);
        startTv = findViewById(R.id.task_detail_start);
        startTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play();
            }
        });

        // The adapter gets this same list object, so in-place edits made later are what it draws.
        tasks.addAll(info.getKk());
        RecyclerView rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TaskDetailAdapter(this, tasks);
        adapter.setPackageName(info.getPp(), info.getState());
        // Tapping any task row does the same as the start button.
        adapter.setOnItemClickListener(new TaskDetailAdapter.IOnItemClickListener() {
            @Override
            public void onItemClickListener() {
                play();
            }
        });
        rv.setAdapter(adapter);
        setStartText();
        setCoin();
    }

    private void registerInstallReceiver() {
        appInstallReceiver = new AppInstallReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // PACKAGE_ADDED broadcasts carry a package: data URI, so without this scheme the filter
        // would match nothing.
        intentFilter.addDataScheme("package");
        intentFilter.addAction("android.intent.action.PACKAGE_ADDED");
        registerReceiver(appInstallReceiver, intentFilter);
    }

    /**
     * 显示详情页引导
     */
    private void showGuide() {
        // The flag is stored right after the guide starts, so the guide appears only on the first
        // visit.
        if (!SPUtils.getIsShowTaskDetailGuide()) {
            Intent intent = new Intent(this, GuideActivity.class);
            intent.putExtra("guide_location", 3);
            startActivity(intent);
            SPUtils.setIsShowTaskDetailGuide(true);
        }
    }

    private void setStartText() {
        startTv.setText(AppUtils.isAppInstalled(info.getPp()) ? R.string.play_u : R.string.start_u);
    }

    /**
     * Earned coins counted as UserOfferAdapter counts them: a retention task gives getCc() per
     * completed count, any other task getCc() once it is completed.
     */
    private void setCoin() {
        // Retention tasks are tested first, so a finished retention task is counted by its
        // completed counts and not once. Example: a retention task with cc "100" and nn "3" gives
        // 300, and a done time task with cc "500" gives 500, for 800; with a total of "1000" the
        // bar shows 80.
        int hasCoinNum = 0;
        for (OfferTaskInfo task : tasks) {
            if (TextUtils.equals(task.getYy(), "2")) {
                hasCoinNum += parse(task.getCc()) * parse(task.getNn());
            } else if (TextUtils.equals(task.getUu(), "4")) {
                hasCoinNum += parse(task.getCc());
            }
        }
        haveCoinTv.setText("" + hasCoinNum);
        int totalCoinNum = parse(info.getTt());
        // A zero or unparsable total leaves the bar as it was and avoids dividing by zero; min
        // caps the bar at 100 when earned coins pass the total.
        if (totalCoinNum > 0) {
            progressBar.setProgress(Math.min(hasCoinNum * 100 / totalCoinNum, 100));
        }
    }

    /**
     * Null or non-numeric text counts as 0, so one bad field lowers a sum instead of throwing.
     */
    private static int parse(String number) {
        try {
            return Integer.parseInt(number);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 打开应用，未安装时打开商店页面
     */
    private void play() {
        if (AppUtils.isAppInstalled(info.getPp())) {
            // The start time is written before the launch, so the countdown begins at this launch.
            saveRetentionStartTime();
            MyUtils.launchApp(info.getPp());
        } else {
            ToastUtils.showShort(R.string.the_current_application_does_not_exist);
            try {
                // With no app able to open the market link, startActivity throws and the catch
                // shows the second toast instead.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + info.getPp()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (Exception e) {
                ToastUtils.showShort(R.string.please_install_google_play_first);
            }
        }
    }

    /**
     * The retention countdown starts at the first launch while a retention count is open, as
     * MyDialogUtils.saveTimeStamp records it: one row per offer, a zero start time is filled in.
     */
    private void saveRetentionStartTime() {
        for (OfferTaskInfo task : tasks) {
            // Only the first retention task that still has counts left is used, and the return
            // below keeps one record per offer however many retention tasks there are.
            if (TextUtils.equals(task.getYy(), "2") && parse(task.getNn()) < parse(task.getEe())) {
                List<RetentionTaskTimeRecordBean> list = LitePal.where("offerId=?", info.getIi()).find(RetentionTaskTimeRecordBean.class);
                // No row means a first launch, so now is stored. A row holding 0 is filled in. A
                // row with a start already set is kept, so relaunching does not restart the
                // countdown.
                if (list.size() == 0) {
                    new RetentionTaskTimeRecordBean(System.currentTimeMillis(), info.getIi()).save();
                } else if (list.get(0).getStartTime() == 0) {
                    RetentionTaskTimeRecordBean temp = list.get(0);
                    temp.setStartTime(System.currentTimeMillis());
                    temp.update(temp.getId());
                }
                return;
            }
        }
    }

    private void loadRetentionStartTime() {
        List<RetentionTaskTimeRecordBean> list = LitePal.where("offerId=?", info.getIi()).find(RetentionTaskTimeRecordBean.class);
        // With no row the start is 0, which checkTasks reads as not started.
        long startTime = list.size() > 0 ? list.get(0).getStartTime() : 0;
        for (OfferTaskInfo task : tasks) {
            if (TextUtils.equals(task.getYy(), "2")) {
                task.setStartTime(startTime);
            }
        }
    }

    /**
     * Reports the first task found complete: a time task once the whole minutes the app was used
     * reach getMm(), a retention count once its getPp() seconds have passed since the recorded
     * start.
     */
    private void checkTasks() {
        // Nothing is checked while a report is in flight or while the offer's app is not
        // installed.
        if (isReporting || !AppUtils.isAppInstalled(info.getPp())) {
            return;
        }
        for (int i = 0; i < tasks.size(); i++) {
            OfferTaskInfo task = tasks.get(i);
            boolean isCompleted = false;
            // Tasks already at "4" are never reported again.
            if (TextUtils.equals(task.getUu(), "4")) {
                continue;
            }
            if (TextUtils.equals(task.getYy(), "1")) {
                // Milliseconds become whole minutes, rounded down: 179,999 ms gives 2. The
                // usedMinute > 0 test stops a task whose getMm() is 0 or unparsable from
                // completing before any use.
                int usedMinute = (int) (MyUtils.getAppUseTime(this, info.getPp()) / 1000 / 60);
                isCompleted = usedMinute > 0 && usedMinute >= parse(task.getMm());
            } else if (TextUtils.equals(task.getYy(), "2")) {
                // A start of 0 never completes. Example: getPp() "86400" completes once 86,400,000
                // ms have passed since the start; the 1000L keeps that product in long range.
                isCompleted = task.getStartTime() > 0 && parse(task.getNn()) < parse(task.getEe())
                        && System.currentTimeMillis() - task.getStartTime() >= parse(task.getPp()) * 1000L;
            }
            if (isCompleted) {
                // Only one task is handled per pass; the next is checked once the chain reaches
                // showCoinAddHint.
                updateTaskState(i);
                return;
            }
        }
    }

    /**
     * 提交任务完成状态（"4"，留存任务为完成一次），成功后加币
     */
    private void updateTaskState(final int position) {
        // Set before the request, so a resume while it runs cannot report the same task twice.
        isReporting = true;
        final OfferTaskInfo task = tasks.get(position);
        UpdateOfferTaskRequestBean bean = new UpdateOfferTaskRequestBean();
        bean.setA(HttpUtils.getBaseParams());
        UpdateOfferTaskRequestBean.UpdateOfferTaskParams params = new UpdateOfferTaskRequestBean.UpdateOfferTaskParams();
        params.setA(info.getIi());
        // The task is sent as its index in the list, so the list must keep the order info.getKk()
        // gave.
        params.setB(position + "");
        params.setC("4");
        bean.setB(params);
        // Seconds, not milliseconds.
        bean.setC((System.currentTimeMillis() / 1000) + "");
        HttpManager.updateOfferTaskState(this, bean, new RetrofitFactory.HttpRequestCallback<CommonBackBean>() {
            @Override
            public void requestSuccess(CommonBackBean result) {
                MyLog.e("任务完成:" + info.getIi() + "-" + position);
                if (TextUtils.equals(task.getYy(), "2")) {
                    // Each report adds one count, and the task turns "4" only on the last one.
                    // Example: nn "2" with ee "3" becomes "3" and the task is done.
                    int completeAmount = parse(task.getNn()) + 1;
                    task.setNn(completeAmount + "");
                    if (completeAmount >= parse(task.getEe())) {
                        task.setUu("4");
                    }
                    // The next count waits for the next launch, which records a new start time.
                    LitePal.deleteAll(RetentionTaskTimeRecordBean.class, "offerId=?", info.getIi());
                    // Cleared in memory too, so a check before the next resume does not reuse the
                    // old start.
                    task.setStartTime(0);
                } else {
                    task.setUu("4");
                }
                // The row animates only when this report finished the whole task.
                task.setAnim(TextUtils.equals(task.getUu(), "4"));
                adapter.notifyItemChanged(position);
                // The earned total is refreshed before addCoin, so it shows the new count even if
                // adding coins fails.
                setCoin();
                // Each report adds getCc() once; for a retention task that is one count's worth,
                // which matches setCoin's cc times nn.
                addCoin(task.getCc());
            }

            @Override
            public void requestError(Throwable e) {
                // Nothing retries after a failure until the next resume calls checkTasks.
                isReporting = false;
            }
        });
    }

    /**
     * 加币，成功后更新用户信息并提示
     */
    private void addCoin(final String coinNum) {
        HttpUtils.addCoin(coinNum, info.getAa(), new RetrofitFactory.HttpRequestCallback<CommonBackBean>() {
            @Override
            public void requestSuccess(CommonBackBean result) {
                // The hint shows whether or not the user info refresh succeeds; only the coin add
                // must succeed.
                HttpUtils.updateUserInfo(new HttpUtils.IOnRequestListener() {
                    @Override
                    public void onSuccess() {
                        showCoinAddHint(coinNum);
                    }

                    @Override
                    public void onFailed() {
                        showCoinAddHint(coinNum);
                    }
                });
            }

            @Override
            public void requestError(Throwable e) {
                // Clearing the flag lets later checks run after a failed add.
                isReporting = false;
            }
        });
    }

    private void showCoinAddHint(String coinNum) {
        // Cleared before the finishing check, so a chain that ends after the screen closed still
        // releases the flag.
        isReporting = false;
        if (isFinishing()) {
            return;
        }
        MyDialogUtils.showCoinAddHintDialog(this, coinNum, getString(R.string.offer_u), new MyDialogUtils.IOnConfirmListener() {
            @Override
            public void onConfirmListener() {
                EventBus.getDefault().post(new MainEv(1, 2));
                finish();
            }
        }, null);
        // The next complete task starts its own report while the dialog is still open.
        checkTasks();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The adapter is null only when init finished early, and the steps below need it.
        if (adapter == null) {
            return;
        }
        // Start times must be loaded before checkTasks reads them, and the button text is
        // refreshed because the app may have been installed while this screen was away.
        loadRetentionStartTime();
        setStartText();
        adapter.notifyDataSetChanged();
        checkTasks();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.isOfferDetailDestroy = true;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (appInstallReceiver != null) {
            // Null when init returned before registering the receiver.
            unregisterReceiver(appInstallReceiver);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void installedNotify(OfferDetailEv event) {
        // Only an event with action 1 that names this offer's package refreshes the button and
        // rows.
        if (event.getAction() == 1 && TextUtils.equals(event.getPackageName(), info.getPp())) {
            setStartText();
            adapter.notifyDataSetChanged();
        }
    }
}
