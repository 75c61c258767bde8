/*
 * Checks that a user-present broadcast moves the stored reward and queue records only while
 * MyLog.isOpen is true. With it false the figures read back as saved, "0 50 0". With it true the
 * reward's download count rises by one, the queue rank drops from 50 to 40 and the speed-up count
 * rises to 10, giving "1 40 10".
 */
package com.zb.integralwall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.zb.integralwall.bean.back.WithdrawalConfig;
import com.zb.integralwall.util.MyLog;
import com.zb.integralwall.util.MyUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** J18: screen unlock moves the reward and withdrawal queues, only while MyLog.isOpen. */
public class UnlockQueueTest extends AppTest {

    /**
     * save() persists the row, so MyUtils reads these values back from storage rather than from
     * this object.
     */
    private static void save(int state, int queueRank) {
        WithdrawalConfig config = new WithdrawalConfig();
        config.setState(state);
        config.setQueueRank(queueRank);
        config.save();
    }

    private static String unlock() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        // The broadcast is delivered on the main looper, so idling it runs the receiver before the
        // records are read back.
        shadowOf(Looper.getMainLooper()).idle();
        WithdrawalConfig queue = MyUtils.getCurrentStartQueueWithdrawalConfig();
        // Formats as "reward downloads, queue rank, queue speed-ups" separated by spaces, e.g. "0
        // 50 0" for the rows saved above when nothing moved.
        return MyUtils.getCurrentStartRewardWithdrawalConfig().getDownloadOfferNum() + " " + queue.getQueueRank() + " " + queue.getQueueSpeedupNum();
    }

    @Test
    public void unlockMovesRewardAndQueueOnlyWhileLogIsOpen() {
        save(1, 0);
        save(2, 50);
        boolean open = MyLog.isOpen;
        // The finally block puts the flag back even when an assertion fails, so later tests see
        // its earlier value.
        try {
            MyLog.isOpen = false;
            assertEquals("0 50 0", unlock());
            MyLog.isOpen = true;
            assertEquals("1 40 10", unlock());
        } finally {
            MyLog.isOpen = open;
        }
    }
}
