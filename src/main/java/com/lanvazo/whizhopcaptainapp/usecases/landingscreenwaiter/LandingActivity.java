/*
 * On create, this screen marks the app as logged in and then asks LandingPresenter five questions
 * in a row. Each synchronous answer goes through onUiResponseReceived, which switches on the
 * status code. The answers fill two pieces of shared state, diningServiceCount and isSaleClosed,
 * which the navigation methods read later. Taps on service rows also come back through
 * onUiResponseReceived, as GO_TO_TABLE_SELECTION or GO_TO_NEW_ORDER. When the presenter reports a
 * failure, a toast is shown and the field keeps its default value.
 */
package com.lanvazo.whizhopcaptainapp.usecases.landingscreenwaiter;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbetro.pda.Employee;
import com.lanvazo.whizhopcaptainapp.CustomDialog.LogoutDialog;
import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.captainutils.Alerts;
import com.lanvazo.whizhopcaptainapp.captainutils.NetworkUtil;
import com.lanvazo.whizhopcaptainapp.captainutils.Utils;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppExceptionHandler;
import com.lanvazo.whizhopcaptainapp.common.MySharedPreference;
import com.lanvazo.whizhopcaptainapp.common.TypeFace;
import com.lanvazo.whizhopcaptainapp.common.UIListener;
import com.lanvazo.whizhopcaptainapp.common.UIResponse;
import com.lanvazo.whizhopcaptainapp.dto.BillServiceMasterDto;
import com.lanvazo.whizhopcaptainapp.usecases.billlist.BillsListingActivity;
import com.lanvazo.whizhopcaptainapp.usecases.billsynchistory.SyncHistoryActivity;
import com.lanvazo.whizhopcaptainapp.usecases.closesale.CloseSaleActivity;
import com.lanvazo.whizhopcaptainapp.usecases.feedbackofflinetaking.FeedbackOfflineActivity;
import com.lanvazo.whizhopcaptainapp.usecases.feedbackonline.FeedbackOnlineActivity;
import com.lanvazo.whizhopcaptainapp.usecases.feedbacksynchistory.SyncFeebackHistoryActivity;
import com.lanvazo.whizhopcaptainapp.usecases.myorders.MyOrderActivity;
import com.lanvazo.whizhopcaptainapp.usecases.neworder.NewOrderActivity;
import com.lanvazo.whizhopcaptainapp.usecases.others.BaseActivity;
import com.lanvazo.whizhopcaptainapp.usecases.tableselection.TableSelectionActivity;

import java.util.List;

/**
 * The waiter's home, started without extras. It lists the active services: a dining service opens
 * table selection, any other service opens a new order. It also leads to the waiter's other
 * screens, each of which comes back here by starting this activity again, so leaving finishes it.
 */
public class LandingActivity extends BaseActivity implements UIListener, View.OnClickListener {

