/*
 * Shows one switch per feature flag and keeps each switch tied to a stored boolean preference.
 * initView walks two parallel arrays, reading each key (default false) into its switch and then
 * attaching a listener that writes the key back on every toggle. Changes are saved the moment a
 * switch moves, so leaving the screen by either back route keeps them. Alerts is registered only
 * while the screen is resumed.
 */
package com.lanvazo.whizhopcaptainapp.usecases.adminhome;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.captainutils.Alerts;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppExceptionHandler;
import com.lanvazo.whizhopcaptainapp.common.ConstantsKey;
import com.lanvazo.whizhopcaptainapp.common.MySharedPreference;
import com.lanvazo.whizhopcaptainapp.common.TypeFace;
import com.lanvazo.whizhopcaptainapp.usecases.others.BaseActivity;

/**
 * AdminSettingsActivity - the waiter app's feature switches. Each switch shows and writes one
 * "enable_*" preference that the rest of the app reads (false when never set).
 */
public class AdminSettingsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Switch ids and the preference keys they write, index for index.
     */
    private static final int[] SWITCH_IDS = {
            R.id.switch_enable_back_button,
            R.id.switch_enable_waiter,
            R.id.switch_enable_close_sale,
            R.id.switch_enable_discount,
            R.id.switch_enable_table_ip,
            R.id.switch_enable_table_limit,
            R.id.switch_enable_undelivered_items,
            R.id.switch_enable_order_priority,
            R.id.switch_enable_custom_priority,
            R.id.switch_enable_priority_print,
            R.id.switch_enable_kot_settings,
            R.id.switch_enable_sno,
            R.id.switch_enable_toppings_print,
            R.id.switch_enable_bigger_billno,
            R.id.switch_enable_bigger_tokenno,
            R.id.switch_enable_regional_name_swap,
            R.id.switch_enable_debug_button
    };
    /**
     * Must keep the same length and order as SWITCH_IDS: initView loops over SWITCH_IDS.length and
     * reads SWITCH_KEYS[i], so a shorter array throws ArrayIndexOutOfBoundsException and a
     * reordered one binds a switch to the wrong key (index 1 pairs switch_enable_waiter with
     * ENABLE_WAITER).
     */
    private static final String[] SWITCH_KEYS = {
            ConstantsKey.ENABLE_BACK_BUTTON,
            ConstantsKey.ENABLE_WAITER,
            ConstantsKey.ENABLE_CLOSE_SALE,
            ConstantsKey.ENABLE_DISCOUNT,
            ConstantsKey.ENABLE_TABLE_IP,
            ConstantsKey.ENABLE_TABLE_LIMIT,
            ConstantsKey.ENABLE_UNDELIVER_ITEMS,
            ConstantsKey.ENABLE_ORDER_PRIORITY,
            ConstantsKey.ENABLE_CUSTOM_PRIORITY,
            ConstantsKey.ENABLE_PRIORITY_PRINT,
            ConstantsKey.ENABLE_KOT_SETTINGS,
            ConstantsKey.ENABLE_SNO,
            ConstantsKey.ENABLE_TOPPINGS_PRINT,
            ConstantsKey.ENABLE_BIGGER_BILLNO,
            ConstantsKey.ENABLE_BIGGER_TOKENNO,
            ConstantsKey.ENABLE_REGIONAL_NAME_SWAP,
            ConstantsKey.ENABLE_DEBUG_BUTTON
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_settings);
        // The app's exception handler is installed on every create, before any view work that
        // could throw.
        CaptainAppExceptionHandler captainAppExceptionHandler = new CaptainAppExceptionHandler(this);
        captainAppExceptionHandler.initialize();
        setUpToolBar();
        initView();
    }

    /**
     * The layout supplies its own toolbar, which is installed as the action bar with the built-in
     * title and up arrow hidden; a custom TextView holds the title and a LinearLayout acts as the
     * back control.
     */
    private void setUpToolBar() {
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbarprinter);
        setSupportActionBar(mToolbar);
        // getSupportActionBar() returns this toolbar only because setSupportActionBar ran on the
        // line above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mToolbar.setPadding(0, 0, 0, 0);
        TextView mTextViewToolbar = (TextView) mToolbar.findViewById(R.id.toolbar_title);
        mTextViewToolbar.setText(getResources().getString(R.string.admin_settings_title));
        TypeFace.droidSansRegular(this, mTextViewToolbar);
        LinearLayout mImageViewBack = (LinearLayout) mToolbar.findViewById(R.id.backIcon);
        mImageViewBack.setOnClickListener(this);
    }

    private void initView() {
        for (int i = 0; i < SWITCH_IDS.length; i++) {
            // Copied into a final local so each anonymous listener keeps its own key rather than
            // reading the loop index later.
            final String key = SWITCH_KEYS[i];
            SwitchCompat switchCompat = (SwitchCompat) findViewById(SWITCH_IDS[i]);
            // Set before the listener, so showing the stored value writes nothing.
            switchCompat.setChecked(MySharedPreference.readBoolean(this, key, false));
            TypeFace.droidSansRegular(this, switchCompat);
            switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // There is no save step; each toggle writes immediately, so the stored value
                    // always matches the switch.
                    MySharedPreference.writeBoolean(AdminSettingsActivity.this, key, isChecked);
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        // Only the toolbar back control is routed here; the switches use their own listeners.
        switch (view.getId()) {
            case R.id.backIcon:
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back simply closes the screen; nothing is pending to save.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so Alerts holds this activity only between resume
        // and pause.
        Alerts.register(this);
    }

    @Override
    protected void onPause() {
        Alerts.unregister(this);
        super.onPause();
    }
}
