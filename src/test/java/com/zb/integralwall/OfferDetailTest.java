/*
 * Exercises the detail screen of offer 1001 (package com.example.fruitmerge) against a fresh stub
 * server for each test. The first test follows the newcomer guide, the store link, an install and
 * 12 minutes of foreground use, and checks that the time task pays 300 coins only once, even after
 * a second resume. The second seeds 4 minutes of use before opening, checks each task row, then
 * moves the saved retention record back just over a day so one retention day is counted and paid.
 * useApp feeds UsageStatsManager fake daily usage, and row lays out the RecyclerView before it
 * reads a view holder.
 */
package com.zb.integralwall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.DeviceUtils;
import com.zb.integralwall.bean.RetentionTaskTimeRecordBean;
import com.zb.integralwall.ui.guide.GuideActivity;
import com.zb.integralwall.ui.task.OfferDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowUsageStatsManager;

public class OfferDetailTest extends AppTest {
    private static final String PACKAGE = "com.example.fruitmerge";

    /** Each test starts with a server that knows no user: a new one on the same address. */
    @Before
    public void freshServer() {
        serve(server.getPort(), "US");
    }

    @Test
    public void detailOpensStoreThenPaysTheTimeTaskOnceWhenPlayed() {
        ActivityController<OfferDetailActivity> detail = start(TaskTabTest.openDetail(launchToMain().get(), "1001"));
        Activity d = detail.get();
        assertEquals("Fruit Merge", text(d, R.id.task_detail_name_tv));
        assertEquals("0", text(d, R.id.task_detail_have_coin));
        assertEquals("900", text(d, R.id.task_detail_all_coin));
        assertEquals(d.getString(R.string.start_u), text(d, R.id.task_detail_start));

        Activity guide = start(TaskTabTest.next(GuideActivity.class)).get();
        assertEquals(3, guide.getIntent().getIntExtra("guide_location", 0));
        // The guide must come with location 3; each tap on guide_fl leaves it open and shows its
        // step's root, and the fourth tap finishes it.
        for (int step : new int[]{R.id.newcomer_guide_detail1_root, R.id.newcomer_guide_detail2_root,
                R.id.newcomer_guide_detail3_root, R.id.newcomer_guide_detail4_root}) {
            assertFalse(guide.isFinishing());
            assertTrue(guide.findViewById(step).isShown());
            guide.findViewById(R.id.guide_fl).performClick();
        }
        assertTrue(guide.isFinishing());

        d.findViewById(R.id.task_detail_start).performClick();
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Before the package is installed, start opens the Play Store market URI for the package.
        assertEquals(Uri.parse("market://details?id=" + PACKAGE), store.getData());

        install(PACKAGE);
        // Once the package is installed, the start button must switch to the play text within the
        // bound of 5.
        waitFor(() -> d.getString(R.string.play_u).equals(text(d, R.id.task_detail_start)), 5);
        useApp(12);
        // Twelve minutes of use against the 10-minute goal completes the time task; pausing and
        // resuming the screen prompts it to read the new usage.
        detail.pause().resume();
        // The coin-add hint dialog is recognised by its progress bar view; any other dialog that
        // shows does not end the wait.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_coin_add_hint_progressbar) != null, 10);
        Dialog hint = ShadowDialog.getLatestDialog();
        assertEquals("+300", ((TextView) hint.findViewById(R.id.exchange_rate_coin_for_one)).getText().toString());
        assertEquals("300", text(d, R.id.task_detail_have_coin));
        // Screen, dialog and server all agree on the 300 coins of the time task.
        assertEquals(300, server.coins(DeviceUtils.getAndroidID()));

        hint.dismiss();
        // A second resume after the dialog must not pay again: the server total stays 300 and the
        // first row shows completed.
        detail.pause().resume();
        waitFor(() -> true, 3);
        assertEquals(300, server.coins(DeviceUtils.getAndroidID()));
        assertEquals(View.VISIBLE, row(d, 0).findViewById(R.id.task_detail_completed_image).getVisibility());
    }

