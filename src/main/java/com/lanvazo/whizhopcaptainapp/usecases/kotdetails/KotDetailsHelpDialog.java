/*
 * Help dialog for the KOT details screen, made of a title, a text and an OK button that dismisses
 * it. onCreate removes the title bar and the default background, then sizes the window to its
 * content and centres it. The activity given to the constructor is kept so the typefaces can be
 * applied with it.
 */
package com.lanvazo.whizhopcaptainapp.usecases.kotdetails;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.common.TypeFace;

/**
 * Explains the item statuses and actions of the KOT details screen; OK closes it.
 */
public class KotDetailsHelpDialog extends Dialog {

    /**
     * Kept only to supply the context for the TypeFace calls in onCreate.
     */
    private Activity activity;

    public KotDetailsHelpDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must be called before setContentView, because Android rejects window features
        // requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_kot_details_help);
        // The current window attributes are copied first, so only the width, height and gravity
        // change and every other attribute keeps its value.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(getWindow().getAttributes());
        // WRAP_CONTENT on both axes makes the window as large as the help layout needs, instead of
        // the dialog's default width.
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);

        TypeFace.droidSansRegular(activity, (TextView) findViewById(R.id.tv_kot_help_title));
        TypeFace.droidSansRegular(activity, (TextView) findViewById(R.id.tv_kot_help_text));

        Button mBtnOk = (Button) findViewById(R.id.btn_kot_help_ok);
        mBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
