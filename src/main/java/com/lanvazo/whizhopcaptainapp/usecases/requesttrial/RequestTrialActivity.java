package com.lanvazo.whizhopcaptainapp.usecases.requesttrial;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.captainutils.Utils;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppExceptionHandler;
import com.lanvazo.whizhopcaptainapp.common.MySharedPreference;
import com.lanvazo.whizhopcaptainapp.usecases.feedbackonline.ShowErrorWarningDialog;
import com.lanvazo.whizhopcaptainapp.usecases.login.LoginActivity;
import com.lanvazo.whizhopcaptainapp.usecases.others.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * "Request a free trial", opened from the first-run walkthrough (SplashAdminFragment) and from the
 * login screen. The person fills in who they are and their restaurant; Send checks the fields
 * (errors are shown in ShowErrorWarningDialog, which closes itself on OK for this screen) and hands
 * the request to the device's mail app as a prepared message (ACTION_SENDTO mailto:). The back
 * office has no command for trial requests, so nothing is sent over RabbitMQ. The recipient is the
 * string resource request_trial_mail_to (empty: the person chooses it in the mail app). Back and
 * "Back to login" return to the login screen.
 */
public class RequestTrialActivity extends BaseActivity implements View.OnClickListener {

    private EditText nameField;
    private EditText restaurantField;
    private EditText emailField;
    private EditText mobileField;
    private EditText messageField;
    private ShowErrorWarningDialog errorDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_trial);
        new CaptainAppExceptionHandler(this).initialize();

        nameField = (EditText) findViewById(R.id.et_trial_name);
        restaurantField = (EditText) findViewById(R.id.et_trial_restaurant);
        emailField = (EditText) findViewById(R.id.et_trial_email);
        mobileField = (EditText) findViewById(R.id.et_trial_mobile);
        messageField = (EditText) findViewById(R.id.et_trial_message);
        findViewById(R.id.btn_trial_submit).setOnClickListener(this);
        findViewById(R.id.tv_trial_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_trial_submit) {
            submit();
        } else if (id == R.id.tv_trial_back) {
            Utils.goToActivity(this, LoginActivity.class);
        }
    }

    @Override
    public void onBackPressed() {
        Utils.goToActivity(this, LoginActivity.class);
    }

    /** The problems with what was typed, one line each; empty when the request can go. */
    List<String> validate() {
        List<String> errors = new ArrayList<>();
        // Fields are trimmed, so a field holding only spaces counts as empty.
        if (text(nameField).isEmpty()) {
            errors.add(getString(R.string.request_trial_enter_name));
        }
        if (text(restaurantField).isEmpty()) {
            errors.add(getString(R.string.request_trial_enter_restaurant));
        }
        String email = text(emailField);
        if (email.isEmpty()) {
            errors.add(getString(R.string.request_trial_enter_email));
        } else if (!com.lanvazo.whizhopcaptainapp.common.Utils.isValidEmaillId(email)) {
            errors.add(getString(R.string.request_trial_enter_valid_email));
        }
        // Spaces and dashes are removed before the check: "+91 98765-43210" becomes
        // "+919876543210", which has 12 digits and passes. The mail body still carries the number
        // as typed.
        String mobile = text(mobileField).replaceAll("[\\s-]", "");
        if (mobile.isEmpty()) {
            errors.add(getString(R.string.request_trial_enter_mobile));
        } else if (!mobile.matches("\\+?\\d{6,15}")) {
            errors.add(getString(R.string.request_trial_enter_valid_mobile));
        }
        return errors;
    }

    private void submit() {
        List<String> errors = validate();
        // All problems are shown at once, one per line.
        if (!errors.isEmpty()) {
            showError(TextUtils.join("\n", errors));
            return;
        }
        Intent mail = buildRequestMail();
        try {
            startActivity(mail);
        } catch (ActivityNotFoundException e) {
            showError(getString(R.string.request_trial_no_mail_app));
        }
    }

    /** The trial request as a message for the mail app: subject and body carry every field. */
    Intent buildRequestMail() {
        // An empty recipient gives "mailto:?subject=..." and adds no EXTRA_EMAIL.
        String to = getString(R.string.request_trial_mail_to).trim();
        String subject = getString(R.string.request_trial_mail_subject, text(restaurantField));
        StringBuilder body = new StringBuilder();
        body.append(getString(R.string.request_trial_name)).append(": ").append(text(nameField)).append('\n');
        body.append(getString(R.string.request_trial_restaurant)).append(": ").append(text(restaurantField)).append('\n');
        body.append(getString(R.string.request_trial_email)).append(": ").append(text(emailField)).append('\n');
        body.append(getString(R.string.request_trial_mobile)).append(": ").append(text(mobileField)).append('\n');
        // The country line is left out when no country_id is stored, or when it is empty.
        String country = MySharedPreference.readString(this, "country_id", null);
        if (country != null && !country.isEmpty()) {
            body.append(getString(R.string.request_trial_country)).append(": ").append(country).append('\n');
        }
        if (!text(messageField).isEmpty()) {
            body.append('\n').append(text(messageField)).append('\n');
        }
        // Each part is encoded, so an &, ? or newline in the typed text cannot break the mailto
        // query.
        Uri uri = Uri.parse("mailto:" + Uri.encode(to)
                + "?subject=" + Uri.encode(subject) + "&body=" + Uri.encode(body.toString()));
        Intent mail = new Intent(Intent.ACTION_SENDTO, uri);
        // Subject and body also go as extras, for mail apps that read those instead of the query.
        mail.putExtra(Intent.EXTRA_SUBJECT, subject);
        mail.putExtra(Intent.EXTRA_TEXT, body.toString());
        if (!to.isEmpty()) {
            mail.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
        }
        return mail;
    }

    private void showError(String message) {
        // Any earlier error dialog is closed first, so only one shows.
        if (errorDialog != null && errorDialog.isShowing()) {
            errorDialog.dismiss();
        }
        errorDialog = new ShowErrorWarningDialog(this, message, null);
        errorDialog.show();
    }

    private static String text(EditText field) {
        // A null text is treated as an empty field.
        return field.getText() == null ? "" : field.getText().toString().trim();
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing when the activity is destroyed would leak its window.
        if (errorDialog != null && errorDialog.isShowing()) {
            errorDialog.dismiss();
        }
        super.onDestroy();
    }
}
