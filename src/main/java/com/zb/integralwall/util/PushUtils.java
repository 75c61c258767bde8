/*
 * Posts a custom expandable notification under id 2003, either once or repeatedly on the main
 * thread. startNotificationLoop stores the latest style, bitmap, title and content in static
 * fields and posts one shared Runnable. That Runnable calls showGuideNotification and reschedules
 * itself every 4000 ms, so each tick re-posts the notification with whatever values the most
 * recent call stored. cancelNotificationUpdates removes the Runnable and clears the notification,
 * and startOnceNotification builds it a single time without touching the loop.
 * showGuideNotification does the building: it sets up the channel, picks a layout by style, wires
 * the click and delete intents, then notifies.
 */
package com.zb.integralwall.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.RemoteViews;

import com.zb.integralwall.R;
import com.zb.integralwall.ui.start.StartActivity;

public class PushUtils {

    /**
     * Created lazily on the main looper, so the loop runs on the UI thread whichever thread starts
     * it.
     */
    private static Handler handler;
    /**
     * Built once and then reused, so it keeps the Context of the first call; later calls change
     * only the static values below, never that context.
     */
    private static Runnable notificationRunnable;

    /**
     * Read by the Runnable on every tick, so a new call to startNotificationLoop changes the
     * content of a loop that is already running.
     */
    private static String mTitle;
    private static String mContent;

    private static String mStyle;

    private static Bitmap mBitmap;

    /**
     * Records a show event and stores the arguments for the Runnable before posting it. The first
     * notification appears on the next main-loop pass, then every 4 seconds until
     * cancelNotificationUpdates is called.
     */
    public static void startNotificationLoop(final Context context, String style, Bitmap bitmap, String title, String content) {
        MyLog.e("push样式:" + style);
        DotUtils.uploadCustomEvent(DotUtils.PUSH_SHOW,null);
        mTitle = title;
        mContent = content;
        mStyle = style;
        mBitmap = bitmap;
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        if (notificationRunnable == null) {
            notificationRunnable = new Runnable() {
                @Override
                public void run() {
                    MyLog.e("打印地址22=="+handler+"===="+notificationRunnable);
                    showGuideNotification(context, mStyle, mBitmap, mTitle, mContent);
                    // Rescheduling after the show means the 4000 ms interval is measured from the
                    // end of each build, not from its start.
                    handler.postDelayed(this, 4000);
                }
            };
        }
        MyLog.e("打印地址33=="+handler+"===="+notificationRunnable);
        // A loop already running is restarted rather than joined by a second one.
        handler.removeCallbacks(notificationRunnable);
        handler.post(notificationRunnable);
    }

    /**
     * Leaves any running loop alone, and both use id 2003, so the next tick overwrites this
     * notification with the loop's stored values.
     */
    public static void startOnceNotification(Context context, String style, Bitmap bitmap, String title, String content) {
        showGuideNotification(context, style, bitmap, title, content);
    }

    /**
     * Removing the callback stops future ticks, and cancel(2003) removes the notification already
     * shown, since every post in this class uses that id.
     */
    public static void cancelNotificationUpdates(Context context) {
        if (handler != null && notificationRunnable != null) {
            handler.removeCallbacks(notificationRunnable);
        }
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(2003);
    }

    /**
     * Each call records the current time as the last push time, then replaces any existing
     * notification with id 2003.
     */
    public static void showGuideNotification(Context context, String style, Bitmap bitmap, String title, String content) {
        MyLog.e("push样式showGuideNotification:" + style);
        SPUtils.setLastPushShowTime(System.currentTimeMillis());
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(context);

        // 设置渠道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelName = context.getString(R.string.app_name);
            // Creating the channel on every show is allowed by the platform; once channel "2003"
            // exists, later calls do not override the settings it already has.
            NotificationChannel channel = new NotificationChannel("2003", channelName, NotificationManager.IMPORTANCE_HIGH);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

            // 设置振动并禁用通知的声音
            channel.setVibrationPattern(new long[]{0}); // 设置一个最小的振动
            channel.enableVibration(false); // 禁用振动
            channel.setSound(null, null); // 禁用通知声音
            channel.setBypassDnd(true); // 确保不会被勿扰模式阻止
            channel.setShowBadge(true); // 在应用图标上显示通知点
            channel.enableVibration(false); // 禁用振动
            channel.enableLights(true); // 启用LED灯光（如果设备支持）

            notificationManager.createNotificationChannel(channel);
            builder.setChannelId("2003");
        }

