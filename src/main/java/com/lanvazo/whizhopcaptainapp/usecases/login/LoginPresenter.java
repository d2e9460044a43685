/*
 * Drives the captain app's sign-in, either against a remote server over RabbitMQ or against a
 * local user table when the device is offline. login() validates the input and then picks a path.
 * Online requests are sent asynchronously, and each reply comes back through response(), which
 * hands SUCCESS replies to loginResponse() and forwards error statuses to the UIListener. A
 * successful login stores the server's data in the app context, then sends a LOGINDETAILS request
 * whose reply decides the next screen from the role type saved earlier. A reply that lists
 * branches and locations starts device registration, which also answers through response().
 */
package com.lanvazo.whizhopcaptainapp.usecases.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.lanvazo.whizhopcaptainapp.captainutils.NetworkUtil;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppContext;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppException;
import com.lanvazo.whizhopcaptainapp.common.Logger;
import com.lanvazo.whizhopcaptainapp.common.MySharedPreference;
import com.lanvazo.whizhopcaptainapp.common.StatusCode;
import com.lanvazo.whizhopcaptainapp.common.UIListener;
import com.lanvazo.whizhopcaptainapp.common.UIResponse;
import com.lanvazo.whizhopcaptainapp.common.Utils;
import com.lanvazo.whizhopcaptainapp.database.CustomerDetailsTable;
import com.lanvazo.whizhopcaptainapp.dbutlity.UserDao;
import com.lanvazo.whizhopcaptainapp.dto.UserDto;
import com.lanvazo.whizhopcaptainapp.listener.RabbitMqListener;
import com.lanvazo.whizhopcaptainapp.networkclient.NetworkClientResponse;
import com.lanvazo.whizhopcaptainapp.networkclient.RabbitMqNetworkClient;
import com.dalbetro.pda.AndroidDeviceProperties;
import com.dalbetro.pda.LiveData;
import com.dalbetro.pda.Sink;
import com.dalbetro.res.enumeration.ClientType;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Serves as the LoginIFace entry point for the screen and as the RabbitMqListener for every
 * request it sends, so all asynchronous results reach the UI through uiListener.
 */
public class LoginPresenter implements LoginIFace,RabbitMqListener {

    private static final String TAG = LoginPresenter.class.getCanonicalName();
    private Context mContext;
    private UIListener uiListener;
    /**
     * Application context cast once in the constructor; it holds the LiveData and employee details
     * that sendLoginDetails later reads back.
     */
    private CaptainAppContext captainAppContext;
    /**
     * Set from the employee type of a successful login reply and checked only when the
     * LOGINDETAILS reply arrives, so it carries state between two separate callbacks.
     */
    private String roleType;
    private UserDao userDao;
    LoginPresenter(Context context,UIListener uiListener){
        mContext = context;
        this.uiListener = uiListener;
        captainAppContext = (CaptainAppContext)mContext.getApplicationContext();
        userDao = new UserDao();
    }

    /**
     * Returns at once. Offline, the returned status is the final result; online, it is
     * LOADING_PROGRESS_BAR and the real outcome comes later via uiListener.
     */
    @Override
    public UIResponse login(String email, String password) {
        UIResponse uiResponse = validateLoginParameters(email,password);
        // Validation leaves the status untouched when every check passes, so UNKNOWN here means
        // the input is acceptable.
        if(uiResponse.getStatusCode()== StatusCode.UNKNOWN) {

            if (NetworkUtil.getConnectivityStatus(mContext)) {
            onlineLogin(email,password);
            uiResponse.setStatusCode(StatusCode.LOADING_PROGRESS_BAR);
            } else {
                uiResponse = offlineLogin(email, password);
            }
        }

        return uiResponse;
    }

    /**
     * Checks run in a fixed order and only the first failure is reported; for an email of "" and
     * any password the result is ENTER_EMAIL, even though the format check also fails.
     */
    private UIResponse validateLoginParameters(String email,String password) {

        UIResponse uiResponse = new UIResponse();
        boolean isEmailValid = Utils.isValidEmaillId(email);

        if (email.equals("")) {
            uiResponse.setStatusCode(StatusCode.ENTER_EMAIL);
        } else if (!isEmailValid) {
            uiResponse.setStatusCode(StatusCode.ENTER_VALID_EMAIL);
        } else if (password.equals("")) {
            uiResponse.setStatusCode(StatusCode.ENTER_PASSWORD);
        }

        return uiResponse;
    }

