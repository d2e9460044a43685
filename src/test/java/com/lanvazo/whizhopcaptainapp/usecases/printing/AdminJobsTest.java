package com.lanvazo.whizhopcaptainapp.usecases.printing;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.common.ConstantsKey;
import com.lanvazo.whizhopcaptainapp.common.MySharedPreference;
import com.lanvazo.whizhopcaptainapp.usecases.adminhome.AdminHomeActivity;
import com.lanvazo.whizhopcaptainapp.usecases.adminhome.AdminSettingsActivity;
import com.lanvazo.whizhopcaptainapp.usecases.deviceinformation.DeviceInformationActivity;
import com.lanvazo.whizhopcaptainapp.usecases.login.LoginActivity;
import com.lanvazo.whizhopcaptainapp.usecases.printeradd.PrintersActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.lanvazo.whizhopcaptainapp.AppDriver.next;
import static com.lanvazo.whizhopcaptainapp.usecases.printing.PrintingDriver.idle;
import static com.lanvazo.whizhopcaptainapp.AppDriver.loginAsAdmin;
import static com.lanvazo.whizhopcaptainapp.usecases.printing.PrintingDriver.logout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The admin's home screen and its dialogs, against the back-office stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AdminJobsTest {

    /** The admin's login goes through the download to the admin home, and logging out returns to login. */
    @Test
    public void adminLoginReachesAdminHomeAndLogoutReturnsToLogin() {
        AdminHomeActivity home = loginAsAdmin();
        assertEquals("Anita Rao", ((TextView) home.findViewById(R.id.tv_admin_name)).getText().toString());
        // The admin session is kept under its own flag, separate from the waiter's IS_LOGGED_IN.
        assertTrue(MySharedPreference.readBoolean(home, "is_logged_in_admin", false));

        LoginActivity login = logout(home);
        // The default of true means this passes only if logout actually stored false, not just
        // because the key is missing.
        assertFalse(MySharedPreference.readBoolean(login, ConstantsKey.IS_LOGGED_IN, true));
        // Logout finishes the admin home, so pressing back cannot return to it.
        assertTrue(home.isFinishing());
    }

    /**
     * The admin's settings switch writes the enable_* key the app reads (the KOT switch is the one
     * the printer settings and the KOT print read); the device information shows the restaurant,
     * branch and location of the login.
     */
    @Test
    public void settingsSwitchIsStoredAndDeviceInformationShowsTheMapping() {
        AdminHomeActivity home = loginAsAdmin();
        home.findViewById(R.id.rel_enable_or_disable_waiter).performClick();
        AdminSettingsActivity settings = next(home, AdminSettingsActivity.class);
        settings.findViewById(R.id.switch_enable_kot_settings).performClick();
        // Default false: passes only if the switch stored true.
        assertTrue(MySharedPreference.readBoolean(home, "enable_kot_settings", false));
        settings.findViewById(R.id.switch_enable_kot_settings).performClick();
        // Default true: passes only if the second tap stored false, not just because the key was
        // removed.
        assertFalse(MySharedPreference.readBoolean(home, "enable_kot_settings", true));

        home.findViewById(R.id.rel_device_info).performClick();
        DeviceInformationActivity info = next(home, DeviceInformationActivity.class);
        assertEquals("Restaurant: Spice Garden", ((TextView) info.findViewById(R.id.tv_customer_name)).getText().toString());
        assertEquals("Branch: MG Road", ((TextView) info.findViewById(R.id.tv_branch_name)).getText().toString());
        assertEquals("Location: Main Hall", ((TextView) info.findViewById(R.id.tv_location_name)).getText().toString());
    }

    /**
     * The table server's address: one in the wrong form is refused and the dialog stays; a good
     * one is stored as ip_address. The network printer form refuses the same wrong form.
     */
    @Test
    public void ipAddressInTheWrongFormIsRefused() {
        AdminHomeActivity home = loginAsAdmin();
        home.findViewById(R.id.rel_Ip).performClick();
        // Lets the dialog show before getLatestDialog reads it.
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_ip_address)).setText("192.168.1.256");
        ((EditText) dialog.findViewById(R.id.edit_port)).setText("8085");
        dialog.findViewById(R.id.btn_save).performClick();
        idle();
        // The port is valid, so the refusal can come only from the address.
        assertEquals(home.getString(R.string.invalid_ip), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // A refused address must store nothing; the default of null shows the key was never
        // written.
        assertNull(MySharedPreference.readString(home, "ip_address", null));

        ((EditText) dialog.findViewById(R.id.edit_ip_address)).setText("127.0.0.1");
        dialog.findViewById(R.id.btn_save).performClick();
        idle();
        assertFalse(dialog.isShowing());
        // The stored value is a full base URL built from both fields: a scheme, the address, the
        // port and a trailing slash.
        assertEquals("http://127.0.0.1:8085/", MySharedPreference.readString(home, "ip_address", null));

        // Five dot-separated parts is another wrong form; the printer form must refuse it just as
        // the server dialog did.
        PrintersActivity printers = PrintJobsTest.addNetworkPrinter(home, "127.0.0.1.1", "9100");
        assertEquals(home.getString(R.string.invalid_ip), ShadowToast.getTextOfLatestToast());
        // No printer was added, so the empty-list text stays visible.
        assertEquals(android.view.View.VISIBLE, printers.findViewById(R.id.tv_no_printer_added).getVisibility());
    }
}
