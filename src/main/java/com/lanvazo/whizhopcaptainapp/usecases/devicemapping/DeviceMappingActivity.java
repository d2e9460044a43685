/*
 * Lets the user pick one branch and one of its locations from lists carried in the launching
 * intent, then asks a presenter to register the device for that pair. onCreate reads the extras
 * and builds the branch spinner, then fills the location spinner for the first branch; each later
 * branch choice refills it through showLocationsOf. showLocationsOf keeps shownLocations in step
 * with the location spinner's positions. The immediate status from registering, and later replies
 * delivered through UIListener, both pass through onUiResponseReceived, which shows or hides a
 * non-cancelable loading dialog and reports the result. Back, the back link and OK on the approval
 * dialog all lead to the login screen.
 */
package com.lanvazo.whizhopcaptainapp.usecases.devicemapping;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbetro.pda.Branch;
import com.dalbetro.pda.Location;
import com.lanvazo.whizhopcaptainapp.CustomDialog.SpinKitViewDialog;
import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.captainutils.Utils;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppExceptionHandler;
import com.lanvazo.whizhopcaptainapp.common.UIListener;
import com.lanvazo.whizhopcaptainapp.common.UIResponse;
import com.lanvazo.whizhopcaptainapp.usecases.login.LoginActivity;
import com.lanvazo.whizhopcaptainapp.usecases.others.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps this device to a branch and a location when the login reply offered more than one
 * (LoginActivity.goToDeviceMapping: extras "branch_list" and "location_list"). The chosen pair is
 * registered with REGISTER_DEVICE through DeviceMappingPresenter; once the approval request is
 * sent, OK on its dialog leads back to the login screen.
 */
public class DeviceMappingActivity extends BaseActivity implements UIListener, View.OnClickListener {

    /** Called when the user confirms the "device approval request sent" dialog (AlertDialog page 2). */
    public interface DeviceRegisteredListener {
        /**
         * The only implementation here, approvalSentListener, sends the user back to the login
         * screen.
         */
        void onDeviceRegistered();
    }

    /**
     * Filled once by readExtras. Branch spinner positions index straight into this list, so its
     * order must match the names given to the adapter.
     */
    private List<Branch> branches = new ArrayList<>();
    /**
     * Every location from the intent, across all branches; showLocationsOf picks the subset for
     * the chosen branch.
     */
    private List<Location> locations = new ArrayList<>();
    /** The locations of the selected branch, in the order the location spinner shows them. */
    private final List<Location> shownLocations = new ArrayList<>();

