package com.lanvazo.whizhopcaptainapp.usecases.neworder;

import android.content.Context;

import com.lanvazo.whizhopcaptainapp.captainutils.Utils;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppException;
import com.lanvazo.whizhopcaptainapp.common.MySharedPreference;
import com.lanvazo.whizhopcaptainapp.common.StatusCode;
import com.lanvazo.whizhopcaptainapp.common.UIResponse;
import com.lanvazo.whizhopcaptainapp.dbutlity.EmployeeDao;
import com.lanvazo.whizhopcaptainapp.dbutlity.GuestDao;
import com.lanvazo.whizhopcaptainapp.dbutlity.ServiceInfoDao;
import com.lanvazo.whizhopcaptainapp.dto.EmployeeDto;
import com.lanvazo.whizhopcaptainapp.dto.LandingRedirectDto;
import com.lanvazo.whizhopcaptainapp.dto.NewOrderInputsDto;
import com.lanvazo.whizhopcaptainapp.dto.ServiceParametersDto;
import com.lanvazo.whizhopcaptainapp.enumration.BillMode;
import com.dalbetro.pda.Guest;
import com.dalbetro.res.enumeration.MandatoryType;

import java.util.List;
import java.util.regex.Pattern;

public class NewOrderPresenter implements NewOrderIFace {
    private Context mContext;

    public NewOrderPresenter(Context context){
        this.mContext = context;
    }

    @Override
    public UIResponse getMobileNumberValidateLength() {
        UIResponse uiResponse = new UIResponse();
        // Falls back to 0 when the preference was never written, which makes the later length
        // check accept any non-empty number.
        int mobileNumberValidation = MySharedPreference.readInt(mContext, "mobile_number_length", 0);
        uiResponse.setObject(mobileNumberValidation);
        uiResponse.setStatusCode(StatusCode.GET_MOBILE_NUMBER_VALIDATION_LENGTH);

        return uiResponse;
    }

    @Override
    public UIResponse getNewOrderInputs(Long serviceId, BillMode billMode, int totalSeats) {
        UIResponse uiResponse = new UIResponse();
        ServiceInfoDao serviceInfoDao =new ServiceInfoDao();
        EmployeeDao employeeDao = new EmployeeDao();
        NewOrderInputsDto newOrderInputsDto = new NewOrderInputsDto();
        try {
            List<ServiceParametersDto> serviceParametersDtoList = serviceInfoDao.getServiceInputFields(serviceId, billMode);
            List<EmployeeDto> employeeDtoList = employeeDao.getEmployeeTableValues();
            newOrderInputsDto.setServiceParametersDtoList(serviceParametersDtoList);
            newOrderInputsDto.setEmployeeList(employeeDtoList);
            newOrderInputsDto.setTotalSeats(totalSeats);
            // A new order starts with every seat free, so available seats equal total seats here.
            newOrderInputsDto.setAvailableSeats(totalSeats);
            uiResponse.setObject(newOrderInputsDto);
            uiResponse.setStatusCode(StatusCode.GET_NEW_ORDER_INPUT_FIELD_SUCCESS);
        } catch (CaptainAppException e) {
            uiResponse.setStatusCode(e.getStatusCode());
        }
        return uiResponse;
    }

    @Override
    public UIResponse getServiceParameterAndCaptainList(Long serviceId, BillMode billMode) {
        UIResponse uiResponse = new UIResponse();
        ServiceInfoDao serviceInfoDao =new ServiceInfoDao();
        EmployeeDao employeeDao = new EmployeeDao();
        LandingRedirectDto landingRedirectDto = new LandingRedirectDto();
        try {
            List<ServiceParametersDto> serviceParametersDtoList = serviceInfoDao.getServiceInputFields(serviceId, billMode);
            List<EmployeeDto> employeeDtoList = employeeDao.getEmployeeTableValues();
            // The new-order page can be skipped only when the sole input field is the captain or
            // salesman and exactly one employee exists, so that employee is filled in as waiter.
            if(serviceParametersDtoList.size()==1){
                if(serviceParametersDtoList.get(0).getName().equals("Captain") || serviceParametersDtoList.get(0).getName().equals("Sales Man Name")){//Check service params values
                    if(employeeDtoList.size()==1){//Should have one waiter
                        landingRedirectDto.setWaiterId(employeeDtoList.get(0).getId());
                        landingRedirectDto.setWaiterName(employeeDtoList.get(0).getName());
                        landingRedirectDto.setPageRedirectNeed(true);
                    }else{
                        landingRedirectDto.setPageRedirectNeed(false);
                    }
                }else{
                    landingRedirectDto.setPageRedirectNeed(false);
                }
            }else{
                landingRedirectDto.setPageRedirectNeed(false);
            }
            uiResponse.setObject(landingRedirectDto);
            uiResponse.setStatusCode(StatusCode.SKIP_NEW_ORDER_PAGE_SUCCESS);
        } catch (CaptainAppException e) {
            landingRedirectDto.setPageRedirectNeed(false);
            uiResponse.setObject(landingRedirectDto);
        }
        return uiResponse;
    }

