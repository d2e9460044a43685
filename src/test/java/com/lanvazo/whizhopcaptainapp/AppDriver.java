package com.lanvazo.whizhopcaptainapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import com.dalbetro.pda.Country;
import com.lanvazo.whizhopcaptainapp.usecases.adminhome.AdminHomeActivity;
import com.lanvazo.whizhopcaptainapp.usecases.downloadmetadata.DownloadMetaDataActivity;
import com.lanvazo.whizhopcaptainapp.usecases.landingscreenwaiter.LandingActivity;
import com.lanvazo.whizhopcaptainapp.usecases.login.LoginActivity;
import com.lanvazo.whizhopcaptainapp.usecases.splash.SplashWaiterActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app as a person would, against the broker and the stand-ins that build/servers.sh
 * starts: each test is a new device with its own ANDROID_ID.
 */
public final class AppDriver {

    public static final String WAITER_EMAIL = "waiter@spicegarden.com";
    public static final String WAITER_PASSWORD = "waiter123";
    public static final String ADMIN_EMAIL = "admin@spicegarden.com";
    public static final String ADMIN_PASSWORD = "admin123";

    private AppDriver() {
    }

    /** Gives this test's device an id of its own, so the back office sees a new device. */
    public static String newDevice() {
        // This gives 16 hex characters, the form of a real ANDROID_ID.
        String id = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, id);
        return id;
    }

    /** Runs the main looper while the app's background threads work, until the condition holds. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        // The limit is 30 seconds of real time; fail throws, which ends the loop.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting until " + what);
            }
            // idleFor moves the main looper's clock 100 ms and runs what falls due. The sleep
            // gives the background threads real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt flag is restored; waiting goes on until the condition holds or
                // time runs out.
                Thread.currentThread().interrupt();
            }
        }
        // Runs whatever the change in state posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the activity to start another screen, and opens that screen. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        final Intent[] started = new Intent[1];
        // Intents with no component (a permission request, a share sheet) are not screens of the app.
        waitUntil(expected.getSimpleName() + " is started", () -> (started[0] = shadowOf(from).getNextStartedActivity()) != null
                && started[0].getComponent() != null);
        // If any other screen starts, the test fails.
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        // The activity is built from the started intent, so its extras reach it.
        return Robolectric.buildActivity(expected, started[0]).setup().get();
    }

    /** Opens the login screen of a new install and chooses the country whose server is this machine. */
    public static LoginActivity openLoginAndChooseCountry(String countryName) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitUntil("the country dialog shows", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        Spinner spinner = dialog.findViewById(R.id.spinner_country);
        SpinnerAdapter countries = spinner.getAdapter();
        // There is no break: if several names match, the last one wins; if none match, the spinner
        // keeps its default.
        for (int i = 0; i < countries.getCount(); i++) {
            if (((Country) countries.getItem(i)).getCountryName().equals(countryName)) {
                spinner.setSelection(i);
            }
        }
        // Lets the spinner's selection callbacks run before OK is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(R.id.btn_ok).performClick();
        return login;
    }

    /**
     * A new device, from the login screen of a new install to the waiter's home screen: the country
     * whose server is this machine, registration, login, the download and the waiter walkthrough.
     */
    public static LandingActivity loginAsWaiter() {
        SplashWaiterActivity walkthrough = next(registerAndLogIn(WAITER_EMAIL, WAITER_PASSWORD), SplashWaiterActivity.class);
        walkthrough.findViewById(R.id.txt_skip).performClick();
        return next(walkthrough, LandingActivity.class);
    }

    /** A new device, from the login screen of a new install through the download to the admin's home screen. */
    public static AdminHomeActivity loginAsAdmin() {
        return next(registerAndLogIn(ADMIN_EMAIL, ADMIN_PASSWORD), AdminHomeActivity.class);
    }

    /** A new device registers with the first login; the second one starts the download. */
    private static DownloadMetaDataActivity registerAndLogIn(String email, String password) {
        newDevice();
        // The name must equal the country's name in the list exactly.
        LoginActivity login = openLoginAndChooseCountry("INDIA");
        typeAndLogin(login, email, password);
        // The first login only registers the device. Once the answer is dismissed, a new login
        // screen makes the second attempt.
        acceptRegistrationAnswer();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        typeAndLogin(login, email, password);
        return next(login, DownloadMetaDataActivity.class);
    }

    /** Waits for the back office's answer to the device's registration, and presses its OK. */
    public static void acceptRegistrationAnswer() {
        // Any showing dialog with an OK button counts as the answer.
        waitUntil("the registration is answered", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
    }

    /** Where the printer stand-ins save what they are sent (build/servers.sh starts them). */
    public static File printerDir() {
        // The default path is relative to the working directory.
        return new File(System.getProperty("printer.dir", "target/printed"));
    }

    /** Types the credentials and presses the login button. */
    public static void typeAndLogin(LoginActivity login, String email, String password) {
        ((EditText) login.findViewById(R.id.login_EtEmail)).setText(email);
        ((EditText) login.findViewById(R.id.login_EtPassword)).setText(password);
        View button = login.findViewById(R.id.login_BtnLogin);
        assertNotNull(button);
        button.performClick();
    }
}
