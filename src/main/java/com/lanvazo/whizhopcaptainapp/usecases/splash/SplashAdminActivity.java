/*
 * Runs the admin onboarding splash. On start it either closes a duplicate launcher instance, sends
 * the user to LoginActivity when the stored is_logged_in_waiter flag is true, or shows the first
 * of three SplashAdminFragment pages. The pagePosition counter advances on each Next tap, and each
 * step swaps in the fragment for that page. After the last page, or on Skip, the user goes to
 * LoginActivity.
 */
package com.lanvazo.whizhopcaptainapp.usecases.splash;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.captainutils.Utils;
import com.lanvazo.whizhopcaptainapp.common.MySharedPreference;
import com.lanvazo.whizhopcaptainapp.usecases.login.LoginActivity;

public class SplashAdminActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView mTextViewNext, mTextViewSkip;
    private RelativeLayout mRelative_layoutNext;
    /**
     * Index of the page being shown. It is passed to SplashAdminFragment.newInstance so each
     * fragment knows which layout to inflate.
     */
    public int pagePosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Utils.initSettings(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // A launcher start on top of an existing task closes this duplicate splash instead of showing it again.
        if (!isTaskRoot()
                && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)
                && getIntent().getAction() != null
                && getIntent().getAction().equals(Intent.ACTION_MAIN)) {
            finish();
        } else {

            // A true is_logged_in_waiter flag skips the onboarding pages. init is not reached on
            // this path, so the Next and Skip listeners are never attached.
            if (MySharedPreference.readBoolean(this, "is_logged_in_waiter", false)) {
                Utils.goToActivity(this, LoginActivity.class);
            } else {
                // Only a fresh start adds the first page. After recreation the fragment manager
                // restores the fragment already in the container, and replacing it again would
                // discard that fragment.
                if (savedInstanceState == null) {
                    MySharedPreference.writeBoolean(this, "enable_sno", true);
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    // Page 0 is tagged plain splash_admin, while later pages get the page number
                    // appended, e.g. splash_admin1.
                    fragmentTransaction.replace(R.id.fragment_container, SplashAdminFragment.newInstance(pagePosition), "splash_admin");
                    fragmentTransaction.commit();
                }
                // Wires the Next area and the Skip text to onClick. This runs on both fresh and
                // restored starts.
                init();
            }
        }
    }

    private void init() {
        mTextViewNext = (TextView) findViewById(R.id.txt_next);
        mTextViewSkip = (TextView) findViewById(R.id.txt_skip);
        mRelative_layoutNext = (RelativeLayout) findViewById(R.id.relative_next);
        mRelative_layoutNext.setOnClickListener(this);
        mTextViewSkip.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
            if (viewId == R.id.relative_next) {
                // The counter is incremented before the checks. The first tap moves 0 to 1, the
                // second moves it to 2, and a third reaches 3 and falls to the else branch.
                pagePosition++;
                if (pagePosition == 1) {
                    // Skip is shown on page 1 and hidden again on page 2. On page 2, Next takes
                    // the splash_button_text label for the final tap.
                    mTextViewSkip.setVisibility(View.VISIBLE);
                    FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.fragment_container, SplashAdminFragment.newInstance(pagePosition), "splash_admin" + pagePosition).commit();
                } else if (pagePosition == 2) {
                    mTextViewSkip.setVisibility(View.GONE);
                    mTextViewNext.setText(getString(R.string.splash_button_text));
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.fragment_container, SplashAdminFragment.newInstance(pagePosition), "splash_admin" + pagePosition).commit();

                } else {
                    // Any position past 2 leaves onboarding for LoginActivity.
                    Utils.goToActivity(this, LoginActivity.class);
                }
            } else if (viewId == R.id.txt_skip) {
                Utils.goToActivity(this, LoginActivity.class);
            }
        }

}
