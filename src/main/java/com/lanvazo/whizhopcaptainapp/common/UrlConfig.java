package com.lanvazo.whizhopcaptainapp.common;

import android.content.Context;

public class UrlConfig {

    public static final String PRINT_STREAM="/api/v1/webprint/print/stream";
    public static final String KOT_SYNC="/bill/addorupdate";
    public static final String GET_LOCAL_OFFICE_BILLS="/bill/retrivebill";
    public static final String GET_LOCAL_OFFICE_BILL_NUMBER="/bill/commonbillnumber";
    public static final String GET_LOCAL_OFFICE_UPDATE_BILL="/bill/fetchbillupdate";
    public static final String NETWORK_AUTHENTICATION_ISSUE_STRING="java.io.IOException: No authentication challenges found";
    public static final String UPDATE_TABLE="dining/updatetable";
    public static final String TABLE_STATUS="dining/getstatus";

    public enum restIdentifier{
        UPDATE_TABLE,
        TABLE_STATUS,
        PRINT_STREAM,
        KOT_SYNC,
        GET_LOCAL_OFFICE_BILLS,
        GET_LOCAL_OFFICE_BILL_NUMBER,
        GET_UPDATE_BILL
    }

    public static String getRestUrl(Context context, UrlConfig.restIdentifier restIdentifier){
        String restUrl=null;
        switch (restIdentifier){
            case TABLE_STATUS:
                // No scheme or slash is added, so the stored ip_address supplies both; if the key
                // is absent, readString returns null and the URL starts with the text null.
                restUrl=MySharedPreference.readString(context, "ip_address", null)+TABLE_STATUS;
                break;
            case UPDATE_TABLE:
                restUrl=MySharedPreference.readString(context, "ip_address", null)+UPDATE_TABLE;
                break;
            case PRINT_STREAM:
                restUrl=PRINT_STREAM;
                break;
            case KOT_SYNC:
                restUrl="http://"+MySharedPreference.readString(context, "local_office_url", null)+KOT_SYNC;
                break;
            case GET_LOCAL_OFFICE_BILLS:
                restUrl="http://"+MySharedPreference.readString(context, "local_office_url", null)+GET_LOCAL_OFFICE_BILLS;
                break;
            case GET_LOCAL_OFFICE_BILL_NUMBER:
                restUrl="http://"+MySharedPreference.readString(context, "local_office_url", null)+GET_LOCAL_OFFICE_BILL_NUMBER;
                break;
            case GET_UPDATE_BILL:
                // This identifier maps to the GET_LOCAL_OFFICE_UPDATE_BILL path, not a constant of
                // its own name.
                restUrl="http://"+MySharedPreference.readString(context, "local_office_url", null)+GET_LOCAL_OFFICE_UPDATE_BILL;
                break;
        }
        return restUrl;
    }

}