    private Spinner branchSpinner;
    private Spinner locationSpinner;
    private Button registerButton;
    private TextView emptyText;
    private SpinKitViewDialog spinKitViewDialog;
    /**
     * The presenter is given this activity as both arguments; the outcome of a sent request
     * reaches onUiResponseReceived through UIListener.
     */
    private DeviceMappingIFace deviceMappingIFace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_mapping);
        new CaptainAppExceptionHandler(this).initialize();
        spinKitViewDialog = new SpinKitViewDialog(this);
        deviceMappingIFace = new DeviceMappingPresenter(this, this);

        // The extras must be read before the spinners are built, since the branch adapter and the
        // first showLocationsOf call both read branches and locations.
        readExtras();
        branchSpinner = (Spinner) findViewById(R.id.spinner_branch);
        locationSpinner = (Spinner) findViewById(R.id.spinner_location);
        registerButton = (Button) findViewById(R.id.btn_register_device);
        emptyText = (TextView) findViewById(R.id.tv_device_mapping_empty);
        findViewById(R.id.tv_device_mapping_back).setOnClickListener(this);
        registerButton.setOnClickListener(this);

        List<String> branchNames = new ArrayList<>();
        for (Branch branch : branches) {
            // A branch without a name is labelled by its id, for example id 7 shows as "7", so
            // each branch gets exactly one entry and positions stay aligned with branches.
            branchNames.add(branch.getName() != null ? branch.getName() : String.valueOf(branch.getId()));
        }
        ArrayAdapter<String> branchAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, branchNames);
        branchAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        branchSpinner.setAdapter(branchAdapter);
        branchSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position indexes branches directly because branchNames was built from it in the
                // same order.
                showLocationsOf(branches.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // With no branches, showLocationsOf(null) still lists every location but leaves the
        // register button disabled and the empty text visible.
        if (!branches.isEmpty()) {
            branchSpinner.setSelection(0);
            showLocationsOf(branches.get(0));
        } else {
            showLocationsOf(null);
        }
    }

    /**
     * The unchecked casts are guarded by a per-element instanceof check. An extra that is absent
     * or not a List leaves its list empty, and elements of any other type are dropped one by one
     * rather than failing the screen.
     */
    @SuppressWarnings("unchecked")
    private void readExtras() {
        Object branchExtra = getIntent().getSerializableExtra("branch_list");
        Object locationExtra = getIntent().getSerializableExtra("location_list");
        if (branchExtra instanceof List) {
            for (Object o : (List<Object>) branchExtra) {
                if (o instanceof Branch) {
                    branches.add((Branch) o);
                }
            }
        }
        if (locationExtra instanceof List) {
            for (Object o : (List<Object>) locationExtra) {
                if (o instanceof Location) {
                    locations.add((Location) o);
                }
            }
        }
    }

    /**
     * Fills the location spinner with the locations whose branch_id is the branch's id. Locations
     * that name no branch are offered under every branch.
     */
    private void showLocationsOf(Branch branch) {
        // Cleared in place rather than replaced, because selectedLocation reads this same list.
        shownLocations.clear();
        for (Location location : locations) {
            Long branchId = location.getBranch_id();
            // A location is kept when no branch is given, when it names no branch, or when its
            // branch_id equals the branch id. For example, branch id 3 keeps locations with
            // branch_id 3 or null and drops one with branch_id 4.
            if (branch == null || branchId == null || branchId.equals(branch.getId())) {
                shownLocations.add(location);
            }
        }
        List<String> names = new ArrayList<>();
        for (Location location : shownLocations) {
            names.add(location.getName() != null ? location.getName() : String.valueOf(location.getId()));
        }
        // The new adapter replaces the old entries, so location spinner positions line up with the
        // rebuilt shownLocations.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        locationSpinner.setAdapter(adapter);
        // Registering is allowed only with a real branch and at least one location to pick;
        // otherwise the empty message shows instead of the button being usable.
        boolean choosable = branch != null && !shownLocations.isEmpty();
        registerButton.setEnabled(choosable);
        emptyText.setVisibility(choosable ? View.GONE : View.VISIBLE);
    }

    /** The branch chosen, or null when there is none. */
    Branch selectedBranch() {
        int position = branchSpinner.getSelectedItemPosition();
        // The range check matters because getSelectedItemPosition returns
        // AdapterView.INVALID_POSITION (-1) when nothing is selected, for example on an empty
        // spinner.
        return position >= 0 && position < branches.size() ? branches.get(position) : null;
    }

    /** The location chosen, or null when there is none. */
    Location selectedLocation() {
        int position = locationSpinner.getSelectedItemPosition();
        // This indexes shownLocations, not locations, because the location spinner shows only the
        // filtered entries.
        return position >= 0 && position < shownLocations.size() ? shownLocations.get(position) : null;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_register_device) {
            registerDevice();
        } else if (id == R.id.tv_device_mapping_back) {
            backToLogin();
        }
    }

    private void registerDevice() {
        Branch branch = selectedBranch();
        Location location = selectedLocation();
        // Guards against a press with no selection, even though showLocationsOf disables the
        // button in most such states.
        if (branch == null || location == null) {
            Toast.makeText(this, getString(R.string.device_mapping_choose), Toast.LENGTH_SHORT).show();
            return;
        }
        Utils.disableAndEnableButton(registerButton);
        // The returned status goes through the same handler as the presenter's later replies, so a
        // sent request turns the loading dialog on.
        UIResponse uiResponse = deviceMappingIFace.registerBranchAndRestaurant(branch.getId(), location.getId());
        onUiResponseReceived(uiResponse);
    }

    @Override
    public void onUiResponseReceived(UIResponse uiResponse) {
        switch (uiResponse.getStatusCode()) {
            case FCM_REGISTRATION_SUCCESS:
                // The request is on its way; the reply comes back here.
                showLoading();
                break;
            case FCM_REGISTRATION_FAILED:
            case NO_NETWORK_CONNECTIVITY:
            case REQUEST_FAILED:
                hideLoading();
                // Each of these codes carries its own message resource, read through
                // getStatusMessageId.
                Toast.makeText(this, getString(uiResponse.getStatusCode().getStatusMessageId()), Toast.LENGTH_LONG).show();
                break;
            case DEVICE_APPROVAL_SENT:
                hideLoading();
                // Only this dialog gets a listener, so only its confirmation returns to login;
                // pages 3 and 4 below get null.
                Utils.showAlertDialog(this, 2, approvalSentListener);
                break;
            case DEVICE_WAITING_APPROVAL:
                hideLoading();
                Utils.showAlertDialog(this, 3, null);
                break;
            case DEVICE_REG_ERROR:
                hideLoading();
                Object error = uiResponse.getObject();
                // The error object, when present, is shown as text through String.valueOf;
                // otherwise a fixed message is shown.
                Utils.showCustomAlert(this, true, error != null ? String.valueOf(error)
                        : getString(R.string.device_reg_error));
                break;
            case SERVER_ERROR:
            case SOMETHING_WENT_WRONG:
            default:
                // Includes a refused registration that carried no error text.
                hideLoading();
                Utils.showAlertDialog(this, 4, null);
                break;
        }
    }

    /** OK on the "approval request sent" dialog: the device waits for approval; back to login. */
    private final DeviceRegisteredListener approvalSentListener = new DeviceRegisteredListener() {
        @Override
        public void onDeviceRegistered() {
            backToLogin();
        }
    };

    private void backToLogin() {
        // The loading dialog is dismissed first so it is not left showing when login opens.
        hideLoading();
        Utils.goToActivity(this, LoginActivity.class);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so back always goes to login instead of taking the
        // default back behaviour.
        backToLogin();
    }

    private void showLoading() {
        // The dialog is shown only when it is not already showing, so repeated replies never stack
        // it. Making it non-cancelable keeps the user from dismissing it while a reply is pending.
        if (spinKitViewDialog != null && !spinKitViewDialog.isShowing()) {
            spinKitViewDialog.setCancelable(false);
            spinKitViewDialog.show();
        }
    }

    private void hideLoading() {
        if (spinKitViewDialog != null && spinKitViewDialog.isShowing()) {
            spinKitViewDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before destruction so the dialog's window is not left attached to a destroyed
        // activity.
        hideLoading();
        super.onDestroy();
    }
}
