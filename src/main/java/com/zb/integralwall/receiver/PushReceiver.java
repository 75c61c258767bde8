/*
 * On ACTION_USER_PRESENT, and only while MyLog.isOpen is true, advances the same withdrawal waits
 * as the install receiver, but with no installed package and no analytics events. A reward config
 * in state 1 gains one downloaded offer, which is written back through update(getID()), and a
 * queue config in state 2 has its rank updated. Each path posts WithdrawalEv(1), so a single
 * unlock can post it twice.
 */
package com.zb.integralwall.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zb.integralwall.bean.back.WithdrawalConfig;
import com.zb.integralwall.bean.ev.WithdrawalEv;
import com.zb.integralwall.util.MyLog;
import com.zb.integralwall.util.MyUtils;

import org.greenrobot.eventbus.EventBus;

public class PushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (TextUtils.equals(Intent.ACTION_USER_PRESENT, intent.getAction())) {
            /**
             * 仅在日志开启时执行
             */
            if(MyLog.isOpen) {

                //为奖励排队
                WithdrawalConfig currentStartRewardWithdrawalConfig = MyUtils.getCurrentStartRewardWithdrawalConfig();
                if (currentStartRewardWithdrawalConfig != null && currentStartRewardWithdrawalConfig.getState() == 1) {
                    WithdrawalConfig config = currentStartRewardWithdrawalConfig;
                    config.setDownloadOfferNum(config.getDownloadOfferNum() + 1);
                    config.update(config.getID());

                    EventBus.getDefault().post(new WithdrawalEv(1));
                }

                //为队列排队
                WithdrawalConfig currentStartQueueWithdrawalConfig = MyUtils.getCurrentStartQueueWithdrawalConfig();
                // This check is independent of the state 1 block, so both configs can advance on
                // the same broadcast.
                if (currentStartQueueWithdrawalConfig != null && currentStartQueueWithdrawalConfig.getState() == 2) {
                    MyUtils.updateWithdrawalQueueRank(true);
                    EventBus.getDefault().post(new WithdrawalEv(1));
                }
            }
        }
    }
}
