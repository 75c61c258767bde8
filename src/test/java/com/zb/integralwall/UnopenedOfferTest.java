/*
 * Boots to the main screen with two installed offer apps already started on the server, then
 * refuses the first unopened-offer dialog and plays the second. Refusing must record the package
 * in SPUtils' launch-app list and bring up the next offer. Playing must start an activity whose
 * component belongs to the second app's package.
 */
package com.zb.integralwall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.zb.integralwall.util.SPUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J6: an ongoing offer whose app is installed and not refused asks to be played. */
public class UnopenedOfferTest extends AppTest {

    /** The unopened-offer dialog showing now, and the name it shows. */
    private static Dialog unopenDialog(String name) {
        // Keeps the last dialog that is still showing and holds the play button, so an earlier
        // dismissed dialog does not match. When none matches, the name check fails with a
        // NullPointerException.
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
        startOnServer("1001", false);
        startOnServer("1002", false);
        SPUtils.setIsShowHomeGuide(true);
        launchToMain();

        // After the refusal, the second lookup below only succeeds if the next offer's dialog has
        // replaced this one.
        unopenDialog("Fruit Merge").findViewById(R.id.dialog_unopen_refuse).performClick();
        assertTrue(SPUtils.getLaunchAppPackages().contains("com.example.fruitmerge"));
        unopenDialog("Word Garden").findViewById(R.id.dialog_unopen_play).performClick();
        Intent launched = null;
        // Drains every activity started so far and keeps the last, which is the launch caused by
        // the play click.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            launched = i;
        }
        assertEquals("com.example.wordgarden", launched.getComponent().getPackageName());
    }
}
