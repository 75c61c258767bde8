/*
 * Feeds Firebase messages to PushService and checks the notifications, analytics events and repeat
 * loop that follow. Before each test the app is marked as in the background and first started 11
 * minutes ago, and the logged analytics events are cleared. json builds the "d" payload with a
 * style, an image URL, and per-country titles and bodies. posted idles the main looper and returns
 * the manager's first notification, and text inflates RemoteViews to read a TextView. The loop
 * reposts notification 2003 until its delete intent is sent or cancelNotificationUpdates runs.
 */
package com.zb.integralwall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.RemoteMessage;
import com.zb.integralwall.service.PushService;
import com.zb.integralwall.ui.MainActivity;
import com.zb.integralwall.ui.start.StartActivity;
import com.zb.integralwall.util.PushUtils;
import com.zb.integralwall.util.SPUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** J17: a Firebase message becomes a notification. */
public class PushTest extends AppTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @Before
    public void backgroundAfterTenMinutes() {
        MyApplication.isBgRun = true; // static: no activity of this test's app has started
        // Eleven minutes puts the first start past the ten-minute mark, which the receipt test
        // probes from both sides with 9 and 11.
        SPUtils.setAppSelfFirstStartTime(System.currentTimeMillis() - 11 * 60 * 1000);
        FirebaseAnalytics.clearLoggedEvents();
    }

    private static String json(String style, String img) {
        return "{\"style\":\"" + style + "\",\"img\":\"" + img + "\",\"title\":{\"US\":\"T-US\",\"BR\":\"T-BR\",\"RU\":\"T-RU\"},"
                + "\"body\":{\"US\":\"B-US\",\"BR\":\"B-BR\",\"RU\":\"B-RU\"}}";
    }

    private static void receive(RemoteMessage message) {
        // Each message gets a new service instance; create() runs the service's onCreate before
        // the message is handed over.
        Robolectric.buildService(PushService.class).create().get().onMessageReceived(message);
    }

    private static void receive(String d) {
        // The payload travels under the data key "d"; a message with no "d" at all is the
        // missing-data case of the last test.
        receive(new RemoteMessage.Builder("x@gcm").addData("d", d).build());
    }

    private Notification posted() {
        shadowOf(Looper.getMainLooper()).idle();
        List<Notification> all = shadowOf(nm).getAllNotifications();
        // Only the first notification is returned, or null when none is posted.
        return all.isEmpty() ? null : all.get(0);
    }

    private View show(RemoteViews views) {
        // Applying with a null parent inflates the RemoteViews into a real view tree whose
        // children can be read and clicked.
        return views.apply(app, null);
    }

    private String text(RemoteViews views, int id) {
        return ((TextView) show(views).findViewById(id)).getText().toString();
    }

    private static List<String> events() {
        List<String> names = new ArrayList<>();
        for (Pair<String, ?> e : FirebaseAnalytics.getLoggedEvents()) names.add(e.first);
        return names;
    }

    @Test
    public void imagePushRepeatsUntilRemovedAndRedeemOpensRedeemTab() {
        SPUtils.setUserType("facebook");
        // The image URL points at the stub server's port, so the notification must fetch it and
        // put it in the big view.
        receive(json("3", "http://127.0.0.1:" + server.getPort() + "/img/cover/1001.png"));
        waitFor(() -> posted() != null, 20);
        Notification n = posted();
        assertEquals(R.layout.notification_push3_layout, n.bigContentView.getLayoutId());
        assertEquals("T-US", text(n.contentView, R.id.notification_push_unexpand_title));
        View big = show(n.bigContentView);
        assertEquals("B-US", ((TextView) big.findViewById(R.id.notification_push_content)).getText().toString());
        Bitmap image = ((BitmapDrawable) ((ImageView) big.findViewById(R.id.notification_push_image)).getDrawable()).getBitmap();
        assertEquals(320, image.getWidth());
        // A width of 320 and this exact ARGB value at (5, 5) show that the served image is the one
        // shown.
        assertEquals(0xFFE53935, image.getPixel(5, 5));
        assertEquals(StartActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

        nm.cancel(2003); // the loop posts it again
        // Four seconds of looper time are enough for the loop to post the cancelled notification
        // again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(posted() != null);
        nm.cancel(2003); // the user removes it: the system sends its delete intent
        try {
            // send() throws a checked exception; it is rethrown as an AssertionError so the test
            // fails instead of passing silently.
            n.deleteIntent.send();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // After the delete intent, ten more seconds pass with no repost, so the loop has stopped.
        assertEquals(null, posted());

        // The redeem button's intent opens the splash and logs push_click; the splash then opens
        // main on index 2.
        big.findViewById(R.id.notification_push_redeem).performClick();
        Intent click = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity splash = start(click).get();
        assertTrue(splash instanceof StartActivity);
        assertTrue(events().contains("push_click"));
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 30);
        Activity main = start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).get();
        assertTrue(main instanceof MainActivity);
        assertEquals(2, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void aSecondLoopStartRestartsTheOneLoop() {
        PushUtils.startNotificationLoop(app, "1", null, "T", "B");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The second start at 2 s restarts the timing: the next repost is due 4 s after this call,
        // 6 s after the first start, so 3 s of idling shows nothing and one more second brings it.
        PushUtils.startNotificationLoop(app, "1", null, "T", "B");
        assertTrue(posted() != null);
        nm.cancel(2003);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // no post at 4 s of the first start
        assertEquals(null, posted());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(posted() != null);
        // Stops the loop, so it does not post during later tests.
        PushUtils.cancelNotificationUpdates(app);
    }

    @Test
    public void onlyReceiptIsReportedInsideTenMinutesOrInForeground() {
        // The first message comes 9 minutes after the first start, and the second comes in the
        // foreground; neither shows a notification.
        SPUtils.setAppSelfFirstStartTime(System.currentTimeMillis() - 9 * 60 * 1000);
        receive(json("1", ""));
        SPUtils.setAppSelfFirstStartTime(System.currentTimeMillis() - 11 * 60 * 1000);
        MyApplication.isBgRun = false;
        receive(json("1", ""));
        assertEquals(null, posted());
        List<Pair<String, android.os.Bundle>> logged = FirebaseAnalytics.getLoggedEvents();
        assertEquals(2, logged.size());
        assertEquals("receive_push", logged.get(0).first);
        // Both receipts log receive_push, and they differ only in g2 and g3: 1/0 for the early
        // one, 0/1 for the foreground one.
        assertEquals("1/0", logged.get(0).second.getString("g2") + "/" + logged.get(0).second.getString("g3"));
        assertEquals("0/1", logged.get(1).second.getString("g2") + "/" + logged.get(1).second.getString("g3"));
    }

    @Test
    public void textsFollowSystemLanguageInTheNamedStyle() {
        // The system language picks the country texts: ru gives RU, pt gives BR, and fr, having no
        // entry, falls back to US.
        RuntimeEnvironment.setQualifiers("ru");
        receive(json("1", ""));
        assertEquals(R.layout.notification_push_layout, posted().bigContentView.getLayoutId());
        assertEquals("B-RU", text(posted().bigContentView, R.id.notification_push_content));
        RuntimeEnvironment.setQualifiers("pt");
        receive(json("2", ""));
        assertEquals(R.layout.notification_push2_layout, posted().bigContentView.getLayoutId());
        assertEquals("T-BR", text(posted().contentView, R.id.notification_push_unexpand_title));
        RuntimeEnvironment.setQualifiers("fr");
        // An empty style uses the same layout as style "3", notification_push3_layout.
        receive(json("", ""));
        assertEquals(R.layout.notification_push3_layout, posted().bigContentView.getLayoutId());
        assertEquals("B-US", text(posted().bigContentView, R.id.notification_push_content));
    }

    @Test
    public void badOrMissingDataShowsDefaultsOnceForOrganicUsers() {
        // Malformed JSON logs ana_push_data_f and still posts a notification with the default
        // content.
        receive("{not json");
        assertTrue(events().contains("ana_push_data_f"));
        assertEquals(app.getString(R.string.push_default_content), text(posted().bigContentView, R.id.notification_push_content));
        nm.cancel(2003);
        // A message with no data at all posts the default title in the push3 layout.
        receive(new RemoteMessage.Builder("x@gcm").build());
        assertEquals(R.layout.notification_push3_layout, posted().bigContentView.getLayoutId());
        assertEquals(app.getString(R.string.push_default_title), text(posted().contentView, R.id.notification_push_unexpand_title));
        nm.cancel(2003);
        // With no user type set, ten seconds after the cancel nothing is posted again: the
        // defaults show only once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(null, posted());
    }
}
