package com.lanvazo.whizhopcaptainapp.usecases.adminhome;

import android.content.Context;

import com.lanvazo.whizhopcaptainapp.common.CaptainAppContext;
import com.lanvazo.whizhopcaptainapp.common.StatusCode;
import com.lanvazo.whizhopcaptainapp.common.UIResponse;
import com.lanvazo.whizhopcaptainapp.dto.EmployeeDto;

/**
 * AdminHomePresenter - Presenter Class for Admin Home.
 */
public class AdminHomePresenter implements AdminHomeIFace {

    private Context mContext;
    private CaptainAppContext captainAppContext;

    public AdminHomePresenter(Context context) {
        mContext = context;
        // Cast to CaptainAppContext, so the application class must be CaptainAppContext or this
        // throws ClassCastException.
        captainAppContext = (CaptainAppContext) context.getApplicationContext();
    }

    /**
     * getInitData() - Function to interact with backend layer and retrieve captain's Name.
     * @return UIRespone - the response to be send to UI layer.
     */
    @Override
    public UIResponse getInitData() {
        // Builds the response synchronously, with no background work and no failure status.
        UIResponse uiResponse = new UIResponse();

        // Create data
        EmployeeDto employeeDto = new EmployeeDto();
        // Needs live data with a logged-in employee, or this throws NullPointerException; a null
        // name is passed through and handled by the view.
        employeeDto.setName(captainAppContext.getLiveData(mContext).getEmployee().getName());

        // Create UI Response
        uiResponse.setObject(employeeDto);
        uiResponse.setStatusCode(StatusCode.ADMIN_HOME_SUCCESS);

        return uiResponse;
    }
}
