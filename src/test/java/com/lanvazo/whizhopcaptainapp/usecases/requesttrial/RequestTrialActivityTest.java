package com.lanvazo.whizhopcaptainapp.usecases.requesttrial;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.usecases.feedbackonline.ShowErrorWarningDialog;
import com.lanvazo.whizhopcaptainapp.usecases.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RequestTrialActivityTest {

    @Test
    public void missingFieldsAreShownInTheErrorDialog() {
        RequestTrialActivity activity = Robolectric.buildActivity(RequestTrialActivity.class).setup().get();
        type(activity, R.id.et_trial_email, "not-an-email");
        activity.findViewById(R.id.btn_trial_submit).performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ShowErrorWarningDialog);
        String message = ((TextView) dialog.findViewById(R.id.tv_alert_msg)).getText().toString();
        assertEquals("Please enter your name.\nPlease enter the restaurant's name.\n"
                + "Please enter a valid email address.\nPlease enter your mobile number.", message);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        // On this screen the dialog's OK closes it.
        dialog.findViewById(R.id.btn_ok).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aCompleteRequestGoesToTheMailAppThenBackLeadsToLogin() {
        RequestTrialActivity activity = Robolectric.buildActivity(RequestTrialActivity.class).setup().get();
        type(activity, R.id.et_trial_name, "Asha Rao");
        type(activity, R.id.et_trial_restaurant, "Spice Route");
        type(activity, R.id.et_trial_email, "asha@spiceroute.example");
        type(activity, R.id.et_trial_mobile, "+91 98450 12345");
        type(activity, R.id.et_trial_message, "Two outlets, 20 tables each.");
        activity.findViewById(R.id.btn_trial_submit).performClick();

        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("Free trial request: Spice Route", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body, body.contains("Your name: Asha Rao"));
        assertTrue(body, body.contains("Email: asha@spiceroute.example"));
        assertTrue(body, body.contains("Mobile number: +91 98450 12345"));
        assertTrue(body, body.contains("Two outlets, 20 tables each."));
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.tv_trial_back).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    private static void type(RequestTrialActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
