/*
 * Runs the login screen: it checks the typed email and password as the user types, sends them to a
 * LoginPresenter, and acts on each UIResponse status it gets back through onUiResponseReceived. If
 * no server URL is configured yet, it asks for storage and location permissions, connects a
 * GoogleApiClient to read the last known location, turns that into a country code with Geocoder,
 * and shows a country list from CountrySelectionPresenter. Once a URL is configured, it copies the
 * server and queue settings from shared preferences into ConstantsKey statics. Presenter results,
 * sync-job scheduling results and the country list all go through the same status switch, which
 * opens the next screen or falls back to offline login. A battery receiver is registered in
 * onResume and removed in onPause.
 */
package com.lanvazo.whizhopcaptainapp.usecases.login;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvazo.whizhopcaptainapp.CustomDialog.SpinKitViewDialog;
import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppContext;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppExceptionHandler;
import com.lanvazo.whizhopcaptainapp.common.ConstantsKey;
import com.lanvazo.whizhopcaptainapp.common.Logger;
import com.lanvazo.whizhopcaptainapp.common.MySharedPreference;
import com.lanvazo.whizhopcaptainapp.common.TypeFace;
import com.lanvazo.whizhopcaptainapp.common.UIListener;
import com.lanvazo.whizhopcaptainapp.common.UIResponse;
import com.lanvazo.whizhopcaptainapp.common.Utils;
import com.lanvazo.whizhopcaptainapp.receivers.BatteryIndicationReceiver;
import com.lanvazo.whizhopcaptainapp.sync.SyncUtils;
import com.lanvazo.whizhopcaptainapp.usecases.devicemapping.DeviceMappingActivity;
import com.lanvazo.whizhopcaptainapp.usecases.downloadmetadata.DownloadMetaDataActivity;
import com.lanvazo.whizhopcaptainapp.usecases.landingscreenwaiter.LandingActivity;
import com.lanvazo.whizhopcaptainapp.usecases.loginchecklist.LoginCheckListActivity;
import com.lanvazo.whizhopcaptainapp.usecases.others.BaseActivity;
import com.lanvazo.whizhopcaptainapp.usecases.requesttrial.RequestTrialActivity;
import com.lanvazo.whizhopcaptainapp.usecases.splash.SplashWaiterActivity;
import com.dalbetro.pda.Country;
import com.dalbetro.pda.Sink;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationServices;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

