/*
 * Sets up app-wide services when the process starts. attachBaseContext installs multidex, and a
 * static block registers the pull-to-refresh header factory. onCreate stores the static instance
 * first, then runs each setup step in a fixed order: networking, database, activity lifecycle
 * tracking, the advertising id, Firebase, first-launch times, broadcast receivers and the install
 * referrer. Results of the asynchronous steps (ad id, remote config string, launch times) are
 * written through SPUtils so other code can read them later. Foreground state is shared through
 * the static isBgRun flag, and the receivers registered here are kept in fields so onTerminate can
 * unregister the same objects.
 */
package com.zb.integralwall;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.multidex.MultiDex;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.blankj.utilcode.util.ThreadUtils;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.ConfigUpdate;
import com.google.firebase.remoteconfig.ConfigUpdateListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zb.integralwall.api.RetrofitFactory;
import com.zb.integralwall.receiver.AppInstallDotReceiver;
import com.zb.integralwall.receiver.NotificationCancelReceiver;
import com.zb.integralwall.receiver.PushReceiver;
import com.zb.integralwall.util.ActivityManagerUtils;
import com.zb.integralwall.util.DotUtils;
import com.zb.integralwall.util.MyLog;
import com.zb.integralwall.util.SPUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.litepal.LitePal;

public class MyApplication extends Application {


    //是否在后台运行
    public static boolean isBgRun = true;
    /**
     * Assigned at the start of onCreate and null before then; the refresh header creator and the
     * ad id task both read it, so they must not run before onCreate.
     */
    private static Application instance;
    public static boolean isOfferDetailDestroy;
    /**
     * The receiver fields hold the exact objects passed to registerReceiver, because
     * unregisterReceiver needs the same instances.
     */
    private PushReceiver pushReceiver;

    private NotificationCancelReceiver cancelReceiver;
    private AppInstallDotReceiver dotReceiver;

    //已启动的activity数量
    private int activityCount;

    //获取安装来源重试次数
    private int loadReferNum;

    /**
     * MultiDex.install has to run here, before onCreate and before any class from a secondary dex
     * file is loaded.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        //64k问题
        MultiDex.install(this);
    }

    static {
        //下拉刷新样式
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            // Called lazily whenever a SmartRefreshLayout needs a header, which is normally after
            // onCreate has set instance; a layout built earlier would hit a null context in the
            // color lookup.
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {

                layout.setPrimaryColorsId(R.color.color_02c2d1, R.color.color_02c2d1);

                MaterialHeader materialHeader = new MaterialHeader(context);

                // The color is resolved through the application instance rather than the passed
                // context, so it does not depend on the hosting activity.
                materialHeader.setColorSchemeColors(ContextCompat.getColor(instance, R.color.color_02c2d1));

                return materialHeader;
            }
        });

    }

    /**
     * Keep instance = this as the first step, because later steps reach the context through
     * getInstance. loadReferNum is reset before getReferrerInfo so each process start gets the
     * full set of retries.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        SPUtils.setHttpSignKey("YOUR_HTTP_SIGN_KEY");
        // Starting each process with this flag false lets the referrer retry loop in
        // getReferrerInfo keep trying until the flag becomes true.
        SPUtils.setIsMainCreate(false);
        loadReferNum = 0;
        //初始化
        RetrofitFactory.init();
        //数据库初始化
        LitePal.initialize(this);
        //app回调
        initBackgroundCallBack();
        //初始化Google广告id
        initGoogleAdId();
        //初始化firebase
        initFirebase();
        //记录app第一次启动时间
        saveFirstStartTime();
        //广播
        initReceiver();
        //获取安装来源
        getReferrerInfo();
    }

    /**
     * Returns null if called before onCreate runs.
     */
    public static Application getInstance() {

        return instance;
    }

    /**
     * 记录app第一次启动时间信息
     */
    private void saveFirstStartTime() {

        // Zero means nothing has been stored yet. The stored value is the package's
        // firstInstallTime in epoch milliseconds, so it reflects the install rather than this
        // launch.
        if (SPUtils.getAppFirstStartTime() == 0) {

            //记录首次启动时间
            try {
                SPUtils.setAppFirstStartTime(getPackageManager().getPackageInfo(getPackageName(), 0).firstInstallTime);
            } catch (PackageManager.NameNotFoundException e) {
                // When the lookup fails, the time stays 0, so this block and the start_first
                // upload run again on the next launch.
                e.printStackTrace();
            }
            //打点首次启动
            DotUtils.uploadCustomEvent("start_first", null);
        }

        // Unlike the install-based time above, this records the wall-clock time of the first
        // launch that reached this code, set only once.
        if (SPUtils.getAppSelfFirstStartTime() == 0) {
            SPUtils.setAppSelfFirstStartTime(System.currentTimeMillis());
        }
    }


