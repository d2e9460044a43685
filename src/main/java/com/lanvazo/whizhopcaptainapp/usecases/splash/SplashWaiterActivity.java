/*
 * Runs the waiter onboarding splash in two pages. Each page is a SplashWaiterFragment that reads
 * this activity's public pagePosition to pick its layout, so the counter must be updated before
 * the fragment is swapped in. Next advances from page 0 to page 1 and then on to LandingActivity.
 * Skip goes straight there, and Back returns to LoginActivity only when Utils allows it.
 */
package com.lanvazo.whizhopcaptainapp.usecases.splash;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.captainutils.Alerts;
import com.lanvazo.whizhopcaptainapp.captainutils.Utils;
import com.lanvazo.whizhopcaptainapp.usecases.landingscreenwaiter.LandingActivity;
import com.lanvazo.whizhopcaptainapp.usecases.login.LoginActivity;

public class SplashWaiterActivity extends AppCompatActivity implements View.OnClickListener {


    private RelativeLayout mRelative_layoutNext;
    private TextView mTextViewNext;
    /**
     * Read directly by SplashWaiterFragment.onCreateView: 0 shows the welcome layout and 1 shows
     * the final demo screen.
     */
    public int pagePosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Utils.initSettings(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Only a fresh start adds the first fragment. After recreation the restored one is kept.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.fragment_container, SplashWaiterFragment.newInstance(), "splash_waiter");
            fragmentTransaction.commit();
        }

        init();
    }

    private void init() {

        mTextViewNext = (TextView) findViewById(R.id.txt_next);
        TextView textViewSkip = (TextView) findViewById(R.id.txt_skip);
        mRelative_layoutNext = (RelativeLayout) findViewById(R.id.relative_next);

        mRelative_layoutNext.setOnClickListener(this);
        textViewSkip.setOnClickListener(this);

    }

    private void goToNextActivity() {

        // The counter is incremented before the replace so the new fragment sees 1 when it
        // inflates. A second call makes it 2 and takes the else branch.
        pagePosition++;
        if (pagePosition == 1) {
            // On the last page, Next shows the splash_button_text label.
            mTextViewNext.setText(getString(R.string.splash_button_text));
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.fragment_container, SplashWaiterFragment.newInstance(), "splash_waiter" + pagePosition).commit();
        } else {
            Utils.goToActivity(this, LandingActivity.class);
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
            if (viewId == R.id.relative_next) {
                goToNextActivity();
            } else if (viewId == R.id.txt_skip) {
                Utils.goToActivity(this, LandingActivity.class);
            }
        }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so when Utils.isBackButtonEnabled is false the
        // press does nothing.
        if (Utils.isBackButtonEnabled(this)) {
            Utils.goToActivity(this, LoginActivity.class);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Alerts registration is tied to the resumed state. It is undone in onPause before
        // super.onPause, so each register call has a matching unregister.
        Alerts.register(this);
    }

    @Override
    protected void onPause() {
        Alerts.unregister(this);
        super.onPause();
    }

}
