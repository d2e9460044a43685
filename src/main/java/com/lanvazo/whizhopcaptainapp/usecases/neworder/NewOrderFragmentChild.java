/*
 * Builds one tab of the new-order form for a single bill service, which it receives in its
 * arguments under "serviceDto". On creation it asks a NewOrderPresenter for the service's input
 * parameters, employees, seat count and mobile number length, and passes each UIResponse straight
 * to onUiResponseReceived. That handler attaches only the configured field layouts to the parent
 * container and sets up filters on the mobile field. Spinner listeners keep the chosen menu and
 * waiter in fields. On submit, the entered values are copied into a Guest, which the presenter
 * validates and saves, and an OrderDto carrying guest, menu, waiter and service opens
 * ProductListActivity.
 */
package com.lanvazo.whizhopcaptainapp.usecases.neworder;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppException;
import com.lanvazo.whizhopcaptainapp.common.Logger;
import com.lanvazo.whizhopcaptainapp.common.UIListener;
import com.lanvazo.whizhopcaptainapp.common.UIResponse;
import com.lanvazo.whizhopcaptainapp.dto.BillServiceMasterDto;
import com.lanvazo.whizhopcaptainapp.dto.EmployeeDto;
import com.lanvazo.whizhopcaptainapp.dto.MenuDto;
import com.lanvazo.whizhopcaptainapp.dto.NewOrderInputsDto;
import com.lanvazo.whizhopcaptainapp.dto.OrderDto;
import com.lanvazo.whizhopcaptainapp.dto.ServiceParametersDto;
import com.lanvazo.whizhopcaptainapp.usecases.landingscreenwaiter.LandingActivity;
import com.lanvazo.whizhopcaptainapp.usecases.productlist.ProductListActivity;
import com.dalbetro.pda.Guest;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class NewOrderFragmentChild extends Fragment implements UIListener {

    /**
     * Used as the log tag when the mobile number watcher catches an exception.
     */
    private static String TAG = NewOrderFragmentChild.class.getCanonicalName();
    /**
     * Every layout is inflated detached in setView, but only those whose parameter name the
     * service lists are attached by displayView. The EditTexts of unattached layouts are still
     * read on submit and give empty text.
     */
    private View captainNameLayout, salesManNameLayout, addressLayout, emailLayout, guestNameLayout,
            instructionLayout, landMarkLayout, mobileNumberLayout, noOfGuestLayout, tableNameLayout,
            vechicleNoLayout;
    private Spinner menuSpinner, captainSpinner, salesManSpinner;
    private EditText noOfGuestEdt, guestNameEdt, mobileNumberEdt, addressEdt, landMarkEdt,
            instructionEdt, emailEdt, vechicleNameEdt;
    private TextView tableNameTxt;
    private NewOrderIFace newOrderIFace;
    private Guest guest;
    /**
     * Assigned only inside spinner selection callbacks, so they stay null until one fires. The
     * captain and salesman spinners both write waiterId and waiterName, so whichever selection
     * happened last wins.
     */
    private Long menuId, waiterId;
    private String menuName, waiterName;
    private BillServiceMasterDto serviceMasterDto;
    private List<MenuDto> menuList;
    private List<ServiceParametersDto> serviceParametersDtoList;
    private List<EmployeeDto> employeeList;
    private ViewGroup parentLayout;
    private String mobileNumberRegex;
    /**
     * Stays 0 until a GET_MOBILE_NUMBER_VALIDATION_LENGTH response arrives, and is copied onto the
     * Guest at submit.
     */
    private Integer mobileNumberLength = 0;
    /**
     * Still 0 when passed to getNewOrderInputs, because it is only assigned from that call's own
     * response.
     */
    private int totalSeats = 0;

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.new_order_fragment_child, container, false);
        // Requires the arguments bundle that NewOrderFragmentParent.addPage sets. The menu list is
        // taken from the service, and every later step checks whether it is empty.
        serviceMasterDto = (BillServiceMasterDto) getArguments().getSerializable("serviceDto"); //get from bundle
        menuList = serviceMasterDto.getMenuDtoList();
        // Must run before the presenter responses are handled, because displayView adds the
        // layouts inflated here and the length filter is set on mobileNumberEdt.
        setView(rootView);
        newOrderIFace = new NewOrderPresenter(getContext());
        // The response is returned and handled synchronously. The
        // GET_NEW_ORDER_INPUT_FIELD_SUCCESS case fills serviceParametersDtoList, totalSeats and
        // employeeList.
        UIResponse uiResponse = newOrderIFace.getNewOrderInputs(serviceMasterDto.getId(), serviceMasterDto.getType(), totalSeats);
        onUiResponseReceived(uiResponse);
        uiResponse=newOrderIFace.getMobileNumberValidateLength();
        onUiResponseReceived(uiResponse);
        // Runs last because it depends on employeeList from the earlier response. If that response
        // failed, employeeList is null and the captain and salesman spinners get no adapter.
        setSpinnerValues();
        return rootView;
    }

    private void setView(View rootView) {
        parentLayout = (ViewGroup) rootView.findViewById(R.id.parent_layout);
        // A null root means the view has no parent yet, so displayView can attach it to
        // parentLayout later.
        captainNameLayout = LayoutInflater.from(getActivity()).inflate(R.layout.new_order_captain_name, null);
        salesManNameLayout = LayoutInflater.from(getActivity()).inflate(R.layout.new_order_sales_man_name, null);
        addressLayout = LayoutInflater.from(getActivity()).inflate(R.layout.new_order_address, null);
        emailLayout = LayoutInflater.from(getActivity()).inflate(R.layout.new_order_email, null);
        guestNameLayout = LayoutInflater.from(getActivity()).inflate(R.layout.new_order_guest_name, null);
        instructionLayout = LayoutInflater.from(getActivity()).inflate(R.layout.new_order_instruction, null);
        landMarkLayout = LayoutInflater.from(getActivity()).inflate(R.layout.new_order_land_mark, null);
        mobileNumberLayout = LayoutInflater.from(getActivity()).inflate(R.layout.new_order_mobile_number, null);
        noOfGuestLayout = LayoutInflater.from(getActivity()).inflate(R.layout.new_order_no_of_guest, null);
        tableNameLayout = LayoutInflater.from(getActivity()).inflate(R.layout.new_order_table_name, null);
        vechicleNoLayout = LayoutInflater.from(getActivity()).inflate(R.layout.new_order_vechicle_no, null);

        menuSpinner = (Spinner) rootView.findViewById(R.id.menu_spinner);
        captainSpinner = (Spinner) captainNameLayout.findViewById(R.id.captain_spinner);
        salesManSpinner = (Spinner) salesManNameLayout.findViewById(R.id.sales_man_spinner);

        noOfGuestEdt = (EditText) noOfGuestLayout.findViewById(R.id.edt_no_of_guest);
        guestNameEdt = (EditText) guestNameLayout.findViewById(R.id.edt_customer_name);
        mobileNumberEdt = (EditText) mobileNumberLayout.findViewById(R.id.edt_customer_mobile);
        mobileNumberEdt.addTextChangedListener(mobileNumberWatcher);
        addressEdt = (EditText) addressLayout.findViewById(R.id.edt_customer_address);
        landMarkEdt = (EditText) landMarkLayout.findViewById(R.id.edt_customer_address_landmark);
        instructionEdt = (EditText) instructionLayout.findViewById(R.id.edt_customer_instruction);
        emailEdt = (EditText) emailLayout.findViewById(R.id.edt_customer_email);
        tableNameTxt = (TextView) tableNameLayout.findViewById(R.id.tv_table_name);
        vechicleNameEdt = (EditText) vechicleNoLayout.findViewById(R.id.edt_vechicle_name);

        LinearLayout closeButton = (LinearLayout) rootView.findViewById(R.id.ll_customer_cancel);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Cancel opens LandingActivity and finishes the host activity, discarding whatever
                // was entered.
                Intent i=new Intent(getActivity(), LandingActivity.class);

                getActivity().startActivity(i);
                getActivity().finish();
            }
        });
        TextView submit = (TextView) rootView.findViewById(R.id.btn_submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Go to Product List Page
                if (menuList != null && menuList.size() > 0){
                    // A CaptainAppException from validation or saving shows its own status
                    // message. Any other exception, including a NumberFormatException from parsing
                    // the mobile number, shows the generic message.
                    try {
                        String numberOrGuest = noOfGuestEdt.getText().toString();
                        guest = new Guest();
                        guest.setEmail(emailEdt.getText().toString());
                        guest.setName(guestNameEdt.getText().toString());
                        guest.setAddress(addressEdt.getText().toString());
                        guest.setMobileNumber(mobileNumberEdt.getText().toString());
                        guest.setInstruction(instructionEdt.getText().toString());
                        guest.setLandMark(landMarkEdt.getText().toString());
                        guest.setCount(numberOrGuest);
                        guest.setMobileValidationLength(mobileNumberLength);
                        guest.setVechicleNo(vechicleNameEdt.getText().toString());
                        // The service's parameter list is passed along with the guest, so
                        // validation can depend on which fields this service shows.
                        newOrderIFace.validateInputFieldsAndGetDiningDto(serviceParametersDtoList, guest);
                        // The contact number is parsed only when the text is non-empty. For
                        // example, "9876543210" becomes 9876543210L, and an empty field leaves
                        // contactNumber unset.
                        if(guest.getMobileNumber()!=null && ! guest.getMobileNumber().equals("")) {
                            guest.setContactNumber(Long.valueOf(guest.getMobileNumber()));
                        }
                        Long guestId = newOrderIFace.insertGuestOrUpdate(guest);
                        // The saved id is put back on the same Guest object so the OrderDto built
                        // next refers to the stored guest.
                        guest.setId(guestId);
                        goToProductListPage();
                    }catch (CaptainAppException cappException){
                        showToast(cappException.getStatusCode().getStatusMessageId());
                    }
                    catch (Exception exp){
                        showToast(R.string.something_went_wrong);
                    }
                }else {
                    showToast(R.string.menu_not_available);
                }
            }
        });
    }

    /**
     * Marks the order as a new bill that does not come from the orders screen. menuId or waiterId
     * are null if no spinner selection was reported. The service type is passed separately as
     * "bill_mode", and the current activity is finished.
     */
    private void goToProductListPage() {
        OrderDto orderDto = new OrderDto();
        orderDto.setMenuId(menuId);
        orderDto.setWaiterId(waiterId);
        orderDto.setWaiterName(waiterName);
        orderDto.setGuest(guest);
        orderDto.setServiceId(serviceMasterDto.getId());
        orderDto.setMenuName(menuName);
        orderDto.setServiceName(serviceMasterDto.getName());
        orderDto.setFromOrdersActivity(false);
        orderDto.setNewBill(true);
        Logger.info("OrderDto : ", "" + menuName);
        Intent intent = new Intent(getActivity(), ProductListActivity.class);
        intent.putExtra("bill_mode", serviceMasterDto.getType());
        intent.putExtra("order_dto", orderDto);
        startActivity(intent);
        getActivity().finish();
    }

    private void setSpinnerValues() {

        //Set Menu Spinner
        List<String> tempMenuList = new ArrayList<>();
        // The last menu flagged isDefault wins. If items 1 and 3 are both flagged, position 3 is
        // selected. If none is flagged, position 0 is used.
        int defaultMenuPosition = 0;
        for (int i = 0; i < menuList.size(); i++) {
            tempMenuList.add(menuList.get(i).getName());
            if (menuList.get(i).isDefault) {
                defaultMenuPosition = i;
            }
        }
        // Names are added in menuList order, so a spinner position maps directly back to the same
        // menuList index.
        ArrayAdapter<String> menuAdapter = new ArrayAdapter<String>(getActivity(), R.layout.textview_layout, tempMenuList.toArray(new String[tempMenuList.size()]));
        menuAdapter.setDropDownViewResource(R.layout.spinner_divider);
        menuSpinner.setAdapter(menuAdapter);
        menuSpinner.setSelection(defaultMenuPosition);
        menuSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes menuList because the adapter was built from it in the same
                // order.
                menuId = menuList.get(i).getId();
                menuName = menuList.get(i).getName();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        //Set Employee List
        if (employeeList != null) {
            // The captain and salesman spinners both show the same employee names, in employeeList
            // order.
            List<String> tempEmployeeList = new ArrayList<>();
            for (EmployeeDto employeeDto : employeeList) {
                tempEmployeeList.add(employeeDto.getName());
            }
            //Captain Names
            ArrayAdapter<String> employeeAdapter = new ArrayAdapter<String>(getActivity(), R.layout.textview_layout, tempEmployeeList.toArray(new String[tempEmployeeList.size()]));
            employeeAdapter.setDropDownViewResource(R.layout.spinner_divider);
            captainSpinner.setAdapter(employeeAdapter);
            captainSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Position i indexes employeeList for the same reason.
                    waiterId = employeeList.get(i).getId();
                    waiterName = employeeList.get(i).getName();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            //Sales Names
            ArrayAdapter<String> employeeAdapterOne = new ArrayAdapter<String>(getActivity(), R.layout.textview_layout, tempEmployeeList.toArray(new String[tempEmployeeList.size()]));
            employeeAdapterOne.setDropDownViewResource(R.layout.spinner_divider);
            salesManSpinner.setAdapter(employeeAdapterOne);
            salesManSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Writes the same waiter fields as the captain spinner, so the order records
                    // whichever of the two was chosen last.
                    waiterId = employeeList.get(i).getId();
                    waiterName = employeeList.get(i).getName();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        }
    }

    /**
     * Attaches layouts in the order the service lists its parameters. Names must match exactly,
     * and any other name is ignored. A layout instance can only have one parent, so each name can
     * appear at most once.
     */
    private void displayView(List<ServiceParametersDto> serviceParametersDtoList) {
        for (ServiceParametersDto serviceParametersDto : serviceParametersDtoList) {
            if(serviceParametersDto.getName().equals("NoofGuests")) {
                parentLayout.addView(noOfGuestLayout);
            } else if(serviceParametersDto.getName().equals("Table")){
                parentLayout.addView(tableNameLayout);
            } else if(serviceParametersDto.getName().equals("Captain")){
                parentLayout.addView(captainNameLayout);
            } else if(serviceParametersDto.getName().equals("Sales Man Name")){
                parentLayout.addView(salesManNameLayout);
            } else if(serviceParametersDto.getName().equals("Guest Name")){
                parentLayout.addView(guestNameLayout);
            } else if(serviceParametersDto.getName().equals("Mobile Number")){
                parentLayout.addView(mobileNumberLayout);
                // Only a non-null expression replaces mobileNumberRegex.
                if(serviceParametersDto.getValidationExpression() != null)
                    mobileNumberRegex = serviceParametersDto.getValidationExpression();
            } else if(serviceParametersDto.getName().equals("Email ID")){
                parentLayout.addView(emailLayout);
            } else if(serviceParametersDto.getName().equals("Address")){
                parentLayout.addView(addressLayout);
            } else if(serviceParametersDto.getName().equals("Landmark")){
                parentLayout.addView(landMarkLayout);
            } else if(serviceParametersDto.getName().equals("Instructions")){
                parentLayout.addView(instructionLayout);
            }
            else if(serviceParametersDto.getName().equals("VechicleNo")){
                parentLayout.addView(vechicleNoLayout);
            }
        }
        // With no parameters at all, the whole field container is hidden, leaving only the menu
        // spinner and buttons.
        if(serviceParametersDtoList.size() == 0){
            parentLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onUiResponseReceived(UIResponse uiResponse) {
        // A response without a status code is ignored.
        if (uiResponse.getStatusCode() != null){
            switch (uiResponse.getStatusCode()) {
                case GET_SERVICE_INPUT_FIELD_SUCCESS:
                    // Unchecked cast: this case expects the response object to be a List of
                    // ServiceParametersDto.
                    serviceParametersDtoList = (List<ServiceParametersDto>)uiResponse.getObject();
                    displayView(serviceParametersDtoList);
                    break;
                case GET_SERVICE_INPUT_FIELD_FAILED:
                    showToast(uiResponse.getStatusCode().getStatusMessageId());
                    break;
                case GET_NEW_ORDER_INPUT_FIELD_SUCCESS:
                    NewOrderInputsDto newOrderInputsDto = (NewOrderInputsDto)uiResponse.getObject();
                    // The parameters, seats and employees are stored even when the menu is empty.
                    // Only attaching the fields is skipped, and a toast is shown instead.
                    serviceParametersDtoList = newOrderInputsDto.getServiceParametersDtoList();
                    totalSeats = newOrderInputsDto.getTotalSeats();
                    employeeList = newOrderInputsDto.getEmployeeList();
                    if (menuList != null && menuList.size() > 0){
                        displayView(newOrderInputsDto.getServiceParametersDtoList());
                    }else {
                        showToast(R.string.menu_not_available);
                    }
                    break;
                case GET_NEW_ORDER_INPUT_FIELD_FAILED:
                    showToast(uiResponse.getStatusCode().getStatusMessageId());
                    break;
                case GET_MOBILE_NUMBER_VALIDATION_LENGTH:
                    // The cast expects an Integer, and this value also becomes the LengthFilter
                    // limit below.
                    mobileNumberLength=(Integer)uiResponse.getObject();
                    // Mobile number accepts digits only, up to the configured length
                    InputFilter filter = new InputFilter() {
                        public CharSequence filter(CharSequence source, int start,
                                                   int end, Spanned dest, int dstart, int dend) {

                            // If any character in the inserted range is not a digit, the whole
                            // insertion is replaced by "". For example, pasting "98a7" inserts
                            // nothing. Returning null keeps the input unchanged.
                            for (int i = start; i < end; i++) {
                                if (!Pattern.compile("[1234567890]*").matcher(String.valueOf(source.charAt(i))).matches()) {
                                    return "";
                                }

                            }

                            return null;
                        }
                    };

                    // The digit filter runs together with a LengthFilter. With a length of 10, at
                    // most 10 digits fit, and with a length of 0 the field accepts nothing.
                    mobileNumberEdt.setFilters(new InputFilter[] {filter, new InputFilter.LengthFilter(mobileNumberLength)});
                    break;
            }
        }
    }

    /**
     * Resolves a string resource id through the fragment's resources, so it needs the fragment to
     * be attached.
     */
    private void showToast(int messageId){
        Resources resources = getResources();
        String message = resources.getString(messageId);
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    private final TextWatcher mobileNumberWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            try{
                if(editable.length() >= mobileNumberLength) {
                    String mobileNumber = mobileNumberEdt.getText().toString();
                }
            }catch (Exception exp){
                // Exceptions while reading the field are logged under TAG instead of reaching the
                // text change.
                Logger.error(TAG, exp);
            }
            if(editable.length() < mobileNumberLength){
            }
        }
    };
}