    /**
     * Falls through three checks in order. An empty user table gives NEED_ADMIN_ACCESS, an unknown
     * email gives INCORRECT_EMAIL, and a hash mismatch gives INVALID_PASSWORD; only a full match
     * reaches GO_TO_LANDING.
     */
    @Override
    public UIResponse offlineLogin(String email, String password) {
        UIResponse uiResponse = new UIResponse();
        if (!userDao.isUserTableEmpty()) {
            if (userDao.isUserExists(email)) {

                // Android's Base64.DEFAULT output ends in a line break, so it is removed before
                // the hash is compared with the stored value; a 20-byte SHA-1 digest yields 28
                // characters plus that newline.
                String encryptedPassword = encryptPassword(password).replace("\n", "");

                if (userDao.validateUser(email, encryptedPassword.replace("\n", ""))) {

                    UserDto userDto = userDao.getUser(email, encryptedPassword.replace("\n", ""));
                    CaptainAppContext loginRequestContext = (CaptainAppContext) mContext.getApplicationContext();
                    // The cached user row is copied into the shared LiveData, so later screens see
                    // the same branch, location, customer and employee fields they would get after
                    // an online login.
                    LiveData captainDetails = loginRequestContext.getLiveData(mContext);

                    captainDetails.setBranchId(userDto.getBrachId());
                    captainDetails.setLocationId(userDto.getLocationId());
                    captainDetails.setCustomerId(userDto.getCustomerId());

                    captainDetails.getEmployee().setName(userDto.getName());
                    captainDetails.getEmployee().setName(userDto.getName());
                    captainDetails.getEmployee().setRoleType(userDto.getRoleType());
                    captainDetails.getEmployee().setCustomerId(userDto.getCustomerId());
                    captainDetails.getEmployee().setId(userDto.getUserId());
                    captainDetails.getEmployee().setActive_status(userDto.getStatus());
                    captainDetails.getEmployee().setBranchId(userDto.getBrachId());
                    captainDetails.getEmployee().setEmployeecode(userDto.getEmployeeCode());
                    captainDetails.getEmployee().setEmail(userDto.getEmail());
                    // The employee record receives the password as typed, not the hash used for
                    // the lookup.
                    captainDetails.getEmployee().setPassword(password);
                    captainDetails.setPaymentEnabled(userDto.getPaymentEnabled());

                    // Persists the filled LiveData through the application context; without this
                    // call the copied fields are not saved through the context.
                    loginRequestContext.updateEmployeeDetails(mContext, captainDetails);
                    uiResponse.setStatusCode(StatusCode.GO_TO_LANDING);

                } else {
                    uiResponse.setStatusCode(StatusCode.INVALID_PASSWORD);
                }

            } else {
                uiResponse.setStatusCode(StatusCode.INCORRECT_EMAIL);
            }

        } else {
            uiResponse.setStatusCode(StatusCode.NEED_ADMIN_ACCESS);
        }

        return uiResponse;
    }

    /**
     * Hashes the password's bytes in the platform default charset with SHA-1 and Base64-encodes
     * the digest. If the algorithm is missing, the error is logged and "" is returned, which then
     * goes to the stored-hash comparison.
     */
    private String encryptPassword(String password) {

        String encryptedString = "";

        try {

            MessageDigest messageDigest = MessageDigest.getInstance("SHA-1");
            encryptedString = new String(Base64.encode(messageDigest.digest(password.getBytes()), Base64.DEFAULT));

        } catch (NoSuchAlgorithmException e) {

            Logger.error(TAG, e);

        }

        return encryptedString;

    }

