package com.lanvazo.whizhopcaptainapp.usecases.adminhome;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.common.MySharedPreference;
import com.lanvazo.whizhopcaptainapp.common.Utils;

/**
 * AdminIpConfigDialog -  A class for Ip Config Dialog used in Admin Home.
 */
public class AdminIpConfigDialog extends Dialog {

    /**
     * Entry fields, filled from preferences in onCreate and read back when Save is tapped.
     */
    private EditText et_ipaddress, et_port;
    Context dialogContext;

    public AdminIpConfigDialog(Context context) {
        super(context);
        this.dialogContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, since Android applies window features only before
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window lets the layout's own background shape show instead of the default
        // dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        setContentView(R.layout.dialog_admin_ip);

        // Both calls together mean an outside tap or the back key cannot close the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        // Keeps the soft keyboard closed when the dialog first opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Copies the current window attributes, then changes only size and gravity; the copy is
        // applied further down.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;

        et_ipaddress = (EditText) findViewById(R.id.edit_ip_address);
        et_port = (EditText) findViewById(R.id.edit_port);
        Button btn_Submit = (Button) findViewById(R.id.btn_save);
        ImageView btnClose = (ImageView) findViewById(R.id.btn_close);
        LinearLayout linearClose = (LinearLayout) findViewById(R.id.linear_close);
        getWindow().setAttributes(lp);


        btn_Submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validate_ip_detail();
            }
        });

        // The close area dismisses without saving, so any edits are lost.
        linearClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });


        // Prefills from the raw IP and port keys that saveIP writes, not from the full URL key.
        String mipAddress = MySharedPreference.readString(dialogContext, "ip_add", null);
        String mportNumber = MySharedPreference.readString(dialogContext, "ip_portnumber", null);

        if (mipAddress != null) {
            et_ipaddress.setText(mipAddress);
        }

        if (mportNumber != null) {
            et_port.setText(mportNumber);
        }
    }

    /**
     * Method to validate ip address
     */
    private void validate_ip_detail() {

        String ipAddress = et_ipaddress.getText().toString();
        String portNumber = et_port.getText().toString();

        // Checks run in order and stop at the first failure, which shows a toast and leaves the
        // dialog open.
        if (ipAddress.equals("")) {
            Toast.makeText(dialogContext, dialogContext.getResources().getString(R.string.ip_empty),
                    Toast.LENGTH_SHORT).show();
        } else if (!Utils.isValidIpAddress(ipAddress)) {
            Toast.makeText(dialogContext, dialogContext.getResources().getString(R.string.invalid_ip),
                    Toast.LENGTH_SHORT).show();
        } else if (portNumber.equals("")) {
            Toast.makeText(dialogContext, dialogContext.getResources().getString(R.string.port_empty),
                    Toast.LENGTH_SHORT).show();
        } else if (portNumber.length() != 4) {
            Toast.makeText(dialogContext, dialogContext.getResources().getString(R.string.invalid_port_no),
                    Toast.LENGTH_SHORT).show();
        } else {
            String ip_tabel_config = "http://" + ipAddress + ":" + portNumber + "/";
            saveIP(ip_tabel_config, ipAddress, portNumber);
        }
    }

    /**
     * Method to save ip address
     * @param ip_tabel_config
     * @param ipAddress
     * @param portNumber
     */
    private void saveIP(String ip_tabel_config, String ipAddress, String portNumber) {
        // The full URL is stored under "ip_address", and the raw parts under "ip_add" and
        // "ip_portnumber" so the next opening can prefill them.
        MySharedPreference.writeString(dialogContext, "ip_address", ip_tabel_config);
        MySharedPreference.writeString(dialogContext, "ip_add", ipAddress);
        MySharedPreference.writeString(dialogContext, "ip_portnumber", portNumber);
        Toast.makeText(dialogContext, dialogContext.getResources().getString(R.string.table_ip_configured),
                Toast.LENGTH_SHORT).show();
        // Dismisses only after all three values are written and the confirmation toast is shown.
        dismiss();
    }
}
