package com.lanvazo.whizhopcaptainapp.CustomDialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import com.lanvazo.whizhopcaptainapp.R;

/**
 * Loading dialog: a spinning ProgressBar on a transparent background, with no title. Callers
 * decide whether it can be cancelled through setCancelable before show.
 */
public class SpinKitViewDialog extends Dialog {

    public SpinKitViewDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or the feature request throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        this.setContentView(R.layout.dialog_spin_kit);
        // Only outside touches are blocked; back-key cancelling follows the caller's
        // setCancelable.
        this.setCanceledOnTouchOutside(false);
    }
}
