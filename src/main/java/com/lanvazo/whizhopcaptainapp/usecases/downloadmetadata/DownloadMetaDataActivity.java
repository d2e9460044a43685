package com.lanvazo.whizhopcaptainapp.usecases.downloadmetadata;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbetro.pda.LiveData;
import com.dalbetro.pda.Sink;
import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.captainutils.Utils;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppContext;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppException;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppExceptionHandler;
import com.lanvazo.whizhopcaptainapp.common.ConstantsKey;
import com.lanvazo.whizhopcaptainapp.common.Logger;
import com.lanvazo.whizhopcaptainapp.common.MySharedPreference;
import com.lanvazo.whizhopcaptainapp.common.StatusCode;
import com.lanvazo.whizhopcaptainapp.listener.RabbitMqListener;
import com.lanvazo.whizhopcaptainapp.networkclient.NetworkClientResponse;
import com.lanvazo.whizhopcaptainapp.networkclient.RabbitMqNetworkClient;
import com.lanvazo.whizhopcaptainapp.usecases.adminhome.AdminHomeActivity;
import com.lanvazo.whizhopcaptainapp.usecases.login.LoginActivity;
import com.lanvazo.whizhopcaptainapp.usecases.others.BaseActivity;
import com.lanvazo.whizhopcaptainapp.usecases.splash.SplashWaiterActivity;

import java.util.List;

/**
 * The master-data download that follows a successful online login (LoginActivity, on
 * GO_TO_DOWNLOAD_META_DATA). On start it sends a Sink with command DOWNLOAD_METADATA over RabbitMQ
 * (RabbitMqNetworkClient, as LoginPresenter sends): the employee, branch, location and customer of
 * the login, the device's properties and FCM token. The reply, a Sink with the same sections as
 * REGULAR_SYNC_V2 plus users, service parameters, product customizations and toppings, is stored by
 * DownLoadMetaDataService in one transaction, off the main thread; each stored section ticks its
 * label. Then the server and guest-id details are stored, the logged-in state is written, and the
 * screen goes on by the login's employee type: "WT" (waiter, the role that can also log in offline,
 * UserDao) to the waiter walkthrough, any other to the admin home. A failure shows its message and
 * a Retry button; Back then returns to the login screen.
 *
 * Logged-in state, under the literal keys its readers read (the same keys as ConstantsKey's
 * IS_LOGGED_IN_WAITER and IS_LOGGED_IN_ADMIN): "is_logged_in" (the heartbeat and feedback jobs),
 * plus "is_logged_in_waiter" for a waiter (the launcher then skips the walkthrough) or
 * "is_logged_in_admin" for an admin (with either, the login screen hides "request a trial").
 */
