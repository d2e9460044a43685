package com.lanvazo.whizhopcaptainapp.usecases.devicemapping;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Spinner;

import com.dalbetro.pda.Branch;
import com.dalbetro.pda.Location;
import com.dalbetro.pda.Sink;
import com.lanvazo.whizhopcaptainapp.CustomDialog.AlertDialog;
import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.services.FcmTokenRegistration;
import com.lanvazo.whizhopcaptainapp.testing.FirstRunTesting;
import com.lanvazo.whizhopcaptainapp.usecases.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Device mapping against the local broker: the chosen branch and location are registered. */
@RunWith(RobolectricTestRunner.class)
public class DeviceMappingActivityTest {

    private Context app;
    private FirstRunTesting.Responder responder;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        FirstRunTesting.waitUntil("the FCM token is stored at start-up",
                () -> FcmTokenRegistration.storedToken(app) != null, 5000);
        String queue = FirstRunTesting.pointAppAtBroker(app);
        FirstRunTesting.loggedInAs(app, "admin@spiceroute.example", "AD");
        responder = new FirstRunTesting.Responder(queue, request -> {
            Sink reply = new Sink();
            reply.setResult(true);
            reply.setRegisterStatus("REQ");
            return reply;
        });
    }

    @After
    public void tearDown() throws Exception {
        responder.close();
    }

    private DeviceMappingActivity open() {
        Intent intent = new Intent(app, DeviceMappingActivity.class);
        intent.putExtra("branch_list", new ArrayList<>(Arrays.asList(branch(2L, "MG Road"), branch(5L, "Airport"))));
        intent.putExtra("location_list", new ArrayList<>(Arrays.asList(
                location(3L, "Ground floor", 2L), location(4L, "Terrace", 2L), location(6L, "Food court", 5L))));
        return Robolectric.buildActivity(DeviceMappingActivity.class, intent).setup().get();
    }

    @Test
    public void registersTheChosenBranchAndLocationThenReturnsToLogin() {
        DeviceMappingActivity activity = open();
        Spinner branches = activity.findViewById(R.id.spinner_branch);
        Spinner locations = activity.findViewById(R.id.spinner_location);
        assertEquals(2, branches.getAdapter().getCount());
        assertEquals(2, locations.getAdapter().getCount());
        assertEquals("Ground floor", locations.getAdapter().getItem(0));

        branches.setSelection(1);
        FirstRunTesting.idleFor(100);
        assertEquals(1, locations.getAdapter().getCount());
        assertEquals("Food court", locations.getAdapter().getItem(0));

        activity.findViewById(R.id.btn_register_device).performClick();
        FirstRunTesting.waitUntil("the approval dialog shows",
                () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing(), 25000);

        Sink request = responder.requests.get(0);
        assertEquals(Sink.Command.REGISTER_DEVICE, request.getCommand());
        assertEquals(Long.valueOf(5L), request.getBranchId());
        assertEquals(Long.valueOf(6L), request.getLocationId());
        assertEquals("admin@spiceroute.example", request.getUserName());
        assertEquals(FcmTokenRegistration.storedToken(app), request.getDeviceProperties().getFcmRegistrationKey());

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog.findViewById(R.id.btn_ok));
        dialog.findViewById(R.id.btn_ok).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutAnFcmTokenNothingIsSent() {
        app.getSharedPreferences("push_notification_firebase", 0).edit().remove("regId").commit();
        DeviceMappingActivity activity = open();
        activity.findViewById(R.id.btn_register_device).performClick();
        assertEquals(app.getString(R.string.fcm_register_failed), ShadowToast.getTextOfLatestToast());
        FirstRunTesting.idleFor(500);
        assertTrue(responder.requests.isEmpty());
    }

    private static Branch branch(Long id, String name) {
        Branch branch = new Branch();
        branch.setId(id);
        branch.setName(name);
        return branch;
    }

    private static Location location(Long id, String name, Long branchId) {
        Location location = new Location();
        location.setId(id);
        location.setName(name);
        location.setBranch_id(branchId);
        return location;
    }
}
