/*
 * Shows one dining service's tables in a two-column grid and runs the new-order flow for a tapped
 * table. onCreateView loads the tables and the mobile-number length through presenter calls that
 * return UIResponse values, which go straight into onUiResponseReceived. A tap stores the table
 * and requests new-order inputs, which open a TablesNewOrderDialog. A later GO_TO_NEW_ORDER
 * response stores the order and asks for a table-status update, whose success supplies the
 * sequence number used to open ProductListActivity. Every outcome passes through the one
 * onUiResponseReceived switch, which also shows and hides the loading dialog.
 */
package com.lanvazo.whizhopcaptainapp.usecases.tableselection;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvazo.whizhopcaptainapp.CustomDialog.SpinKitViewDialog;
import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.captainutils.ItemOffsetDecoration;
import com.lanvazo.whizhopcaptainapp.captainutils.Utils;
import com.lanvazo.whizhopcaptainapp.common.Logger;
import com.lanvazo.whizhopcaptainapp.common.UIListener;
import com.lanvazo.whizhopcaptainapp.common.UIResponse;
import com.lanvazo.whizhopcaptainapp.dto.BillServiceMasterDto;
import com.lanvazo.whizhopcaptainapp.dto.MenuDto;
import com.lanvazo.whizhopcaptainapp.dto.NewOrderInputsDto;
import com.lanvazo.whizhopcaptainapp.dto.OrderDto;
import com.lanvazo.whizhopcaptainapp.listener.RecyclerClickListener;
import com.lanvazo.whizhopcaptainapp.listener.WaiterSelectionListener;
import com.lanvazo.whizhopcaptainapp.usecases.landingscreenwaiter.LandingActivity;
import com.lanvazo.whizhopcaptainapp.usecases.neworder.NewOrderIFace;
import com.lanvazo.whizhopcaptainapp.usecases.neworder.NewOrderPresenter;
import com.lanvazo.whizhopcaptainapp.usecases.productlist.ProductListActivity;
import com.dalbetro.pda.DiningTable;

import java.util.ArrayList;
import java.util.List;

public class TableSelectionChildFragment extends Fragment implements RecyclerClickListener, View.OnClickListener, WaiterSelectionListener, UIListener {

