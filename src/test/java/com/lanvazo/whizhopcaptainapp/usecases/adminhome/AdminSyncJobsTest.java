/*
 * Logs in as admin and walks from the admin home to the admin sync screen, then into each of the
 * two sync histories. The feedback history's back icon must just finish it without starting
 * anything. The bill history's back icon must start a new AdminSyncActivity.
 */
package com.lanvazo.whizhopcaptainapp.usecases.adminhome;

import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.usecases.billsynchistory.SyncHistoryActivity;
import com.lanvazo.whizhopcaptainapp.usecases.feedbacksynchistory.SyncFeebackHistoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.lanvazo.whizhopcaptainapp.AppDriver.next;
import static com.lanvazo.whizhopcaptainapp.AppDriver.loginAsAdmin;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The admin's way to the bill and feedback sync histories, and back. */
@RunWith(RobolectricTestRunner.class)
public class AdminSyncJobsTest {

    @Test
    public void theAdminOpensBothSyncHistoriesAndComesBackToAdminSync() {
        AdminHomeActivity home = loginAsAdmin();
        home.findViewById(R.id.rel_Sync).performClick();
        AdminSyncActivity sync = next(home, AdminSyncActivity.class);

        sync.findViewById(R.id.rel_feedback_sync_history).performClick();
        SyncFeebackHistoryActivity feedback = next(sync, SyncFeebackHistoryActivity.class);
        feedback.findViewById(R.id.backIcon).performClick();
        assertTrue(feedback.isFinishing());
        // A back icon that started another screen instead of finishing would leave a next started
        // activity here, so this check fails.
        assertTrue(shadowOf(feedback).getNextStartedActivity() == null);

        sync.findViewById(R.id.rel_bill_sync_history).performClick();
        SyncHistoryActivity bills = next(sync, SyncHistoryActivity.class);
        bills.findViewById(R.id.backIcon).performClick();
        // Here the bill history's back icon is expected to start AdminSyncActivity itself.
        next(bills, AdminSyncActivity.class);
    }
}