    /**
     * 获取google广告id
     */
    private void initGoogleAdId() {

        // getAdvertisingIdInfo blocks and must not run on the main thread, so it runs on a
        // one-thread pool. Any failure returns the stored ad id, which is then stored again.
        ThreadUtils.executeByFixed(1, new ThreadUtils.SimpleTask<String>() {
            @Override
            public String doInBackground() throws Throwable {

                try {

                    // Must be called off the main thread; the fixed pool of one thread keeps this
                    // lookup serial.
                    AdvertisingIdClient.Info idInfo = AdvertisingIdClient.getAdvertisingIdInfo(instance);
                    String advertId = idInfo.getId();

                    MyLog.e("Google广告id1:" + advertId);

                    return advertId;
                } catch (IOException e) {
                    // Unrecoverable error connecting to Google Play services (e.g.,
                    // the old version of the service doesn't support getting AdvertisingId).
                    e.printStackTrace();
                } catch (GooglePlayServicesNotAvailableException e) {
                    // Google Play services is not available entirely.
                    e.printStackTrace();
                } catch (GooglePlayServicesRepairableException e) {
                    e.printStackTrace();
                }

                return SPUtils.getGoogleAdId();
            }

            @Override
            public void onSuccess(String result) {

                // Whatever doInBackground returned is saved, either the fresh id or the previously
                // stored one.
                SPUtils.setGoogleAdId(result);

                MyLog.e("Google广告id2:" + result);

            }
        });


    }

    /**
     * 监听app是否在后台
     */
    private void initBackgroundCallBack() {

        // activityCount counts activities that are started but not yet stopped. When A opens B, B
        // starts (count 2) before A stops (count 1), so the count only reaches 0 and sets isBgRun
        // when the last visible activity stops.
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

                // ActivityManagerUtils tracks each activity from creation until
                // onActivityDestroyed removes it.
                ActivityManagerUtils.getInstance().addActivity(activity);

            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                activityCount++;

                if (isBgRun) {
                    isBgRun = false;
                }

            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {

                //记录当前activity
                ActivityManagerUtils.getInstance().setCurrentActivity(activity);
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {

            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                activityCount--;
                if (activityCount == 0) {
                    isBgRun = true;
                }
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {

                ActivityManagerUtils.getInstance().removeActivity(activity);
            }
        });
    }

