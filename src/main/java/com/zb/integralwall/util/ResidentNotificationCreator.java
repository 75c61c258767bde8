/*
 * Builds, but does not post, an ongoing low-importance notification on channel "2002" whose custom
 * layout opens StartActivity when tapped. The caller receives the Notification and posts it
 * itself.
 */
package com.zb.integralwall.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import com.zb.integralwall.R;
import com.zb.integralwall.ui.start.StartActivity;

public class ResidentNotificationCreator {

    /**
     * Registers the channel each time it runs on Android 8 and later, which has no effect beyond
     * the first creation.
     */
    public static Notification createResidentNotificationBar(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(context);

        // 设置渠道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelName = context.getString(R.string.app_name);
            NotificationChannel channel = new NotificationChannel("2002", channelName, NotificationManager.IMPORTANCE_LOW);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationManager.createNotificationChannel(channel);
            builder.setChannelId("2002");
        }


        Intent startActIntent = new Intent(context, StartActivity.class);
        startActIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 and no extras mean that repeated calls resolve to the same immutable
        // PendingIntent.
        PendingIntent startActPendingIntent = PendingIntent.getActivity(context, 0, startActIntent, PendingIntent.FLAG_IMMUTABLE);
        builder.setContentIntent(startActPendingIntent);
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_resident_layout);

        // 设置样式
        builder.setCustomContentView(remoteViews);
        // One RemoteViews serves as both the collapsed and the expanded view, so expanding shows
        // no extra content.
        builder.setCustomBigContentView(remoteViews);
        builder.setPriority(Notification.PRIORITY_MAX);
        builder.setSmallIcon(R.drawable.top_logo);
        // Ongoing keeps the notification from being swiped away; PRIORITY_MAX above only applies
        // below Android 8, where the channel's low importance does not exist.
        builder.setOngoing(true);

        return builder.build();
    }
}