    /** Time progress, retention count and countdown, and a retention day counted once its window passed. */
    @Test
    public void detailShowsTaskStatesAndCountsARetentionDay() {
        install(PACKAGE);
        useApp(4);
        ActivityController<OfferDetailActivity> detail = start(TaskTabTest.openDetail(launchToMain().get(), "1001"));
        Activity d = detail.get();
        // Four of the ten minutes are used, so the row shows progress and no completed mark.
        assertEquals("4/10 min", text(row(d, 0), R.id.task_detail_item_progress_tv));
        assertEquals(View.GONE, row(d, 0).findViewById(R.id.task_detail_completed_image).getVisibility());
        assertEquals(d.getString(R.string.retention_tasks), text(row(d, 1), R.id.task_detail_item_title));
        assertEquals("(0/3)", text(row(d, 1), R.id.task_detail_item_count));
        // Before the offer is started, the retention row has no countdown.
        assertEquals(View.GONE, row(d, 1).findViewById(R.id.task_detail_item_countdown_root).getVisibility());
        assertEquals(d.getString(R.string.other_tasks), text(row(d, 2), R.id.task_detail_item_title));

        d.findViewById(R.id.task_detail_start).performClick();
        detail.pause().resume();
        assertEquals(View.VISIBLE, row(d, 1).findViewById(R.id.task_detail_item_countdown_root).getVisibility());
        // The pattern accepts exactly one day or the last seconds before it, since the countdown
        // may tick once before it is read.
        assertTrue(text(row(d, 1), R.id.task_detail_item_countdown).matches("01 days 00:00:00|00 days 23:59:5\\d"));

        RetentionTaskTimeRecordBean record = LitePal.findAll(RetentionTaskTimeRecordBean.class).get(0);
        // 86401 * 1000 ms is one day plus one second, which puts the record's start just past a
        // full day ago.
        record.setStartTime(System.currentTimeMillis() - 86401 * 1000L);
        record.save();
        detail.pause().resume();
        assertEquals(View.GONE, row(d, 1).findViewById(R.id.task_detail_item_countdown_root).getVisibility());
        waitFor(() -> "(1/3)".equals(text(row(d, 1), R.id.task_detail_item_count)), 10);
        // The counted retention day pays 100 coins on the server, and the count becomes 1 of 3.
        waitFor(() -> server.coins(DeviceUtils.getAndroidID()) == 100, 10);
        // the flow ends on the coin-add hint; waiting for it keeps its callbacks out of the next test
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_coin_add_hint_progressbar) != null, 10);
        assertEquals(View.GONE, row(d, 1).findViewById(R.id.task_detail_completed_image).getVisibility());
        // Once the day is counted, the record is deleted and the task is not marked completed.
        assertEquals(0, LitePal.findAll(RetentionTaskTimeRecordBean.class).size());
    }

    /** The offer's app was in the foreground for that many minutes today. */
    private static void useApp(int minutes) {
        long now = System.currentTimeMillis();
        UsageStatsManager manager = (UsageStatsManager) RuntimeEnvironment.getApplication().getSystemService(Context.USAGE_STATS_SERVICE);
        // Usage runs from an hour ago until a second ago and only the foreground total varies;
        // minutes * 60_000L is a long, so 12 gives 720000 ms.
        shadowOf(manager).addUsageStats(UsageStatsManager.INTERVAL_DAILY, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                .setPackageName(PACKAGE).setFirstTimeStamp(now - 3600_000).setLastTimeStamp(now - 1000)
                .setTotalTimeInForeground(minutes * 60_000L).build());
    }

    private static View row(Activity d, int position) {
        RecyclerView rv = d.findViewById(R.id.rv);
        // The RecyclerView must be laid out first; without layout,
        // findViewHolderForAdapterPosition returns null.
        TaskTabTest.layout(rv);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }
}