    /**
     * All presenter calls are made in onCreate, and each one returns its result directly as a
     * UIResponse.
     */
    private LandingIFace landingIFace;
    private RecyclerView serviceRecyclerView;
    private TextView mTextViewNoService;
    private TextView mTextViewCaptainName;
    private Button mBtnFeedback;
    private Button mBtnCloseSale;
    /**
     * True when today's sale has already been closed, so it cannot be closed again.
     */
    private boolean isSaleClosed = false;
    /**
     * Stays 0 if the dining-service check fails. Table selection then receives
     * showalldiningservice false, because 0 is not above 1.
     */
    private int diningServiceCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landing);
        CaptainAppExceptionHandler captainAppExceptionHandler = new CaptainAppExceptionHandler(this);
        captainAppExceptionHandler.initialize();
        // Reaching this screen means a waiter is logged in, also by the offline login: the
        // background sync jobs check "is_logged_in".
        MySharedPreference.writeBoolean(this, "is_logged_in", true);
        landingIFace = new LandingPresenter(this);
        toolbarSetup();
        setupView();
        // The employee response only changes the welcome text, so its place in this sequence does
        // not matter.
        onUiResponseReceived(landingIFace.getEmployee());
        // The dining count must be known before a service row can be tapped.
        onUiResponseReceived(landingIFace.checkDiningService());
        onUiResponseReceived(landingIFace.getServiceTypeList(false));
        onUiResponseReceived(landingIFace.checkAlreadySaleClosed());
        onUiResponseReceived(landingIFace.checkFeedBackEnabled());
    }

    @SuppressWarnings("ConstantConditions")
    private void toolbarSetup() {
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbarprinter);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView mTextViewToolBar = (TextView) mToolbar.findViewById(R.id.toolbar_title);
        TypeFace.droidSansRegular(this, mTextViewToolBar);
    }

    private void setupView() {
        mTextViewCaptainName = (TextView) findViewById(R.id.tv_captain_name);
        mTextViewNoService = (TextView) findViewById(R.id.tv_no_service);
        serviceRecyclerView = (RecyclerView) findViewById(R.id.service_type_list);
        // The service types are laid out in a grid with two columns.
        serviceRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        serviceRecyclerView.setNestedScrollingEnabled(false);
        mBtnFeedback = (Button) findViewById(R.id.btn_feedback);
        mBtnCloseSale = (Button) findViewById(R.id.btn_close_sale);
        findViewById(R.id.btn_my_orders).setOnClickListener(this);
        findViewById(R.id.btn_bills).setOnClickListener(this);
        findViewById(R.id.btn_sync_history).setOnClickListener(this);
        findViewById(R.id.btn_feedback_sync_history).setOnClickListener(this);
        findViewById(R.id.btn_logout).setOnClickListener(this);
        mBtnFeedback.setOnClickListener(this);
        mBtnCloseSale.setOnClickListener(this);
        // Close sale is offered only when the setting allows it.
        mBtnCloseSale.setVisibility(Utils.isCloseSaleEnabled(this) ? View.VISIBLE : View.GONE);
        TypeFace.robotoRegular(this, mTextViewCaptainName);
    }

    private void setServiceTypes(UIResponse uiResponse) {
        // A null list and an empty list are handled the same way, by showing the "no service" text
        // in place of the grid.
        List<BillServiceMasterDto> serviceTypeDtoList = (List<BillServiceMasterDto>) uiResponse.getObject();
        if (serviceTypeDtoList != null && serviceTypeDtoList.size() > 0) {
            serviceRecyclerView.setVisibility(View.VISIBLE);
            mTextViewNoService.setVisibility(View.GONE);
            serviceRecyclerView.setAdapter(new ServiceTypeAdapter(this, this, serviceTypeDtoList));
        } else {
            serviceRecyclerView.setVisibility(View.GONE);
            mTextViewNoService.setVisibility(View.VISIBLE);
        }
    }

    private void setEmployee(UIResponse uiResponse) {
        Employee employee = (Employee) uiResponse.getObject();
        // If the employee or the name is missing, the name view keeps the text it has in the
        // layout.
        if (employee != null && employee.getName() != null) {
            mTextViewCaptainName.setText(getString(R.string.welcome) + " " + employee.getName());
        }
    }

    /**
     * Table selection opens on the tapped dining service; with several dining services the others
     * are offered as tabs beside it.
     */
    private void goToTableSelection(BillServiceMasterDto serviceMasterDto) {
        Intent intent = new Intent(this, TableSelectionActivity.class);
        // The id is sent as a primitive long under "serviceId". For example, with 3 dining
        // services showalldiningservice is true, and with 1 it is false.
        intent.putExtra("serviceId", serviceMasterDto.getId().longValue());
        intent.putExtra("showalldiningservice", diningServiceCount > 1);
        startActivity(intent);
        finish();
    }

    private void goToNewOrder(BillServiceMasterDto serviceMasterDto) {
        Intent intent = new Intent(this, NewOrderActivity.class);
        intent.putExtra("serviceDto", serviceMasterDto);
        startActivity(intent);
        finish();
    }

    /**
     * Feedback on bills from the local office needs the network; without it the bill number and
     * amount are typed in.
     */
    private void goToFeedback() {
        // When a connection is reported, the online feedback screen opens; otherwise the offline
        // one opens.
        if (NetworkUtil.getConnectivityStatus(this)) {
            Utils.goToActivity(this, FeedbackOnlineActivity.class);
        } else {
            Utils.goToActivity(this, FeedbackOfflineActivity.class);
        }
    }

    private void goToCloseSale() {
        // If the closed-sale check failed, isSaleClosed is still false, so the close-sale screen
        // opens.
        if (isSaleClosed) {
            showToast(R.string.landing_sale_already_closed);
        } else {
            Utils.goToActivity(this, CloseSaleActivity.class);
        }
    }

    /**
     * The sync screens come back here for any "admin" extra but 0 (AdminSyncActivity's); without
     * one they would take the field's default, 0, and go to the admin's screens.
     */
    private void goToSyncHistory(Class<?> syncScreen) {
        Intent intent = new Intent(this, syncScreen);
        intent.putExtra("admin", 1);
        startActivity(intent);
        // This screen is finished because the sync screens return here by starting it again, as
        // the class comment states.
        finish();
    }

    private void showLogout() {
        LogoutDialog logoutDialog = new LogoutDialog(this);
        logoutDialog.show();
    }

    @Override
    public void onClick(View view) {
        // Runs for every click on this screen, including logout and the default case, before the
        // switch picks an action.
        BaseActivity.disableAndEnableButton(view);
        switch (view.getId()) {
            case R.id.btn_my_orders:
                Utils.goToActivity(this, MyOrderActivity.class);
                break;
            case R.id.btn_bills:
                Utils.goToActivity(this, BillsListingActivity.class);
                break;
            case R.id.btn_feedback:
                goToFeedback();
                break;
            case R.id.btn_sync_history:
                goToSyncHistory(SyncHistoryActivity.class);
                break;
            case R.id.btn_feedback_sync_history:
                goToSyncHistory(SyncFeebackHistoryActivity.class);
                break;
            case R.id.btn_close_sale:
                goToCloseSale();
                break;
            case R.id.btn_logout:
                showLogout();
                break;
            default:
                break;
        }
    }

    /**
     * This is the waiter's home, so back asks to log out instead of leaving.
     */
    @Override
    public void onBackPressed() {
        showLogout();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Alerts.register(this);
    }

    @Override
    protected void onPause() {
        Alerts.unregister(this);
        super.onPause();
    }

    @Override
    public void onUiResponseReceived(UIResponse uiResponse) {
        // A response that has no status code is ignored completely.
        if (uiResponse.getStatusCode() != null) {
            switch (uiResponse.getStatusCode()) {
                case GET_SERVICE_TYPE_SUCCESS:
                    setServiceTypes(uiResponse);
                    break;
                case GET_EMPLOYEE_SUCCESS:
                    setEmployee(uiResponse);
                    break;
                case CHECK_CLOSE_ENABLED_SUCCESS:
                    // Boolean.TRUE.equals treats a null object, or one that is not a Boolean, as
                    // false, meaning the sale is not closed.
                    isSaleClosed = Boolean.TRUE.equals(uiResponse.getObject());
                    break;
                case CHECK_FEEDBACK_ENABLED_SUCCESS:
                    boolean isFeedbackEnabled = Boolean.TRUE.equals(uiResponse.getObject());
                    // Hidden when the setting is off. If the feedback check fails, this line is
                    // never reached and the button keeps its visibility from the layout.
                    mBtnFeedback.setVisibility(isFeedbackEnabled ? View.VISIBLE : View.GONE);
                    break;
                case GET_DINING_SERVICE_TYPE_SUCCESS:
                    // In this case the presenter sets the number of dining services as an Integer
                    // object, which is unboxed here.
                    diningServiceCount = (Integer) uiResponse.getObject();
                    break;
                case GO_TO_TABLE_SELECTION:
                    goToTableSelection((BillServiceMasterDto) uiResponse.getObject());
                    break;
                case GO_TO_NEW_ORDER:
                    goToNewOrder((BillServiceMasterDto) uiResponse.getObject());
                    break;
                case GET_SERVICE_TYPE_FAILED:
                    // A failed load is shown the same way as an empty list, with the grid hidden
                    // and the "no service" text visible, and a toast is added.
                    serviceRecyclerView.setVisibility(View.GONE);
                    mTextViewNoService.setVisibility(View.VISIBLE);
                    showToast(uiResponse.getStatusCode().getStatusMessageId());
                    break;
                case GET_EMPLOYEE_FAILED:
                case CHECK_CLOSE_ENABLED_FAILED:
                case CHECK_FEEDBACK_ENABLED_FAILED:
                case GET_DINING_SERVICE_TYPE_FAILED:
                    // These failures only show a toast. The related field keeps its default: no
                    // employee name, count 0, sale not closed, or the feedback button as in the
                    // layout.
                    showToast(uiResponse.getStatusCode().getStatusMessageId());
                    break;
                default:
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
