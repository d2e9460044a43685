/*
 * Shows a dialog that gathers new-order details for one dining table and hands an OrderDto to the
 * listener with GO_TO_NEW_ORDER. The constructor copies the menus, service parameters, employees,
 * table and seat counts from the inputs. onCreate inflates four optional field layouts, attaches
 * only those named by the service parameters, then fills the menu and captain spinners and wires
 * the close and submit buttons. The spinner listeners store menuId, waiterId and waiterName in
 * fields that submit later reads. On submit the guest count is checked against the seats, the
 * other inputs are validated, and the guest is stored when a name or mobile number is given. Only
 * then is the order sent.
 */
package com.lanvazo.whizhopcaptainapp.usecases.tableselection;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.captainutils.Utils;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppException;
import com.lanvazo.whizhopcaptainapp.common.Logger;
import com.lanvazo.whizhopcaptainapp.common.StatusCode;
import com.lanvazo.whizhopcaptainapp.common.UIListener;
import com.lanvazo.whizhopcaptainapp.common.UIResponse;
import com.lanvazo.whizhopcaptainapp.dto.EmployeeDto;
import com.lanvazo.whizhopcaptainapp.dto.MenuDto;
import com.lanvazo.whizhopcaptainapp.dto.NewOrderInputsDto;
import com.lanvazo.whizhopcaptainapp.dto.OrderDto;
import com.lanvazo.whizhopcaptainapp.dto.ServiceParametersDto;
import com.lanvazo.whizhopcaptainapp.usecases.neworder.NewOrderIFace;
import com.lanvazo.whizhopcaptainapp.usecases.neworder.NewOrderPresenter;
import com.dalbetro.pda.DiningTable;
import com.dalbetro.pda.Guest;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class TablesNewOrderDialog extends Dialog {
	Context dialogContext;
	private static String TAG = TablesNewOrderDialog.class.getCanonicalName();
	private List<MenuDto> menuList;
	private List<ServiceParametersDto> serviceParametersDtoList;
	private List<EmployeeDto> employeeList;
	private DiningTable diningTable;
	private UIListener listener;
	private View captainNameLayout;
	private View guestNameLayout;
	private View mobileNumberLayout;
	private View noOfGuestLayout;
	private ViewGroup parentLayout;
	private Long menuId;
	private Long waiterId;
	private String waiterName;
	private EditText noOfGuestEdt;
	private EditText guestNameEdt;
	private EditText mobileNumberEdt;
	private int position = 0;
	private String mobileNumberRegex;
	/**
	 * Upper bound on digits in the mobile field, enforced by a LengthFilter and also copied onto
	 * the Guest for validation.
	 */
	private Integer mobileNumberLength = 0;
	private int totalSeats = 0;
	/**
	 * Recomputed on submit as totalSeats minus the entered guest count.
	 */
	private int availableSeats = 0;
	private NewOrderIFace newOrderIFace;
	public TablesNewOrderDialog(Context context, NewOrderInputsDto newOrderInputsDto, UIListener listener,
								int mobileNumberLength) {
		super(context);
		dialogContext = context;
		this.menuList = newOrderInputsDto.getMenuList();
		this.serviceParametersDtoList = newOrderInputsDto.getServiceParametersDtoList();
		this.employeeList = newOrderInputsDto.getEmployeeList();
		this.diningTable = newOrderInputsDto.getDiningTable();
		this.listener = listener;
		this.mobileNumberLength = mobileNumberLength;
		this.totalSeats = newOrderInputsDto.getTotalSeats();
		this.availableSeats = newOrderInputsDto.getAvailableSeats();
		// A presenter is created for each dialog and used only at submit, to validate the inputs
		// and save the guest.
		this.newOrderIFace = new NewOrderPresenter(dialogContext);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(
				Color.TRANSPARENT));
		setContentView(R.layout.dialog_new_order);
		setCanceledOnTouchOutside(false);
		// Neither an outside touch nor back dismisses the dialog; only the close button or a
		// successful submit does.
		setCancelable(false);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		// Set the dialog width to 90% of the screen width
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(getWindow().getAttributes());
		// The width is 90% of the display width, truncated; for example, 1080 px gives 972 px.
		lp.width = (int) (dialogContext.getResources().getDisplayMetrics().widthPixels * 0.90);
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.CENTER;
		getWindow().setAttributes(lp);

		parentLayout = (ViewGroup) findViewById(R.id.parent_layout);
		// These layouts are inflated without a parent and attached only by displayView. Their
		// EditTexts still exist when not shown, so submit can read them and gets empty text.
		captainNameLayout = LayoutInflater.from(dialogContext).inflate(
				R.layout.new_order_captain_name, null);
		guestNameLayout = LayoutInflater.from(dialogContext).inflate(
				R.layout.new_order_guest_name, null);
		mobileNumberLayout = LayoutInflater.from(dialogContext).inflate(
				R.layout.new_order_mobile_number, null);
		noOfGuestLayout = LayoutInflater.from(dialogContext).inflate(
				R.layout.new_order_no_of_guest, null);
		Spinner menuSpinner = (Spinner) findViewById(R.id.menu_spinner);
		Spinner captainSpinner = (Spinner) captainNameLayout
				.findViewById(R.id.captain_spinner);
		TextView tableNameText = (TextView) findViewById(R.id.txt_table_name);
		tableNameText.setText(diningTable.getName());

		noOfGuestEdt = (EditText) noOfGuestLayout
				.findViewById(R.id.edt_no_of_guest);
		guestNameEdt = (EditText) guestNameLayout
				.findViewById(R.id.edt_customer_name);
		mobileNumberEdt = (EditText) mobileNumberLayout
				.findViewById(R.id.edt_customer_mobile);
		mobileNumberEdt.addTextChangedListener(mobileNumberWatcher);

		// Returning "" drops the whole inserted chunk if any character is not an ASCII digit,
		// while null keeps it. For example, pasting "98a1" inserts nothing.
		InputFilter filter = new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

				for (int i = start; i < end; i++) {
					if (!Pattern.compile("[1234567890]*").matcher(String.valueOf(source.charAt(i))).matches() ) {
						return "";
					}
				}
				return null;
			}
		};

        // Digits are filtered first, then the length cap trims the input to mobileNumberLength
        // characters.
        mobileNumberEdt.setFilters(new InputFilter[]{filter,new InputFilter.LengthFilter(mobileNumberLength)});

		// This must run after parentLayout is found and the optional layouts are inflated, since
		// it adds those views to it.
		displayView(serviceParametersDtoList);
		List<String> tempMenuList = new ArrayList<>();
		int defaultMenuPosition = 0;
		// Spinner positions mirror menuList order, so a position indexes menuList directly. The
		// default is the last menu flagged isDefault, or 0 if none is.
		for (int i = 0; i < menuList.size(); i++) {
			tempMenuList.add(menuList.get(i).getName());
			if (menuList.get(i).isDefault) {
				defaultMenuPosition = i;
			}
		}

		ArrayAdapter<String> menuAdapter = new ArrayAdapter<>(dialogContext, R.layout.textview_layout, tempMenuList.toArray(new String[tempMenuList.size()]));
		menuAdapter.setDropDownViewResource(R.layout.spinner_divider);
		menuSpinner.setAdapter(menuAdapter);
		menuSpinner.setSelection(defaultMenuPosition);
		menuSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// menuId is set only here, so the order carries whatever menu was last reported
				// selected.
				menuId = menuList.get(position).getId();

			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		// Without an employee list the captain spinner stays empty, and waiterId and waiterName
		// remain null in the order.
		if (employeeList != null) {
			List<String> tempEmployeeList = new ArrayList<>();
			for (EmployeeDto employeeDto : employeeList) {
				tempEmployeeList.add(employeeDto.getName());
			}
			ArrayAdapter<String> employeeAdapter = new ArrayAdapter<>(dialogContext, R.layout.textview_layout, tempEmployeeList.toArray(new String[tempEmployeeList.size()]));
			employeeAdapter.setDropDownViewResource(R.layout.spinner_divider);
			captainSpinner.setAdapter(employeeAdapter);
			captainSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent,
										   View view, int position, long id) {
					waiterId = employeeList.get(position).getId();
					waiterName = employeeList.get(position).getName();
				}
				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
		}
		LinearLayout closeButton = (LinearLayout) findViewById(R.id.ll_customer_cancel);
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		TextView submit = (TextView) findViewById(R.id.btn_submit);
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try{
					String noOfGuest = noOfGuestEdt.getText().toString().trim();
					// A trimmed, non-empty guest count is required before anything else is
					// checked.
					if(!noOfGuest.equals("") && !noOfGuest.isEmpty()){
						Guest guest = new Guest();
						guest.setCount(noOfGuest);
						guest.setName(guestNameEdt.getText().toString().trim());
						guest.setMobileNumber(mobileNumberEdt.getText().toString().trim());
						guest.setMobileValidationLength(mobileNumberLength);
						int noOfSeats = Integer.valueOf(noOfGuest);
						// For example, 6 total seats and 4 guests give 2. With the table limit
						// off, 8 guests give -2, and that value is passed on as is.
						availableSeats = totalSeats - noOfSeats;
						Logger.info("No of Seats :", noOfSeats+ " = "+totalSeats+" = "+availableSeats);
						// The seat cap applies only when the table limit setting is enabled.
						// Exceeding it shows a toast and keeps the dialog open.
						if(Utils.isTableLimitEnabled(dialogContext) && noOfSeats > totalSeats) {
							Toast.makeText(dialogContext, "Max Seat Count Exceeds",  Toast.LENGTH_SHORT).show();
						} else 	{
						// Validation reports problems by throwing CaptainAppException. The catch
						// below shows that status's message and leaves the dialog open.
						newOrderIFace.validateInputFieldsAndGetDiningDto(serviceParametersDtoList,guest);
						// The guest is saved only when a name or mobile number was entered, and
						// the returned id is stored on the guest for the order.
						if(!guest.getName().equals("") || !guest.getMobileNumber().equals("")) {
							Long guestId = newOrderIFace.insertGuestOrUpdate(guest);
							guest.setId(guestId);
						}
						OrderDto orderDto = new OrderDto();
						if (!noOfGuest.equals("")) {
							orderDto.setPax(Integer.parseInt(noOfGuest));
						}
						orderDto.setMenuId(menuId);
						orderDto.setWaiterId(waiterId);
						orderDto.setWaiterName(waiterName);
						orderDto.setTableId(diningTable.getId());
						orderDto.setTableName(diningTable.getName());
						orderDto.setAvailableSeats(availableSeats);
						Logger.info("Available Seat Dilaog : ", ""+orderDto.getAvailableSeats());
						orderDto.setGuest(guest);
						UIResponse uiResponse = new UIResponse();
						uiResponse.setObject(orderDto);
						uiResponse.setStatusCode(StatusCode.GO_TO_NEW_ORDER);
						// The listener receives the order before the dialog is dismissed.
						listener.onUiResponseReceived(uiResponse);
						dismiss();
					}} else {
						Toast.makeText(TablesNewOrderDialog.this.getContext(), "Enter No of Guest", Toast.LENGTH_SHORT).show();
					}
				}catch(CaptainAppException e){
					showToast(e.getStatusCode().getStatusMessageId());
				}
				}
		});
	}
	/**
	 * Resolves a string resource id to its text, as carried by a status code.
	 */
	private void showToast(int messageId){
		Resources resources = getContext().getResources();
		String message = resources.getString(messageId);
		Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
	}
	/**
	 * Layouts are added in list order, matched by exact parameter name. Names that match none of
	 * the four are ignored.
	 */
	private void displayView(List<ServiceParametersDto> serviceParametersDtoList) {
		for (ServiceParametersDto serviceParametersDto : serviceParametersDtoList) {
			if (serviceParametersDto.getName().equals("NoofGuests")) {
				parentLayout.addView(noOfGuestLayout);
			} else if (serviceParametersDto.getName().equals("Captain")) {
				parentLayout.addView(captainNameLayout);
			} else if (serviceParametersDto.getName().equals("Guest Name")) {
				parentLayout.addView(guestNameLayout);
			} else if (serviceParametersDto.getName().equals("Mobile Number")) {
				parentLayout.addView(mobileNumberLayout);
				// The regex is kept only when the Mobile Number parameter supplies a non-null
				// validation expression.
				if (serviceParametersDto.getValidationExpression() != null)
					mobileNumberRegex = serviceParametersDto.getValidationExpression();
			}
		}
		// With no service parameters the whole field container is hidden.
		if (serviceParametersDtoList.size() == 0) {
			parentLayout.setVisibility(View.GONE);
		}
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

           try {
               String str = mobileNumberRegex;
           } catch (Exception e) {
               Logger.error(TAG, e);
           }
       }
   };
}
