/*
 * Shows and edits the bill printing settings of the printer settings screen, one section per bill
 * copy type: invoice, receipt, reprint, takeaway and door delivery. When the view is created, the
 * fragment binds its widgets and asks the presenter for the printer list, which fills five
 * spinners. It then asks for the stored bill settings and shows each one as a checked or unchecked
 * section with a chosen printer and a copy count. Every presenter call returns a UIResponse
 * synchronously, and the fragment passes it to its own onUiResponseReceived, so all status
 * handling lives in one switch. Pressing update writes the widget state back into the loaded
 * settings objects, saves them and then reloads them so the form shows what the presenter now
 * returns.
 */
package com.lanvazo.whizhopcaptainapp.usecases.printersettings;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.common.Logger;
import com.lanvazo.whizhopcaptainapp.common.UIListener;
import com.lanvazo.whizhopcaptainapp.common.UIResponse;
import com.lanvazo.whizhopcaptainapp.dto.BillSettingsDto;
import com.lanvazo.whizhopcaptainapp.dto.PrinterDto;
import com.lanvazo.whizhopcaptainapp.enumration.BillCopyType;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for the five section labels, the update button and the back layout.
 * It is also the UIListener that handles every presenter result, both on load and after a save.
 */
public class BillSettingsFragment extends Fragment implements UIListener, View.OnClickListener {
    private String TAG = BillSettingsFragment.class.getName();
    /**
     * Host activity, cast in onAttach. It is used for the back action in onClick and as the
     * context of the no-printer toast in submit.
     */
    private PrinterSettingsActivity mParentActivity;
    /**
     * Presenter that supplies printers and bill settings and saves them. It is created in
     * onAttach, so it exists before onViewCreated makes the first calls.
     */
    private BillSettingsIFace billSettingsIFace;
    /**
     * Printers as returned by the presenter. Spinner positions index directly into this list,
     * because printerList is built from it in the same order.
     */
    private List<PrinterDto> printerDtoList = new ArrayList<>();
    /**
     * Settings loaded from the presenter. Submit edits these same objects and sends the list back,
     * so only copy types that have an entry here are ever shown or saved.
     */
    private List<BillSettingsDto> billSettingsDtoList = new ArrayList<>();
    /**
     * Printer names only, rebuilt on each printer load. It stays null until the first successful
     * load, and submit treats null or empty as having no printer configured.
     */
    private List<String> printerList;
    private CheckBox checkBoxInvoice, checkBoxReceipt, checkBoxRePrint, checkBoxTakeAway, checkBoxDoorDelivery;
    private Spinner invoicePrinterSpinner, rePrintPrinterSpinner, receiptPrinterSpinner, takeAwayPrinterSpinner, doorDeliveryPrinterSpinner;
    /**
     * Printer id last picked in each spinner. Only the spinner selection listeners write these
     * fields, and submit reads them. Each one stays null until its listener fires.
     */
    private Long invoicePrinterId, rePrintPrinterId, receiptPrinterId, takeAwayPrinterId, doorDeliveryPrinterId;
    private LinearLayout layoutInvoice, layoutReceipt, layoutReprint, layoutTakeAway, layoutDoorDelivery;
    private TextView txtInvoice, txtReceipt, txtReprint, txtTakeAway, txtDoorDelivery;
    private EditText edtInvoice, edtReceipt, edtReprint, edtTakeAway, edtDoorDelivery;
    /**
     * Whether each section's printer layout is open. The checkbox listeners and the label click
     * handler both read and write these flags, so visibility and the arrow icon stay in agreement.
     */
    private boolean isInvoiceExpand, isReprintExpand, isReceiptExpand, isTakeAwayExpand, isDoorDeliveryExpand;
    private ScrollView scrollView;

