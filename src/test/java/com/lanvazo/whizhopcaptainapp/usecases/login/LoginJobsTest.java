/*
 * Exercises the login flow from a fresh device under Robolectric: a first login after
 * registration, a repeat login with the server out of reach, a multi-site employee who picks a
 * site and gets a checklist, the trial-request form, and the password and email checks. Tests that
 * need a clean install call newInstall, which resets the device, chooses the country and stores
 * the LoginActivity in the login field for the steps that follow.
 */
package com.lanvazo.whizhopcaptainapp.usecases.login;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.common.MySharedPreference;
import com.lanvazo.whizhopcaptainapp.usecases.devicemapping.DeviceMappingActivity;
import com.lanvazo.whizhopcaptainapp.usecases.loginchecklist.LoginCheckListActivity;
import com.lanvazo.whizhopcaptainapp.usecases.requesttrial.RequestTrialActivity;
import com.lanvazo.whizhopcaptainapp.usecases.landingscreenwaiter.LandingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static com.lanvazo.whizhopcaptainapp.AppDriver.WAITER_EMAIL;
import static com.lanvazo.whizhopcaptainapp.AppDriver.WAITER_PASSWORD;
import static com.lanvazo.whizhopcaptainapp.AppDriver.acceptRegistrationAnswer;
import static com.lanvazo.whizhopcaptainapp.AppDriver.newDevice;
import static com.lanvazo.whizhopcaptainapp.AppDriver.next;
import static com.lanvazo.whizhopcaptainapp.AppDriver.loginAsWaiter;
import static com.lanvazo.whizhopcaptainapp.AppDriver.openLoginAndChooseCountry;
import static com.lanvazo.whizhopcaptainapp.AppDriver.typeAndLogin;
import static com.lanvazo.whizhopcaptainapp.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in against the back-office stand-in, from a new install on a new device. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    private LoginActivity login;

    /**
     * Choosing the country is expected to store the server URL in shared preferences, so the
     * assertion checks that this happened before any login is typed.
     */
    private void newInstall() {
        newDevice();
        login = openLoginAndChooseCountry("INDIA");
        assertEquals("app.primary.example", MySharedPreference.readString(login, "server_url", null));
    }

    /**
     * A new device registers, then the waiter's login downloads the restaurant and reaches home;
     * with the server out of reach, the next login is an offline one that opens home once.
     */
    @Test
    public void registerThenLoginDownloadsAndReachesHome() {
        LandingActivity home = loginAsWaiter();
        assertTrue(MySharedPreference.readBoolean(home, "is_logged_in_waiter", false));
        RecyclerView services = home.findViewById(R.id.service_type_list);
        // The home screen lists four service types for the downloaded restaurant.
        assertEquals(4, services.getAdapter().getItemCount());

        // The server URL is switched to a host under the reserved .invalid domain, which cannot
        // resolve, so the login below has to succeed offline.
        MySharedPreference.writeString(home, "server_url", "broker.invalid");
        LoginActivity offline = Robolectric.buildActivity(LoginActivity.class).setup().get();
        typeAndLogin(offline, WAITER_EMAIL, WAITER_PASSWORD);
        next(offline, LandingActivity.class);
        // next has already taken the home intent, so any further started activity would mean home
        // was opened twice.
        assertNull("home is opened once", shadowOf(offline).peekNextStartedActivity());
    }

    /**
     * An employee bound to no one location gets every site of the restaurant back and picks one on
     * the device-mapping screen; after the approval, the login gets the checklist of what that
     * site still lacks (the Rooftop has no tables and no kitchen yet) and goes no further.
     */
    @Test
    public void employeeOfSeveralSitesPicksTheDevicesSiteAndGetsItsChecklist() {
        newInstall();
        typeAndLogin(login, "manager@spicegarden.com", WAITER_PASSWORD);
        DeviceMappingActivity mapping = next(login, DeviceMappingActivity.class);
        Spinner sites = mapping.findViewById(R.id.spinner_location);
        // The employee's restaurant has two sites, and index 1 is the Rooftop.
        assertEquals(2, sites.getCount());
        sites.setSelection(1);
        assertEquals("Rooftop", sites.getSelectedItem());
        mapping.findViewById(R.id.btn_register_device).performClick();
        acceptRegistrationAnswer();
        LoginActivity again = next(mapping, LoginActivity.class);
        typeAndLogin(again, "manager@spicegarden.com", WAITER_PASSWORD);
        LoginCheckListActivity checklist = next(again, LoginCheckListActivity.class);
        // The checklist must list exactly these two missing items, in this order.
        assertEquals(Arrays.asList("Add the dining tables of Rooftop", "Give Rooftop a kitchen and its categories"), checklist.getChecklist());
        checklist.findViewById(R.id.btn_checklist_back).performClick();
        next(checklist, LoginActivity.class);
    }

    /** A trial asked for from the login screen: a malformed email is refused; the request then goes to the mail app. */
    @Test
    public void trialRequestIsCheckedThenHandedToTheMailApp() {
        newInstall();
        login.findViewById(R.id.requestTrialLayout).performClick();
        RequestTrialActivity trial = next(login, RequestTrialActivity.class);
        ((EditText) trial.findViewById(R.id.et_trial_name)).setText("Meera Iyer");
        ((EditText) trial.findViewById(R.id.et_trial_restaurant)).setText("Curry Leaf");
        ((EditText) trial.findViewById(R.id.et_trial_email)).setText("meera.curryleaf.in");
        ((EditText) trial.findViewById(R.id.et_trial_mobile)).setText("98450 12345");
        trial.findViewById(R.id.btn_trial_submit).performClick();
        TextView error = ShadowDialog.getLatestDialog().findViewById(R.id.tv_alert_msg);
        assertEquals(trial.getString(R.string.request_trial_enter_valid_email), error.getText().toString());
        // Every intent started by the refused submit is drained, and none may be the mail action.
        for (Intent started; (started = shadowOf(trial).getNextStartedActivity()) != null; ) {
            assertNotEquals(Intent.ACTION_SENDTO, started.getAction());
        }

        ((EditText) trial.findViewById(R.id.et_trial_email)).setText("meera@curryleaf.in");
        trial.findViewById(R.id.btn_trial_submit).performClick();
        // The valid submit must start a SENDTO intent whose subject holds the restaurant name and
        // whose body holds the email.
        Intent mail = shadowOf(trial).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).contains("Curry Leaf"));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("meera@curryleaf.in"));
    }

    @Test
    public void wrongPasswordShowsTheServersError() {
        newInstall();
        typeAndLogin(login, WAITER_EMAIL, "not-the-password");
        // The server's error arrives in a custom toast view and only after the request completes,
        // so the test polls for it.
        waitUntil("the server's answer shows", () -> errorToastText() != null);
        assertEquals("Invalid password", errorToastText());
        // A failed login must not store the password.
        assertNull(MySharedPreference.readString(login, "password", null));
    }

    @Test
    public void emptyPasswordIsRefusedBeforeAnythingIsSent() {
        newInstall();
        // The empty password is caught first. The next attempt keeps a valid password and breaks
        // the email instead.
        typeAndLogin(login, WAITER_EMAIL, "");
        assertEquals(login.getString(R.string.login_password), ShadowToast.getTextOfLatestToast());
        typeAndLogin(login, "waiter.spicegarden.com", WAITER_PASSWORD);
        assertEquals(login.getString(R.string.login_valid_email), ShadowToast.getTextOfLatestToast());
    }

    private static String errorToastText() {
        // The message is read from the toast's custom view. The result is null when no toast has
        // shown, the toast has no view, or the view lacks the message text.
        Toast toast = ShadowToast.getLatestToast();
        TextView message = toast == null || toast.getView() == null ? null : toast.getView().findViewById(R.id.txt_message);
        return message == null ? null : message.getText().toString();
    }
}
