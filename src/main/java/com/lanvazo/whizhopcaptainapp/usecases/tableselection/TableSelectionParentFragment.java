package com.lanvazo.whizhopcaptainapp.usecases.tableselection;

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
import com.lanvazo.whizhopcaptainapp.common.TypeFace;
import com.lanvazo.whizhopcaptainapp.dto.BillServiceMasterDto;
import com.lanvazo.whizhopcaptainapp.usecases.landingscreenwaiter.LandingActivity;
import com.lanvazo.whizhopcaptainapp.usecases.neworder.NewOrderViewPagerAdapter;

/**
 * The host for the table-selection screen, declared in activity_table_selection: a ViewPager of
 * TableSelectionChildFragment tabs, one tab per dining service added through addPage.
 */
public class TableSelectionParentFragment extends Fragment implements View.OnClickListener {
    private NewOrderViewPagerAdapter adapter;
    private ViewPager viewPager;
    private TabLayout tabLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_parent, container, false);
        setViews(rootView);
        toolbarSetup(rootView);
        return rootView;
    }

    private void setViews(View rootView) {
        viewPager = (ViewPager) rootView.findViewById(R.id.my_viewpager);
        tabLayout = (TabLayout) rootView.findViewById(R.id.my_tab_layout);
        // As in NewOrderFragmentParent, the pages belong to this fragment's child fragment manager.
        adapter = new NewOrderViewPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
    }

    private void toolbarSetup(View rootView) {
        // This assumes the host activity is an AppCompatActivity; the casts fail otherwise.
        Toolbar mToolbar = (Toolbar) rootView.findViewById(R.id.toolbarprinter);
        ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView mTextViewToolBar = (TextView) mToolbar.findViewById(R.id.toolbar_title);
        LinearLayout mImageViewBack = (LinearLayout) mToolbar.findViewById(R.id.backIcon);
        mTextViewToolBar.setText(R.string.table_selection_title);
        mImageViewBack.setOnClickListener(this);
        TypeFace.droidSansRegular(getActivity(), mTextViewToolBar);
    }

    /**
     * Appends one tab, titled with the service's name, whose page lists that service's tables, and
     * shows the page at selectedPosition. Must be called after onCreateView. With more services
     * than fit side by side the tabs scroll.
     */
    public void addPage(BillServiceMasterDto billServiceMasterDto, int totalCount, int selectedPosition) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("serviceDto", billServiceMasterDto);
        Fragment fragmentInfo = new TableSelectionChildFragment();
        fragmentInfo.setArguments(bundle);
        adapter.addFragment(fragmentInfo, billServiceMasterDto.getName());
        // The adapter is notified before the tabs are rebuilt, so the new page gets its tab.
        adapter.notifyDataSetChanged();
        if (adapter.getCount() > 0) {
            // Run again on every addPage, which rebuilds all tabs from the adapter's titles.
            tabLayout.setupWithViewPager(viewPager);
        }
        // totalCount is the number of services in all, not the pages added so far, so the mode is
        // right from the first tab. More than 3 tabs scroll; up to 3 share the width.
        if (totalCount > 3) {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        }
        // A position not yet added is skipped, and each call selects again. With totalCount 4 and
        // selectedPosition 2, calls 1 and 2 skip, call 3 shows page 2, and call 4 shows it again.
        if (selectedPosition < adapter.getCount()) {
            viewPager.setCurrentItem(selectedPosition);
        }
    }

    /**
     * The toolbar's back icon goes to the landing screen.
     */
    public void onMobileBackPressed() {
        Utils.goToActivity(getActivity(), LandingActivity.class);
    }

    @Override
    public void onClick(View view) {
        // Clicks from other views are ignored.
        switch (view.getId()) {
            case R.id.backIcon:
                onMobileBackPressed();
                break;
            default:
                break;
        }
    }
}