    /**
     * Sends a LOGIN_V2 request with branch and location set to 0, because neither has been chosen
     * yet; the server reply is handled in response().
     */
    private void onlineLogin(String email, String password) {
        Sink loginRequest = new Sink();
        loginRequest.setCommand(Sink.Command.LOGIN_V2);
        loginRequest.setUserName(email.trim());
        loginRequest.setLoginEmail(email.trim());
        loginRequest.setPassword(password.trim());
        loginRequest.setBranchId((long)0);
        loginRequest.setLocationId((long)0);
        loginRequest.setApplicationType("OFFLINE");
        // Converts between the two ClientType enums by ordinal, so CAPTAIN_APP must sit at the
        // same position in both enums.
        loginRequest.setClientType(ClientType.values()[com.lanvazo.whizhopcaptainapp.enumration.ClientType.CAPTAIN_APP.ordinal()]);

        SharedPreferences sharedPrefs = mContext.getSharedPreferences("push_notification_firebase", Context.MODE_PRIVATE);
        // The FCM token may be absent from preferences, in which case null is sent as the
        // registration key.
        String fcmRegId = sharedPrefs.getString("regId", null);

        loginRequest.setFcmRegistrationKey(fcmRegId);
        int CORE_POOL_SIZE = 60;
        int MAX_POOL_SIZE = 80;
        int KEEP_ALIVE_TIME = 10;
        BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>( MAX_POOL_SIZE );
        ThreadPoolExecutor threadPool = new ThreadPoolExecutor( CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_TIME,
                TimeUnit.SECONDS, workQueue );
        // Each request gets its own pool. Calling shutdown() right after submitting stops new
        // tasks, but the already-submitted network task still runs to completion.
        new RabbitMqNetworkClient(mContext, this, loginRequest).executeOnExecutor(threadPool);
        threadPool.shutdown();

    }

    /**
     * Only sends REGISTER_DEVICE when the device has a non-empty FCM key. On that path the
     * returned status is left unchanged, and the actual result arrives later through response().
     */
    private UIResponse registerDevice(String userName, String password, Long branchId, Long locationId) {
        UIResponse uiResponse = new UIResponse();
        try {
            AndroidDeviceProperties deviceProperties = com.lanvazo.whizhopcaptainapp.captainutils.Utils.getAndroidProperties(mContext);
            if (deviceProperties.getFcmRegistrationKey() != null && !deviceProperties.getFcmRegistrationKey().equals("")) {

                Sink loginRequest = new Sink();
                loginRequest.setCommand(Sink.Command.REGISTER_DEVICE);
                loginRequest.setUserName(userName);
                loginRequest.setLoginEmail(userName);
                loginRequest.setDeviceProperties(deviceProperties);
                loginRequest.setPassword(password);
                loginRequest.setBranchId(branchId);
                loginRequest.setLocationId(locationId);
                int CORE_POOL_SIZE = 60;
                int MAX_POOL_SIZE = 80;
                int KEEP_ALIVE_TIME = 10;
                BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>( MAX_POOL_SIZE );
                ThreadPoolExecutor threadPool = new ThreadPoolExecutor( CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_TIME,
                        TimeUnit.SECONDS, workQueue );
                new RabbitMqNetworkClient(mContext, this, loginRequest).executeOnExecutor(threadPool);
                threadPool.shutdown();

            } else {
                uiResponse.setStatusCode(StatusCode.FCM_REGISTRATION_FAILED);
            }

        } catch (Exception e) {
            Logger.error(TAG, e);
            // Any failure while reading device properties or building the request is reported as
            // DEVICE_REGISTRATION_FAILED in the returned response, not through the listener.
            uiResponse.setStatusCode(StatusCode.DEVICE_REGISTRATION_FAILED);
        }
        return uiResponse;
    }

    /**
     * Reads the waiter, location and branch IDs from LiveData, so it must run after loginResponse
     * has stored the server reply with putLiveData.
     */
    private void sendLoginDetails(Context context, UIResponse uiResponse){

        try {

            Sink loginRequest = new Sink();
            loginRequest.setCommand(Sink.Command.LOGINDETAILS);
            loginRequest.setEmployeeId(captainAppContext.getLiveData(context).getWaiterId());
            loginRequest.setLocationId(captainAppContext.getLiveData(context).getLocationId());
            loginRequest.setBranchId(captainAppContext.getLiveData(context).getBranchId());

            int CORE_POOL_SIZE = 60;
            int MAX_POOL_SIZE = 80;
            int KEEP_ALIVE_TIME = 10;
            BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>( MAX_POOL_SIZE );
            ThreadPoolExecutor threadPool = new ThreadPoolExecutor( CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_TIME,
                    TimeUnit.SECONDS, workQueue );
            new RabbitMqNetworkClient(mContext, this, loginRequest).executeOnExecutor(threadPool);
            threadPool.shutdown();

        }catch (Exception e){

            Logger.error(TAG, e);

            // Failures are pushed straight to the listener, because this method runs inside a
            // reply callback and has no caller waiting for a return value.
            uiResponse.setStatusCode(StatusCode.LOGIN_DETAILS_FAILED);

            uiListener.onUiResponseReceived(uiResponse);

        }
    }

