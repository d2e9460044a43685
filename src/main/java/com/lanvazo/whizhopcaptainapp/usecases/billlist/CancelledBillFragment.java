/*
 * Shows cancelled bills in a paged list. Once the activity exists, it asks BillListPresenter,
 * through BillListIFace, for the page at offset 0 and passes the returned UIResponse to
 * onUiResponseReceived. On success it builds a BillListRecyclerAdapter with pageFlag 1, which
 * hides the delete controls, and adds a scroll listener. Near the end of the list, onLoadMore
 * appends a null placeholder that shows a spinner. A second later it removes the placeholder, asks
 * for the page that starts at the current list size and appends the result. isLoading and offset
 * stop the same page from being requested twice.
 */
package com.lanvazo.whizhopcaptainapp.usecases.billlist;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.captainutils.Utils;
import com.lanvazo.whizhopcaptainapp.common.OnLoadMoreListener;
import com.lanvazo.whizhopcaptainapp.common.UIListener;
import com.lanvazo.whizhopcaptainapp.common.UIResponse;
import com.lanvazo.whizhopcaptainapp.dto.BillDto;

import java.util.List;

public class CancelledBillFragment extends Fragment implements UIListener, OnLoadMoreListener {

    private RecyclerView mRecyclerViewCancelBill;
    private List<BillDto> billDtoList;
    private BillListIFace billListIFace;
    private RelativeLayout mRelativeAlertLayout;
    private BillListRecyclerAdapter billListRecyclerAdapter;
    /**
     * The start index of the last page request; compared with the list size to decide whether a
     * new page is needed.
     */
    private int offset = 0;
    /**
     * Set to true once a load begins and cleared after the next page is appended.
     */
    private boolean isLoading=false;
    private int totalItemCount;
    private int lastVisibleItem;
    /**
     * A load starts when the last visible row is within 4 of the end; for example, with 10 items
     * and row 6 visible, 10 <= 6 + 4 starts it.
     */
    private int visibleThreshold = 4;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bill_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewCreated runs before onActivityCreated, so the presenter exists by the time the
        // first page is fetched.
        billListIFace= new BillListPresenter(getActivity());
        initViews(view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter returns the response directly, so the first page is handled at once on
        // this thread.
        UIResponse uiResponse=billListIFace.getCanceledBills(offset);
        onUiResponseReceived(uiResponse);

    }

    private void setCancelledBillToRecyclerView(UIResponse uiResponse) {
        // The adapter gets this same list instance, so the adds and removes in onLoadMore change
        // what the adapter shows.
        billDtoList = (List<BillDto>) uiResponse.getObject();
        if (billDtoList != null && billDtoList.size() > 0) {
            mRelativeAlertLayout.setVisibility(View.GONE);
            // pageFlag 1 hides the per-row delete control in cancelled-bill rows.
            billListRecyclerAdapter = new BillListRecyclerAdapter(getContext(), billDtoList,1,this);
            mRecyclerViewCancelBill.setAdapter(billListRecyclerAdapter);
            // This cast holds because initViews installs a LinearLayoutManager.
            final LinearLayoutManager linearLayoutManager=(LinearLayoutManager) mRecyclerViewCancelBill.getLayoutManager();
            mRecyclerViewCancelBill.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)
                            && billDtoList.size()>9) {
                        onLoadMore();
                        // onLoadMore only posts work, so this flag is set before either posted
                        // runnable runs.
                        isLoading=true;
                    }
                }
            });
        } else {
            mRelativeAlertLayout.setVisibility(View.VISIBLE);
            Utils.showToast(getActivity(), getString(R.string.no_bill));
        }
    }


    private void initViews(View view) {
        mRecyclerViewCancelBill = (RecyclerView) view.findViewById(R.id.bill_recycler);
        // The vertical LinearLayoutManager set here is the one that setCancelledBillToRecyclerView
        // later casts and queries.
        mRecyclerViewCancelBill.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        TextView textViewAlert=(TextView) view.findViewById(R.id.alert_text);
        mRelativeAlertLayout=(RelativeLayout) view.findViewById(R.id.alert_layer);
        textViewAlert.setText(getString(R.string.no_cancel_bill));
    }


    @Override
    public void onUiResponseReceived(UIResponse uiResponse) {
        // A failure code shows its message as a toast; codes with no case here are ignored.
        switch (uiResponse.getStatusCode()) {
            case GET_CANCEL_BILL_LIST_SUCCESS:
                setCancelledBillToRecyclerView(uiResponse);
                break;
            case GET_AVAILABLE_BILL_LIST_FAILED:
                showToast(uiResponse.getStatusCode().getStatusMessageId());
                break;
        }
    }

    @Override
    public void onLoadMore() {

        // Posting defers the insertion to a later main-thread pass rather than changing the
        // adapter inside the scroll callback.
        mRecyclerViewCancelBill.post(new Runnable() {
            @Override
            public void run() {
                //Add loading item
                billDtoList.add(null);
                billListRecyclerAdapter.notifyItemInserted(billDtoList.size() - 1);
            }
        });

        //Load data
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //Remove loading item
                billDtoList.remove(billDtoList.size()-1);
                // After the removal, the size equals the placeholder's old index: 10 bills plus
                // the null is 11, which becomes 10, so notifyItemRemoved(10).
                billListRecyclerAdapter.notifyItemRemoved(billDtoList.size());

                //Load more data for reyclerview
                int index = billDtoList.size();
                // Requests only when the list has grown since the last request; for example,
                // offset 0 with 10 bills fetches from 10, and offset then becomes 10.
                if(offset!=index) {
                    UIResponse uiResponse = billListIFace.getCanceledBills(index);

                    List<BillDto> tempBillDtoList = (List<BillDto>) uiResponse.getObject();
                    if (tempBillDtoList != null) {
                        billDtoList.addAll(tempBillDtoList);
                    }
                    // A full refresh is used because the number of appended bills varies per page.
                    billListRecyclerAdapter.notifyDataSetChanged();
                    isLoading = false;
                    offset = index;
                }
            }
        }, 1000);
    }

    /**
     * Turns a string resource id from a status code into a short toast.
     */
    private void showToast(int messageId) {
        Resources resources = getResources();
        String message = resources.getString(messageId);
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }


}
