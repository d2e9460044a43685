/*
 * Shows the available bills page by page in a RecyclerView and opens the cancel-bill screen for a
 * chosen bill. onViewCreated builds the presenter and the layout manager, then onActivityCreated
 * fetches the first page and sends the result through onUiResponseReceived, as with every other
 * response. Scrolling near the end calls onLoadMore, which appends a null placeholder row. One
 * second later it removes that row and fetches the next page, using the current list size as the
 * offset. The adapter gets this fragment as its listener and can send GO_TO_CANCEL_BILL_PAGE back.
 */
package com.lanvazo.whizhopcaptainapp.usecases.billlist;

import android.content.Intent;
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
import com.lanvazo.whizhopcaptainapp.usecases.cancelbill.CancelBillActivity;

import java.util.List;

public class AvailableBillFragment extends Fragment implements UIListener, OnLoadMoreListener{
    private RecyclerView mRecyclerViewBill;
    private BillListIFace billListIFace;
    private RelativeLayout mRelativeAlertLayout;
    private BillListRecyclerAdapter billListRecyclerAdapter;
    private List<BillDto> billDtoList;
    /**
     * Stops repeated load-more requests while one is pending; it is set when a load is scheduled
     * and cleared once a fetch is made.
     */
    private boolean isLoading;
    private int lastVisibleItem;
    private int totalItemCount;
    /**
     * Offset of the last page fetched by onLoadMore; a new fetch happens only when the list size
     * differs from it.
     */
    private int offset = 0;
    /**
     * How many rows from the end the last visible row may be before more are loaded.
     */
    private int visibleThreshold = 2;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bill_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        billListIFace = new BillListPresenter(getActivity());
        initViews(view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Relies on the presenter made in onViewCreated, which runs before onActivityCreated.
        UIResponse uiResponse = billListIFace.getAvailableBills(offset);
        onUiResponseReceived(uiResponse);
    }

    private void initViews(View view) {
        mRecyclerViewBill = (RecyclerView) view.findViewById(R.id.bill_recycler);
        TextView textViewAlert = (TextView) view.findViewById(R.id.alert_text);
        mRelativeAlertLayout = (RelativeLayout) view.findViewById(R.id.alert_layer);
        textViewAlert.setText(getString(R.string.avil_bill_fra_label));
        mRecyclerViewBill.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false));

    }

    private void setAvailableBillToRecyclerView(UIResponse uiResponse) {
        billDtoList = (List<BillDto>) uiResponse.getObject();
        if(billDtoList != null && billDtoList.size() > 0){
            mRelativeAlertLayout.setVisibility(View.GONE);
            billListRecyclerAdapter = new BillListRecyclerAdapter(getContext(), billDtoList, 0, this);
            mRecyclerViewBill.setAdapter(billListRecyclerAdapter);
            // The cast relies on the LinearLayoutManager set in initViews.
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerViewBill.getLayoutManager();
            mRecyclerViewBill.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    // Example: with 10 bills loaded and last visible position 8, 10 <= 8 + 2
                    // triggers a load; a first list of nine or fewer bills never pages.
                    if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold) && billDtoList.size()>9) {
                            onLoadMore();
                            // onLoadMore only posts work, so the flag is set before any of that
                            // work runs.
                            isLoading = true;
                    }
                }
            });

        }else{
            mRelativeAlertLayout.setVisibility(View.VISIBLE);
            Utils.showToast(getActivity(), getString(R.string.no_bill));
        }
    }

    private void goToCancelBillPage(UIResponse uiResponse){
        BillDto billDto = (BillDto)uiResponse.getObject();
        Intent intent = new Intent(getActivity(), CancelBillActivity.class);
        intent.putExtra("bill_in_intent", billDto);
        startActivity(intent);
        // The hosting activity is finished, so leaving the cancel screen does not return to this
        // list.
        getActivity().finish();
    }

    @Override
    public void onUiResponseReceived(UIResponse uiResponse) {

        switch (uiResponse.getStatusCode()){
            case GET_AVAILABLE_BILL_LIST_SUCCESS:
                setAvailableBillToRecyclerView(uiResponse);
                break;
            case GET_AVAILABLE_BILL_LIST_FAILED:
                // The toast text comes from the message resource tied to the status code.
                showToast(uiResponse.getStatusCode().getStatusMessageId());
                break;

            case GO_TO_CANCEL_BILL_PAGE:
                goToCancelBillPage(uiResponse);
                break;
            default:
                break;
        }

    }

    @Override
    public void onLoadMore() {
            // The placeholder is posted to the view's queue, so it is added after the scroll
            // callback returns.
            mRecyclerViewBill.post(new Runnable() {
                @Override
                public void run() {
                    billDtoList.add(null);
                    billListRecyclerAdapter.notifyItemInserted(billDtoList.size() - 1);
                }
            });

            // get more data
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Drops the null placeholder first, so the size measured next counts only real
                    // bills.
                    billDtoList.remove(billDtoList.size()-1);
                    billListRecyclerAdapter.notifyItemRemoved(billDtoList.size());
                    // Example: 10 bills loaded and offset 0, so index 10 differs and the page at
                    // offset 10 is requested.
                    int index = billDtoList.size();
                    if(offset != index){
                        UIResponse uiResponse = billListIFace.getAvailableBills(index);
                        List<BillDto> tempBillDtoList = (List<BillDto>) uiResponse.getObject();
                        // A failed fetch leaves the object unset, so the failure is reported
                        // instead of adding a list of bills.
                        if (tempBillDtoList != null) {
                            billDtoList.addAll(tempBillDtoList);
                            billListRecyclerAdapter.notifyDataSetChanged();
                            // Records the size before the append as the offset of this page.
                            offset = index;
                        } else {
                            onUiResponseReceived(uiResponse);
                        }
                        isLoading = false;
                    }
                }
            }, 1000);

    }

    private void showToast(int messageId) {
        Resources resources = getResources();
        String message = resources.getString(messageId);
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }
}