    private static String TAG = TableSelectionChildFragment.class.getCanonicalName();
    private BillServiceMasterDto serviceMasterDto;
    private RecyclerView recyclerView;
    private TextView textViewMessage;
    private TableSelectionIFace tableSelectionIFace;
    /**
     * Sequence number from the table-status update; it is set just before goToProductListPage
     * copies it onto the order.
     */
    private int sequenceNumber = 0;
    /**
     * Order received with GO_TO_NEW_ORDER, kept so the later update-success response can open the
     * product list with it.
     */
    private OrderDto orderDto;
    private Context mContext;
    private SpinKitViewDialog spinKitViewDialog;
    private Long waiterId;
    private String waiterName;
    /**
     * Table from the last tap; recyclerOnClick sets it before requesting inputs so that the inputs
     * response can attach it.
     */
    private DiningTable diningTable;
    private NewOrderIFace newOrderIFace;
    private List<MenuDto> menuDtoList = new ArrayList<>();
    /**
     * Required mobile-number length from the presenter. It stays 0 until
     * GET_MOBILE_NUMBER_VALIDATION_LENGTH arrives and is handed to the new-order dialog.
     */
    private Integer mobileNumberLength = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_child, container, false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The "serviceDto" argument must be supplied, because serviceMasterDto is used without
            // a null check here and below for its id.
            serviceMasterDto = (BillServiceMasterDto) bundle.getSerializable("serviceDto");
            menuDtoList = serviceMasterDto.getMenuDtoList();
        }
        mContext = getContext();
        spinKitViewDialog = new SpinKitViewDialog(getActivity());
        // setupView runs before the table response is handled because updateAdapter needs
        // recyclerView and textViewMessage.
        tableSelectionIFace = new TableSelectionPresenter(getActivity(), this, serviceMasterDto.getId());
        newOrderIFace = new NewOrderPresenter(getActivity());
        setupView(view);
        UIResponse uiResponse = tableSelectionIFace.getDiningTables(serviceMasterDto.getId());
        onUiResponseReceived(uiResponse);
        // The mobile-length response goes through the same dispatcher; its value only matters once
        // the dialog is opened.
        uiResponse = newOrderIFace.getMobileNumberValidateLength();
        onUiResponseReceived(uiResponse);
        return view;
    }

    private void setupView(View view) {
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.grid_view_space);
        textViewMessage = view.findViewById(R.id.tv_message);
        recyclerView = view.findViewById(R.id.table_list);
        // Two columns, matching the span count of the GridLayoutManager below.
        recyclerView.addItemDecoration(new ItemOffsetDecoration(2, spacingInPixels, true, 0));
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        recyclerView.setLayoutManager(layoutManager);
    }

    private void updateAdapter(UIResponse uiResponse) {
        List<DiningTable> diningTableList = (List<DiningTable>) uiResponse.getObject();
        // A null or empty list hides the grid and shows the message view instead. Otherwise a new
        // adapter, with this fragment as click listener, replaces any previous one.
        if (diningTableList != null && diningTableList.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            textViewMessage.setVisibility(View.GONE);
            TableRowAdapter tableRowAdapter = new TableRowAdapter(mContext, diningTableList, this);
            recyclerView.setAdapter(tableRowAdapter);
        } else {
            recyclerView.setVisibility(View.GONE);
            textViewMessage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void recyclerOnClick(DiningTable selectedDiningTable, int totalSeats, Integer availableSeats) {
        // Taps are ignored when the service has no id. availableSeats is not forwarded; only
        // totalSeats goes to the inputs request.
        if (serviceMasterDto.getId() != null) {
            diningTable = selectedDiningTable;
            UIResponse uiResponse = newOrderIFace.getNewOrderInputs(serviceMasterDto.getId(), serviceMasterDto.getType(), totalSeats);
            onUiResponseReceived(uiResponse);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backIcon:
                onMobileBackPressed();
                break;
        }
    }

    /**
     * Unlike the activity's back handling, this navigates without checking
     * Utils.isBackButtonEnabled.
     */
    public void onMobileBackPressed() {
        Utils.goToActivity(getActivity(), LandingActivity.class);
    }

    @Override
    public void setWaiter(Long waiterId, String name) {
        this.waiterId = waiterId;
        waiterName = name;
    }

    @Override
    public void onUiResponseReceived(UIResponse uiResponse) {
        if (uiResponse.getStatusCode() != null) {
            switch (uiResponse.getStatusCode()) {

                // Table-list and update results dismiss the loading dialog first; the plain
                // table-list failure does not.
                case GET_DINING_TABLES_SUCCESS:
                    hideLoading();
                    updateAdapter(uiResponse);
                    break;
                case GET_DINING_TABLES_FAILED:
                    showToast(uiResponse.getStatusCode().getStatusMessageId());
                    break;
                case GET_DINING_TABLES_UPDATE_SUCCESS:
                    hideLoading();
                    // Update success carries the sequence number as an Integer. orderDto already
                    // holds the order from the GO_TO_NEW_ORDER response that triggered this
                    // update.
                    sequenceNumber = (Integer) uiResponse.getObject();
                    goToProductListPage(orderDto);
                    break;
                case GET_DINING_TABLES_UPDATE_FAILED:
                    hideLoading();
                    showToast(uiResponse.getStatusCode().getStatusMessageId());
                    break;
                case SOMETHING_WENT_WRONG:
                    hideLoading();
                    showToast(uiResponse.getStatusCode().getStatusMessageId());
                    break;
                case GET_NEW_ORDER_INPUT_FIELD_SUCCESS:
                    // The inputs are completed with the tapped table and this service's menus. The
                    // dialog opens only when at least one menu exists, and it receives this
                    // fragment as its listener along with the current mobileNumberLength.
                    NewOrderInputsDto newOrderInputsDto = (NewOrderInputsDto) uiResponse.getObject();
                    newOrderInputsDto.setDiningTable(diningTable);
                    newOrderInputsDto.setMenuList(menuDtoList);
                    if (newOrderInputsDto.getMenuList() != null && newOrderInputsDto.getMenuList().size() > 0) {
                        TablesNewOrderDialog tablesNewOrderDialog = new TablesNewOrderDialog(getContext(), newOrderInputsDto, this, mobileNumberLength);
                        tablesNewOrderDialog.show();
                    } else {
                        showToast(R.string.menu_not_available);
                    }
                    break;
                case GET_NEW_ORDER_INPUT_FIELD_FAILED:
                    showToast(uiResponse.getStatusCode().getStatusMessageId());
                    break;
                case GO_TO_NEW_ORDER:
                    hideLoading();
                    // orderDto is stored before updateTableStatus so it is still available when
                    // the update result comes back. updateTableStatus returns nothing, so its
                    // result arrives as a later response.
                    orderDto = (OrderDto) uiResponse.getObject();
                    Logger.info("Order Table selected : ", orderDto + "");
                    tableSelectionIFace.updateTableStatus(orderDto);
                    break;
                case GET_SERVICE_INPUT_FIELD_FAILED:
                    showToast(uiResponse.getStatusCode().getStatusMessageId());
                    break;
                case GET_MENU_LIST_FAILED:
                    showToast(uiResponse.getStatusCode().getStatusMessageId());
                    break;
                case GET_EMPLOYEE_DETAILS_FAILED:
                    showToast(uiResponse.getStatusCode().getStatusMessageId());
                    break;
                case GET_MOBILE_NUMBER_VALIDATION_LENGTH:
                    mobileNumberLength = (Integer) uiResponse.getObject();
                    break;
                // Opens a dialog that cannot be cancelled; the success and failure cases above
                // close it.
                case SHOW_LOADING:
                    showLoading();
                    break;
            }
        }
    }

    /**
     * Marks the order as a new bill with this service's id and the update's sequence number, then
     * passes it with the service type to ProductListActivity. It finishes the host activity so
     * that back does not return here, and any exception is only logged.
     */
    private void goToProductListPage(OrderDto orderDto){
        try {
            orderDto.setServiceId(serviceMasterDto.getId());
            orderDto.setSequenceNumber(sequenceNumber);
            orderDto.setFromOrdersActivity(false);
            orderDto.setNewBill(true);
            Intent intent = new Intent(getActivity(), ProductListActivity.class);
            intent.putExtra("bill_mode", serviceMasterDto.getType());
            intent.putExtra("order_dto", orderDto);
            startActivity(intent);
            getActivity().finish();
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }

    private void showToast(int messageId) {
        Resources resources = getResources();
        String message = resources.getString(messageId);
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    private void hideLoading() {
        // Both loading helpers check isShowing, so repeated show or hide responses neither stack
        // dialogs nor dismiss twice.
        if (spinKitViewDialog != null && spinKitViewDialog.isShowing()) {
            spinKitViewDialog.dismiss();
        }
    }

    private void showLoading() {
        if (spinKitViewDialog != null && !spinKitViewDialog.isShowing()) {
            spinKitViewDialog.setCancelable(false);
            spinKitViewDialog.show();
        }
    }
}
