/*
 * Covers the splash screen: its privacy link, the usage access dialog with both answers to it, and
 * the Brazilian language switch. answerUsageAccessDialog denies usage access through the app-ops
 * shadow before launching. It then waits until the splash has both shown its dialog and filled its
 * progress bar, presses one button, and returns the controller so a test can pause and resume that
 * same splash.
 */
package com.zb.integralwall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.os.Process;
import android.provider.Settings;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.zb.integralwall.ui.MainActivity;
import com.zb.integralwall.ui.start.StartActivity;
import com.zb.integralwall.ui.web.MyWebActivity;
import com.zb.integralwall.util.LanguageUtils;
import com.zb.integralwall.util.SPUtils;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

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
        // The web page must load exactly the URL passed in the intent's html_url extra.
        assertEquals(intent.getStringExtra("html_url"), shadowOf(page).getLastLoadedUrl());
    }

    /** J3: without usage access, the splash asks for it once; the answer's button is pressed once the splash has loaded. */
    private static ActivityController<Activity> answerUsageAccessDialog(int button) {
        AppOpsManager ops = RuntimeEnvironment.getApplication().getSystemService(AppOpsManager.class);
        // MODE_IGNORED for the usage stats op makes the app see usage access as not granted, and
        // that brings up the dialog.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                RuntimeEnvironment.getApplication().getPackageName(), AppOpsManager.MODE_IGNORED);
        ActivityController<Activity> splash = launch();
        ProgressBar progress = splash.get().findViewById(R.id.start_progressbar);
        // The button is pressed only once the dialog exists and progress reads 100, within 10
        // seconds.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && progress.getProgress() == 100, 10);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(button).performClick();
        return splash;
    }

    @Test
    public void usageAccessGrantOpensTheSystemSettingThenTheSplashLoadsAgain() {
        ActivityController<Activity> splash = answerUsageAccessDialog(R.id.dialog_request_permission_grant);
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(splash.get()).getNextStartedActivity().getAction());
        // back from the setting, the splash loads again, without the offers of the first load
        String firstLoad = SPUtils.getHomeOriginalOfferData();
        // Pausing and resuming the same controller acts as the return from the system setting.
        splash.pause().resume();
        waitFor(() -> !firstLoad.equals(SPUtils.getHomeOriginalOfferData()), 10);
        // The second load stores a list of eight offers.
        assertEquals(8, GsonUtils.fromJson(SPUtils.getHomeOriginalOfferData(), List.class).size());
        // peekNextStartedActivity leaves the intent in the queue, since the test only needs some
        // activity to have started within 20 seconds.
        waitFor(() -> shadowOf(splash.get()).peekNextStartedActivity() != null, 20);
    }

    @Test
    public void usageAccessCancelGoesOnToTheMainScreen() {
        Activity splash = answerUsageAccessDialog(R.id.dialog_request_permission_cancel).get();
        // Peeking in the wait does not consume the intent, so getNextStartedActivity can still
        // return it for the assert.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null, 20);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void brazilianLanguageSwitchSetsPortugueseOfBrazil() {
        LanguageUtils.switchBRLanguage();
        // The switch must leave the application's configuration locale with the tag pt-BR.
        assertEquals("pt-BR", RuntimeEnvironment.getApplication().getResources().getConfiguration().locale.toLanguageTag());
    }
}
