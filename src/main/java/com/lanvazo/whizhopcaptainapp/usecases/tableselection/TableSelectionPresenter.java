/*
 * Loads the dining tables for a service and reports table blocking for a new order. It either
 * calls a remote table-management server or reads the local database, depending on connectivity,
 * the live-data table-managed flag and a stored server IP. getDiningTables and updateTableStatus
 * start asynchronous requests, and their results come back through successResponse or
 * errorResponse. Those callbacks turn each result into a UIResponse and push it to uiListener. A
 * failed status request falls back to the local table list, and a failed update is reported as an
 * update success with sequence number 0.
 */
package com.lanvazo.whizhopcaptainapp.usecases.tableselection;

import android.content.Context;

import com.lanvazo.whizhopcaptainapp.captainutils.GsonDateFormatAdapter;
import com.lanvazo.whizhopcaptainapp.captainutils.NetworkUtil;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppContext;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppException;
import com.lanvazo.whizhopcaptainapp.common.MySharedPreference;
import com.lanvazo.whizhopcaptainapp.common.StatusCode;
import com.lanvazo.whizhopcaptainapp.common.UIListener;
import com.lanvazo.whizhopcaptainapp.common.UIResponse;
import com.lanvazo.whizhopcaptainapp.common.UrlConfig;
import com.lanvazo.whizhopcaptainapp.dbutlity.ServiceInfoDao;
import com.lanvazo.whizhopcaptainapp.dbutlity.TableDao;
import com.lanvazo.whizhopcaptainapp.dto.BillServiceMasterDto;
import com.lanvazo.whizhopcaptainapp.dto.OrderDto;
import com.lanvazo.whizhopcaptainapp.dto.TableRequestedDto;
import com.lanvazo.whizhopcaptainapp.dto.TableResponseDto;
import com.lanvazo.whizhopcaptainapp.enumration.EventType;
import com.lanvazo.whizhopcaptainapp.restcall.NetworkError;
import com.lanvazo.whizhopcaptainapp.restcall.RequestCreator;
import com.lanvazo.whizhopcaptainapp.restcall.RestListener;
import com.dalbetro.pda.DiningTable;
import com.dalbetro.pda.TableDto;
import com.dalbetro.pda.TableManagementResponse;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Date;
import java.util.List;

public class TableSelectionPresenter implements TableSelectionIFace, RestListener {
	private Context mContext;
	private UIListener uiListener;
	/**
	 * Used by the asynchronous callbacks to reload tables; getDiningTables queries with its own
	 * argument instead.
	 */
	private Long serviceId;

	public TableSelectionPresenter(Context context, UIListener uiListener, Long serviceId) {
		this.mContext = context;
		this.uiListener = uiListener;
		this.serviceId = serviceId;
	}