        // The collapsed view is built only on Android 12 and later, where it becomes the custom
        // content view; on older versions only the big view is set.
        RemoteViews remoteViews, collapsedRemoteViews = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            collapsedRemoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_push_unexpand_layout);
            collapsedRemoteViews.setTextViewText(R.id.notification_push_unexpand_title, title);
        }

        // Styles "1" and "2" each have their own layout. Any other value, null included, falls to
        // the third layout, which alone gets a redeem button.
        if (TextUtils.equals(style, "1")) {
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_push_layout);
        } else if (TextUtils.equals(style, "2")) {
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_push2_layout);
        } else {
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_push3_layout);
            Intent goRedeemNotificationIntent = new Intent(context, StartActivity.class);
            // These extras carry the notification id and the redeem action name to StartActivity.
            goRedeemNotificationIntent.putExtra("extra_notification_id", 2003);
            goRedeemNotificationIntent.putExtra("extra_notification_action", "notification_action_go_redeem");
            PendingIntent goRedeemNotificationPendingIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // Android 12 and later require an explicit mutability flag, so IMMUTABLE is used
                // there; older versions use UPDATE_CURRENT so a matching PendingIntent gets these
                // extras.
                goRedeemNotificationPendingIntent = PendingIntent.getActivity(context, 0, goRedeemNotificationIntent, PendingIntent.FLAG_IMMUTABLE);
            } else {
                goRedeemNotificationPendingIntent = PendingIntent.getActivity(context, 0, goRedeemNotificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            remoteViews.setOnClickPendingIntent(R.id.notification_push_redeem, goRedeemNotificationPendingIntent);
        }

        // Without a bitmap, the image view keeps whatever its layout defines.
        if (bitmap != null) {
            remoteViews.setImageViewBitmap(R.id.notification_push_image, bitmap);
        }
        remoteViews.setTextViewText(R.id.notification_push_content, content);

        // A value of 0 px sets the start and end margins of the content text and the image to
        // zero, replacing the layout's own margins.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            int dpx = 0;
            remoteViews.setViewLayoutMargin(R.id.notification_push_content, RemoteViews.MARGIN_START, dpx, TypedValue.COMPLEX_UNIT_PX);
            remoteViews.setViewLayoutMargin(R.id.notification_push_content, RemoteViews.MARGIN_END, dpx, TypedValue.COMPLEX_UNIT_PX);
            remoteViews.setViewLayoutMargin(R.id.notification_push_image, RemoteViews.MARGIN_START, dpx, TypedValue.COMPLEX_UNIT_PX);
            remoteViews.setViewLayoutMargin(R.id.notification_push_image, RemoteViews.MARGIN_END, dpx, TypedValue.COMPLEX_UNIT_PX);
        }

        // Fired as a broadcast with this action and the notification id when the user dismisses
        // the notification.
        Intent deleteIntent = new Intent("cancel_notification_push");
        deleteIntent.putExtra("extra_notification_id", 2003);
        PendingIntent deletePendingIntent = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            deletePendingIntent = PendingIntent.getBroadcast(context, 0,
                    deleteIntent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            deletePendingIntent = PendingIntent.getBroadcast(context, 0,
                    deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        Intent openAppIntent = new Intent(context, StartActivity.class);
        openAppIntent.putExtra("extra_notification_id", 2003);
        openAppIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent openAppPendingIntent = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // The current time truncated to an int, possibly negative, gives each show its own
            // request code. This keeps it from matching the redeem PendingIntent, which targets
            // the same activity with request code 0.
            openAppPendingIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), openAppIntent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            openAppPendingIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), openAppIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        // The same PendingIntent serves both the root row of the expanded layout and the
        // notification's content intent.
        remoteViews.setOnClickPendingIntent(R.id.notification_push_rl1, openAppPendingIntent);

        // 设置样式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (collapsedRemoteViews != null) {
                builder.setCustomContentView(collapsedRemoteViews);
            }
        }
        // The full layout is always the expanded view. PRIORITY_HIGH matters only below Android 8,
        // where there are no channels, and auto-cancel removes the notification after a tap.
        builder.setCustomBigContentView(remoteViews);
        builder.setDeleteIntent(deletePendingIntent);
        builder.setContentIntent(openAppPendingIntent);
        builder.setSmallIcon(R.drawable.top_logo);
        builder.setPriority(Notification.PRIORITY_HIGH);
        builder.setAutoCancel(true);

        notificationManager.notify(2003, builder.build());
    }

}