    @Override
    public void validateInputFieldsAndGetDiningDto(List<ServiceParametersDto> serviceParametersDtoList, Guest guest) throws CaptainAppException {

        for(ServiceParametersDto serviceParametersDto:serviceParametersDtoList){
            // Names are matched exactly, including the spelling "VechicleNo", so they must stay in
            // step with the stored service parameters.
            if(serviceParametersDto.getName().equals("NoofGuests") && serviceParametersDto.getMandatoryType()== MandatoryType.Yes){
                if(serviceParametersDto.getValidationExpression()!=null){
                    // The pattern comes from service data and is compiled on every call; a
                    // malformed expression throws an unchecked exception, not a
                    // CaptainAppException.
                    Pattern p = Pattern.compile(serviceParametersDto.getValidationExpression());
                    // The empty check comes first so that an empty value gets the same error
                    // whatever the pattern would say about it.
                    if(guest.getCount().equals("") || !p.matcher(guest.getCount()).matches()){
                        throw new CaptainAppException(StatusCode.INVALID_NO_OF_GUEST);
                    }
                }else{
                    if(guest.getCount().equals("")){
                        throw new CaptainAppException(StatusCode.INVALID_NO_OF_GUEST);
                    }
                }
            }else if(serviceParametersDto.getName().equals("Email ID") && serviceParametersDto.getMandatoryType()== MandatoryType.Yes){
                if(serviceParametersDto.getValidationExpression()!=null){
                    Pattern p = Pattern.compile(serviceParametersDto.getValidationExpression());
                    if(guest.getEmail().equals("") || !p.matcher(guest.getEmail()).matches()){
                        throw new CaptainAppException(StatusCode.INVALID_EMAIL_ID);
                    }
                }else{
                    if(guest.getEmail().equals("")){
                        throw new CaptainAppException(StatusCode.INVALID_EMAIL_ID);
                    }
                }
            }else if(serviceParametersDto.getName().equals("Guest Name") && serviceParametersDto.getMandatoryType()== MandatoryType.Yes){
                //Validating GuestName
                if(guest.getName().equals("")){
                    throw new CaptainAppException(StatusCode.GUEST_NAME_EMPTY);
                }else if(guest.getName().equals(".")){
                    throw new CaptainAppException(StatusCode.INVALID_GUEST_NAME);
                }
            }else if(serviceParametersDto.getName().equals("Mobile Number") && serviceParametersDto.getMandatoryType()== MandatoryType.Yes){
                if(serviceParametersDto.getValidationExpression()!=null){
                    Pattern p = Pattern.compile(serviceParametersDto.getValidationExpression());
                    if(guest.getMobileNumber().equals("") || !p.matcher(guest.getMobileNumber()).matches()){
                        throw new CaptainAppException(StatusCode.INVALID_MOBILE_NUMBER);
                    }
                    // The length check runs only after the pattern matches. With a minimum of 10,
                    // "98765" fails here even when the pattern accepts five digits.
                    if(guest.getMobileNumber().length()< guest.getMobileValidationLength()){
                        throw new CaptainAppException(StatusCode.INVALID_MOBILE_NUMBER_LENGTH);
                    }
                }else{
                    // Both checks test for the empty string; either one alone gives the same
                    // result.
                    if(guest.getMobileNumber().equals("")|| guest.getMobileNumber().isEmpty()){
                        throw new CaptainAppException(StatusCode.INVALID_MOBILE_NUMBER);
                    }else{
                        if(guest.getMobileNumber().length()< guest.getMobileValidationLength()){
                            throw new CaptainAppException(StatusCode.INVALID_MOBILE_NUMBER_LENGTH);
                        }
                    }
                }
            } else if(serviceParametersDto.getName().equals("Address") && serviceParametersDto.getMandatoryType()== MandatoryType.Yes){
                if(serviceParametersDto.getValidationExpression()!=null){
                    Pattern p = Pattern.compile(serviceParametersDto.getValidationExpression());
                    if(guest.getAddress().equals("") || !p.matcher(guest.getAddress()).matches()){
                        throw new CaptainAppException(StatusCode.INVALID_ADDRESS);
                    }
                }else{
                    if(guest.getAddress().equals("")){
                        throw new CaptainAppException(StatusCode.INVALID_ADDRESS);
                    }
                }
            }else if(serviceParametersDto.getName().equals("Landmark") && serviceParametersDto.getMandatoryType()== MandatoryType.Yes){
                if(serviceParametersDto.getValidationExpression()!=null){
                    Pattern p = Pattern.compile(serviceParametersDto.getValidationExpression());
                    if(guest.getLandMark().equals("")  || !p.matcher(guest.getLandMark()).matches()){
                        throw new CaptainAppException(StatusCode.INVALID_LAND_MARK);
                    }
                }else{
                    if(guest.getLandMark().equals("")){
                        throw new CaptainAppException(StatusCode.INVALID_LAND_MARK);
                    }
                }
            }else if(serviceParametersDto.getName().equals("Instructions")&& serviceParametersDto.getMandatoryType()== MandatoryType.Yes){
                if(serviceParametersDto.getValidationExpression()!=null){
                    Pattern p = Pattern.compile(serviceParametersDto.getValidationExpression());
                    if(guest.getInstruction().equals("") || !p.matcher(guest.getInstruction()).matches()){
                        throw new CaptainAppException(StatusCode.INVALID_INSTRUCTION);
                    }
                }else{
                    if(guest.getInstruction().equals("")){
                        throw new CaptainAppException(StatusCode.INVALID_INSTRUCTION);
                    }
                }
            }else if(serviceParametersDto.getName().equals("VechicleNo") && serviceParametersDto.getMandatoryType()== MandatoryType.Yes){
                if(serviceParametersDto.getValidationExpression()!=null){
                    Pattern p = Pattern.compile(serviceParametersDto.getValidationExpression());
                    if(guest.getVechicleNo().equals("") || !p.matcher(guest.getVechicleNo()).matches()){
                        throw new CaptainAppException(StatusCode.INVALID_VECHICLE_NO);
                    }
                }else{
                    if(guest.getVechicleNo().equals("")){
                        throw new CaptainAppException(StatusCode.INVALID_VECHICLE_NO);
                    }
                }
            }
        }

    }

    @Override
    public Long insertGuestOrUpdate(Guest guest) throws CaptainAppException{
        GuestDao guestDao = new GuestDao();
        Long guestId ;
        // A null or zero contact number means nothing to look up by, so the guest is always stored
        // as new.
        if(guest.getContactNumber()!=null && guest.getContactNumber() != 0L) {
            // Existence is checked by mobile number but the id is fetched by contact number; both
            // must refer to the same guest or the wrong record may be updated.
            boolean isGuestAvailable = guestDao.isGuestAvailable(mContext,guest.getMobileNumber());
            if(isGuestAvailable){
                guestId = guestDao.getGuestId(guest.getContactNumber());
                // The id is set before the update so the update targets the existing record.
                guest.setId(guestId);
                guestDao.updateGuest(mContext,guest);
            }else{
                guestId = Utils.generateGuestId(mContext);
                guest.setId(guestId);
                GuestDao.insertCustomer(mContext,guest);
            }
        }else{
            guestId = Utils.generateGuestId(mContext);
            guest.setId(guestId);
            GuestDao.insertCustomer(mContext,guest);
        }
        return guestId;
    }

}