	@Override
	public UIResponse getDiningTables(Long serviceId) {
		UIResponse uiResponse = new UIResponse();
		CaptainAppContext appContext = (CaptainAppContext) mContext.getApplicationContext();
		boolean mIsTableManaged = appContext.getLiveData(mContext).isTableManaged();
		String tableManagementServerIP = MySharedPreference.readString(mContext, "ip_address", null);
		// The remote path needs all of these: network connectivity, table management switched on,
		// and a non-empty server IP stored under "ip_address". Otherwise the tables come straight
		// from the local database.
		if (NetworkUtil.getConnectivityStatus(mContext) && mIsTableManaged && tableManagementServerIP!=null && !tableManagementServerIP.equals("")) {
			RequestCreator.getInstance().tableStatus(mContext, this);
			// SHOW_LOADING is returned at once. The actual list reaches uiListener later, through
			// successResponse or errorResponse with TABLE_STATUS.
			uiResponse.setStatusCode(StatusCode.SHOW_LOADING);
		}else {
			try{
				TableDao tableDao = new TableDao();
				List<DiningTable> diningTableList = tableDao.getDiningTableValue(mContext,serviceId);
				uiResponse.setObject(diningTableList);
				uiResponse.setStatusCode(StatusCode.GET_DINING_TABLES_SUCCESS);
			} catch (CaptainAppException e) {
				// The DAO's own status code is passed through so the UI can show the specific
				// failure.
				uiResponse.setStatusCode(e.getStatusCode());
			}
		}
		return uiResponse;
	}
	@Override
	public UIResponse getDiningService() {
		UIResponse uiResponse = new UIResponse();
		ServiceInfoDao dao = new ServiceInfoDao();
		try{
		List<BillServiceMasterDto> serviceTypeDtoList=dao.getServiceTypeList(true);
		uiResponse.setObject(serviceTypeDtoList);
        uiResponse.setStatusCode(StatusCode.GET_SERVICE_TYPE_SUCCESS);
		}
		catch(CaptainAppException e) {
			// Any DAO failure maps to one fixed failure code, unlike getDiningTables, which keeps
			// the exception's code.
			uiResponse.setStatusCode(StatusCode.GET_SERVICE_TYPE_FAILED);
		}
		return uiResponse;
	}
	/**
	 * Builds a BLOCKED event for the order's table with pax as the member count and no order
	 * switch. Gson uses the date adapter so any Date fields follow its format. The server's answer
	 * arrives as UPDATE_TABLE.
	 */
	private void updateDiningTableStatus(OrderDto orderDto) {
		TableRequestedDto tableRequestedDto = new TableRequestedDto();
		tableRequestedDto.setMemberCount(orderDto.getPax());
		tableRequestedDto.setTableId(orderDto.getTableId());
		tableRequestedDto.setEventType(EventType.BLOCKED);
		tableRequestedDto.setSwitchOrder(false);
		Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new GsonDateFormatAdapter()).create();
		String payload = gson.toJson(tableRequestedDto);
 		RequestCreator.getInstance().updateTable(mContext, this, payload);
	}

	@Override
	public void updateTableStatus(OrderDto orderDto) {
		CaptainAppContext appContext = (CaptainAppContext) mContext.getApplicationContext();
		boolean mIsTableManaged = appContext.getLiveData(mContext).isTableManaged();
		String tableManagementServerIP = MySharedPreference.readString(mContext, "ip_address", null);
		// A table id and a non-empty table name are required; otherwise the listener gets
		// SOMETHING_WENT_WRONG right away.
		if (orderDto.getTableId() != null && !orderDto.getTableName().equals("")) {
			// This also needs a non-zero pax. When any condition fails, the listener synchronously
			// receives update-success with sequence number 0, so the caller continues the same way
			// whether or not the server was contacted.
			if (NetworkUtil.getConnectivityStatus(mContext) && mIsTableManaged && tableManagementServerIP!=null && !tableManagementServerIP.equals("") && orderDto.getPax() != 0) {
				updateDiningTableStatus(orderDto);		//  when table managed true
			} else {
				UIResponse uiResponse = new UIResponse();
				uiResponse.setObject(0);
				uiResponse.setStatusCode(StatusCode.GET_DINING_TABLES_UPDATE_SUCCESS);
				uiListener.onUiResponseReceived(uiResponse); 						//		when table managed false
			}
		} else {
			UIResponse uiResponse = new UIResponse();
			uiResponse.setStatusCode(StatusCode.SOMETHING_WENT_WRONG);
			uiListener.onUiResponseReceived(uiResponse);
		}
	}
	private UIResponse handleTableStatusResponse(Object response) {
		// for get table layout and  Parse the response
		UIResponse uiResponse = new UIResponse();
		TableDto tableDto = (TableDto) response;
		TableDao tableDao = new TableDao();
		List<TableResponseDto> tableResponseDtoList = tableDto != null ? tableDto.content : null;
		try {
			// Local table rows are refreshed only when the server reports status true with a
			// non-empty content list. In every case the list is then re-read from the local
			// database for the constructor's serviceId.
			if (tableDto != null && tableDto.status && tableResponseDtoList!=null && tableResponseDtoList.size()>0) {
				tableDao.updateTableDiningWithStatus(mContext, tableResponseDtoList);
			}
			List<DiningTable> diningTableList = tableDao.getDiningTableValue(mContext,serviceId);
			uiResponse.setObject(diningTableList);
			uiResponse.setStatusCode(StatusCode.GET_DINING_TABLES_SUCCESS);
		} catch (CaptainAppException e) {
			uiResponse.setStatusCode(e.getStatusCode());
		}
		return uiResponse;
	}
	private UIResponse handleUpdateTableResponse(Object response) {
		UIResponse uiResponse = new UIResponse();
		TableManagementResponse tableManagementResponse = (TableManagementResponse)response;
		// The sequence number stays 0 when the response is null or its status is false. The status
		// code is the same either way, so only the number distinguishes the outcomes.
		int sequenceNumber = 0;
		if(tableManagementResponse!=null&& tableManagementResponse.status){
			sequenceNumber = tableManagementResponse.content.getSeqNo();
		}
		uiResponse.setObject(sequenceNumber);
		uiResponse.setStatusCode(StatusCode.GET_DINING_TABLES_UPDATE_SUCCESS);
		return uiResponse;
	}
	@Override
	public void successResponse(UrlConfig.restIdentifier restIdentifier, Object response) {
		switch (restIdentifier) {
			case TABLE_STATUS :
				UIResponse uiResponse = handleTableStatusResponse(response);
				uiListener.onUiResponseReceived(uiResponse);
				break;
			case UPDATE_TABLE :
				UIResponse updateUiResponse = handleUpdateTableResponse(response);
				uiListener.onUiResponseReceived(updateUiResponse);
				break;
			// Other request identifiers produce no UI callback.
			default: break;
		}
	}

	@Override
	public void errorResponse(UrlConfig.restIdentifier restIdentifier, NetworkError networkError) {
		// A failed status request still yields GET_DINING_TABLES_SUCCESS, using whatever the local
		// database holds.
		if(restIdentifier== UrlConfig.restIdentifier.TABLE_STATUS) {
			UIResponse uiResponse = new UIResponse();
			TableDao tableDao = new TableDao();
			try {
				List<DiningTable> diningTableList = tableDao.getDiningTableValue(mContext,serviceId);
				uiResponse.setObject(diningTableList);
				uiResponse.setStatusCode(StatusCode.GET_DINING_TABLES_SUCCESS);
			} catch (CaptainAppException e) {
				uiResponse.setStatusCode(e.getStatusCode());
			}
			uiListener.onUiResponseReceived(uiResponse);
		} else {
			// Any other failed request is reported as an update success with sequence number 0,
			// matching the not-table-managed path in updateTableStatus.
			UIResponse uiResponse = new UIResponse();
			uiResponse.setObject(0);
			uiResponse.setStatusCode(StatusCode.GET_DINING_TABLES_UPDATE_SUCCESS);
			uiListener.onUiResponseReceived(uiResponse);
		}
	}
}