    @Override
    public void onAttach(Context activity) {
        // The cast throws ClassCastException if the fragment is attached to any other activity.
        // The typed reference is needed for mobileBackPressed in onClick.
        mParentActivity = (PrinterSettingsActivity) activity;
        billSettingsIFace = new BillSettingsPresenter(getActivity());
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_bill_settings, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Widgets must be bound before any response is handled, because the handlers write
        // straight into the spinners, checkboxes and edit texts.
        initView(view);
        // Printers are loaded before bill settings. setViewDisplay turns each stored printer id
        // into a spinner position by searching printerDtoList, and it calls setSelection on
        // spinners whose adapters only setPrinterValue installs. In the opposite order every
        // spinner would have no adapter and the stored printer could not be selected.
        UIResponse uiResponse = billSettingsIFace.getAllPrinter();
        onUiResponseReceived(uiResponse);
        uiResponse = billSettingsIFace.getBillSettings();
        onUiResponseReceived(uiResponse);
        super.onViewCreated(view, new Bundle());
    }

    /**
     * Binds every widget and wires the listeners. The five sections follow one pattern: a checkbox
     * that enables the copy type, a label that toggles the section, a layout holding the spinner,
     * and an edit text for the copy count.
     */
    private void initView(View view) {
        scrollView = (ScrollView) view.findViewById(R.id.scroll_view);
        checkBoxInvoice = (CheckBox) view.findViewById(R.id.chk_invoice_copy_copy);
        checkBoxReceipt = (CheckBox) view.findViewById(R.id.chk_receipt_copy);
        checkBoxRePrint = (CheckBox) view.findViewById(R.id.chk_re_print_copy);
        checkBoxTakeAway = (CheckBox) view.findViewById(R.id.chk_take_away_copy);
        checkBoxDoorDelivery = (CheckBox) view.findViewById(R.id.chk_door_delivery_copy);

        layoutInvoice = (LinearLayout) view.findViewById(R.id.invoice_copy_printer_layout);
        layoutReceipt = (LinearLayout) view.findViewById(R.id.receipt_copy_printer_layout);
        layoutReprint = (LinearLayout) view.findViewById(R.id.re_print_printer_layout);
        layoutTakeAway = (LinearLayout) view.findViewById(R.id.take_away_copy_printer_layout);
        layoutDoorDelivery = (LinearLayout) view.findViewById(R.id.door_delivery_printer_layout);

        invoicePrinterSpinner = (Spinner) view.findViewById(R.id.invoice_printer_spinner);
        rePrintPrinterSpinner = (Spinner) view.findViewById(R.id.re_print_printer_spinner);
        receiptPrinterSpinner = (Spinner) view.findViewById(R.id.receipt_printer_spinner);
        takeAwayPrinterSpinner = (Spinner) view.findViewById(R.id.take_away_printer_spinner);
        doorDeliveryPrinterSpinner = (Spinner) view.findViewById(R.id.door_delivery_printer_spinner);

        edtInvoice = (EditText) view.findViewById(R.id.edt_invoice);
        edtReceipt = (EditText) view.findViewById(R.id.edt_receipt);
        edtReprint = (EditText) view.findViewById(R.id.edt_reprint);
        edtTakeAway = (EditText) view.findViewById(R.id.edt_take_away);
        edtDoorDelivery = (EditText) view.findViewById(R.id.edt_door_delivery);

        txtInvoice = (TextView) view.findViewById(R.id.invoice_label);
        txtReceipt = (TextView) view.findViewById(R.id.receipt_label);
        txtReprint = (TextView) view.findViewById(R.id.reprint_label);
        txtTakeAway = (TextView) view.findViewById(R.id.takeaway_label);
        txtDoorDelivery = (TextView) view.findViewById(R.id.doordelivery_label);

        // Tapping a label only opens or closes its section and leaves the checkbox alone. A
        // checked section can therefore be collapsed and is still saved as enabled.
        txtInvoice.setOnClickListener(this);
        txtReceipt.setOnClickListener(this);
        txtReprint.setOnClickListener(this);
        txtTakeAway.setOnClickListener(this);
        txtDoorDelivery.setOnClickListener(this);

        Button btnUpdate = (Button) view.findViewById(R.id.btn_update);
        LinearLayout layoutBack = (LinearLayout) view.findViewById(R.id.ll_cancel);

        btnUpdate.setOnClickListener(this);
        layoutBack.setOnClickListener(this);

        // Checking a box opens its section and unchecking closes it. These listeners also run when
        // setViewDisplay calls setChecked with a changed state, so loading settings updates the
        // expand flags and arrows as well.
        checkBoxInvoice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton checkBox, boolean value) {
                if (value) {
                    isInvoiceExpand = true;
                    layoutInvoice.setVisibility(View.VISIBLE);
                    txtInvoice.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrowup, 0);
                } else {
                    isInvoiceExpand = false;
                    layoutInvoice.setVisibility(View.GONE);
                    txtInvoice.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrowdown, 0);
                }
            }
        });

        checkBoxReceipt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton checkBox, boolean value) {
                if (value) {
                    isReceiptExpand = true;
                    layoutReceipt.setVisibility(View.VISIBLE);
                    txtReceipt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrowup, 0);
                } else {
                    isReceiptExpand = false;
                    layoutReceipt.setVisibility(View.GONE);
                    txtReceipt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrowdown, 0);
                }
            }
        });

        checkBoxRePrint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton checkBox, boolean value) {
                if (value) {
                    isReprintExpand = true;
                    layoutReprint.setVisibility(View.VISIBLE);
                    txtReprint.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrowup, 0);
                } else {
                    isReprintExpand = false;
                    layoutReprint.setVisibility(View.GONE);
                    txtReprint.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrowdown, 0);
                }
            }
        });

        checkBoxTakeAway.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton checkBox, boolean value) {
                if (value) {
                    isTakeAwayExpand = true;
                    layoutTakeAway.setVisibility(View.VISIBLE);
                    txtTakeAway.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrowup, 0);
                } else {
                    isTakeAwayExpand = false;
                    layoutTakeAway.setVisibility(View.GONE);
                    txtTakeAway.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrowdown, 0);
                }
            }
        });

        checkBoxDoorDelivery.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton checkBox, boolean value) {
                if (value) {
                    isDoorDeliveryExpand = true;
                    layoutDoorDelivery.setVisibility(View.VISIBLE);
                    txtDoorDelivery.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrowup, 0);
                } else {
                    isDoorDeliveryExpand = false;
                    layoutDoorDelivery.setVisibility(View.GONE);
                    txtDoorDelivery.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrowdown, 0);
                }
            }
        });
    }

    /**
     * Fills all five spinners from printerDtoList. It runs on each successful printer load, after
     * initView has bound the spinners.
     */
    private void setPrinterValue() {
        // Names are copied in the same order as printerDtoList, so spinner position i corresponds
        // to printerDtoList.get(i). For example, printers with ids 5, 9 and 12 sit at positions 0,
        // 1 and 2.
        printerList = new ArrayList<String>();
        for (int i = 0; i < printerDtoList.size(); i++) {
            printerList.add(printerDtoList.get(i).getName());
        }

        // With no printers, no adapter is installed and the spinners stay empty. The name list is
        // still non-null, so submit's empty check is what blocks saving.
        if (printerList != null && printerList.size() > 0) {
            // Each spinner gets its own adapter over the shared name list, so picking a printer in
            // one section does not move the others.
            ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(getActivity(), R.layout.textview_layout, printerList);
            spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_divider);
            invoicePrinterSpinner.setAdapter(spinnerArrayAdapter);
            invoicePrinterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Maps the position back to an id through printerDtoList. Replacing that list
                    // without rebuilding the adapters would make positions point at the wrong
                    // printers, which is why the printer-success handler calls this method after
                    // assigning it.
                    invoicePrinterId = printerDtoList.get(position).getId();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) { }
            });

            ArrayAdapter<String> receiptPrinterAdapter = new ArrayAdapter<String>(getActivity(), R.layout.textview_layout, printerList);
            receiptPrinterAdapter.setDropDownViewResource(R.layout.spinner_divider);
            receiptPrinterSpinner.setAdapter(receiptPrinterAdapter);
            receiptPrinterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    receiptPrinterId = printerDtoList.get(position).getId();
                    // Only the receipt selection is logged.
                    Logger.info(TAG + "- printerId ",String.valueOf(receiptPrinterId));
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) { }
            });

            ArrayAdapter<String> rePrintPrinterAdapter = new ArrayAdapter<String>(getActivity(), R.layout.textview_layout, printerList);
            rePrintPrinterAdapter.setDropDownViewResource(R.layout.spinner_divider);
            rePrintPrinterSpinner.setAdapter(rePrintPrinterAdapter);
            rePrintPrinterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    rePrintPrinterId = printerDtoList.get(position).getId();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) { }
            });

            ArrayAdapter<String> takeAwayPrinterAdapter = new ArrayAdapter<String>(getActivity(), R.layout.textview_layout, printerList);
            takeAwayPrinterAdapter.setDropDownViewResource(R.layout.spinner_divider);
            takeAwayPrinterSpinner.setAdapter(takeAwayPrinterAdapter);
            takeAwayPrinterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    takeAwayPrinterId = printerDtoList.get(position).getId();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) { }
            });

            ArrayAdapter<String> doorDeliveryPrinterAdapter = new ArrayAdapter<String>(getActivity(), R.layout.textview_layout, printerList);
            doorDeliveryPrinterAdapter.setDropDownViewResource(R.layout.spinner_divider);
            doorDeliveryPrinterSpinner.setAdapter(doorDeliveryPrinterAdapter);
            doorDeliveryPrinterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    doorDeliveryPrinterId = printerDtoList.get(position).getId();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) { }
            });
        }
    }

    /**
     * Applies the loaded settings to the form. It expects setPrinterValue to have run against the
     * same printerDtoList, so that spinner positions resolve to the right printers.
     */
    private void setViewDisplay() {
        // Sections for copy types with no entry in the list keep their default widget state.
        if (billSettingsDtoList != null) {
            for (BillSettingsDto billSettingsDto : billSettingsDtoList) {
                // Dispatches on copy type. Any type other than these five falls to the default
                // case and changes nothing.
                switch (billSettingsDto.getBillCopyType()) {
                    case INVOICE:
                        if (billSettingsDto.isEnable()) {
                            layoutInvoice.setVisibility(View.VISIBLE);
                            checkBoxInvoice.setChecked(true);
                            // Finds the spinner position by scanning from 0 and keeping the last
                            // printer whose id equals the stored one. With ids 5, 9 and 12 and a
                            // stored id of 9, the position is 1. A stored id not in the list
                            // leaves position 0, the first printer.
                            int defaultPrinterSelection = 0;
                            for (int i = 0; i < printerDtoList.size(); i++) {
                                // Compares unboxed long values, because == on two Long objects
                                // would compare references rather than the ids.
                                if (printerDtoList.get(i).getId().longValue() == billSettingsDto.getPrinterId().longValue()) {
                                    defaultPrinterSelection = i;
                                }
                            }
                            invoicePrinterSpinner.setSelection(defaultPrinterSelection);
                        } else {
                            layoutInvoice.setVisibility(View.GONE);
                            checkBoxInvoice.setChecked(false);
                        }

                        // The copy count is shown for enabled and disabled types alike, so
                        // re-enabling a section shows its stored count.
                        edtInvoice.setText(billSettingsDto.getNoOfCopy());
                        break;
                    case REPRINT:
                        if (billSettingsDto.isEnable()) {
                            layoutReprint.setVisibility(View.VISIBLE);
                            checkBoxRePrint.setChecked(true);
                            // Uses the same last-match position search as the invoice case,
                            // applied to the reprint spinner.
                            int defaultPrinterSelection = 0;
                            for (int i = 0; i < printerDtoList.size(); i++) {
                                if (printerDtoList.get(i).getId().longValue() == billSettingsDto.getPrinterId().longValue()) {
                                    defaultPrinterSelection = i;
                                }
                            }
                            rePrintPrinterSpinner.setSelection(defaultPrinterSelection);
                        } else {
                            layoutReprint.setVisibility(View.GONE);
                            checkBoxRePrint.setChecked(false);
                        }

                        edtReprint.setText(billSettingsDto.getNoOfCopy());
                        break;
                    case RECEIPT:
                        if (billSettingsDto.isEnable()) {
                            layoutReceipt.setVisibility(View.VISIBLE);
                            checkBoxReceipt.setChecked(true);
                            int defaultPrinterSelection = 0;
                            for (int i = 0; i < printerDtoList.size(); i++) {
                                if (printerDtoList.get(i).getId().longValue() == billSettingsDto.getPrinterId().longValue()) {
                                    defaultPrinterSelection = i;
                                }
                            }
                            receiptPrinterSpinner.setSelection(defaultPrinterSelection);
                        } else {
                            layoutReceipt.setVisibility(View.GONE);
                            checkBoxReceipt.setChecked(false);
                        }
                        edtReceipt.setText(billSettingsDto.getNoOfCopy());
                        break;
                    case TAKEAWAY:
                        if (billSettingsDto.isEnable()) {
                            layoutTakeAway.setVisibility(View.VISIBLE);
                            checkBoxTakeAway.setChecked(true);
                            int defaultPrinterSelection = 0;
                            for (int i = 0; i < printerDtoList.size(); i++) {
                                if (printerDtoList.get(i).getId().longValue() == billSettingsDto.getPrinterId().longValue()) {
                                    defaultPrinterSelection = i;
                                }
                            }
                            takeAwayPrinterSpinner.setSelection(defaultPrinterSelection);
                        } else {
                            layoutTakeAway.setVisibility(View.GONE);
                            checkBoxTakeAway.setChecked(false);
                        }
                        edtTakeAway.setText(billSettingsDto.getNoOfCopy());
                        break;
                    case DOORDELIVERY:
                        if (billSettingsDto.isEnable()) {
                            layoutDoorDelivery.setVisibility(View.VISIBLE);
                            checkBoxDoorDelivery.setChecked(true);
                            int defaultPrinterSelection = 0;
                            for (int i = 0; i < printerDtoList.size(); i++) {
                                if (printerDtoList.get(i).getId().longValue() == billSettingsDto.getPrinterId().longValue()) {
                                    defaultPrinterSelection = i;
                                }
                            }
                            doorDeliveryPrinterSpinner.setSelection(defaultPrinterSelection);
                        } else {
                            layoutDoorDelivery.setVisibility(View.GONE);
                            checkBoxDoorDelivery.setChecked(false);
                        }
                        edtDoorDelivery.setText(billSettingsDto.getNoOfCopy());
                        break;
                    default:
                        break;
                }
            }
            // Runs once after every setting has been applied and scrolls the form to its bottom.
            scrollView.fullScroll(View.FOCUS_DOWN);
        }
    }

    @Override
    public void onResume() {
        // These lifecycle callbacks only log and then defer to the superclass.
        Logger.info("FragmentLifeCycle ", " onResume ");
        super.onResume();
    }

    @Override
    public void onPause() {
        Logger.info("FragmentLifeCycle ", " onPause ");
        super.onPause();
    }

    @Override
    public void onStop() {
        Logger.info("FragmentLifeCycle ", " onStop ");
        super.onStop();
    }

    @Override
    public void onDestroy() {
        Logger.info("FragmentLifeCycle ", " onDestroy ");
        super.onDestroy();
    }

    /*
     * show toast message
     */
    private void showToast(int messageId) {
        // Resolves the message from a string resource id, which each status code carries through
        // getStatusMessageId.
        Resources resources = getResources();
        String message = resources.getString(messageId);
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onUiResponseReceived(UIResponse response) {

        // A response with no status code is ignored, as is any status code not listed in this
        // switch.
        if (response.getStatusCode() != null) {
            switch (response.getStatusCode()) {
                case GET_PRINTER_SUCCESS:
                    // Replaces the printer list and rebuilds every spinner adapter from it. The
                    // unchecked cast relies on the presenter putting a List of PrinterDto into the
                    // response object for this status.
                    printerDtoList = (List<PrinterDto>) response.getObject();
                    setPrinterValue();
                    break;
                case GET_PRINTER_FAILED:
                    showToast(response.getStatusCode().getStatusMessageId());
                    break;
                case GET_BILL_SETTINGS_SUCCESS:
                    // Replacing the list means a later submit edits the freshly loaded objects
                    // rather than the ones from before the last save.
                    billSettingsDtoList = (List<BillSettingsDto>) response.getObject();
                    Logger.info(TAG, String.valueOf(billSettingsDtoList));
                    setViewDisplay();
                    break;
                case GET_BILL_SETTINGS_FAILED:
                    showToast(response.getStatusCode().getStatusMessageId());
                    break;
                // Save outcomes only show a message. The reload that submit issues right after
                // saving is what redraws the form.
                case SAVE_BILL_SETTINGS_SUCCESS:
                    showToast(response.getStatusCode().getStatusMessageId());
                    break;
                case INSERT_BILL_SETTINGS_FAILED:
                    showToast(response.getStatusCode().getStatusMessageId());
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Labels toggle their own section, update saves the form, and the cancel layout hands off
        // to the host activity's back handling.
        switch (v.getId()) {
            case R.id.invoice_label:
                // The toggle reads the stored flag rather than the layout's visibility, which is
                // why the checkbox listeners and this handler must keep the flags in sync.
                if (isInvoiceExpand) {
                    isInvoiceExpand = false;
                    layoutInvoice.setVisibility(View.GONE);
                    txtInvoice.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrowdown, 0);
                } else {
                    isInvoiceExpand = true;
                    layoutInvoice.setVisibility(View.VISIBLE);
                    txtInvoice.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrowup, 0);
                }
                break;
            case R.id.receipt_label:
                if (isReceiptExpand) {
                    isReceiptExpand = false;
                    layoutReceipt.setVisibility(View.GONE);
                    txtReceipt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrowdown, 0);
                } else {
                    isReceiptExpand = true;
                    layoutReceipt.setVisibility(View.VISIBLE);
                    txtReceipt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrowup, 0);
                }
                break;
            case R.id.reprint_label:
                if (isReprintExpand) {
                    isReprintExpand = false;
                    layoutReprint.setVisibility(View.GONE);
                    txtReprint.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrowdown, 0);
                } else {
                    isReprintExpand = true;
                    layoutReprint.setVisibility(View.VISIBLE);
                    txtReprint.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrowup, 0);
                }
                break;
            case R.id.takeaway_label:
                if (isTakeAwayExpand) {
                    isTakeAwayExpand = false;
                    layoutTakeAway.setVisibility(View.GONE);
                    txtTakeAway.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrowdown, 0);
                } else {
                    isTakeAwayExpand = true;
                    layoutTakeAway.setVisibility(View.VISIBLE);
                    txtTakeAway.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrowup, 0);
                }
                break;
            case R.id.doordelivery_label:
                if (isDoorDeliveryExpand) {
                    isDoorDeliveryExpand = false;
                    layoutDoorDelivery.setVisibility(View.GONE);
                    txtDoorDelivery.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrowdown, 0);
                } else {
                    isDoorDeliveryExpand = true;
                    layoutDoorDelivery.setVisibility(View.VISIBLE);
                    txtDoorDelivery.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrowup, 0);
                }
                break;
            // Saving goes through submit, which checks for printers before touching any setting.
            case R.id.btn_update:
                submit();
                break;
            case R.id.ll_cancel:
                mParentActivity.mobileBackPressed();
                break;
        }
    }

    /**
     * Copies the form back into the loaded settings, asks the presenter to save the list, then
     * reloads the settings and redisplays them.
     */
    private void submit() {
        // Saving needs at least one printer. printerList is null before the first successful
        // printer load and empty when the presenter returned no printers; both cases lead to the
        // toast in the else branch.
        if (printerList != null && printerList.size() > 0) {
            // A null settings list skips the whole save silently, with no message.
            if (billSettingsDtoList != null) {
                for (BillSettingsDto billSettingsDto : billSettingsDtoList) {
                    // Each settings object is matched against the five copy types with independent
                    // checks, so one object updates at most one section's values. Objects of any
                    // other type are sent back unchanged.
                    if (billSettingsDto.getBillCopyType() == BillCopyType.INVOICE) {
                        if (checkBoxInvoice.isChecked()) {
                            // Only a checked type takes the spinner's printer id. An unchecked
                            // type keeps the printer id it already had and is only marked
                            // disabled.
                            billSettingsDto.setPrinterId(invoicePrinterId);
                            billSettingsDto.setEnable(true);
                        } else {
                            billSettingsDto.setEnable(false);
                        }
                        // The copy count is stored as the raw text of the field, for disabled
                        // types too, with no parsing or range check here.
                        billSettingsDto.setNoOfCopy(edtInvoice.getText().toString());
                    }

                    if (billSettingsDto.getBillCopyType() == BillCopyType.REPRINT) {
                        if (checkBoxRePrint.isChecked()) {
                            billSettingsDto.setPrinterId(rePrintPrinterId);
                            billSettingsDto.setEnable(true);
                        } else {
                            billSettingsDto.setEnable(false);
                        }
                        billSettingsDto.setNoOfCopy(edtReprint.getText().toString());
                    }

                    if (billSettingsDto.getBillCopyType() == BillCopyType.RECEIPT) {
                        if (checkBoxReceipt.isChecked()) {
                            billSettingsDto.setPrinterId(receiptPrinterId);
                            billSettingsDto.setEnable(true);
                        } else {
                            billSettingsDto.setEnable(false);
                        }
                        billSettingsDto.setNoOfCopy(edtReceipt.getText().toString());
                    }

                    if (billSettingsDto.getBillCopyType() == BillCopyType.TAKEAWAY) {
                        if (checkBoxTakeAway.isChecked()) {
                            billSettingsDto.setPrinterId(takeAwayPrinterId);
                            billSettingsDto.setEnable(true);
                        } else {
                            billSettingsDto.setEnable(false);
                        }
                        billSettingsDto.setNoOfCopy(edtTakeAway.getText().toString());
                    }

                    if (billSettingsDto.getBillCopyType() == BillCopyType.DOORDELIVERY) {
                        if (checkBoxDoorDelivery.isChecked()) {
                            billSettingsDto.setPrinterId(doorDeliveryPrinterId);
                            billSettingsDto.setEnable(true);
                        } else {
                            billSettingsDto.setEnable(false);
                        }
                        billSettingsDto.setNoOfCopy(edtDoorDelivery.getText().toString());
                    }
                }
                // Saves, then reloads and redraws the form from whatever the presenter returns
                // next. The reload runs whatever the save status was, so the form always ends up
                // showing the stored values rather than the edits.
                UIResponse uiResponse = billSettingsIFace.saveBillSettings(billSettingsDtoList);
                onUiResponseReceived(uiResponse);
                uiResponse = billSettingsIFace.getBillSettings();
                onUiResponseReceived(uiResponse);
            }
        } else {
            // Uses a literal message, unlike the status toasts, which come from string resources.
            Toast.makeText(mParentActivity, "Please add printer", Toast.LENGTH_SHORT).show();
        }
    }
}
