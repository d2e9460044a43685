/*
 * Asks the local office for a bill number. On a background thread it stamps the bill with the live
 * location id, builds a BILLNUMBER request from the device bill number and that location,
 * serializes it to JSON and hands it to RequestCreator with itself as the RestListener. The reply
 * arrives through successResponse or errorResponse. A reply is parsed into a BaseDto and its
 * status is checked, and failures on either path are logged. The bill passed in is changed in
 * place, because its location id is overwritten before the request is built.
 */
package com.lanvazo.whizhopcaptainapp.async;

import android.content.Context;
import android.os.AsyncTask;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppContext;
import com.lanvazo.whizhopcaptainapp.common.Logger;
import com.lanvazo.whizhopcaptainapp.common.UrlConfig;
import com.lanvazo.whizhopcaptainapp.dto.BillDto;
import com.lanvazo.whizhopcaptainapp.dto.BillNumberRequestDto;
import com.lanvazo.whizhopcaptainapp.restcall.NetworkError;
import com.lanvazo.whizhopcaptainapp.restcall.RequestCreator;
import com.lanvazo.whizhopcaptainapp.restcall.RestListener;
import com.dalbetro.localoffice.BaseDto;
import com.dalbetro.pda.LiveData;

import java.text.SimpleDateFormat;

public class GettingBillNumberInLocalOffice extends AsyncTask<Void, Void, Void> implements RestListener{
    private Context mContext;
    private BillDto billDto;
    private static String TAG = GettingBillNumberInLocalOffice.class.getCanonicalName();

    public GettingBillNumberInLocalOffice(Context context, BillDto billDto){
        this.billDto  = billDto;
        this.mContext = context;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        CaptainAppContext captainAppContext;
        try {
            // The cast needs the application object to be a CaptainAppContext. Any other type
            // throws ClassCastException, the catch below ends the task, and no request is sent.
            captainAppContext = (CaptainAppContext) mContext.getApplicationContext();
            LiveData liveData = captainAppContext.getLiveData(mContext);
            // The location id has to be on billDto before the request copies it from there a few
            // steps down.
            billDto.setLocationId(liveData.getLocationId());

            BillNumberRequestDto billNumberRequestDto = new BillNumberRequestDto();
            billNumberRequestDto.setDeviceBillNumber(billDto.getDeviceBillNumber());
            billNumberRequestDto.setLocationId(billDto.getLocationId());
            // The same fixed request type is sent on every call from this task.
            billNumberRequestDto.setType("BILLNUMBER");

            Logger.info("Local Office Bill Number ","request given  " + billNumberRequestDto);

            ObjectMapper mapper = new ObjectMapper();
            // Dates are written with a 24-hour clock and no zone, so the device's default time
            // zone applies.
            SimpleDateFormat localOfficeDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            mapper.setDateFormat(localOfficeDateFormat);
            // Field visibility ANY serializes private fields directly, without needing getters.
            mapper.setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY);
            // Empty beans serialize as {} instead of failing, and unknown fields in a reply are
            // ignored when reading.
            mapper.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            String payload = mapper.writeValueAsString(billNumberRequestDto);
            // Passes this task as the listener, so the reply reaches successResponse or
            // errorResponse tagged with GET_LOCAL_OFFICE_BILL_NUMBER.
            RequestCreator.getInstance().getLocalOfficeBillNumber(mContext, UrlConfig.restIdentifier.GET_LOCAL_OFFICE_BILL_NUMBER, this, payload);
        } catch (Exception e) {
        }

        return null;
    }

    @Override
    public void successResponse(UrlConfig.restIdentifier restIdentifier, Object result) {
        try {
            Logger.info("Local Office Bill Number ","success result  " + result);
            if(result != null) {
                ObjectMapper mapper = new ObjectMapper();
                SimpleDateFormat localOfficeDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                mapper.setDateFormat(localOfficeDateFormat);
                mapper.setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY);
                mapper.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
                mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                // The result is parsed from its toString() text, so it has to be JSON in the shape
                // of a BaseDto; a parse failure goes to the catch and is logged under TAG.
                BaseDto baseDto = mapper.readValue(result.toString(), new TypeReference<BaseDto>() {});
                if (baseDto.getStatus()) {
                    baseDto.getContent();
                }
            }
        }catch (Exception e){
            Logger.error(TAG, e);
        }

    }

    @Override
    public void errorResponse(UrlConfig.restIdentifier restIdentifier, NetworkError error) {
        // Expects a non-null error; only its message is logged, and the bill is left as it is.
        Logger.info("Local Office Bill Number ","error result  " + error.getErrorMessage());
    }
}
