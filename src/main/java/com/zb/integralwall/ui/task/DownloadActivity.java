/*
 * Shows the download progress of one app, taken from the intent extras, and closes itself once
 * that app is installed, the download stops early, or the task reports a failure. init registers
 * with EventBus, reads the extras, registers a package-added receiver and schedules a timer task
 * that reports progress through a listener. onDestroy undoes all three registrations. Install is
 * detected two ways: an AppInstallEv delivered on the main thread and a check in onResume, both of
 * which test the package named in the extras.
 */
package com.zb.integralwall.ui.task;

import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.zb.integralwall.R;
import com.zb.integralwall.bean.ev.AppInstallEv;
import com.zb.integralwall.receiver.AppInstallReceiver;
import com.zb.integralwall.ui.base.FullScreenActivity;
import com.zb.integralwall.util.DotUtils;
import com.zb.integralwall.util.MyImageUtils;
import com.zb.integralwall.util.MyLog;
import com.zb.integralwall.widget.AppDownloadProgressTimerTask;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownloadActivity extends FullScreenActivity {
    /**
     * Coin count, offer id and package come from the intent extras and are sent with each
     * analytics event this screen uploads.
     */
    private String coinNum;
    private String offerId;
    private String appPackage;
    private ImageView appLogoImage;
    private TextView appNameTv;
    private ProgressBar progressBar;
    private TextView titleTv;
    private String appName;
    private AppInstallReceiver appInstallReceiver;
    private TextView tipTv;
    private Timer timer;
    private AppDownloadProgressTimerTask timerTask;
    private View back;

    @Override
    public int getLayoutId() {
        return R.layout.activity_download;
    }

    @Override
    public void init() {
        EventBus.getDefault().register(this);
        // initView must run before initData, because initData writes text and the logo into the
        // views that initView looks up.
        initView();
        initData();
        registerInstallReceiver();
        // The progress task is built with appPackage, so it must start after initData has read
        // that extra.
        startProgressTimer();
        setListener();
    }

    private void initView() {
        titleTv = findViewById(R.id.title_tv);
        back = findViewById(R.id.back_rl);
        appLogoImage = findViewById(R.id.download_logo);
        appNameTv = findViewById(R.id.download_name);
        tipTv = findViewById(R.id.download_tips);
        tipTv.setText(getString(R.string.download_tip));
        progressBar = findViewById(R.id.download_progressbar);
    }

    private void initData() {
        String url = getIntent().getStringExtra("app_logo_url");
        appName = getIntent().getStringExtra("app_name");
        offerId = getIntent().getStringExtra("offer_id");
        appPackage = getIntent().getStringExtra("app_package");
        coinNum = getIntent().getStringExtra("coin_num");
        titleTv.setText(getString(R.string.downloading));

        MyImageUtils.setCircleAngle(appLogoImage, url, 12);
        appNameTv.setText(appName);
        // Analytics payload with package as g1, offer id as g2 and coin count as g3; the cancel
        // and fail events reuse this same shape.
        Map<String, String> dotData = new HashMap<>();
        dotData.put("g1", appPackage);
        dotData.put("g2", offerId);
        dotData.put("g3", coinNum);
        DotUtils.uploadCustomEvent("view_download_page", dotData);
    }

    private void registerInstallReceiver() {
        appInstallReceiver = new AppInstallReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // PACKAGE_ADDED broadcasts carry a package: URI, so without this data scheme the filter
        // would match none of them.
        intentFilter.addDataScheme("package");
        intentFilter.addAction("android.intent.action.PACKAGE_ADDED");
        registerReceiver(appInstallReceiver, intentFilter);
    }

    private void startProgressTimer() {
        timerTask = new AppDownloadProgressTimerTask(this, appPackage);
        timerTask.setOnProgressListener(new AppDownloadProgressTimerTask.IOnDownloadProgressListener() {
            @Override
            public void onDownloadProgressListener(float progress) {
                // The reported fraction is scaled to a percent and truncated, so 0.456 sets the
                // bar to 45.
                int p = (int) (progress * 100);
                try {
                    MyLog.e("下载进度=====", p + "===包名" + appPackage);
                    progressBar.setProgress(p);
                } catch (Exception e) {

                }
            }

            @Override
            public void onNoFoundListener() {
                if (progressBar != null) {
                    // Only a download that had started and was still below 80 percent counts as
                    // cancelled; for example 45 uploads the cancel event and closes, while 0 or 85
                    // leaves the screen open.
                    if (progressBar.getProgress() > 0 && progressBar.getProgress() < 80) {
                        MyLog.e("取消下载=====" + appPackage);
                        Map<String, String> dotData = new HashMap<>();
                        dotData.put("g1", appPackage);
                        dotData.put("g2", offerId);
                        dotData.put("g3", coinNum);
                        DotUtils.uploadCustomEvent("cancel_download_page", dotData);
                        finish();
                    }
                }
            }

            @Override
            public void onFailedListener() {
                MyLog.e("被禁用=====");
                Map<String, String> dotData = new HashMap<>();
                dotData.put("g1", appPackage);
                dotData.put("g2", offerId);
                dotData.put("g3", coinNum);
                DotUtils.uploadCustomEvent("fail_download_page", dotData);
                finish();
            }
        });
        timer = new Timer();
        // First check runs after 1000 ms, then one runs every 1500 ms until onDestroy cancels the
        // timer.
        timer.schedule(timerTask, 1000, 1500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The receiver and timer are null only if init never reached them, so unregistering is
        // skipped in that case.
        if (appInstallReceiver != null) {
            unregisterReceiver(appInstallReceiver);
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    private void setListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void installedNotify(AppInstallEv event) {
        // The event carries no package, so this screen re-checks its own package and ignores
        // installs of other apps.
        if (AppUtils.isAppInstalled(appPackage)) {
            MyLog.e("收到安装完成监听=======");
            progressBar.setProgress(100);
            finish();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Covers an install that finished while this screen was in the background, when no event
        // reached it.
        if (AppUtils.isAppInstalled(appPackage)) {
            progressBar.setProgress(100);
            finish();
        }
    }
}