    /**
     * 初始化firebase
     */
    private void initFirebase() {

        // The outcome of the topic subscription is logged and also uploaded as a firebase_sub_suc
        // or firebase_sub_fail event.
        FirebaseMessaging.getInstance().subscribeToTopic("moneplay_sub_theme2")
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (!task.isSuccessful()) {

                            MyLog.e("订阅失败");
                        } else {

                            MyLog.e("订阅成功");
                        }

                        if (task != null) {

                            DotUtils.uploadCustomEvent(task.isSuccessful() ? "firebase_sub_suc" : "firebase_sub_fail", null);

                        }


                    }
                });


        final FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // With an 1800-second minimum interval, a fetchAndActivate within 30 minutes of the last
        // successful fetch uses cached values instead of the network.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(1800)
                .build();

        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);

        // Real-time updates only fetch new values. They must be activated before getString returns
        // them, and only then is config_key copied into SPUtils.
        mFirebaseRemoteConfig.addOnConfigUpdateListener(new ConfigUpdateListener() {
            @Override
            public void onUpdate(ConfigUpdate configUpdate) {

                MyLog.e("收到Firebase Config 更新回调");

                mFirebaseRemoteConfig.activate().addOnCompleteListener(new OnCompleteListener() {
                    @Override
                    public void onComplete(@NonNull Task task) {

                        MyLog.e("收到Firebase Config 更新回调中获取结果");

                        if (task.isSuccessful()) {

                            try {
                                String adsConfig = mFirebaseRemoteConfig.getString("config_key");

                                SPUtils.setFirebaseConfigData(adsConfig);

                            } catch (Exception e) {
                            }
                        }

                    }
                });

            }

            // Update errors are ignored; the value already stored in SPUtils stays in place.
            @Override
            public void onError(FirebaseRemoteConfigException error) {



            }
        });

        //获取Firebase配置
        getFirebaseConfig();
    }

    /**
     * 主动直接获取Firebase配置
     */
    public static void getFirebaseConfig() {

        // Static so other code can trigger a refresh. The task succeeds even when nothing new was
        // activated, and in that case the currently active config_key value is written again.
        final FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(@NonNull Task<Boolean> task) {
                        if (task.isSuccessful()) {

                            try {
                                String adsConfig = mFirebaseRemoteConfig.getString("config_key");

                                SPUtils.setFirebaseConfigData(adsConfig);

                                MyLog.e("直接获取Firebase Config结果" + adsConfig);

                            } catch (Exception e) {
                            }

                        }

                    }
                });

    }

    /**
     * 获取安装来源信息并打点，未拿到时重试
     */
    public void getReferrerInfo() {

        // Each attempt, retries included, builds a new client and connection.
        final InstallReferrerClient installReferrerClient = InstallReferrerClient.newBuilder(this).build();

        installReferrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {

                switch (responseCode) {
                    case InstallReferrerClient.InstallReferrerResponse.OK:
                        // Connection established.

                        ReferrerDetails response = null;
                        try {
                            response = installReferrerClient.getInstallReferrer();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }

                        MyLog.e("准备拿ref:");

                        // A referrer counts as missing if it is null or contains "not" or "set"
                        // anywhere. For example, "utm_source=settings" contains "set" and takes
                        // the retry branch.
                        if (response != null && !response.getInstallReferrer().contains("not") && !response.getInstallReferrer().contains("set")) {
                            String referrerUrl = response.getInstallReferrer();

                            MyLog.e("拿到ref:" + referrerUrl);

                            Map<String, String> map = new HashMap<>();
                            map.put("g1", referrerUrl);
                            DotUtils.uploadCustomEvent("value_reffer", map);

                            // The connection is ended in both branches; in the retry branch this
                            // happens before the recursive call opens a new one.
                            installReferrerClient.endConnection();
                        } else {
                            installReferrerClient.endConnection();

                            // The first call plus up to four retries gives five attempts:
                            // loadReferNum goes 0→1→2→3→4, and at 4 the recursion stops. No retry
                            // happens once getIsMainCreate returns true.
                            if (!SPUtils.getIsMainCreate()) {
                                //尝试最多五次
                                if (loadReferNum < 4) {
                                    loadReferNum++;

                                    MyLog.e("重新拿ref:");

                                    getReferrerInfo();
                                }
                            } else {
                                MyLog.e("拿ref不走了:");
                            }

                        }

                        break;

                    // Unsupported or unavailable services end the connection without retrying, so
                    // no value_reffer event is sent.
                    case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                        // The API isn't supported on the user's device.
                        installReferrerClient.endConnection();
                        break;

                    case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                        installReferrerClient.endConnection();
                        break;
                }
            }

            // A disconnect is ignored and no reconnect is attempted.
            @Override
            public void onInstallReferrerServiceDisconnected() {

            }
        });
    }

    /**
     * Receivers are registered at runtime on the application context, so they live as long as the
     * process rather than as long as any activity.
     */
    private void initReceiver() {


        pushReceiver = new PushReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_USER_PRESENT);
        MyApplication.getInstance().registerReceiver(pushReceiver, filter);

        cancelReceiver = new NotificationCancelReceiver();
        IntentFilter filter2 = new IntentFilter();
        // These custom action strings must match the actions of the intents sent to
        // cancelReceiver, or it never fires.
        filter2.addAction("cancel_notification_push");
        filter2.addAction("action_notification_push_item_click");
        MyApplication.getInstance().registerReceiver(cancelReceiver, filter2);

        //监听应用安装
        dotReceiver = new AppInstallDotReceiver();
        IntentFilter filter3 = new IntentFilter();
        // Package-added broadcasts carry a package: data URI, so without this scheme the filter
        // would not match them.
        filter3.addDataScheme("package");
        filter3.addAction(Intent.ACTION_PACKAGE_ADDED);
        MyApplication.getInstance().registerReceiver(dotReceiver, filter3);

    }


    /**
     * Android calls onTerminate only in emulated process environments, not on real devices, so in
     * practice the receivers stay registered until the process dies. The null checks cover
     * receivers that were never created.
     */
    @Override
    public void onTerminate() {
        super.onTerminate();

        if (pushReceiver != null) {
            MyApplication.getInstance().unregisterReceiver(pushReceiver);
        }
        if (cancelReceiver != null) {
            MyApplication.getInstance().unregisterReceiver(cancelReceiver);
        }
        if (dotReceiver != null) {
            MyApplication.getInstance().unregisterReceiver(dotReceiver);
        }

    }
}