    /**
     * Dispatches on the command of SUCCESS replies. UNABLE_CONNECT_SERVER, QUEUE_NAME_NULL,
     * DESERIALIZATION_ERROR, EMPTY_DATA and NO_NETWORK_CONNECTIVITY are forwarded unchanged, and
     * any other status produces no callback.
     */
    @Override
    public void response(NetworkClientResponse message) {
        UIResponse uiResponse = new UIResponse();
        StatusCode statusCode = message.getStatusCode();
        if(statusCode == StatusCode.SUCCESS) {

            switch (message.getCommand()) {
                case LOGIN_V2:
                    uiResponse = loginResponse(message);
                    uiListener.onUiResponseReceived(uiResponse);
                    break;

                case REGISTER_DEVICE:
                    // A device registration reply goes through the same parsing as a login reply;
                    // if parsing left the status unset, the registration is reported as
                    // REGISTER_DEVICE_SUCCESS.
                    uiResponse = loginResponse(message);
                    if (uiResponse.getStatusCode() == StatusCode.UNKNOWN) {
                        uiResponse.setStatusCode(StatusCode.REGISTER_DEVICE_SUCCESS);
                    }
                    uiListener.onUiResponseReceived(uiResponse);
                    break;

                case LOGINDETAILS:

                    // roleType is still null here if the login reply carried no employee type. For
                    // example, a reply with type "WAITER" leads to GO_TO_DOWNLOAD_META_DATA, and a
                    // reply without one leads to ROLE_NOT_EMPTY.
                    if (roleType != null) {
                        uiResponse.setStatusCode(StatusCode.GO_TO_DOWNLOAD_META_DATA);
                        uiListener.onUiResponseReceived(uiResponse);
                    } else {
                        uiResponse.setStatusCode(StatusCode.ROLE_NOT_EMPTY);
                        uiListener.onUiResponseReceived(uiResponse);

                    }
                    break;

            }
        }else if(statusCode == StatusCode.UNABLE_CONNECT_SERVER){

            uiResponse.setStatusCode(statusCode);
            uiListener.onUiResponseReceived(uiResponse);

        }else if(statusCode == StatusCode.QUEUE_NAME_NULL) {

            uiResponse.setStatusCode(statusCode);
            uiListener.onUiResponseReceived(uiResponse);

        }else if(statusCode == StatusCode.DESERIALIZATION_ERROR){
            uiResponse.setStatusCode(statusCode);
            uiListener.onUiResponseReceived(uiResponse);

        }else if(statusCode == StatusCode.EMPTY_DATA || statusCode == StatusCode.NO_NETWORK_CONNECTIVITY){

            uiResponse.setStatusCode(statusCode);
            uiListener.onUiResponseReceived(uiResponse);

        }
    }

