/*
 * Checks the task tab: the empty state and its links, the detail intent, the first-time guide,
 * expiry of stale offers, completion of finished ones, and the record screen. Every test starts
 * from a fresh US server. Offers are started on the server, then a TaskEv with setNet(true) is
 * posted so the tab reloads, and the test waits on the LitePal rows this writes. Helpers lay out
 * RecyclerViews by hand before clicking rows. next drains the queue of started activities to find
 * an intent of one class and drops the others, so a later lookup for a dropped class finds
 * nothing.
 */
package com.zb.integralwall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zb.integralwall.bean.back.UserOfferInfo;
import com.zb.integralwall.bean.ev.TaskEv;
import com.zb.integralwall.ui.guide.GuideActivity;
import com.zb.integralwall.ui.task.OfferDetailActivity;
import com.zb.integralwall.ui.task.UserOfferFragment;
import com.zb.integralwall.ui.task.more.MoreOfferRecordActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.RuntimeEnvironment;

public class TaskTabTest extends AppTest {

    /** Each test starts with a server that knows no user: a new one on the same address. */
    @Before
    public void freshServer() {
        serve(server.getPort(), "US");
    }

    @Test
    public void taskTabListsOngoingOffersAndLeadsHomeRedeemAndDetail() {
        Activity main = launchToMain().get();
        ViewPager pager = main.findViewById(R.id.viewpager);
        View tab = taskTab(main);
        // With no offer started, the empty view shows; its start button leads to page 0 and the
        // exchange rate row leads to page 2.
        waitFor(() -> tab.findViewById(R.id.fg_task_no_data_root).getVisibility() == View.VISIBLE, 10);
        pager.setCurrentItem(1);
        tab.findViewById(R.id.user_offer_no_data_start).performClick();
        waitFor(() -> pager.getCurrentItem() == 0, 5);
        tab.findViewById(R.id.exchange_rate_root).performClick();
        waitFor(() -> pager.getCurrentItem() == 2, 5);

        Intent detail = openDetail(main, "1001");
        assertEquals(View.GONE, tab.findViewById(R.id.fg_task_no_data_root).getVisibility());
        // The detail intent carries the whole offer, and Fruit Merge has three tasks.
        UserOfferInfo info = (UserOfferInfo) detail.getSerializableExtra("extra_user_offer_info");
        assertEquals("Fruit Merge", info.getAa());
        assertEquals(3, info.getKk().size());
    }

    @Test
    public void taskTabFirstShownOpensTaskGuideThatClosesAfterItsStep() {
        Activity main = launchToMain().get();
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(1);
        Intent intent = next(GuideActivity.class);
        // The guide is started with location 2.
        assertEquals(2, intent.getIntExtra("guide_location", 0));
        Activity guide = start(intent).get();
        assertTrue(guide.findViewById(R.id.newcomer_guide_task1_root).isShown());
        guide.findViewById(R.id.guide_fl).performClick();
        assertTrue(guide.isFinishing());

        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(0);
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(1);
        // Once the guide has run, showing the tab again starts no guide within one second.
        assertNull(next(GuideActivity.class, 1));
    }

