/*
 * Declares a lookup of the selectable countries for a given country id.
 */
package com.lanvazo.whizhopcaptainapp.usecases.login;

import com.lanvazo.whizhopcaptainapp.common.UIResponse;

public interface CountrySelectionIFace {
    public UIResponse getCountryList(String countryId);
}
