package com.lanvazo.whizhopcaptainapp.usecases.login;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.common.MySharedPreference;
import com.lanvazo.whizhopcaptainapp.usecases.downloadmetadata.DownloadMetaDataActivity;
import com.lanvazo.whizhopcaptainapp.usecases.landingscreenwaiter.LandingActivity;
import com.lanvazo.whizhopcaptainapp.usecases.splash.SplashWaiterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.lanvazo.whizhopcaptainapp.AppDriver.WAITER_EMAIL;
import static com.lanvazo.whizhopcaptainapp.AppDriver.WAITER_PASSWORD;
import static com.lanvazo.whizhopcaptainapp.AppDriver.newDevice;
import static com.lanvazo.whizhopcaptainapp.AppDriver.next;
import static com.lanvazo.whizhopcaptainapp.AppDriver.openLoginAndChooseCountry;
import static com.lanvazo.whizhopcaptainapp.AppDriver.typeAndLogin;
import static com.lanvazo.whizhopcaptainapp.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Log in against the back-office stand-in, from a new install on a new device. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    private LoginActivity login;

    @Before
    public void newInstall() {
        newDevice();
        login = openLoginAndChooseCountry("INDIA");
        assertEquals("app.primary.example", MySharedPreference.readString(login, "server_url", null));
    }

    /** A new device registers, then the waiter's login downloads the restaurant and reaches home. */
    @Test
    public void registerThenLoginDownloadsAndReachesHome() {
        typeAndLogin(login, WAITER_EMAIL, WAITER_PASSWORD);
        waitUntil("the registration is answered", () -> registrationAlertShown());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();

        login = openLoginAgain();
        typeAndLogin(login, WAITER_EMAIL, WAITER_PASSWORD);
        DownloadMetaDataActivity download = next(login, DownloadMetaDataActivity.class);
        SplashWaiterActivity walkthrough = next(download, SplashWaiterActivity.class);
        assertTrue(MySharedPreference.readBoolean(download, "is_logged_in_waiter", false));

        walkthrough.findViewById(R.id.txt_skip).performClick();
        LandingActivity home = next(walkthrough, LandingActivity.class);
        RecyclerView services = home.findViewById(R.id.service_type_list);
        assertEquals(4, services.getAdapter().getItemCount());
    }

    @Test
    public void wrongPasswordShowsTheServersError() {
        typeAndLogin(login, WAITER_EMAIL, "not-the-password");
        waitUntil("the server's answer shows", () -> errorToastText() != null);
        assertEquals("Invalid password", errorToastText());
    }

    @Test
    public void emptyPasswordIsRefusedBeforeAnythingIsSent() {
        typeAndLogin(login, WAITER_EMAIL, "");
        assertEquals(login.getString(R.string.login_password), ShadowToast.getTextOfLatestToast());
        typeAndLogin(login, "waiter.spicegarden.com", WAITER_PASSWORD);
        assertEquals(login.getString(R.string.login_valid_email), ShadowToast.getTextOfLatestToast());
    }

    private LoginActivity openLoginAgain() {
        return org.robolectric.Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static boolean registrationAlertShown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.tv_warning_message) != null;
    }

    private static String errorToastText() {
        Toast toast = ShadowToast.getLatestToast();
        TextView message = toast == null || toast.getView() == null ? null : toast.getView().findViewById(R.id.txt_message);
        return message == null ? null : message.getText().toString();
    }
}
