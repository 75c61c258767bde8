package com.zb.integralwall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.zb.integralwall.api.HttpUtils;
import com.zb.integralwall.util.SPUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

/** J6: an ongoing offer whose app is installed and not refused asks to be played. */
public class UnopenedOfferTest extends AppTest {

    private static void install(String pkg) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        pm.installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
    }

    private static void startOffer(String id) {
        boolean[] done = {false};
        HttpUtils.updateOfferInfo(false, id, "kaishi", new HttpUtils.IOnRequestListener() {
            public void onSuccess() {
                done[0] = true;
            }

            public void onFailed() {
            }
        });
        waitFor(() -> done[0], 10);
    }

    /** The unopened-offer dialog showing now, and the name it shows. */
    private static Dialog unopenDialog(String name) {
        Dialog shown = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.dialog_unopen_play) != null) shown = d;
        }
        assertEquals(name, ((TextView) shown.findViewById(R.id.dialog_unopen_appname)).getText().toString());
        return shown;
    }

    @Test
    public void playLaunchesTheAppAndRefuseShowsTheNext() {
        install("com.example.fruitmerge");
        install("com.example.wordgarden");
        startOffer("1001");
        startOffer("1002");
        SPUtils.setIsShowHomeGuide(true);
        launchToMain();

        unopenDialog("Fruit Merge").findViewById(R.id.dialog_unopen_refuse).performClick();
        assertTrue(SPUtils.getLaunchAppPackages().contains("com.example.fruitmerge"));
        unopenDialog("Word Garden").findViewById(R.id.dialog_unopen_play).performClick();
        Intent launched = null;
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            launched = i;
        }
        assertEquals("com.example.wordgarden", launched.getComponent().getPackageName());
    }
}
