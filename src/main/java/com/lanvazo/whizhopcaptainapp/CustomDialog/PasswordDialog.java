/*
 * Checks a typed password against the one saved in shared preferences and, on a match, copies the
 * app's SQLite database file byte for byte to the external files folder, then reports the outcome
 * with a toast. An empty or wrong entry keeps the dialog open; only a match closes it, whether or
 * not the copy succeeds.
 */
package com.lanvazo.whizhopcaptainapp.CustomDialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.common.Logger;
import com.lanvazo.whizhopcaptainapp.common.MySharedPreference;
import com.lanvazo.whizhopcaptainapp.database.MySqliteOpenHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Password gate for the admin's database backup. The entry is compared with the password stored
 * at login ("password"); when it matches, the app database is copied to the app's external files
 * folder.
 */
public class PasswordDialog extends Dialog {

    private static final String TAG = PasswordDialog.class.getCanonicalName();
    private Context dialogContext;
    private EditText mEdtPassword;

    public PasswordDialog(Context context) {
        super(context);
        this.dialogContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_admin_password);
        setCanceledOnTouchOutside(false);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        mEdtPassword = (EditText) findViewById(R.id.edt_admin_password);
        Button mBtnOk = (Button) findViewById(R.id.btn_admin_password_ok);
        Button mBtnCancel = (Button) findViewById(R.id.btn_admin_password_cancel);

        mBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String password = mEdtPassword.getText().toString();
                // With nothing saved this is null, so no entry matches and the backup can never
                // run.
                String savedPassword = MySharedPreference.readString(dialogContext, "password", null);
                // Checked first so an empty entry gets its own message instead of counting as a
                // wrong password.
                if (password.equals("")) {
                    showToast(R.string.please_enter_password);
                } else if (password.equals(savedPassword)) {
                    // Failure is reported too, but the dialog still closes, so a retry means
                    // opening it again.
                    showToast(backUpDatabase() ? R.string.admin_backup_success : R.string.admin_backup_failed);
                    dismiss();
                } else {
                    showToast(R.string.please_enter_correct_password);
                    mEdtPassword.setText("");
                }
            }
        });

        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * Copies the database file as it is on disk; returns false when there is nothing to copy or
     * the copy fails.
     */
    private boolean backUpDatabase() {
        // getDatabasePath only builds the path; the exists check below tells whether the file is
        // there.
        File database = dialogContext.getDatabasePath(MySqliteOpenHelper.DATABASE_NAME);
        // Null when shared storage is not available, which counts as a failed backup.
        File folder = dialogContext.getExternalFilesDir(null);
        if (!database.exists() || folder == null) {
            return false;
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(database);
            // The name adds a suffix to DATABASE_NAME, and FileOutputStream overwrites any earlier
            // backup with that name.
            out = new FileOutputStream(new File(folder, MySqliteOpenHelper.DATABASE_NAME + "_backup.db"));
            // The file is copied in 8 KB chunks; read returns -1 at end of file, which ends the
            // loop, so a 20,000-byte file is copied as 8192, 8192 and 3616 bytes.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            // Returned only after every chunk is written; the finally block still closes both
            // streams.
            return true;
        } catch (IOException e) {
            Logger.error(TAG, e);
            return false;
        } finally {
            // Each stream is closed on its own, so a failure closing one still closes the other;
            // close skips a stream that was never opened.
            close(in);
            close(out);
        }
    }

    private void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                Logger.error(TAG, e);
            }
        }
    }

    private void showToast(int messageId) {
        Toast.makeText(dialogContext, dialogContext.getString(messageId), Toast.LENGTH_SHORT).show();
    }
}
