/*
 * Fetches the country list from a ServerCountryDatabaseHadler created at construction and returns
 * it inside a UIResponse.
 */
package com.lanvazo.whizhopcaptainapp.usecases.login;

import android.content.Context;

import com.lanvazo.whizhopcaptainapp.common.StatusCode;
import com.lanvazo.whizhopcaptainapp.common.UIResponse;
import com.lanvazo.whizhopcaptainapp.database.ServerCountryDatabaseHadler;
import com.dalbetro.pda.Country;

import java.util.List;

public class CountrySelectionPresenter implements CountrySelectionIFace{
    private Context mContext;
    private final ServerCountryDatabaseHadler dbHelper;

    public CountrySelectionPresenter(Context context){
        mContext = context;
        dbHelper = new ServerCountryDatabaseHadler(context);
    }

    @Override
    public UIResponse getCountryList(String countryCode) {
        UIResponse uiResponse = new UIResponse();
        List<Country> countryList = dbHelper.getCountryList(mContext, countryCode);
        // The status is always COUNTRY_LIST_SUCCESS; nothing here catches errors from the database
        // read, so any exception reaches the caller.
        uiResponse.setStatusCode(StatusCode.COUNTRY_LIST_SUCCESS);
        uiResponse.setObject(countryList);
        return uiResponse;
    }
}