public class DownloadMetaDataActivity extends BaseActivity
        implements DownLoadMetaDataService.UpdateProgressListner, RabbitMqListener, View.OnClickListener {

    private static final String TAG = DownloadMetaDataActivity.class.getCanonicalName();

    /** Employee type of a waiter, as the server sends it and UserDao selects offline logins by. */
    static final String WAITER_ROLE = "WT";

    /**
     * Wait before leaving the screen once everything is stored. DownLoadMetaDataService posts each
     * label 1000 ms after storing its section, so this lets the last labels show first.
     */
    static final long LEAVE_DELAY_MS = 1500;

    /**
     * DOWNLOADING lasts until a reply is accepted, STORING while StoreTask runs, DONE once the
     * server details are stored, and FAILED after any failure. Replies are taken only in
     * DOWNLOADING. Retry and the way back to login work only in FAILED.
     */
    private enum State { DOWNLOADING, STORING, DONE, FAILED }

    private DownLoadMetaDataService downLoadMetaDataService;
    /**
     * Bound to the main looper so the delayed leave runs on the UI thread. onDestroy clears its
     * queue.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<DownloadMetaDataLabels.LabelList> labels;
    private LinearLayout labelRows;
    private ProgressBar progressBar;
    private TextView percentText;
    private TextView statusText;
    private Button retryButton;
    private int progress;
    private State state;
    /** Bumped on every attempt, so that a late reply to an earlier attempt is dropped. */
    private int attempt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_metadata);
        new CaptainAppExceptionHandler(this).initialize();

        labelRows = (LinearLayout) findViewById(R.id.ll_download_labels);
        progressBar = (ProgressBar) findViewById(R.id.pb_download);
        percentText = (TextView) findViewById(R.id.tv_download_percent);
        statusText = (TextView) findViewById(R.id.tv_download_status);
        retryButton = (Button) findViewById(R.id.btn_download_retry);
        retryButton.setOnClickListener(this);
        progressBar.setMax(100);

        downLoadMetaDataService = new DownLoadMetaDataService(this);
        startDownload();
    }

    /** Resets the labels and sends the DOWNLOAD_METADATA request. */
    private void startDownload() {
        // Bumped before anything is sent, so the listener and tasks of an earlier attempt see a
        // different number and drop their results.
        attempt++;
        state = State.DOWNLOADING;
        progress = 0;
        labels = DownloadMetaDataLabels.initialLabels();
        // Rows are rebuilt on every attempt, one per label and in the same order, so a retry
        // starts from all PENDING. showLabels pairs rows and labels by index.
        labelRows.removeAllViews();
        for (DownloadMetaDataLabels.LabelList label : labels) {
            View row = getLayoutInflater().inflate(R.layout.row_download_label, labelRows, false);
            labelRows.addView(row);
        }
        showLabels();
        retryButton.setVisibility(View.GONE);
        statusText.setText(getString(R.string.meta_data_download_inprogress));
        // Runs on the thread pool rather than the default serial executor, so the request does not
        // wait behind other AsyncTasks.
        new RabbitMqNetworkClient(this, new AttemptListener(attempt), buildRequest())
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /** The DOWNLOAD_METADATA request for the logged-in employee at their branch and location. */
    Sink buildRequest() {
        Sink request = new Sink();
        request.setCommand(Sink.Command.DOWNLOAD_METADATA);
        String email = MySharedPreference.readString(this, "email_id", null);
        request.setUserName(email);
        request.setLoginEmail(email);
        LiveData liveData = ((CaptainAppContext) getApplicationContext()).getLiveData(this);
        // Without live data the employee, branch, location and customer ids stay unset.
        if (liveData != null) {
            request.setEmployeeId(liveData.getWaiterId());
            request.setBranchId(liveData.getBranchId());
            request.setLocationId(liveData.getLocationId());
            request.setCustomerId(liveData.getCustomerId());
        }
        // Maps by ordinal: the app's CAPTAIN_APP ordinal indexes the library's ClientType. The two
        // enums must keep the same order, or another client type is sent or the index goes out of
        // bounds.
        request.setClientType(com.dalbetro.res.enumeration.ClientType.values()[
                com.lanvazo.whizhopcaptainapp.enumration.ClientType.CAPTAIN_APP.ordinal()]);
        request.setDeviceProperties(Utils.getAndroidProperties(this));
        // Mode 0 is MODE_PRIVATE. The token is null when none was stored under "regId".
        request.setFcmRegistrationKey(getSharedPreferences(ConstantsKey.SHARED_PREF, 0).getString("regId", null));
        return request;
    }

    /** Passes on the reply of one attempt only while it is the current one. */
    private class AttemptListener implements RabbitMqListener {
        private final int forAttempt;

        AttemptListener(int forAttempt) {
            this.forAttempt = forAttempt;
        }

        @Override
        public void response(NetworkClientResponse message) {
            // Also dropped once the screen is finishing, so nothing changes state or views after
            // leaving.
            if (forAttempt == attempt && !isFinishing()) {
                DownloadMetaDataActivity.this.response(message);
            }
        }
    }

    @Override
    public void response(NetworkClientResponse message) {
        // Ignores a second reply, and any reply that comes after storing began or after a failure.
        if (state != State.DOWNLOADING) {
            return;
        }
        // A missing response counts as SOMETHING_WENT_WRONG.
        if (message == null || message.getStatusCode() != StatusCode.SUCCESS) {
            StatusCode code = message == null ? StatusCode.SOMETHING_WENT_WRONG : message.getStatusCode();
            fail(getString(code.getStatusMessageId()));
            return;
        }
        Sink reply = message.getMessage();
        if (reply == null) {
            fail(getString(StatusCode.EMPTY_DATA.getStatusMessageId()));
            return;
        }
        // Fails only on a false result with non-empty error text. A false result without text goes
        // on to be stored.
        if (!reply.isResult() && reply.getError() != null && !reply.getError().isEmpty()) {
            fail(reply.getError());
            return;
        }
        // Set before the task starts, so a reply arriving meanwhile is ignored.
        state = State.STORING;
        new StoreTask(attempt).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, reply);
    }

    /** Stores the reply off the main thread; the result is null on success, else the failure's text. */
    private class StoreTask extends AsyncTask<Sink, Void, String> {
        private final int forAttempt;

        StoreTask(int forAttempt) {
            this.forAttempt = forAttempt;
        }

        @Override
        protected String doInBackground(Sink... replies) {
            try {
                // The activity is passed as the progress listener and ticks the labels as sections
                // are stored.
                downLoadMetaDataService.insertDownloadMetaData(replies[0], DownloadMetaDataActivity.this);
                return null;
            } catch (CaptainAppException e) {
                Logger.error(TAG, e);
                // A CaptainAppException without a status code falls back to SOMETHING_WENT_WRONG.
                StatusCode code = e.getStatusCode() != null ? e.getStatusCode() : StatusCode.SOMETHING_WENT_WRONG;
                return getString(code.getStatusMessageId());
            } catch (RuntimeException e) {
                Logger.error(TAG, e);
                return getString(StatusCode.SOMETHING_WENT_WRONG.getStatusMessageId());
            }
        }

        @Override
        protected void onPostExecute(String failure) {
            // A result from an earlier attempt, or one arriving after leaving, is dropped.
            if (forAttempt != attempt || isFinishing()) {
                return;
            }
            if (failure != null) {
                fail(failure);
                return;
            }
            // RabbitMqNetworkClient set these from the prefs before sending; the server details
            // stored next are copied from them.
            ConstantsKey.URL_HOST = MySharedPreference.readString(DownloadMetaDataActivity.this, "server_url", ConstantsKey.URL_HOST);
            ConstantsKey.QUEUE_USER = MySharedPreference.readString(DownloadMetaDataActivity.this, "queue_user", ConstantsKey.QUEUE_USER);
            ConstantsKey.QUEUE_PASSWORD = MySharedPreference.readString(DownloadMetaDataActivity.this, "queue_password", ConstantsKey.QUEUE_PASSWORD);
            // Its outcome comes back through ServerDetailsInsertedDetails.
            downLoadMetaDataService.storeServerDetailsAndCustomerDetails(DownloadMetaDataActivity.this);
        }
    }

    @Override
    public void updateProgress(DownloadMetaDataLabels.LabelList labelList) {
        // Reports without a position, or before the labels exist, are ignored.
        if (labelList == null || labelList.getLabelPosition() == null || labels == null) {
            return;
        }
        int position = labelList.getLabelPosition();
        // A position outside the list is ignored rather than throwing.
        if (position < 0 || position >= labels.size()) {
            return;
        }
        DownloadMetaDataLabels.LabelList shown = labels.get(position);
        // A report without a name keeps the initial one.
        if (labelList.getName() != null) {
            shown.setName(labelList.getName());
        }
        shown.setDownloadStatus(labelList.getDownloadStatus());
        shown.setProgress(labelList.getProgress());
        // The total is summed afresh over all labels, so a repeated report for one position
        // replaces its share instead of adding to it. Reports of 10 and 15 give 25, and a second
        // 10 for the first position still gives 25.
        progress = 0;
        for (DownloadMetaDataLabels.LabelList label : labels) {
            progress += label.getProgress() == null ? 0 : label.getProgress();
        }
        showLabels();
    }

    @Override
    public void ServerDetailsInsertedDetails(StatusCode statusCode) {
        // Any other status fails and keeps the state short of DONE, so Retry is offered.
        if (statusCode != StatusCode.GUEST_AND_SERVER_DETAILS_INSERT_SUCESS) {
            fail(getString(statusCode.getStatusMessageId()));
            return;
        }
        state = State.DONE;
        // Read now and captured, so the delayed leave goes to the same role the stored logged-in
        // state names.
        final boolean waiter = isWaiter();
        // Written before the delay, so it holds even if the screen is destroyed before leaving.
        storeLoggedInState(waiter);
        statusText.setText(getString(R.string.meta_data_download_done));
        // onDestroy and a retry both bump attempt, so a stale leave does nothing.
        final int forAttempt = attempt;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (forAttempt == attempt && !isFinishing()) {
                    Utils.goToActivity(DownloadMetaDataActivity.this,
                            waiter ? SplashWaiterActivity.class : AdminHomeActivity.class);
                }
            }
        }, LEAVE_DELAY_MS);
    }

    /** Whether the login was a waiter's ("WT"); any other employee type is an admin. */
    boolean isWaiter() {
        LiveData liveData = ((CaptainAppContext) getApplicationContext()).getLiveData(this);
        String type = liveData == null ? null : liveData.getEmployeeType();
        // Trimmed and case-insensitive, so " wt " is a waiter. A missing type counts as admin.
        return type != null && WAITER_ROLE.equalsIgnoreCase(type.trim());
    }

    private void storeLoggedInState(boolean waiter) {
        // "is_logged_in" is written for both roles, and only one role key is set.
        MySharedPreference.writeBoolean(this, "is_logged_in", true);
        MySharedPreference.writeBoolean(this, waiter ? "is_logged_in_waiter" : "is_logged_in_admin", true);
    }

    private void fail(String message) {
        // Reachable from any state. FAILED is what enables Retry and Back to login.
        state = State.FAILED;
        statusText.setText(message);
        retryButton.setVisibility(View.VISIBLE);
    }

    private void showLabels() {
        // Bounded by both counts, in case the rows and labels differ in number.
        for (int i = 0; i < labels.size() && i < labelRows.getChildCount(); i++) {
            DownloadMetaDataLabels.LabelList label = labels.get(i);
            View row = labelRows.getChildAt(i);
            ((TextView) row.findViewById(R.id.tv_label_name)).setText(label.getName());
            TextView status = (TextView) row.findViewById(R.id.tv_label_status);
            if (label.getDownloadStatus() == DownloadStatus.DONE) {
                status.setText(getString(R.string.download_metadata_label_done));
                status.setTextColor(0xFF2E7D32);
            } else if (label.getDownloadStatus() == DownloadStatus.FAIL) {
                status.setText(getString(R.string.download_metadata_label_missing));
                status.setTextColor(getResources().getColor(R.color.red_splash));
            } else {
                status.setText(getString(R.string.download_metadata_label_pending));
                status.setTextColor(getResources().getColor(R.color.colorSecondaryTextColor));
            }
        }
        // Shares summing to more than 100 show as 100, the bar's max.
        int shown = Math.min(100, progress);
        progressBar.setProgress(shown);
        percentText.setText(shown + "%");
    }

    /** The labels as shown, in position order. */
    public List<DownloadMetaDataLabels.LabelList> getLabels() {
        return labels;
    }

    @Override
    public void onClick(View view) {
        // Retry acts only after a failure. The button is hidden otherwise.
        if (view.getId() == R.id.btn_download_retry && state == State.FAILED) {
            startDownload();
        }
    }

    @Override
    public void onBackPressed() {
        // While downloading or storing, Back only shows the in-progress message.
        if (state == State.FAILED) {
            Utils.goToActivity(this, LoginActivity.class);
        } else {
            Toast.makeText(this, getString(R.string.meta_data_download_inprogress), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        // Invalidates every pending reply, store result and delayed leave of the current attempt.
        attempt++;
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
