/*
 * A modal dialog that lets the user pick a country from a spinner and, on confirm, points the app
 * at that country's server and message queue. The given list fills the spinner, and the entry
 * whose ISO code matches the given code is preselected. The position field tracks the spinner's
 * current choice. Pressing the OK text copies the chosen country's URL and queue settings into the
 * static ConstantsKey fields and shared preferences, marks the URL as configured, and closes the
 * dialog, which cannot be cancelled any other way.
 */
package com.lanvazo.whizhopcaptainapp.usecases.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.common.ConstantsKey;
import com.lanvazo.whizhopcaptainapp.common.Logger;
import com.lanvazo.whizhopcaptainapp.common.MySharedPreference;
import com.dalbetro.pda.Country;

import java.util.List;

public class CountrySelectionDialog extends Dialog {
    Context dialogContext;

    private List<Country> countryList;
    private String countryCode = null;
    /**
     * Index into countryList of the current choice, read by the OK handler.
     */
    private int position = 0;

    public CountrySelectionDialog(Context context, List<Country> countryList, String countryCode){
        super(context);
        this.dialogContext = context;
        this.countryList = countryList;
        this.countryCode = countryCode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_country_selection);
        // Closing by an outside touch or back press is turned off, so the OK button is the only
        // way to close the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(getWindow().getAttributes());
        // The dialog takes 90% of the screen width; for example, 972 pixels on a display 1080
        // pixels wide.
        lp.width = (int)(dialogContext.getResources().getDisplayMetrics().widthPixels * 0.9);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);

        Spinner countrySpinner = (Spinner) findViewById(R.id.spinner_country);
        Logger.info("CountryList ",String.valueOf(countryList));
        // The cast requires that the dialog be built with an Activity context.
        CountrySpinnerAdapter adapter = new CountrySpinnerAdapter((Activity)dialogContext, R.layout.spinner_layout,R.id.txt, countryList);
        countrySpinner.setAdapter(adapter);

        position = 0;
        // Picks the first country whose ISO code equals countryCode; with a null code or no match,
        // the first entry stays selected.
        for(int i = 0; i < countryList.size(); i++){
            if(countryCode != null && countryList.get(i).getIsoCode().equals(countryCode)){
                position = i;
                break;
            }
        }
        countrySpinner.setSelection(position);


        countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Keeps the outer position in step with the spinner so the OK handler reads the
                // latest choice.
                CountrySelectionDialog.this.position = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        TextView submit = (TextView) findViewById(R.id.btn_ok);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The list must be non-empty, since reading the selected index from an empty list
                // throws here.
                ConstantsKey.URL_HOST = countryList.get(position).getUrl();
                ConstantsKey.QUEUE_NAME = countryList.get(position).getQueueName();
                ConstantsKey.QUEUE_USER = countryList.get(position).getQueueUser();
                ConstantsKey.QUEUE_PASSWORD = countryList.get(position).getQueuePassword();

                // Persists the same values under fixed keys so they outlast the process;
                // is_url_configured records that a choice was made.
                MySharedPreference.writeString(dialogContext, "country_id", countryList.get(position).getIsoCode());
                MySharedPreference.writeString(dialogContext, "server_url", countryList.get(position).getUrl());
                MySharedPreference.writeString(dialogContext, "queue_name", countryList.get(position).getQueueName());
                MySharedPreference.writeString(dialogContext, "queue_user", countryList.get(position).getQueueUser());
                MySharedPreference.writeString(dialogContext, "queue_password", countryList.get(position).getQueuePassword());
                MySharedPreference.writeBoolean(dialogContext, "is_url_configured", true);
                CountrySelectionDialog.this.dismiss();
            }
        });





    }


}