/**
 * Both location listener interfaces are implemented, but their callbacks are empty here; location
 * comes only from the single getLastLocation read in onConnected.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, UIListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener, android.location.LocationListener {

    private static final int CONNECTION_FAILURE_RESOLUTION_REQUEST = 9000;
    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult acts only on this code
     * and ignores any other.
     */
    private static final int INITIAL_REQUEST = 1338;
    private static final String TAG = LoginActivity.class.getCanonicalName();
    TextView mTextViewCenterToolbar;
    Toolbar mToolbar;
    public CaptainAppContext captainAppContext;
    private EditText mEtEmail, mEtPassword;
    private Button mBtnLogin;
    private TextView mTxtDescription;
    private ImageView tickOne, tickTwo;
    private SpinKitViewDialog spinKitViewDialog;
    private LoginIFace loginIFace;
    private LinearLayout requestTrialLayout;
    private BatteryIndicationReceiver batteryIndicationReceiver;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Stays null until showCountryCode gets a geocoder result, so the country list can be
     * requested with a null code.
     */
    private String countryCode;
    private CountrySelectionIFace countrySelectionIFace;
    private ProgressDialog progressDialog;
    /**
     * Requested together as one batch, so one result callback covers storage and both location
     * levels.
     */
    private static final String[] INITIAL_PERMS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * Set by the first back press and cleared 2000 ms later by a posted Runnable; a second press
     * inside that window exits.
     */
    boolean doubleBackToExitPressedOnce = false;
    /**
     * Once-only guard for countrySelectionDialog, because several callbacks can each try to open
     * the country selection.
     */
    boolean isCountryDialogShown = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        CaptainAppExceptionHandler captainAppExceptionHandler = new CaptainAppExceptionHandler(this);
        captainAppExceptionHandler.initialize();
        spinKitViewDialog = new SpinKitViewDialog(this);
        // initView must run before getCountryCode and hideRequestTrialText, because both set the
        // visibility of requestTrialLayout, which initView looks up.
        setUpToolBar();
        initView();
        hideKeyPad();
        getCountryCode();
        // Runs after getCountryCode, so its choice of visibility wins. For example, with a
        // configured URL and neither login flag set, getCountryCode hides the layout and this call
        // shows it again.
        hideRequestTrialText();
        loginIFace = new LoginPresenter(this, this);
        countrySelectionIFace = new CountrySelectionPresenter(this);
        //schedule the background sync jobs
        SyncUtils syncUtils = new SyncUtils();
        UIResponse uiResponse = syncUtils.scheduleBillSync(this);
        onUiResponseReceived(uiResponse);
        uiResponse = syncUtils.scheduleFeedback(this);
        onUiResponseReceived(uiResponse);
        uiResponse = syncUtils.scheduleHeartBeat(this);
        onUiResponseReceived(uiResponse);
        uiResponse = syncUtils.scheduleLocalOffice(this);
        onUiResponseReceived(uiResponse);
    }

    private void hideRequestTrialText() {
        // Both flags default to false, so on a fresh install the request-trial link is shown.
        boolean isWaiterLoggedIn = MySharedPreference.readBoolean(this, "is_logged_in_waiter", false);
        boolean isAdminLoggedIn = MySharedPreference.readBoolean(this, "is_logged_in_admin", false);

        if (isWaiterLoggedIn == false && isAdminLoggedIn == false) {
            requestTrialLayout.setVisibility(View.VISIBLE);
        } else {
            requestTrialLayout.setVisibility(View.GONE);
        }
    }

    private void setUpToolBar() {

        // setSupportActionBar is needed before getSupportActionBar, which is non-null only after a
        // toolbar has been installed.
        mToolbar = findViewById(R.id.toolbarprinter);
        setSupportActionBar(mToolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        TextView mTextViewToolBar = mToolbar.findViewById(R.id.toolbar_title);
        mTextViewCenterToolbar = mToolbar.findViewById(R.id.toolbar_center_title);
        LinearLayout mImageViewBack = mToolbar.findViewById(R.id.backIcon);

        mTextViewToolBar.setVisibility(View.GONE);
        mImageViewBack.setVisibility(View.GONE);
        mTextViewCenterToolbar.setVisibility(View.VISIBLE);
        mTextViewCenterToolbar.setText(getString(R.string.welcome));
        mTextViewCenterToolbar.setTextColor(getResources().getColor(R.color.red_splash));
        // Applies the font to the left title view, which was hidden just above; the centered title
        // that stays visible keeps its own font.
        TypeFace.droidSansRegular(this, mTextViewToolBar);
    }

    private void hideKeyPad() {
        // HIDE_NOT_ALWAYS hides the soft keyboard only if it was not opened explicitly by the
        // user.
        InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void initView() {
        mEtEmail = findViewById(R.id.login_EtEmail);
        mEtPassword = findViewById(R.id.login_EtPassword);
        mBtnLogin = findViewById(R.id.login_BtnLogin);
        mBtnLogin.setOnClickListener(this);
        tickOne = findViewById(R.id.emailTick);
        tickTwo = findViewById(R.id.passwordTick);
        mTxtDescription = findViewById(R.id.txt_description);
        TypeFace.droidSansRegular(this, mTxtDescription);
        requestTrialLayout = findViewById(R.id.requestTrialLayout);
        requestTrialLayout.setOnClickListener(this);
        setTextWatchListener();
    }

    /**
     * Uses Activity.checkSelfPermission, which is available from API 23 onward;
     * requestAppPermission calls it only inside its SDK 23 branch.
     */
    @TargetApi(23)
    private boolean hasPermission(String perm) {
        return checkSelfPermission(perm) ==
                PackageManager.PERMISSION_GRANTED;
    }

    private void connectGooglePlacesApi() {
        // Builds the client with LocationServices only. Connecting is asynchronous, and the result
        // comes back through onConnected, onConnectionSuspended or onConnectionFailed.
        mGoogleApiClient = new GoogleApiClient.Builder(LoginActivity.this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).build();
        mGoogleApiClient.connect();
    }

    private boolean canAccessWrite() {
        return (hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE));
    }

    private boolean canAccessLocation() {
        return (hasPermission(Manifest.permission.ACCESS_FINE_LOCATION));
    }

    private boolean canAccessCoarseLocation() {
        return (hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION));
    }


    private void getCountryCode() {
        boolean isConfigured = MySharedPreference.readBoolean(getApplicationContext(), "is_url_configured", false);
        // The flag defaults to false, so an unconfigured install starts the permission and country
        // flow, while a configured one only loads stored settings.
        if (!isConfigured) {
            requestTrialLayout.setVisibility(View.VISIBLE);
            requestAppPermission();
        } else {
            requestTrialLayout.setVisibility(View.GONE);
            // Each value defaults to null when the preference is missing, so ConstantsKey fields
            // can become null here.
            ConstantsKey.URL_HOST = MySharedPreference.readString(this, "server_url", null);
            ConstantsKey.URL_HOST = MySharedPreference.readString(this, "server_url", null);
            ConstantsKey.QUEUE_NAME = MySharedPreference.readString(this, "queue_name", null);
            ConstantsKey.QUEUE_USER = MySharedPreference.readString(this, "queue_user", null);
            ConstantsKey.QUEUE_PASSWORD = MySharedPreference.readString(this, "queue_password", null);
        }
    }

    private void requestAppPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            // && binds tighter than ||, so this reads as (no fine and no coarse location) or (no
            // write). For example, fine location granted but write denied still sends the full
            // request.
            if (!canAccessLocation() && !canAccessCoarseLocation() || !canAccessWrite()) {
                requestPermissions(INITIAL_PERMS, INITIAL_REQUEST);
            }
            // Connects at once, without waiting for the permission answer; onConnected checks the
            // location permissions again before reading a location.
            connectGooglePlacesApi();
        } else {
            connectGooglePlacesApi();
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        Logger.info("Location_ ", " onConnected");
        // The progress dialog exists only if the permission callback created it, hence the null
        // check.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        Location location = null;
        // If neither location permission is granted, this callback does nothing more, and the
        // country step is left to the permission result path.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            location = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
            // getLastLocation can return null when no fix is cached; in that case the country list
            // is requested with whatever countryCode holds, which may be null.
            if (location != null) {
                showCountryCode(location);
            } else {
                Logger.info("Location_ ", " onConnected null location");
                countrySelectionDialog();
            }
        }

    }

    @Override
    public void onConnectionSuspended(int i) {
        // A suspended connection is handled like a failure: the dialog is closed and the country
        // selection opens without a detected code.
        Logger.info("Location_ ", " onConnectionSuspended");
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        countrySelectionDialog();

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Logger.info("Location_ ", " onConnectionFailed");
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        countrySelectionDialog();
    }

    @Override
    public void onLocationChanged(Location location) {
    }

    /**
     * Reverse-geocodes one location into countryCode, then always moves on to country selection,
     * whether or not the lookup worked.
     */
    private void showCountryCode(Location location) {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        Geocoder geocoder = new Geocoder(this);
        List<Address> addresses = null;
        try {
            // Asks for at most one address. An IOException, such as a missing geocoding backend or
            // network, is only logged and leaves addresses null.
            addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
        } catch (IOException e) {
            Logger.error(TAG, e);
        }
        // With no address, countryCode keeps its previous value, so the selection dialog gets no
        // preselected country.
        if (addresses != null && addresses.size() > 0) {
            Address address = addresses.get(0);
            countryCode = address.getCountryCode();
        }
        countrySelectionDialog();

    }

    private void countrySelectionDialog() {
        // Only the first caller gets through; any later connection, failure or permission callback
        // returns without a second request or dialog.
        if (!isCountryDialogShown) {
            isCountryDialogShown = true;
            // Saves the code before the list is fetched, so "country_id" is written even when it
            // is null.
            MySharedPreference.writeString(this, "country_id", countryCode);
            // The presenter's response comes back into the status switch, where
            // COUNTRY_LIST_SUCCESS opens showCountrySelectionDialog.
            UIResponse uiResponse = countrySelectionIFace.getCountryList(countryCode);
            onUiResponseReceived(uiResponse);
        }
    }

    private void showCountrySelectionDialog(UIResponse uiResponse) {
        // Unchecked cast: the response object must be a List of Country, otherwise iterating it
        // throws ClassCastException later.
        List<Country> countryList = (List<Country>) uiResponse.getObject();
        Logger.info("CountryQuery ", String.valueOf(countryList));
        CountrySelectionDialog selectionDialog = new CountrySelectionDialog(this, countryList, countryCode);
        selectionDialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case INITIAL_REQUEST:
                // An empty grantResults means the request was cancelled. Otherwise the real grant
                // state is re-read, and either location level is enough to try locating.
                if (grantResults.length > 0 && (canAccessLocation() || canAccessCoarseLocation())) {
                    // This dialog is dismissed by whichever connection callback runs first, or by
                    // showCountryCode.
                    progressDialog = new ProgressDialog(this);
                    progressDialog.setMessage(getString(R.string.fetching_country));
                    progressDialog.show();
                    connectGooglePlacesApi();
                } else {
                    // If location is denied, the country list is shown with no detected code.
                    countrySelectionDialog();
                }
                break;
            default:
                break;
        }
    }

    private void showLocationWarning() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(getString(R.string.permission_denied));
        builder.setMessage(getString(R.string.permission_warning));
        builder.setPositiveButton(getString(R.string.retry), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                requestAppPermission();
            }
        });
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                countrySelectionDialog();
            }
        });
        builder.show();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    private void setTextWatchListener() {

        mEtPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the GO action submits; other IME actions are ignored.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    submitLogin();
                }
                // Returning false lets the system run its default handling for the action as well.
                return false;
            }
        });

        mEtEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // The tick follows each edit, so deleting a character can hide it again.
                if (Utils.isValidEmaillId(s.toString())) {
                    tickOne.setVisibility(View.VISIBLE);
                } else {
                    tickOne.setVisibility(View.INVISIBLE);
                }
            }
        });

        mEtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // The raw text is checked here, but submitLogin trims it. For example, "   " shows
                // the tick yet sends an empty password.
                if (isValidPassword(String.valueOf(s))) {
                    tickTwo.setVisibility(View.VISIBLE);
                } else {
                    tickTwo.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Any non-empty string passes, spaces included; the real checks come from the presenter's
     * status codes.
     */
    private boolean isValidPassword(String mPassword) {
        return mPassword.length() > 0;
    }

    private void goToRequestTrialPage() {
        com.lanvazo.whizhopcaptainapp.captainutils.Utils.goToActivity(this, RequestTrialActivity.class);
    }

    /**
     * Locks both fields and the button so the same credentials cannot be sent twice while a
     * request runs, then shows the spinner.
     */
    private void disableControls() {
        mEtEmail.setEnabled(false);
        mEtPassword.setEnabled(false);
        mBtnLogin.setEnabled(false);
        mBtnLogin.setText(getString(R.string.progress_logging_in));
        showLoading();
    }

    /**
     * Reverses disableControls, puts the button label back and closes the spinner; it is safe to
     * call when nothing was disabled.
     */
    private void enableControls() {
        mEtEmail.setEnabled(true);
        mEtPassword.setEnabled(true);
        mBtnLogin.setEnabled(true);
        mBtnLogin.setText(getString(R.string.login));
        hideLoading();
    }

    private void hideLoading() {
        // isShowing guards against dismissing a dialog that is not attached, which happens when
        // several statuses each call hideLoading.
        if (spinKitViewDialog != null && spinKitViewDialog.isShowing())
            spinKitViewDialog.dismiss();
    }

    private void showLoading() {
        if (spinKitViewDialog != null && !spinKitViewDialog.isShowing()) {
            // Made non-cancelable so back cannot close the spinner while controls are disabled; a
            // second call while it is showing does nothing.
            spinKitViewDialog.setCancelable(false);
            spinKitViewDialog.show();
        }
    }

    private void showAlert(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                LoginActivity.this.finish();
            }
        });
        builder.show();
    }

    private void showToast(int messageId) {
        Resources resources = getResources();
        // Takes a string resource id, as supplied by getStatusMessageId on each status code.
        String message = resources.getString(messageId);
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    private void saveCredentials() {
        // Stores trimmed values under "email_id" and "password"; the switch calls this only before
        // opening the landing, device-mapping or metadata screens.
        String mUsername = mEtEmail.getText().toString().trim();
        String mPassword = mEtPassword.getText().toString().trim();
        MySharedPreference.writeString(this, "email_id", mUsername);
        MySharedPreference.writeString(this, "password", mPassword);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregisters the receiver created in the matching onResume; the two must stay paired, or
        // unregisterReceiver throws for an unknown receiver.
        unregisterReceiver(batteryIndicationReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new receiver is made on each resume, so the field always holds the one that onPause
        // will remove.
        batteryIndicationReceiver = new BatteryIndicationReceiver();
        registerReceiver(batteryIndicationReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        if (!doubleBackToExitPressedOnce) {
            Toast.makeText(this, getString(R.string.click_back_button), Toast.LENGTH_SHORT).show();
            doubleBackToExitPressedOnce = true;
            // The posted Runnable clears the flag after 2000 ms, so a slower second press only
            // shows the toast again.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);

        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_BtnLogin:
                // disableAndEnableButton is inherited and runs before the login request starts.
                disableAndEnableButton(view);
                submitLogin();
                break;
            case R.id.requestTrialLayout:
                goToRequestTrialPage();
                break;
        }
    }

    private void submitLogin() {
        // Both values are trimmed before validation and sending; offlineLogin sends them
        // untrimmed.
        String email = mEtEmail.getText().toString().trim();
        String password = mEtPassword.getText().toString().trim();
        UIResponse uiResponse = loginIFace.login(email, password);
        onUiResponseReceived(uiResponse);
    }

    /**
     * Central dispatcher for every status from the login presenter, the country presenter and the
     * sync scheduling. Cases with the same handling are grouped, and unknown codes fall to default
     * and do nothing.
     */
    @Override
    public void onUiResponseReceived(UIResponse uiResponse) {
        switch (uiResponse.getStatusCode()) {
            // Validation and credential errors unlock the form and show the message tied to the
            // status.
            case ENTER_EMAIL:
                hideLoading();
                enableControls();
                showToast(uiResponse.getStatusCode().getStatusMessageId());
                break;
            case ENTER_VALID_EMAIL:
                hideLoading();
                enableControls();
                showToast(uiResponse.getStatusCode().getStatusMessageId());
                break;
            case ENTER_PASSWORD:
                hideLoading();
                enableControls();
                showToast(uiResponse.getStatusCode().getStatusMessageId());
                break;
            case INCORRECT_EMAIL:
                hideLoading();
                enableControls();
                showToast(uiResponse.getStatusCode().getStatusMessageId());
                break;
            case INVALID_PASSWORD:
                hideLoading();
                enableControls();
                showToast(uiResponse.getStatusCode().getStatusMessageId());
                break;
            case NEED_ADMIN_ACCESS:
                hideLoading();
                enableControls();
                showToast(uiResponse.getStatusCode().getStatusMessageId());
                break;
            // Only shows the spinner; the fields stay enabled unless LOADING_PROGRESS_BAR disabled
            // them.
            case SHOW_LOADING:
                showLoading();
                break;
            // No data or no network shows a toast, then retries with the stored offline check; its
            // result comes back through this same method.
            case EMPTY_DATA:
            case NO_NETWORK_CONNECTIVITY:
                hideLoading();
                showToast(uiResponse.getStatusCode().getStatusMessageId());
                offlineLogin();
                break;
            // Server, parsing and missing-queue failures go to offline login without a toast.
            case UNABLE_CONNECT_SERVER:
            case DESERIALIZATION_ERROR:
                offlineLogin();
                break;
            case QUEUE_NAME_NULL:
                offlineLogin();
                break;
            // Unlike the cases above, this one does not try offline login.
            case REQUEST_FAILED:
                enableControls();
                showToast(uiResponse.getStatusCode().getStatusMessageId());
                break;
            case DEVICE_REGISTRATION_FAILED:
                showToast(uiResponse.getStatusCode().getStatusMessageId());
                break;
            case FCM_REGISTRATION_FAILED:
                showToast(uiResponse.getStatusCode().getStatusMessageId());
                break;
            // The number passed to showAlertDialog picks which prebuilt alert to show; 2, 3 and 4
            // are the values used in this switch.
            case DEVICE_APPROVAL_SENT:
                enableControls();
                com.lanvazo.whizhopcaptainapp.captainutils.Utils.showAlertDialog(this, 2, null);
                break;
            case DEVICE_WAITING_APPROVAL:
                enableControls();
                com.lanvazo.whizhopcaptainapp.captainutils.Utils.showAlertDialog(this, 3, null);
                break;
            // Hides the spinner without calling enableControls, so fields disabled by
            // LOADING_PROGRESS_BAR stay disabled.
            case SERVER_ERROR:
            case INTERNAL_ERROR:
            case SOMETHING_WENT_WRONG:
                hideLoading();
                com.lanvazo.whizhopcaptainapp.captainutils.Utils.showAlertDialog(this, 4, null);
                break;
            case LOGIN_SUCCESS:
                hideLoading();
                break;
            // The response object must be a Sink whose getError gives the toast text.
            case LOGIN_ERROR:
                hideLoading();
                Sink msg = (Sink) uiResponse.getObject();
                Toast.makeText(this, msg.getError(), Toast.LENGTH_SHORT).show();
                break;
            // Credentials are saved before leaving, so a later offline login has stored values to
            // check against.
            case GO_TO_LANDING:
                hideLoading();
                saveCredentials();
                com.lanvazo.whizhopcaptainapp.captainutils.Utils.goToActivity(this, LandingActivity.class);
                break;
            case GO_TO_WAITER_SPLASH:
                hideLoading();
                com.lanvazo.whizhopcaptainapp.captainutils.Utils.goToActivity(this, SplashWaiterActivity.class);
                break;
            case GO_TO_CHECKLIST_PAGE:
                goToCheckListPage(uiResponse);
                break;
            case GO_TO_DEVICE_MAPPING:
                // The Sink response carries the branch and location lists that goToDeviceMapping
                // passes on.
                saveCredentials();
                goToDeviceMapping(uiResponse);
                break;
            case GO_TO_ADMIN_WAITER_SPLASH:
                com.lanvazo.whizhopcaptainapp.captainutils.Utils.goToActivity(this, SplashWaiterActivity.class);
                break;
            case GO_TO_DOWNLOAD_META_DATA:
                saveCredentials();
                com.lanvazo.whizhopcaptainapp.captainutils.Utils.goToActivity(this, DownloadMetaDataActivity.class);
                break;
            case LOGIN_RESPONSE_FAILED:
                hideLoading();
                Toast.makeText(this, getResources().getString(R.string.login_response_failed), Toast.LENGTH_SHORT).show();
                break;
            // Reached from countrySelectionDialog's presenter call.
            case COUNTRY_LIST_SUCCESS:
                showCountrySelectionDialog(uiResponse);
                break;
            case ENABLE_CONTROLS:
                enableControls();
                break;
            case DEVICE_REQUEST_MADE:
                com.lanvazo.whizhopcaptainapp.captainutils.Utils.showAlertDialog(this, 3, null);
                hideLoading();
                break;
            case DEVICE_REGISTER_ERROR:
                showDeviceRegisterError(uiResponse);
                break;
            // Disables the form through disableControls, which also shows the spinner.
            case LOADING_PROGRESS_BAR:
                disableControls();
                break;
            // These share the same error display, which falls back to a generic alert when the
            // Sink has no error text.
            case SHOW_LOGIN_ERROR:
            case SAVE_CUSTOMER_INFO_ERROR:
            case ROLE_NOT_EMPTY:
            case LOGIN_DETAILS_FAILED:
                showLoginResponseError(uiResponse);
                break;
            // Results of the job scheduling done in onCreate; only a toast is shown, and the
            // screen stays usable.
            case BILL_SYNC_JOB_SCHEDULED_FAILED:
            case FEED_BACK_JOB_SCHEDULED_FAILED:
            case HEART_BEAT_JOB_SCHEDULED_FAILED:
                showToast(uiResponse.getStatusCode().getStatusMessageId());
                break;
            case REGISTER_DEVICE_SUCCESS:
                enableControls();
                com.lanvazo.whizhopcaptainapp.captainutils.Utils.showAlertDialog(this, 2, null);
                break;
            default:
                break;
        }
    }

    /**
     * Uses the untrimmed field text, unlike submitLogin, and feeds the presenter's offline result
     * back into the switch.
     */
    private void offlineLogin() {
        String email = mEtEmail.getText().toString();
        String password = mEtPassword.getText().toString();
        UIResponse uiResponse = loginIFace.offlineLogin(email, password);
        onUiResponseReceived(uiResponse);
    }

    private void showLoginResponseError(UIResponse uiResponse) {
        // Unlocks the form first, so the user can retry after closing the alert.
        enableControls();
        Sink msg = (Sink) uiResponse.getObject();
        // A null Sink or a null error message falls back to the generic alert with code 4.
        if (msg != null && msg.getError() != null) {
            com.lanvazo.whizhopcaptainapp.captainutils.Utils.showCustomAlert(this, true, msg.getError());
        } else {
            com.lanvazo.whizhopcaptainapp.captainutils.Utils.showAlertDialog(this, 4, null);
        }
    }

    private void showDeviceRegisterError(UIResponse uiResponse) {
        // Assumes the response object is a non-null Sink; a null one throws NullPointerException
        // here.
        com.lanvazo.whizhopcaptainapp.captainutils.Utils.showCustomAlert(this, true, ((Sink) uiResponse.getObject()).getError());
    }

    private void goToDeviceMapping(UIResponse uiResponse) {
        Sink msg = (Sink) uiResponse.getObject();
        Intent intent = new Intent(this, DeviceMappingActivity.class);
        // The lists are cast to Serializable for the extras; a list type that does not implement
        // it throws ClassCastException.
        intent.putExtra("branch_list", (Serializable) msg.getBranchList());
        intent.putExtra("location_list", (Serializable) msg.getLocations());
        startActivity(intent);
        // Finishing removes login from the back stack, so back from device mapping does not come
        // back here.
        finish();
    }

    private void goToCheckListPage(UIResponse uiResponse) {
        // The checklist arrives as a List of String and is passed under the "checklist" key.
        List<String> msg = (List<String>) uiResponse.getObject();
        Intent i = new Intent(this, LoginCheckListActivity.class);
        i.putExtra("checklist", (Serializable) msg);
        startActivity(i);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Dismisses the spinner before the window is torn down, so a showing dialog is not left
        // attached to a destroyed activity.
        hideLoading();
        super.onDestroy();
    }
}
