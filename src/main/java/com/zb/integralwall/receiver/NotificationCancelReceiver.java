/*
 * Handles two custom broadcast actions: a push item click opens StartActivity tagged with
 * notification id 2003, and a cancel action delegates to PushUtils.cancelNotificationUpdates. The
 * checks are independent ifs, but one intent has only one action, so at most one of them runs.
 */
package com.zb.integralwall.receiver;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.zb.integralwall.ui.start.StartActivity;
import com.zb.integralwall.util.MyLog;
import com.zb.integralwall.util.PushUtils;

public class NotificationCancelReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (TextUtils.equals("action_notification_push_item_click", intent.getAction())) {
            MyLog.e("收到push item点击通知");


            Intent targetIntent = new Intent(context, StartActivity.class);
            targetIntent.putExtra("extra_notification_id", 2003);
            targetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent pendingIntent;
            // From API level S onward a PendingIntent must declare its mutability, so
            // FLAG_IMMUTABLE is used there and FLAG_UPDATE_CURRENT below that level. The request
            // code is the current time cast to int, so it varies from call to call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), targetIntent, PendingIntent.FLAG_IMMUTABLE);
            } else {
                pendingIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), targetIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }

            // If send throws, the same intent is started directly; it already carries
            // FLAG_ACTIVITY_NEW_TASK, which a start from a receiver context needs.
            try {
                pendingIntent.send();
            } catch (Exception e) {
                context.startActivity(targetIntent);
            }
        }

        if (TextUtils.equals("cancel_notification_push", intent.getAction())) {
            MyLog.e("收到取消push通知");
            PushUtils.cancelNotificationUpdates(context);
        }
    }
}
