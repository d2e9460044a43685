/*
 * Shows one page of the waiter onboarding. Unlike the admin page, it carries no arguments.
 * onAttach keeps the host as a SplashWaiterActivity, and onCreateView reads that activity's
 * pagePosition to choose between the welcome layout and demoscreenfour.
 */
package com.lanvazo.whizhopcaptainapp.usecases.splash;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.captainutils.Utils;
import com.lanvazo.whizhopcaptainapp.common.Logger;
import com.lanvazo.whizhopcaptainapp.listener.ErrorHandlerConstants;

public class SplashWaiterFragment extends Fragment implements ErrorHandlerConstants {

    private static String TAG = SplashWaiterFragment.class.getCanonicalName();
    private SplashWaiterActivity mParentActivity;

    public static SplashWaiterFragment newInstance() {
        return new SplashWaiterFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // This must succeed before onCreateView, which dereferences mParentActivity.
            mParentActivity = (SplashWaiterActivity) context;
        } catch (ActivityNotFoundException e) {
            Logger.error(TAG, e);
            Utils.showToast(context, "runtime error : ActivityWaiterSplash not found exception");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;

        // Position 0 inflates activity_splashwaiter and 1 inflates demoscreenfour. Any other value
        // yields a null view and no UI.
        switch (mParentActivity.pagePosition) {
            case 0: view = inflater.inflate(R.layout.activity_splashwaiter, container, false);
                break;
            case 1: view = inflater.inflate(R.layout.demoscreenfour, container, false);
                break;
        }
        return view;

    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }


    }
