/*
 * Hosts the new-order screen as a ViewPager of NewOrderFragmentChild tabs, one per bill service,
 * filled at run time through addPage, with a TabLayout bound to the pager and a toolbar whose back
 * icon goes to LandingActivity. onCreateView must run before addPage or setPosition, because
 * setViews creates the adapter and finds the pager and tabs that both methods use.
 */
package com.lanvazo.whizhopcaptainapp.usecases.neworder;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.captainutils.Utils;
import com.lanvazo.whizhopcaptainapp.common.Logger;
import com.lanvazo.whizhopcaptainapp.common.TypeFace;
import com.lanvazo.whizhopcaptainapp.dto.BillServiceMasterDto;
import com.lanvazo.whizhopcaptainapp.usecases.landingscreenwaiter.LandingActivity;

public class NewOrderFragmentParent extends Fragment implements View.OnClickListener{
    private NewOrderViewPagerAdapter adapter;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * selectedTabPosition mirrors the pager's current page and is refreshed on tab selection and
     * after each added page.
     */
    private int selectedTabPosition,position;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_parent, container, false);
        setViews(rootView);
        toolbarSetup(rootView);
        setEvents();
        return rootView;
    }

    private void setViews(View rootView) {
        viewPager = (ViewPager)rootView.findViewById(R.id.my_viewpager);
        tabLayout = (TabLayout)rootView.findViewById(R.id.my_tab_layout);
        // The adapter uses getChildFragmentManager, so the child fragments belong to this
        // fragment.
        adapter = new NewOrderViewPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
    }

    private void toolbarSetup(View rootView) {
        Toolbar mToolbar = (Toolbar) rootView.findViewById(R.id.toolbarprinter);
        ((AppCompatActivity)getActivity()).setSupportActionBar(mToolbar);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView mTextViewToolBar = (TextView) mToolbar.findViewById(R.id.toolbar_title);
        LinearLayout mImageViewBack = (LinearLayout) mToolbar.findViewById(R.id.backIcon);
        // The title is a fixed literal, and the back icon is the only toolbar control wired to
        // this fragment.
        mTextViewToolBar.setText("Order Details");
        mImageViewBack.setOnClickListener(this);
        TypeFace.droidSansRegular(getActivity(), mTextViewToolBar);
    }

    private void setEvents(){
        // The super calls already move the pager to the tab. The explicit setCurrentItem comes
        // first so that selectedTabPosition is read after the switch.
        tabLayout.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);
                viewPager.setCurrentItem(tab.getPosition());
                selectedTabPosition =  viewPager.getCurrentItem();
                Logger.debug("Selected", "Selected " + tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                super.onTabUnselected(tab);
                Logger.debug("Unselected", "Unselected " + tab.getPosition());
            }
        });
    }

    public void addPage(BillServiceMasterDto billServiceMasterDto) {
        Bundle bundle = new Bundle();
        // The key "serviceDto" must match what NewOrderFragmentChild reads in onCreateView.
        bundle.putSerializable("serviceDto", billServiceMasterDto);
        Fragment fragmentInfo = new NewOrderFragmentChild();
        fragmentInfo.setArguments(bundle);
        // The service name becomes the tab title. notifyDataSetChanged lets the pager see the new
        // page before setupWithViewPager rebuilds the tabs from the adapter.
        adapter.addFragment(fragmentInfo, billServiceMasterDto.getName());
        adapter.notifyDataSetChanged();
        if(adapter.getCount() > 0) {
            tabLayout.setupWithViewPager(viewPager);
        }
        setupTabLayout();
    }

    /**
     * Selects a page by index and lays tabs out fixed and filling the width. An indicator height
     * of 0 hides the selection underline.
     */
    public void setPosition(int state){
        viewPager.setCurrentItem(state);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setSelectedTabIndicatorHeight(0);
    }

    public void setupTabLayout() {
        selectedTabPosition =  viewPager.getCurrentItem();
    }

    /**
     * Passes LandingActivity to Utils.goToActivity, whether called from the toolbar back icon or
     * by the host for the hardware back key.
     */
    public void onMobileBackPressed() {
        Utils.goToActivity(getActivity(), LandingActivity.class);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backIcon:
                onMobileBackPressed();
                break;

            default:
                break;
        }
    }
}
