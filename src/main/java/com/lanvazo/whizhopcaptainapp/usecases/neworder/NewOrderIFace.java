package com.lanvazo.whizhopcaptainapp.usecases.neworder;

import com.lanvazo.whizhopcaptainapp.common.CaptainAppException;
import com.lanvazo.whizhopcaptainapp.common.UIResponse;
import com.lanvazo.whizhopcaptainapp.dto.ServiceParametersDto;
import com.lanvazo.whizhopcaptainapp.enumration.BillMode;
import com.dalbetro.pda.Guest;

import java.util.List;

/**
 * Contract for the new-order screen: reads the inputs a service needs, checks guest details
 * against them and stores the guest.
 */
public interface NewOrderIFace {
    UIResponse getMobileNumberValidateLength();
    UIResponse getNewOrderInputs(Long serviceId, BillMode billMode, int totalSeats);
    UIResponse getServiceParameterAndCaptainList(Long serviceId, BillMode billMode);
    void validateInputFieldsAndGetDiningDto(List<ServiceParametersDto> serviceParametersDtoList, Guest guest) throws CaptainAppException;
    Long insertGuestOrUpdate(Guest guest) throws CaptainAppException;

}