    /** The 14-day rule and the all-tasks-done rule, then the record screen's two tabs. */
    @Test
    public void staleOfferExpiresAndDoneOfferCompletesIntoTheRecords() {
        Activity main = launchToMain().get();
        View tab = taskTab(main);
        openDetail(main, "1001");
        startOffer("1002", 2);
        RecyclerView rv = tab.findViewById(R.id.rv);
        // There are two rows now: 1001 from openDetail and 1002.
        waitFor(() -> rv.getAdapter().getItemCount() == 2, 10);

        UserOfferInfo stale = LitePal.where("ii=? and state=?", "1002", "1").find(UserOfferInfo.class).get(0);
        // Moves the start time back by 14 × 24 × 3600 + 60 = 1,209,660 seconds, one minute past 14
        // days.
        stale.setLl(String.valueOf(System.currentTimeMillis() / 1000 - 14 * 24 * 3600 - 60));
        stale.save();
        EventBus.getDefault().post(new TaskEv(1));
        // The count stays at 2 after the refresh, because the stale row leaves the list only when
        // it is clicked on the next line.
        waitFor(() -> rv.getAdapter().getItemCount() == 2, 10);
        click(rv, 1);
        waitFor(() -> rv.getAdapter().getItemCount() == 1, 10);
        // Clicking the stale row removes it with the expired toast instead of opening its detail.
        assertEquals(main.getString(R.string.offer_expired_hint), toastText());

        // Offer 1001's five task steps (the retention task counts three days) done on the server.
        for (int task : new int[]{0, 1, 1, 1, 2}) {
            reportTaskDone("1001", task);
        }
        TaskEv reload = new TaskEv(1);
        reload.setNet(true);
        EventBus.getDefault().post(reload);
        // The reload has taken in the reports once the stored row's third task has getUu "4".
        waitFor(() -> LitePal.where("ii=? and state=?", "1001", "1").find(UserOfferInfo.class).get(0).getKk().get(2).getUu().equals("4"), 10);
        click(rv, 0);
        waitFor(() -> tab.findViewById(R.id.fg_task_no_data_root).getVisibility() == View.VISIBLE, 10);
        // Clicking the finished offer completes it, and no detail screen starts within a second.
        assertNull(next(OfferDetailActivity.class, 1));

        tab.findViewById(R.id.fg_task_more).performClick();
        Activity more = start(next(MoreOfferRecordActivity.class)).get();
        TabLayout tabs = more.findViewById(R.id.tablayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals(more.getString(R.string.completed_u), tabText(tabs, 0));
        assertEquals(more.getString(R.string.expired_u), tabText(tabs, 1));
        assertEquals("Fruit Merge", recordNames(more));
        tabs.getTabAt(1).select();
        waitFor(() -> "Word Garden".equals(recordNames(more)), 5);
        // The selected tab shows its indicator and the other tab's indicator is hidden but keeps
        // its space.
        assertEquals(View.VISIBLE, tabs.getTabAt(1).getCustomView().findViewById(R.id.custom_tab_item_two_indicator).getVisibility());
        assertEquals(View.INVISIBLE, tabs.getTabAt(0).getCustomView().findViewById(R.id.custom_tab_item_two_indicator).getVisibility());
    }

    /** The task tab's root view in the main screen. */
    static View taskTab(Activity main) {
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof UserOfferFragment) {
                // requireView throws if the fragment has no view yet.
                return f.requireView();
            }
        }
        throw new AssertionError("no task tab");
    }

    /** Starts an offer as the home tab does, and lets the task tab reload until it lists rows offers. */
    static void startOffer(String offerId, int rows) {
        startOnServer(offerId, true);
        TaskEv reload = new TaskEv(1);
        reload.setNet(true);
        EventBus.getDefault().post(reload);
        // rows counts every stored offer in state 1, not only this one, so starting a second offer
        // must pass 2.
        waitFor(() -> LitePal.where("state=?", "1").find(UserOfferInfo.class).size() == rows, 10);
    }

    /** Starts the offer, and clicks its row (the only one) on the task tab: the detail intent. */
    static Intent openDetail(Activity main, String offerId) {
        startOffer(offerId, 1);
        RecyclerView rv = taskTab(main).findViewById(R.id.rv);
        // The offer must be the only row, because click uses position 0.
        waitFor(() -> rv.getAdapter().getItemCount() == 1, 10);
        click(rv, 0);
        return next(OfferDetailActivity.class);
    }

    static void click(RecyclerView rv, int position) {
        // Without measure and layout, findViewHolderForAdapterPosition returns null for rows that
        // have not been laid out.
        layout(rv);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    static void layout(View rv) {
        // Exact 1080 × 1920 specs give the view a full-screen size, so the rows get bound.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
    }

    /** The next started activity of that class, skipping others (such as first-time guides). */
    static Intent next(Class<?> c) {
        Intent intent = next(c, 10);
        // The search lasts ten seconds, and a null result fails with the class's simple name.
        assertTrue("not started: " + c.getSimpleName(), intent != null);
        return intent;
    }

    static Intent next(Class<?> c, int seconds) {
        long end = System.currentTimeMillis() + seconds * 1000L;
        // The do-while makes at least one pass even when seconds is 0.
        do {
            waitFor(() -> true, 1);
            // Drains the queue: intents of other classes are consumed and lost, which lets guides
            // started first be skipped.
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(c.getName())) {
                    return i;
                }
            }
        } while (System.currentTimeMillis() < end);
        return null;
    }

    private static String tabText(TabLayout tabs, int i) {
        return ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.custom_tab_item_two_tv)).getText().toString();
    }

    /** The names in the record screen's shown page. */
    private static String recordNames(Activity more) {
        for (Fragment f : ((FragmentActivity) more).getSupportFragmentManager().getFragments()) {
            // Only the shown page's fragment counts: it must have its user visible hint set and a
            // view.
            if (f.getUserVisibleHint() && f.getView() != null) {
                RecyclerView rv = (RecyclerView) f.getView();
                layout(rv);
                StringBuilder s = new StringBuilder();
                for (int i = 0; i < rv.getChildCount(); i++) {
                    // Names are joined with no separator, so one row gives just its name and an
                    // empty page gives "".
                    s.append(((TextView) rv.getChildAt(i).findViewById(R.id.task_item_name_tv)).getText());
                }
                return s.toString();
            }
        }
        // When no page is shown, the result is an empty string, which matches no expected name.
        return "";
    }
}
