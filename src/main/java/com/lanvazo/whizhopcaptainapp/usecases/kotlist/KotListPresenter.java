/*
 * Serves the KOT list screen in three ways: it groups a bill's items into KOTs by KOT number,
 * sends a table-blocking update to the table management server, and prints a KOT when KOT printing
 * is enabled. updateTableDetailsIntoServer stores the bill in mBillDto and starts an asynchronous
 * request with this presenter as the RestListener. successResponse or errorResponse later reports
 * the final result to the UIListener. On success, successResponse writes the returned sequence
 * number into that stored bill and saves it through BillDao. The reply is therefore applied to
 * whichever bill the most recent call stored.
 */
package com.lanvazo.whizhopcaptainapp.usecases.kotlist;

import android.content.Context;
import android.widget.Toast;

import com.lanvazo.whizhopcaptainapp.async.TableManagementRelease;
import com.lanvazo.whizhopcaptainapp.captainutils.GsonDateFormatAdapter;
import com.lanvazo.whizhopcaptainapp.captainutils.NetworkUtil;
import com.lanvazo.whizhopcaptainapp.captainutils.Utils;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppContext;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppException;
import com.lanvazo.whizhopcaptainapp.common.Logger;
import com.lanvazo.whizhopcaptainapp.common.MySharedPreference;
import com.lanvazo.whizhopcaptainapp.common.StatusCode;
import com.lanvazo.whizhopcaptainapp.common.UIListener;
import com.lanvazo.whizhopcaptainapp.common.UIResponse;
import com.lanvazo.whizhopcaptainapp.common.UrlConfig;
import com.lanvazo.whizhopcaptainapp.dbutlity.BillDao;
import com.lanvazo.whizhopcaptainapp.dbutlity.TableDao;
import com.lanvazo.whizhopcaptainapp.dto.BillDto;
import com.lanvazo.whizhopcaptainapp.dto.BillItemDto;
import com.lanvazo.whizhopcaptainapp.dto.KotList;
import com.lanvazo.whizhopcaptainapp.dto.TableRequestedDto;
import com.lanvazo.whizhopcaptainapp.dto.TableResponseDto;
import com.lanvazo.whizhopcaptainapp.enumration.EventType;
import com.lanvazo.whizhopcaptainapp.enumration.ItemPosition;
import com.lanvazo.whizhopcaptainapp.restcall.NetworkError;
import com.lanvazo.whizhopcaptainapp.restcall.RequestCreator;
import com.lanvazo.whizhopcaptainapp.restcall.RestListener;
import com.lanvazo.whizhopcaptainapp.service.PrintService;
import com.dalbetro.pda.TableDto;
import com.dalbetro.pda.TableManagementResponse;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KotListPresenter implements KotListIFace, RestListener {

    /**
     * This field is shared between the table update request and its asynchronous callback; calling
     * again before the first reply arrives replaces it.
     */
    private BillDto mBillDto;

    private Context context;
    private UIListener uiListener;

    public KotListPresenter(Context context, UIListener uiListener) {
        this.context = context;
        this.uiListener = uiListener;
    }


    @Override
    public UIResponse getKotListItems(BillDto billDto) {
        UIResponse uiResponse = new UIResponse();
        List<BillItemDto> billItemDtos = billDto.getItems();

        Map<String, List<BillItemDto>> itemMap = new HashMap<>();

        // Items are grouped under the string form of their KOT number. For example, items with KOT
        // numbers 3, 3 and 5 give key "3" with two items and key "5" with one.
        for (BillItemDto bi : billItemDtos) {
            String key = String.valueOf(bi.getKotNo());
            if (itemMap.keySet().contains(key)) {
                List<BillItemDto> kotItems = itemMap.get(key);
                kotItems.add(bi);
                itemMap.put(key, kotItems);
            } else {
                List<BillItemDto> kotItems = new ArrayList<>();
                kotItems.add(bi);
                itemMap.put(key, kotItems);
            }
        }
        List<KotList> kotList = new ArrayList<>();
        // HashMap iteration order is unspecified, so the KOTs are not necessarily ordered by
        // number.
        for (String key : itemMap.keySet()) {
            KotList kot = new KotList();
            // An item with a null KOT number is keyed as "null" by String.valueOf, and parseInt
            // then throws NumberFormatException.
            kot.setKotNo(Integer.parseInt(key));
            List<BillItemDto> kotItems = new ArrayList<>();
            for (BillItemDto bi : itemMap.get(key)) {
                // Only BILLED or ORDERED items are kept. A KOT whose items are all in other
                // positions still appears, with zero items.
                if (bi.getItemPosition() == ItemPosition.BILLED || bi.getItemPosition() == ItemPosition.ORDERED) {
                    kotItems.add(bi);
                }
            }
            Date createDate = null;
            // Every item in a group shares the group's KOT number, so this always takes the first
            // item's created date, whatever its position.
            for (BillItemDto bi : itemMap.get(key)) {
                if (bi.getKotNo().intValue() == kot.getKotNo().intValue()) {
                    createDate = bi.getCreatedDate();
                    break;
                }

            }
            // The count is of the filtered items, not of every item that carries this KOT number.
            kot.setNumberOfItems(kotItems.size());
            kot.setBillItemDtos(kotItems);
            kot.setMDate(createDate);
            kot.setBillMode(billDto.getMode());
            kotList.add(kot);

        }

        uiResponse.setObject(kotList);
        uiResponse.setStatusCode(StatusCode.KOT_LIST_ITEMS);
        return uiResponse;
    }

    @Override
    public UIResponse updateTableDetailsIntoServer(BillDto billDto, Long oldTable) {
        this.mBillDto = billDto;
        UIResponse uiResponse = new UIResponse();

        CaptainAppContext captainAppContext = (CaptainAppContext) context.getApplicationContext();
        boolean mIsTableManaged = captainAppContext.getLiveData(context).isTableManaged();
        String tableManagementServerIP = MySharedPreference.readString(context,
                "ip_address", null);
        if (NetworkUtil.getConnectivityStatus(context) && mIsTableManaged == true && tableManagementServerIP != null &&
                !tableManagementServerIP.equals("")) {

            TableRequestedDto tableRequestedDto = new TableRequestedDto();
            tableRequestedDto.setMemberCount(mBillDto.getPersons());
            tableRequestedDto.setTableId(mBillDto.getTableId());
            // The request marks the bill's table as blocked for its person count and flags the
            // order as a switch.
            tableRequestedDto.setEventType(EventType.BLOCKED);
            tableRequestedDto.setSwitchOrder(true);

            // The Date type adapter controls how any date fields in the request are serialized.
            Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new GsonDateFormatAdapter()).create();
            String payload = gson.toJson(tableRequestedDto);
            RequestCreator.getInstance().updateTable(context, this, payload);

            // A non-zero sequence number means the bill already holds a table. That table is
            // released by a separate task started right after the update request, without waiting
            // for the update's reply.
            if (mBillDto.getSeqNo() != 0) {
                // Release old table
                new TableManagementRelease(context, mBillDto, oldTable, true).execute();
            }

            uiResponse.setStatusCode(StatusCode.SHOW_LOADING);
        } else {
            uiResponse.setObject(0);
            uiResponse.setStatusCode(StatusCode.TABLE_MANAGEMENT_UPDATE_FAILED);
        }
        return uiResponse;
    }

    @Override
    public void printKot(BillDto billDto) {

        // Printing happens only when the KOT settings preference is on; otherwise the call only
        // logs. A print failure is shown as a toast with the status message of the
        // CaptainAppException.
        if (MySharedPreference.readBoolean(context, "enable_kot_settings", false)) {
            try {
                PrintService printService = new PrintService(context);
                printService.printKotTemplate(billDto, billDto.getKotNo(), false);

            } catch (CaptainAppException e) {
                Utils.showToast(context, e.getStatusCode().getStatusMessageId());
            }
        } else {
            Logger.info("printerNotConfigured", "kot");
        }


    }

    @Override
    public void successResponse(UrlConfig.restIdentifier restIdentifier, Object response) {
        UIResponse uiResponse = new UIResponse();
        if (restIdentifier == UrlConfig.restIdentifier.UPDATE_TABLE) {
            TableManagementResponse tableManagementResponse = (TableManagementResponse) response;
            if (tableManagementResponse.status) {
                int seqNo = tableManagementResponse.content.getSeqNo();
                this.mBillDto.setSeqNo(seqNo);

                try {
                    BillDao billDao = new BillDao();
                    billDao.updateBillTable(context, mBillDto);
                } catch (Exception e) {
                    Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                uiResponse.setObject(seqNo);
                uiResponse.setStatusCode(StatusCode.GET_DINING_TABLES_UPDATE_SUCCESS);
            } else {
                uiResponse.setObject(0);
                uiResponse.setStatusCode(StatusCode.TABLE_MANAGEMENT_UPDATE_FAILED);
            }
        } else {
            uiResponse.setObject(0);
            uiResponse.setStatusCode(StatusCode.TABLE_MANAGEMENT_UPDATE_FAILED);
        }
        uiListener.onUiResponseReceived(uiResponse);
    }

    @Override
    public void errorResponse(UrlConfig.restIdentifier restIdentifier, NetworkError networkError) {
        UIResponse uiResponse = new UIResponse();
        uiResponse.setObject(0);
        uiResponse.setStatusCode(StatusCode.TABLE_MANAGEMENT_UPDATE_FAILED);
        uiListener.onUiResponseReceived(uiResponse);
    }

    /**
     * Writes the returned dining-table statuses to the local database when the reply's status is
     * true and it has at least one entry. The returned UIResponse carries a status code only when
     * that write throws.
     */
    private UIResponse handleTableStatusResponse(Object response) {
        UIResponse uiResponse = new UIResponse();
        TableDto tableDto = (TableDto) response;
        TableDao tableDao = new TableDao();
        List<TableResponseDto> tableResponseDto = tableDto.content;
        if (tableDto != null) {
            try {
                if (tableDto.status && tableResponseDto != null && tableResponseDto.size() > 0) {
                    tableDao.updateTableDiningWithStatus(context, tableResponseDto);
                }
            } catch (CaptainAppException e) {
                uiResponse.setStatusCode(e.getStatusCode());
            }
        }
        return uiResponse;
    }

    /**
     * Always reports GET_DINING_TABLES_UPDATE_SUCCESS. The object is the returned sequence number,
     * or 0 when the reply is null or its status is false.
     */
    private UIResponse handleUpdateTableResponse(Object response) {
        UIResponse uiResponse = new UIResponse();
        int sequenceNumber = 0;
        TableManagementResponse tableManagementResponse = (TableManagementResponse) response;
        if (tableManagementResponse != null) {
            if (tableManagementResponse.status) {
                sequenceNumber = tableManagementResponse.content.getSeqNo();
            }
        }
        uiResponse.setObject(sequenceNumber);
        uiResponse.setStatusCode(StatusCode.GET_DINING_TABLES_UPDATE_SUCCESS);
        return uiResponse;

    }

}
