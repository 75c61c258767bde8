/*
 * Opens the main screen through the launcher intent carrying the notification's redeem action,
 * then checks tab switching and back. assertShown checks the ViewPager's current page and all
 * three custom tab views: only the selected tab's image is selected, and its label uses
 * color_1d1e1f while the others use color_93989d. The test goes splash, then main on tab 2, posts
 * a MainEv to move to tab 1, and then presses back.
 */
package com.zb.integralwall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zb.integralwall.bean.ev.MainEv;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** J4: the main screen's three tabs, MainEv, the notification's redeem action and back. */
public class MainTabsTest extends AppTest {

    private static void assertShown(Activity main, int tab) {
        assertEquals(tab, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
        TabLayout tabs = main.findViewById(R.id.tablayout);
        assertEquals(3, tabs.getTabCount());
        for (int i = 0; i < 3; i++) {
            View v = tabs.getTabAt(i).getCustomView();
            // For tab 1, for example, only view 1 is selected; views 0 and 2 must be unselected
            // and use the grey label colour.
            assertEquals(i == tab, v.findViewById(R.id.label_image).isSelected());
            assertEquals(ContextCompat.getColor(main, i == tab ? R.color.color_1d1e1f : R.color.color_93989d),
                    ((TextView) v.findViewById(R.id.label_text)).getCurrentTextColor());
        }
    }

    @Test
    public void redeemActionOpensTabTwoMainEvSwitchesAndBackGoesHome() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The extra is put on the launch intent, so the splash must pass the redeem action on for
        // main to open on index 2.
        start(intent.putExtra("extra_notification_action", "notification_action_go_redeem"));
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 30);
        Activity main = start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).get();
        assertShown(main, 2);

        // Posting MainEv(1, 1) on the default EventBus must move the pager to index 1 while the
        // activity is showing.
        EventBus.getDefault().post(new MainEv(1, 1));
        assertShown(main, 1);

        // Back returns true and starts the home screen, and main is not finishing: back sends the
        // app to the background instead of closing it.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        Intent home = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(main.isFinishing());
    }
}