    /**
     * Reads the reply in priority order. A non-empty error list comes first, then a registration
     * status of "REQ", then the ordinary success path. A false result with branches and locations
     * starts device mapping, and any other false result gives SHOW_LOGIN_ERROR.
     */
    private UIResponse loginResponse(NetworkClientResponse response) {
        UIResponse uiResponse = new UIResponse();
        if (response != null) {

            if (response.getMessage().getErrorList() != null && response.getMessage().getErrorList().size() > 0) {

                uiResponse.setObject(response.getMessage().getErrorList());
                // The error list is returned as the response object so the checklist screen can
                // show each entry.
                uiResponse.setStatusCode(StatusCode.GO_TO_CHECKLIST_PAGE);

                return uiResponse;
            }

            if (response.getMessage().isResult()) {

                String status = response.getMessage().getRegisterStatus();
                // Only the exact value "REQ" takes this branch; any other registration status,
                // including null, continues with the normal login.
                if ( status != null && status.equals("REQ")) {

                    uiResponse = handleDeviceRegistrationStatus(mContext, status, response);

                    return uiResponse;

                }

                roleType = response.getMessage().getEmployeeType();

                // Stores the reply in both LiveData and employee details before sendLoginDetails
                // runs, because that method reads its IDs back from LiveData.
                captainAppContext.putLiveData(mContext, response.getMessage());
                captainAppContext.putEmployeeDetails(mContext, response.getMessage());

                if (response.getMessage().getMobileNumberLength() != null){

                    int mobileValidation = response.getMessage().getMobileNumberLength();

                    // The server's mobile number length is saved only when present; otherwise any
                    // earlier saved value stays in preferences.
                    MySharedPreference.writeInt(mContext,"mobile_number_length",mobileValidation);

                }

                try {

                    CustomerDetailsTable customerDetailsTable = new CustomerDetailsTable();
                    customerDetailsTable.insertCustomerDetails(response.getMessage());

                    // On this path the returned response keeps its initial status, and the next
                    // screen is decided by the LOGINDETAILS reply.
                    sendLoginDetails(mContext,uiResponse);

                }catch (CaptainAppException captainAppException){

                    uiResponse.setStatusCode(captainAppException.getStatusCode());
                    // A failed customer-details insert reports the exception's own status code and
                    // skips the LOGINDETAILS request.
                    uiListener.onUiResponseReceived(uiResponse);

                }

            } else {
                // Both lists must be non-null and non-empty to start registration; for example, 2
                // branches and 0 locations gives SHOW_LOGIN_ERROR.
                if (response.getMessage().getBranchList() != null && response.getMessage().getLocations() != null) {
                    if (response.getMessage().getBranchList().size() > 0 && response.getMessage().getLocations().size() > 0) {
                        // goToDeviceRegistration calls the listener itself, and response() then
                        // also forwards the response this method returns.
                        goToDeviceRegistration(mContext, response.getMessage());
                    } else {
                        uiResponse.setObject(response.getMessage());
                        uiResponse.setStatusCode(StatusCode.SHOW_LOGIN_ERROR);

                        return uiResponse;
                    }
                } else {
                    uiResponse.setObject(response.getMessage());
                    uiResponse.setStatusCode(StatusCode.SHOW_LOGIN_ERROR);

                    return uiResponse;
                }
            }
        }
        return uiResponse;
    }

    /**
     * With exactly one branch and one location, the device is registered with their IDs and no
     * prompt. For example, 1 branch and 3 locations gives GO_TO_DEVICE_MAPPING with the reply
     * attached, so the user can choose.
     */
    private void goToDeviceRegistration(Context context,Sink sink) {
        UIResponse uiResponse = new UIResponse();
        if (sink.getBranchList().size() == 1 && sink.getLocations().size() == 1) {
            // The credentials are taken from the server's reply sink, not from the values
            // originally typed.
            uiResponse = selectItem(sink.getUserName(), sink.getPassword(), sink.getBranchList().get(0).getId(), sink.getLocations().get(0).getId());
        } else {

            uiResponse.setObject(sink);
            uiResponse.setStatusCode(StatusCode.GO_TO_DEVICE_MAPPING);

        }

        uiListener.onUiResponseReceived(uiResponse);
    }

    /**
     * Maps the registration status text to a UI status: "REQ" to DEVICE_APPROVAL_SENT, "APP" to
     * DEVICE_WAITING_APPROVAL, and anything else to SOMETHING_WENT_WRONG.
     */
    private UIResponse handleDeviceRegistrationStatus(Context context, String status, NetworkClientResponse response) {

        UIResponse uiResponse = new UIResponse();

        switch (status) {

            case "REQ":
                uiResponse.setStatusCode(StatusCode.DEVICE_APPROVAL_SENT);
                break;

            case "APP":
                uiResponse.setStatusCode(StatusCode.DEVICE_WAITING_APPROVAL);
                break;

            default:
                uiResponse.setStatusCode(StatusCode.SOMETHING_WENT_WRONG);

        }

        return uiResponse;
    }

    /**
     * The primitive IDs are boxed to Long when passed to registerDevice.
     */
    private UIResponse selectItem(String mUsername, String mPassword, long branchID, long locationID) {
        return registerDevice(mUsername, mPassword, branchID, locationID);
    }

    private void storeLoginInformation(Sink sink,UIResponse uiResponse) {
    }
}
