/*
 * Builds the resident notification directly and checks that it is ongoing, sits on channel "2002"
 * with low importance, uses one custom layout both collapsed and expanded with the title in it,
 * and opens StartActivity when tapped.
 */
package com.zb.integralwall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;

import com.zb.integralwall.ui.start.StartActivity;
import com.zb.integralwall.util.ResidentNotificationCreator;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** J23: the resident notification, built when called. */
public class ResidentNotificationTest extends AppTest {

    @Test
    public void residentNotificationIsOngoingAndOpensTheApp() {
        Context app = RuntimeEnvironment.getApplication();
        Notification n = ResidentNotificationCreator.createResidentNotificationBar(app);
        assertEquals(R.layout.notification_resident_layout, n.bigContentView.getLayoutId());
        assertEquals(R.layout.notification_resident_layout, n.contentView.getLayoutId()); // also when collapsed
        // Inflating the expanded RemoteViews with apply lets the test search the real views for
        // the title text.
        View view = n.bigContentView.apply(app, null);
        ArrayList<View> title = new ArrayList<>();
        view.findViewsWithText(title, app.getString(R.string.resident_title), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, title.size());
        assertTrue((n.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals("2002", n.getChannelId());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel must exist once the notification is built, and its importance must be low.
        assertEquals(NotificationManager.IMPORTANCE_LOW, nm.getNotificationChannel("2002").getImportance());
        assertEquals(StartActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
