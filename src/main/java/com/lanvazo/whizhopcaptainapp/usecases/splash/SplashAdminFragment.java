/*
 * Supplies one page of the admin onboarding, chosen by a page number passed through fragment
 * arguments. onAttach reads that number and keeps the host as a SplashAdminActivity. onCreateView
 * inflates the matching demo layout, and onViewCreated binds that layout's text views with the
 * Droid Sans regular typeface. Only page 0 has an action: its free-trial area opens
 * RequestTrialActivity.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.captainutils.Utils;
import com.lanvazo.whizhopcaptainapp.common.Logger;
import com.lanvazo.whizhopcaptainapp.common.TypeFace;
import com.lanvazo.whizhopcaptainapp.listener.ErrorHandlerConstants;
import com.lanvazo.whizhopcaptainapp.usecases.requesttrial.RequestTrialActivity;

public class SplashAdminFragment extends Fragment implements ErrorHandlerConstants {
    /**
     * Log tag used when attaching to the host fails.
     */
    private static String TAG = SplashAdminFragment.class.getCanonicalName();
    /**
     * Host activity, also used as the Context when applying typefaces.
     */
    private SplashAdminActivity mParentActivity;

    /**
     * Page index from the fragmentpage argument. It stays 0 when no arguments were set, so such a
     * fragment shows the first page.
     */
    private int mPagePosition;
    private TextView mTxtLoginAdmin,mTxtLoginAdmintext1,mTxtLoginAdmintext2,mTxtLoginAdmintext3,mTxtIntialConfiguration,mTxtIntialConfigurationext;

    /**
     * The page goes into arguments rather than a constructor so the value survives the framework
     * recreating the fragment through its no-argument constructor.
     */
    public static SplashAdminFragment newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt("fragmentpage", page);
        SplashAdminFragment fragment = new SplashAdminFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host must be a SplashAdminActivity. The page is read here so it is known before
            // onCreateView runs.
            mParentActivity = (SplashAdminActivity) context;
            if (getArguments() != null) {
                mPagePosition = getArguments().getInt("fragmentpage");
            }
        } catch (ActivityNotFoundException e) {
            Logger.error(TAG, e);
            Utils.showToast(context, "runtime error : splash activity not found exception");
        }
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;

        // Positions 0, 1 and 2 map to demoscreenone, demoscreentwo and demoscreenthree. Any other
        // value returns a null view, so the fragment has no UI and onViewCreated is not called.
        switch (mPagePosition) {
            case 0: view = inflater.inflate(R.layout.demoscreenone, container, false);
                break;
            case 1: view = inflater.inflate(R.layout.demoscreentwo, container, false);

                break;
            case 2: view = inflater.inflate(R.layout.demoscreenthree, container, false);
                break;
        }

        return view;

    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This is the same position switch as onCreateView, so each binder only looks up ids from
        // the layout it inflated.
        switch (mPagePosition) {
            case 0: loadPageOne(view);
                break;
            case 1: loadPageTwo(view);

                break;
            case 2: loadPageThree(view);
                break;
        }
    }

    /**
     * Pages two and three share the intial_configuration ids, so this binder and loadPageTwo do
     * the same lookups into the same fields.
     */
    private void loadPageThree(View view) {

                mTxtIntialConfiguration = (TextView) view.findViewById(R.id.intial_configuration);
                mTxtIntialConfigurationext = (TextView) view.findViewById(R.id.intial_cofiguration_text);
                TypeFace.droidSansRegular(mParentActivity, mTxtIntialConfiguration);
                TypeFace.droidSansRegular(mParentActivity, mTxtIntialConfigurationext);
    }
    private void loadPageTwo(View view) {

        mTxtIntialConfiguration = (TextView) view.findViewById(R.id.intial_configuration);
        mTxtIntialConfigurationext = (TextView) view.findViewById(R.id.intial_cofiguration_text);
        TypeFace.droidSansRegular(mParentActivity, mTxtIntialConfiguration);
        TypeFace.droidSansRegular(mParentActivity, mTxtIntialConfigurationext);
    }

    /**
     * Binds the four text views of the first page. The field named mTxtLoginAdmintext3 holds the
     * view with id login_admin_text4.
     */
    private void loadPageOne(View view) {
        LinearLayout mLinearLayout = (LinearLayout) view.findViewById(R.id.linear_free_trail);

                mTxtLoginAdmin = (TextView) view.findViewById(R.id.login_admin);
                mTxtLoginAdmintext1 = (TextView) view.findViewById(R.id.login_admin_text1);
                mTxtLoginAdmintext2 = (TextView) view.findViewById(R.id.login_admin_text2);
                mTxtLoginAdmintext3 = (TextView) view.findViewById(R.id.login_admin_text4);

                TypeFace.droidSansRegular(mParentActivity, mTxtLoginAdmin);
                TypeFace.droidSansRegular(mParentActivity, mTxtLoginAdmintext1);
                TypeFace.droidSansRegular(mParentActivity, mTxtLoginAdmintext2);
                TypeFace.droidSansRegular(mParentActivity, mTxtLoginAdmintext3);

        // Tapping the free-trial area starts RequestTrialActivity from the host through
        // Utils.goToActivity.
        mLinearLayout.setOnClickListener(new View.OnClickListener() {
				@Override
            public void onClick(View view) {
                Utils.goToActivity(getActivity(),RequestTrialActivity.class);
            }
        });
    }

}
