/*
 * Syncs a batch of bills to the local office and records the outcome for each bill item. On a
 * background thread, each bill's combo items are expanded through ComboDao and stamped with the
 * location name. The batch is then converted by LocalOfficeUtil and sent as a JSON array through
 * RequestCreator.syncKot, with this task as the listener. A reply with a true status has its
 * per-bill save results written through BillDao.updateLocalOfficeSync. A false status, a null
 * reply or a network error instead marks every item of every sent bill for delayed sync. That
 * fallback list is built from the same billDtoList at reply time, so changes made to the list in
 * between show in it.
 */
package com.lanvazo.whizhopcaptainapp.async;

import android.content.Context;
import android.os.AsyncTask;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.lanvazo.whizhopcaptainapp.common.BillServiceException;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppContext;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppException;
import com.lanvazo.whizhopcaptainapp.common.Logger;
import com.lanvazo.whizhopcaptainapp.common.UrlConfig;
import com.lanvazo.whizhopcaptainapp.dbutlity.BillDao;
import com.lanvazo.whizhopcaptainapp.dbutlity.ComboDao;
import com.lanvazo.whizhopcaptainapp.dto.BillDto;
import com.lanvazo.whizhopcaptainapp.dto.BillItemDto;
import com.lanvazo.whizhopcaptainapp.restcall.NetworkError;
import com.lanvazo.whizhopcaptainapp.restcall.RequestCreator;
import com.lanvazo.whizhopcaptainapp.restcall.RestListener;
import com.dalbetro.localoffice.BaseDto;
import com.dalbetro.localoffice.BillDTO;
import com.dalbetro.localoffice.BillDetails;
import com.dalbetro.localoffice.LocalOfficeUtil;
import com.dalbetro.localoffice.ResponseDto;
import com.dalbetro.pda.LiveData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class SendKotToLocalOffice extends AsyncTask<Void,Void,Void> implements RestListener {
    /**
     * Read twice: once when the request is built, and again when a failed reply builds the
     * delayed-sync list.
     */
    private List<BillDto> billDtoList;
    private Context mContext;
    private static String TAG = SendKotToLocalOffice.class.getCanonicalName();

    public SendKotToLocalOffice(Context context, List<BillDto> billDtoList){
        this.billDtoList  = billDtoList;
        this.mContext = context;
    }

    @Override
    protected Void doInBackground(Void... params) {
        CaptainAppContext captainAppContext;
        try {
            captainAppContext = (CaptainAppContext) mContext.getApplicationContext();
            LiveData liveData = captainAppContext.getLiveData(mContext);
            ComboDao comboDao = new ComboDao();
            for(BillDto billDto : billDtoList) {
                try {
                    // Replaces the bill's items with the combo-processed list. A
                    // CaptainAppException for one bill leaves both its items and its location name
                    // unchanged, and the loop moves on to the next bill.
                    billDto.setItems(comboDao.processComboItems(billDto));
                    billDto.setLocationName(liveData.getLocationName());
                } catch (CaptainAppException e) {
                }
            }
            // Conversion runs after the loop, so it sees the expanded items and the location
            // names.
            List<BillDTO> billDTOList = LocalOfficeUtil.convertBillDtoForLocalOfficeSync(billDtoList);
            // Logs the converted items of each bill, one line per bill.
            for(int i=0 ;i<billDTOList.size(); i++){
                Logger.info("BillItemsDto_ ", " value "+ billDTOList.get(i).getBillItems());
            }
            ObjectMapper mapper = new ObjectMapper();

            // Same date pattern and mapper settings as the bill-number request, so both payloads
            // are written alike.
            SimpleDateFormat localOfficeDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            mapper.setDateFormat(localOfficeDateFormat);
            mapper.setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY);
            mapper.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

            String payload = mapper.writeValueAsString(billDTOList);

            // This task is passed as the listener, so the outcome lands in successResponse or
            // errorResponse.
            RequestCreator.getInstance().syncKot(mContext, this, payload);
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    public void successResponse(UrlConfig.restIdentifier restIdentifier, Object result) {
        try {

            List<BillDetails> billDetailsList = new ArrayList<>();

            if(result != null) {
                ObjectMapper mapper = new ObjectMapper();
                SimpleDateFormat localOfficeDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                mapper.setDateFormat(localOfficeDateFormat);
                mapper.setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY);
                mapper.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
                mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                // The result is cast, not parsed, so it has to arrive already as a BaseDto. Any
                // other type throws ClassCastException into the generic catch, and no item is
                // marked.
                BaseDto baseDto = (BaseDto) result;
                if (baseDto.getStatus()) {
                    ResponseDto responseDto = baseDto.getContent();
                    // The per-bill save details from the server are what updateLocalOfficeSync
                    // records.
                    billDetailsList = responseDto.getBillSaveResponse();
                    BillDao billDao = new BillDao();
                    billDao.updateLocalOfficeSync(billDetailsList);
                } else {
                    // On a false status every sent item is marked for delayed sync.
                    billDetailsList = formBillDetailsList(billDtoList);
                    updateDelayedSync(billDetailsList);
                }
            } else {
                // A null reply is handled the same way as a false status.
                billDetailsList = formBillDetailsList(billDtoList);
                updateDelayedSync(billDetailsList);
            }
        }catch (BillServiceException e){
            Logger.error(TAG, e);
        }catch (Exception e){

        }

    }

    @Override
    public void errorResponse(UrlConfig.restIdentifier restIdentifier, NetworkError error) {
        Logger.info("KotSync_","result  " + error.getErrorMessage());
        // A network error also falls back to marking every sent item for delayed sync.
        List<BillDetails> billDetailsList = formBillDetailsList(billDtoList);
        updateDelayedSync(billDetailsList);

    }

    /**
     * Wraps the BillDao update; a BillServiceException is logged, and nothing retries from here.
     */
    private void updateDelayedSync(List<BillDetails> billDetailsList){
        BillDao billDao = new BillDao();
        try {
            billDao.updateBillItemDelayedSync(billDetailsList);
        }catch (BillServiceException e){
            Logger.error(TAG, e);
        }

    }

    /**
     * Builds one BillDetails per bill, with status true and the getBillId value of each of its
     * items in item order; for example, bills with 3 and 2 items give two entries holding 3 and 2
     * ids. Every bill needs a non-null item list, or the inner loop throws NullPointerException.
     */
    private List<BillDetails> formBillDetailsList(List<BillDto> billDtoList){
        List<BillDetails> billDetailsList = new ArrayList<>();
        for(BillDto billDto : billDtoList) {
            BillDetails billDetails = new BillDetails();
            billDetails.setDeviceBillNumber(billDto.getDeviceBillNumber());
            billDetails.setStatus(true);
            List<Long> billItemIds = new ArrayList<>();
            for(BillItemDto billItemDto : billDto.getItems()){
                billItemIds.add(billItemDto.getBillId());
            }
            billDetails.setBillItemIds(billItemIds);
            billDetailsList.add(billDetails);
        }
        return billDetailsList;
    }



}
