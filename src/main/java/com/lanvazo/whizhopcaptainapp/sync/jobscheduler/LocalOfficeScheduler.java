/*
 * Pushes pending bills to a local office server and pulls bills back from it, as a scheduled job,
 * but only when a non-empty "local_office_url" is stored in shared preferences. onStartJob stores
 * the application context in mContext and starts two background tasks: SendKotToLocalOffice, which
 * reworks unsynced bills and serializes them, and GetLocalOfficeBills, which asks for bills
 * changed since the last stored server time. The inner task classes read the outer mContext, so
 * they depend on onStartJob having set it. Their listener callbacks write results back through
 * BillDao, marking bills as synced or as delayed.
 */
package com.lanvazo.whizhopcaptainapp.sync.jobscheduler;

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
import com.lanvazo.whizhopcaptainapp.common.MySharedPreference;
import com.lanvazo.whizhopcaptainapp.common.UrlConfig;
import com.lanvazo.whizhopcaptainapp.dbutlity.BillDao;
import com.lanvazo.whizhopcaptainapp.dbutlity.BillSequenceDao;
import com.lanvazo.whizhopcaptainapp.dbutlity.ComboDao;
import com.lanvazo.whizhopcaptainapp.dto.BillDto;
import com.lanvazo.whizhopcaptainapp.dto.BillItemDto;
import com.lanvazo.whizhopcaptainapp.dto.BillNumberRequestDto;
import com.lanvazo.whizhopcaptainapp.restcall.NetworkError;
import com.lanvazo.whizhopcaptainapp.restcall.RequestCreator;
import com.lanvazo.whizhopcaptainapp.restcall.RestListener;
import com.dalbetro.localoffice.BaseDto;
import com.dalbetro.localoffice.BillDTO;
import com.dalbetro.localoffice.BillDetails;
import com.dalbetro.localoffice.GetBillListRequestDto;
import com.dalbetro.localoffice.GetBillListResponseDto;
import com.dalbetro.localoffice.LocalOfficeUtil;
import com.dalbetro.localoffice.ResponseDto;
import com.dalbetro.pda.LiveData;
import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class LocalOfficeScheduler extends JobService {

    /**
     * Tag passed to Logger.error by the inner tasks' exception handlers.
     */
    private static String TAG = LocalOfficeScheduler.class.getCanonicalName();
    /**
     * Overwritten on every onStartJob; GetLocalOfficeBills and GetLocalOfficeBillNumber have no
     * context of their own and use this one through the outer instance.
     */
    private Context mContext;

    @Override
    public boolean onStartJob(JobParameters jobParameters) {

        mContext = getApplicationContext();
        String localOfficeUrl = MySharedPreference.readString(mContext, "local_office_url",null);
        Logger.info("localOfficeUrl ","value "+localOfficeUrl );
        Logger.info("localOfficeUrl ","on Start job called" );
        // A null URL and an empty URL both skip the whole sync, and the job still returns false.
        if(localOfficeUrl!=null && !localOfficeUrl.equals("")){
            // Both calls only start AsyncTasks and return at once, so the push is started before
            // the pull but neither waits for the other.
            syncKotToLocalOffice();
            getLocalOfficeBills();
            Logger.info("LocalOfficeUrl ","on job Start  called");
        }


        // Returning false tells the job system the work is finished; the started AsyncTasks keep
        // running after this returns.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {

        Logger.info("localOfficeUrl ","on Stop job called" );
        // False asks the job system not to reschedule the job when it is stopped.
        return false;
    }
    /**
     * Loads the bills the DAO reports as pending for local office sync and starts the send task
     * only when there is at least one. A CaptainAppException from the DAO is swallowed, so the
     * fetch step in onStartJob still runs.
     */
    private void syncKotToLocalOffice() {

        BillDao billDao = new BillDao();
        List<BillDto> finalBillDtoList = new ArrayList<>();
        try {
            List<BillDto> billDtoList = billDao.getBillListForLocalOfficeSync(mContext);
            if(billDtoList.size()>0){
                SendKotToLocalOffice sendKotToLocalOffice = new SendKotToLocalOffice(mContext, billDtoList);
                sendKotToLocalOffice.execute();
            }
        } catch (CaptainAppException e) {

        }
    }

    /**
     * Background task that prepares a batch of bills for the local office and, as a RestListener,
     * handles the answer by updating each bill's sync state through BillDao.
     */
    public class SendKotToLocalOffice extends AsyncTask<Void, Void,Void> implements RestListener {

        private Context mContext;
        private List<BillDto> billDtoList;

        public SendKotToLocalOffice(Context context, List<BillDto> billDtoList ) {

            this.billDtoList = billDtoList;
            mContext = context;
        }

        @Override
        protected Void doInBackground(Void... params) {

            try{
                ComboDao comboDao = new ComboDao();
                CaptainAppContext captainAppContext = (CaptainAppContext) mContext.getApplicationContext();
                LiveData liveData = captainAppContext.getLiveData(mContext);
                // Errors are caught per bill, so a bill whose combo processing fails keeps its old
                // items and the loop goes on to the next one.
                for (BillDto billDto : billDtoList) {
                    try {
                        // Items are replaced with the combo-processed list before conversion, so
                        // the converted bills carry the expanded items.
                        billDto.setItems(comboDao.processComboItems(billDto));
                        billDto.setLocationName(liveData.getLocationName());
                    } catch (CaptainAppException e) {

                    }
                }
                List<BillDTO> localOfficeBillDtoList = null;

                try {
                    // Converts the app's bill DTOs into the local office BillDTO shape that is
                    // serialized below.
                    localOfficeBillDtoList = LocalOfficeUtil.convertBillDtoForLocalOfficeSync(billDtoList);
                } catch (CaptainAppException e) {

                }

                if(localOfficeBillDtoList.size()>0){
                    ObjectMapper mapper = new ObjectMapper();
                    // Dates are written as year-month-day hour:minute:second text instead of
                    // numeric timestamps.
                    SimpleDateFormat localOfficeDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    mapper.setDateFormat(localOfficeDateFormat);
                    // Field visibility ANY lets Jackson read private fields directly, without
                    // getters.
                    mapper.setVisibility(PropertyAccessor.FIELD,JsonAutoDetect.Visibility.ANY);
                    // Objects with no serializable properties produce empty JSON instead of an
                    // exception, and unknown properties are ignored when reading.
                    mapper.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
                    mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,false);

                    // The request is only built and logged here; nothing is sent.
                    String jsonStringRequest = mapper.writeValueAsString(localOfficeBillDtoList);
                    Logger.info("Local_office_request", " SendKotToLocalOffice  " +jsonStringRequest);
                    Logger.info("localOfficeUrl ","request called" );
                }

            } catch (Exception e) {

            }
            return null;
        }

        @Override
        public void successResponse(UrlConfig.restIdentifier restIdentifier, Object result) {
            List<BillDetails> billDetailsList = new ArrayList<>();
            try {
                if (result != null) {
                    BaseDto baseDto = (BaseDto)result;
                    Logger.info("Local_office_response", " SendKotToLocalOffice  " +baseDto);
                    Logger.info("localOfficeUrl ","response called" );
                    if(baseDto.getStatus()){
                        ResponseDto responseDto = baseDto.getContent();
                        billDetailsList = responseDto.getBillSaveResponse();
                        BillDao billDao = new BillDao();
                        billDao.updateLocalOfficeSync(billDetailsList);
                    }else{
                        // billDetailsList is still the empty list created above at this point.
                        updateDelayedSync(billDetailsList);
                    }

                } else {

                    // With no result, every bill in this batch is treated as not delivered.
                    List<BillDetails> billDetails = formBillDetailsList(billDtoList);
                    updateDelayedSync(billDetails);

                }
            } catch (BillServiceException e) {
                // Only BillServiceException is logged; any other exception, including a failed
                // cast, is swallowed silently.
                Logger.error(TAG, e);
            } catch (Exception e1) {

            }
        }

        @Override
        public void errorResponse(UrlConfig.restIdentifier restIdentifier, NetworkError networkError) {
            Logger.info("KotSync_", "result  " + networkError.getErrorMessage());
            // A network error marks the whole batch as delayed, the same way a null result does.
            List<BillDetails> billDetails = formBillDetailsList(billDtoList);
            updateDelayedSync(billDetails);
        }

        /**
         * Hands the given details to BillDao to flag their items for a later sync. A
         * BillServiceException is logged, not rethrown, so callers carry on.
         */
        private void updateDelayedSync(List<BillDetails> billDetails) {

            BillDao billDao = new BillDao();

            try {
                billDao.updateBillItemDelayedSync(billDetails);
            } catch (BillServiceException e) {
                Logger.error(TAG, e);
            }
        }
    }

    /**
     * Starts a fresh task each time; an AsyncTask instance can only be executed once.
     */
    private void getLocalOfficeBills() {
        GetLocalOfficeBills getLocalOfficeBillsAsync = new GetLocalOfficeBills();
        getLocalOfficeBillsAsync.execute();
    }

    /**
     * Background task that asks the local office for bills changed since the last stored server
     * time and saves the bills it returns into the local database.
     */
    public class GetLocalOfficeBills extends AsyncTask<Void, Void,Void> implements RestListener {

        @Override
        protected Void doInBackground(Void... args) {
            try {
                // The server time of the last answer, stored under "server_time"; null on the
                // first request.
                String serverTime = MySharedPreference.readString(mContext, "server_time",null);
                BillSequenceDao billSequenceDao = new BillSequenceDao();
                // The device id from BillSequenceDao is sent as a string, identifying this device
                // to the local office.
                String deviceId = String.valueOf(billSequenceDao.getDeviceId());
                GetBillListRequestDto getBillListRequestDto = new GetBillListRequestDto();
                getBillListRequestDto.setDeviceId(deviceId);
                getBillListRequestDto.setServerTime(serverTime);
                ObjectMapper mapper = new ObjectMapper();
                SimpleDateFormat localOfficeDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                mapper.setDateFormat(localOfficeDateFormat);
                mapper.setVisibility(PropertyAccessor.FIELD,JsonAutoDetect.Visibility.ANY);
                mapper.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
                mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,false);

                String jsonStringRequest = mapper.writeValueAsString(getBillListRequestDto);
                // Passes this task as the listener, so the answer arrives in this class's
                // successResponse or errorResponse.
                RequestCreator.getInstance().getLocalOfficeBills(mContext, this,jsonStringRequest);

            } catch (Exception e) {

            }
            return null;
        }

        @Override
        public void successResponse(UrlConfig.restIdentifier restIdentifier, Object result) {

            // A null result changes nothing, so the next job asks again from the same stored
            // server time.
            if (result != null) {

               try {

                   GetBillListResponseDto getBillListResponseDto = (GetBillListResponseDto) result;
                   // On a false status the server time is not updated and no bills are written.
                   if(getBillListResponseDto.getStatus()){
                       // The returned server time is stored, so the next request asks only for
                       // what changed since then.
                       String serverTime = getBillListResponseDto.getServerTime();
                       MySharedPreference.writeString(mContext, "server_time", serverTime);
                       if(getBillListResponseDto.getContent()!=null){
                           List<BillDTO> billDTOList = getBillListResponseDto.getContent();
                           BillDao billDao = new BillDao();
                           // Writes the returned local office bills into the local bill items.
                           billDao.updateBillItemLocalOfficeSync(billDTOList);
                       }

                   }

               } catch (BillServiceException e) {

                   Logger.error(TAG, e);

               } catch (Exception e) {

               }

            }
        }

        @Override
        public void errorResponse(UrlConfig.restIdentifier restIdentifier, NetworkError networkError) {
           // Errors are only logged; the stored server time stays as it was.
           Logger.info("LocalOfficeBillSyncResponse  ", String.valueOf(networkError.getErrorMessage()));
        }
    }

    /**
     * Background task that asks the local office for a bill number and only logs the answer; no
     * local state is changed.
     */
    public class GetLocalOfficeBillNumber extends AsyncTask<Void, Void,Void> implements RestListener {

        @Override
        protected Void doInBackground(Void... args) {
            try {
                BillSequenceDao billSequenceDao = new BillSequenceDao();
                String deviceId = String.valueOf(billSequenceDao.getDeviceId());
                BillNumberRequestDto billNumberRequestDto = new BillNumberRequestDto();
                // The device id is sent in the device bill number field of the request.
                billNumberRequestDto.setDeviceBillNumber(deviceId);
                // The location id is always sent as 0.
                billNumberRequestDto.setLocationId(0L);
                ObjectMapper mapper = new ObjectMapper();
                SimpleDateFormat localOfficeDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                mapper.setDateFormat(localOfficeDateFormat);
                mapper.setVisibility(PropertyAccessor.FIELD,JsonAutoDetect.Visibility.ANY);
                mapper.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
                mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,false);

                String jsonStringRequest = mapper.writeValueAsString(billNumberRequestDto);
                RequestCreator.getInstance().getLocalOfficeBillNumber(mContext,UrlConfig.restIdentifier.GET_LOCAL_OFFICE_BILL_NUMBER, this,jsonStringRequest);

            } catch (Exception e) {

            }
            return null;
        }


        @Override
        public void successResponse(UrlConfig.restIdentifier restIdentifier, Object result) {

            if (result != null) {

               try {

                   // The response is read as the same DTO type used for the request; a failed cast
                   // lands in the catch and is logged.
                   BillNumberRequestDto billNumberRequestDto = (BillNumberRequestDto) result;

                   Logger.info("LocalOffice ResponseList ", String.valueOf(billNumberRequestDto));
                   String deviceBillNumber = billNumberRequestDto.getDeviceBillNumber();
                   Long location = billNumberRequestDto.getLocationId();
                   Logger.info("LocalOffice Response  ",deviceBillNumber+" "+location);

               } catch (Exception e) {

                   Logger.error(TAG, e);
               }


            }
        }

        @Override
        public void errorResponse(UrlConfig.restIdentifier restIdentifier, NetworkError networkError) {
            Logger.info("LocalOffice BillNumber Response  ", String.valueOf(networkError.getErrorMessage()));
        }
    }

    /**
     * Builds one BillDetails per bill, marked with status true, listing the bill id of every item
     * in order. For example, a bill with two items whose bill id is 5 gives ids [5, 5]; duplicates
     * are kept, and a bill with no items gives an empty list.
     */
    private List<BillDetails> formBillDetailsList(List<BillDto> billDtoList) {

        List<BillDetails> billDetailsList = new ArrayList<>();
        for (BillDto billDto : billDtoList) {
            BillDetails billDetails = new BillDetails();
            billDetails.setDeviceBillNumber(billDto.getDeviceBillNumber());
            billDetails.setStatus(true);
            List<Long> ids = new ArrayList<>();
            for (BillItemDto billItemDto : billDto.getItems()) {

                ids.add(billItemDto.getBillId());
            }
            billDetails.setBillItemIds(ids);
            billDetailsList.add(billDetails);
        }
        return billDetailsList;
    }
}
