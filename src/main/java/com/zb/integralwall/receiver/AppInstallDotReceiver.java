/*
 * Reacts to package-install broadcasts by matching the installed package against offers the user
 * launched earlier, as listed by MyUtils.getStartGooglePlayOfferInfo. On a match it advances
 * whichever withdrawal wait is active (reward config in state 1 gains one downloaded offer, queue
 * config in state 2 has its rank updated) and uploads several analytics events through DotUtils
 * and a second tracker utility. Offers from one specific channel also record their model, store a
 * timestamp and post HomeEv and TaskEv events. Other screens learn of every change only through
 * these EventBus posts.
 */
package com.zb.integralwall.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zb.integralwall.bean.ClickOfferInfo;
import com.zb.integralwall.bean.back.WithdrawalConfig;
import com.zb.integralwall.bean.ev.HomeEv;
import com.zb.integralwall.bean.ev.TaskEv;
import com.zb.integralwall.bean.ev.WithdrawalEv;
import com.zb.integralwall.util.DotUtils;
import com.zb.integralwall.util.MyLog;
import com.zb.integralwall.util.MyUtils;
import com.zb.integralwall.util.SPUtils;
import com.zb.integralwall.util.TenjinEventUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 应用安装监听
 */
public class AppInstallDotReceiver extends BroadcastReceiver {

    private String TAG = "应用安装打点广播：";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only ACTION_PACKAGE_ADDED is handled; any other action does no work.
        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
            String dataStr = intent.getDataString();
            MyLog.e("收到安装包名:" + dataStr);
            if (dataStr.contains("package:")) {
                // The package name is everything after the first colon: for
                // package:com.example.app, indexOf gives 7, startIndex is 8, and substring(8)
                // yields com.example.app.
                int startIndex = dataStr.indexOf(":") + 1;
                // A data string that ends at the colon leaves nothing to match, so it returns
                // instead of comparing an empty name.
                if (startIndex >= dataStr.length()) {
                    return;
                }
                String packageName = dataStr.substring(startIndex);
                MyLog.e("收到安装包名2:" + packageName);
                List<ClickOfferInfo> startLogList = MyUtils.getStartGooglePlayOfferInfo();
                ClickOfferInfo currentInfo = null;
                boolean isCurrent = false;
                // The loop never breaks, so if several launched offers share this package name,
                // the last one in the list is the one used.
                for (int i = 0; i < startLogList.size(); i++) {
                    if (TextUtils.equals(startLogList.get(i).getPackageName(), packageName)) {
                        isCurrent = true;
                        currentInfo = startLogList.get(i);
                    }
                }
                MyLog.e("收到安装包名3:" + packageName + "==是否为start过的offer：===" + isCurrent);
                // Installs of packages that were never launched as offers stop here with no
                // counting or events.
                if (isCurrent && currentInfo != null) {
                    //为奖励排队
                    WithdrawalConfig currentStartRewardWithdrawalConfig = MyUtils.getCurrentStartRewardWithdrawalConfig();
                    // State 1 is the reward wait: the download counter is raised by one and
                    // written back through update(getID()) before WithdrawalEv(1) is posted, so
                    // listeners see the new count.
                    if (currentStartRewardWithdrawalConfig != null && currentStartRewardWithdrawalConfig.getState() == 1) {
                        WithdrawalConfig config = currentStartRewardWithdrawalConfig;
                        config.setDownloadOfferNum(config.getDownloadOfferNum() + 1);
                        config.update(config.getID());

                        //打点 ： 安装offer
                        Map<String, String> map = new HashMap<>();
                        map.put("g1", currentInfo.getPackageName());
                        map.put("g2", currentInfo.getOfferId());
                        map.put("g3", currentInfo.getChannel());
                        map.put("g4", currentInfo.getModel());
                        DotUtils.uploadCustomEvent(DotUtils.PAYOUT_INSTALL, map);//安装奖励排队offer
                        EventBus.getDefault().post(new WithdrawalEv(1));
                    }

                    //为队列排队
                    WithdrawalConfig currentStartQueueWithdrawalConfig = MyUtils.getCurrentStartQueueWithdrawalConfig();
                    // State 2 is the queue wait. This if is independent of the one above, so one
                    // install can advance both waits when both configs match.
                    if (currentStartQueueWithdrawalConfig != null && currentStartQueueWithdrawalConfig.getState() == 2) {
                        MyUtils.updateWithdrawalQueueRank(true);
                        Map<String, String> map = new HashMap<>();
                        map.put("g1", currentInfo.getPackageName());
                        map.put("g2", currentInfo.getOfferId());
                        map.put("g3", currentInfo.getChannel());
                        map.put("g4", currentInfo.getModel());
                        DotUtils.uploadCustomEvent(DotUtils.QUEUE_INSTALL, map);//安装队列offer
                        // If both blocks ran, WithdrawalEv(1) is posted twice for the same
                        // install.
                        EventBus.getDefault().post(new WithdrawalEv(1));
                    }

                    // The channel comparison is exact and case-sensitive; only offers whose
                    // channel equals this literal save their model as today's used group key and
                    // trigger the home and task events.
                    if (currentInfo != null && TextUtils.equals(currentInfo.getChannel(), "appnext")) {//appnext渠道offer
                        MyUtils.saveAppnextTodayUseGroupKey(currentInfo.getModel());
                        SPUtils.setLastHomeAppnextClickChangeTime(System.currentTimeMillis());
                        EventBus.getDefault().post(new HomeEv(3));
                        TaskEv taskEv=new TaskEv(1);
                        // The TaskEv is flagged with net set to true before posting, so
                        // subscribers receive that flag along with action 1.
                        taskEv.setNet(true);
                        EventBus.getDefault().post(taskEv);
                    }

                    //打点 ： 安装offer
                    Map<String, String> map = new HashMap<>();
                    map.put("g1", currentInfo.getPackageName());
                    map.put("g2", currentInfo.getOfferId());
                    // Here g3 carries the coin amount rather than the channel, so the same key
                    // means different things depending on the event name it is sent under.
                    map.put("g3", currentInfo.getCoinNum());
                    DotUtils.uploadCustomEvent(DotUtils.INSTALL_OFFER, map);
                    //打点 ： Tenjin 安装offer
                    TenjinEventUtils.event(TenjinEventUtils.OFFER_INSTALL);

                    //打点 ： 安装offer
                    Map<String, String> mapof = new HashMap<>();
                    mapof.put("g1", currentInfo.getPackageName());//package_name
                    mapof.put("g2", currentInfo.getOfferId());//offer_id
                    mapof.put("g3", currentInfo.getChannel());//offer_channel
                    mapof.put("g4", currentInfo.getModel());//offer_model
                    DotUtils.uploadCustomEvent(DotUtils.OF_INSTALL_S, mapof);
                }
            }
        }
    }
}
