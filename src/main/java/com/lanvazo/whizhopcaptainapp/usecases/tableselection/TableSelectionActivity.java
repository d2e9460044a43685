/*
 * Hosts the table-selection screen. It reads the chosen service and a show-all flag from the
 * launching intent, asks TableSelectionPresenter for the dining services, and adds pages to the
 * TableSelectionParentFragment in its layout. getDiningService returns its UIResponse directly,
 * and onUiResponseReceived either builds the pages or shows the failure message as a toast. The
 * back button goes to LandingActivity only when Utils allows it.
 */
package com.lanvazo.whizhopcaptainapp.usecases.tableselection;

import android.content.res.Resources;
import android.os.Bundle;
import android.widget.Toast;

import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.captainutils.Utils;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppExceptionHandler;
import com.lanvazo.whizhopcaptainapp.common.UIListener;
import com.lanvazo.whizhopcaptainapp.common.UIResponse;
import com.lanvazo.whizhopcaptainapp.dto.BillServiceMasterDto;
import com.lanvazo.whizhopcaptainapp.usecases.landingscreenwaiter.LandingActivity;
import com.lanvazo.whizhopcaptainapp.usecases.others.BaseActivity;

import java.util.List;

public class TableSelectionActivity extends BaseActivity implements UIListener {

    protected static final String TAG = TableSelectionActivity.class.getSimpleName();
    private TableSelectionIFace tableSelectionIFace;
    private Long selectedServiceId;
    private TableSelectionParentFragment fragmentParent;
    private boolean showAllDiningServices = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.lanvazo.whizhopcaptainapp.R.layout.activity_table_selection);
        CaptainAppExceptionHandler captainAppExceptionHandler = new CaptainAppExceptionHandler(this);
        captainAppExceptionHandler.initialize();
        // Intent data is read before the presenter is built because the presenter receives
        // selectedServiceId. setViews must run before the response is handled because
        // getServiceTypes adds pages to fragmentParent.
        getIntentData();
        tableSelectionIFace = new TableSelectionPresenter(this, this, selectedServiceId);
        setViews();
        UIResponse uiResponse = tableSelectionIFace.getDiningService();
        onUiResponseReceived(uiResponse);
    }

    private void getIntentData() {
        if (getIntent() != null) {
            // If the extras are missing, the service id falls back to 0 and the flag falls back to
            // showing all services.
            selectedServiceId = getIntent().getLongExtra("serviceId", 0);
            showAllDiningServices = getIntent().getBooleanExtra("showalldiningservice",  true);
        }
    }

    private void getServiceTypes(UIResponse uiResponse) {
        List<BillServiceMasterDto> serviceTypeDtoList = (List<BillServiceMasterDto>) uiResponse.getObject();
        int position = 0;

        // Every service gets a page. The position argument stays 0 until the selected service is
        // reached and is that index afterwards, e.g. ids 5, 7, 9 with 7 selected add pages with
        // positions 0, 1, 1.
        if (showAllDiningServices) {
            for (int i = 0; i < serviceTypeDtoList.size(); i++) {
                BillServiceMasterDto serviceTypeDto = serviceTypeDtoList.get(i);
                if(selectedServiceId != null &&(selectedServiceId.longValue() == serviceTypeDto.getId().longValue())){
                    position = i;
                }
                fragmentParent.addPage(serviceTypeDto, serviceTypeDtoList.size(), position);
            }
        } else {
            // Only the service that matches selectedServiceId gets a page, and it is passed its
            // own index; if no service matches, no page is added.
            for (int i = 0; i < serviceTypeDtoList.size(); i++) {
                BillServiceMasterDto serviceTypeDto = serviceTypeDtoList.get(i);
                if (selectedServiceId != null && (selectedServiceId.longValue() == serviceTypeDto.getId().longValue())) {
                    position = i;
                    fragmentParent.addPage(serviceTypeDto, serviceTypeDtoList.size(), position);
                }
            }
        }
    }

    private void setViews() {
        fragmentParent = (TableSelectionParentFragment) getSupportFragmentManager().findFragmentById(R.id.fragmentParent);
    }

    public void onMobileBackPressed() {
        // When Utils.isBackButtonEnabled returns false, the press is used up and nothing happens,
        // because super.onBackPressed is never called.
        if (Utils.isBackButtonEnabled(this)) {
            Utils.goToActivity(this, LandingActivity.class);
        }
    }

    @Override
    public void onBackPressed() {
        onMobileBackPressed();
    }

    @Override
    public void onUiResponseReceived(UIResponse uiResponse) {

        // Responses without a status code, and status codes other than the two service-type
        // results, are ignored.
        if (uiResponse.getStatusCode() != null) {
            switch (uiResponse.getStatusCode()) {
                case GET_SERVICE_TYPE_SUCCESS:
                    getServiceTypes(uiResponse);
                    break;
                case GET_SERVICE_TYPE_FAILED:
                    showToast(uiResponse.getStatusCode().getStatusMessageId());
                    break;
            }
        }
    }

    private void showToast(int messageId) {
        Resources resources = getResources();
        String message = resources.getString(messageId);
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
