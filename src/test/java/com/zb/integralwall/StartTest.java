package com.zb.integralwall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zb.integralwall.ui.start.StartActivity;
import com.zb.integralwall.ui.web.MyWebActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTest {

    @Test
    public void launcherShowsSplashAndPrivacyLinkOpensWebPage() {
        Activity splash = launch().get();
        assertTrue(splash instanceof StartActivity);
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        assertTrue(((TextView) splash.findViewById(R.id.launch_hint_tv)).getText().length() > 0);

        splash.findViewById(R.id.start_privacy_policy).performClick();
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(MyWebActivity.class.getName(), intent.getComponent().getClassName());
        Activity web = start(intent).get();
        assertEquals(splash.getString(R.string.privacy_policy), ((TextView) web.findViewById(R.id.title_tv)).getText().toString());
        WebView page = (WebView) ((FrameLayout) web.findViewById(R.id.framelayout)).getChildAt(0);
        assertEquals(intent.getStringExtra("html_url"), shadowOf(page).getLastLoadedUrl());
    }
}
