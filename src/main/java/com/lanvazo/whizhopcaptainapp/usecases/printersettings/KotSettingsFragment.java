/*
 * Loads, shows and saves the KOT copy settings: which copy types are enabled, which printer each
 * one uses, and the per-category entries for the kitchen copy. On view creation the fragment asks
 * the presenter, synchronously, for the enabled flag, the printer list, the stored copy settings
 * and the kitchen categories. Each UIResponse goes through onUiResponseReceived, which stores the
 * data and updates widgets. The category-map reply is what triggers setViewDisplay, so printers
 * and copy settings must already be stored by then. The update button runs submit, which writes
 * widget state into the loaded DTOs, saves them with the flattened category list, and reloads
 * both.
 */
package com.lanvazo.whizhopcaptainapp.usecases.printersettings;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.common.Logger;
import com.lanvazo.whizhopcaptainapp.common.UIListener;
import com.lanvazo.whizhopcaptainapp.common.UIResponse;
import com.lanvazo.whizhopcaptainapp.dto.BillSettingsDto;
import com.lanvazo.whizhopcaptainapp.dto.KitchenCategoryDto;
import com.lanvazo.whizhopcaptainapp.dto.KotSettingsDto;
import com.lanvazo.whizhopcaptainapp.dto.PrinterDto;
import com.lanvazo.whizhopcaptainapp.enumration.KotCopyType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements UIListener so presenter replies from both loading and saving share one handler. It
 * also implements View.OnClickListener for the labels and buttons, and CategorySelectionListener
 * so the kitchen adapter can hand its category map back before a save.
 */
public class KotSettingsFragment extends Fragment implements UIListener,View.OnClickListener,CategorySelectionListener{

    private String TAG = KotSettingsFragment.class.getName();

    private RecyclerView recyclerView;
    /**
     * Printers in presenter order; spinner positions index straight into this list, so its order
     * must match the names in printerList.
     */
    private List<PrinterDto> printerDtoList = new ArrayList<>();
    private KitchenListAdapter kitchenListAdapter;
    /**
     * The loaded copy-setting DTOs; submit edits these same objects in place and sends them back,
     * so only copy types present here are ever saved.
     */
    private List<KotSettingsDto> kotSettingsDtoList = new ArrayList<>();
    /**
     * Category lists keyed by a Long id, shown by KitchenListAdapter and flattened by submit;
     * replaced wholesale by each load and by getKitchenSettings.
     */
    private Map<Long, List<KitchenCategoryDto>> kitchenCategoryList ;
    private CheckBox checkBoxWaiterCopy,checkBoxRestaurantCopy,checkBoxCustomerCopy,checkBoxConsolidatedCopy,checkBoxKitchenCopy;
    private LinearLayout layoutWaiter,layoutCustomer,layoutRestaurant,layoutConsolidate,layoutAllPrinter,layoutBack,layoutUpdate;
    private PrinterSettingsActivity mParentActivity;
    private KotSettingsIFace kotSettingsIFace;
    private TextView txtKitchenCopy,txtWaiterCopy,txtRestaurantCopy,txtCustomerCopy,txtConsolidateCopy;
    private Spinner customerPrinterSpinner,waiterPrinterSpinner,restaurantPrinterSpinner,consolidatePrinterSpinner;
    /**
     * Expansion flags shared by the checkbox listeners and the label taps in onClick; a label tap
     * flips only the flag and visibility, never the checkbox.
     */
    private boolean  isWaiterExpand, isCustomerExpand, isRestaurantExpand, isConsoidatedExpand,isKitchenExpand;
    private Button btnUpdate;
    /**
     * Set only from spinner selection events, so each stays null until its spinner reports a
     * selection.
     */
    private Long waiterPrinterId,customerPrinterId,restaurantPrinterId,consolidatedPrinterId;
    private ToggleButton toggle;
    /**
     * False until GET_KOT_ENABLED_SUCCESS arrives; initView reads it before that reply, so the
     * toggle starts unchecked.
     */
    private boolean isKotSettingsEnabled;
    /**
     * Spinner labels built by setPrinterValue; submit treats null or empty as "no printers" and
     * refuses to save.
     */
    private List<String> printerList;
    private ScrollView scrollView;
    private BillSettingsDto billSettingsDto = new BillSettingsDto();
    /**
     * Scratch index reused by each copy type in setViewDisplay; it is reset to 0 before each
     * search.
     */
    private int defaultPrinterSelection = 0;

    private final static long DOUBLE_CLICK_TIME_DELTA = 300;
    long lastClickTime = 0;
    /**
     * Output buffer for submit, cleared before each save, so categories from an earlier save are
     * never sent twice.
     */
    private List<KitchenCategoryDto> kitchenSettingsDtoList = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        // The host must be a PrinterSettingsActivity, or this cast throws; the back action later
        // relies on its mobileBackPressed.
        mParentActivity = (PrinterSettingsActivity) context;
        kotSettingsIFace = new KotSettingsPresenter(getActivity());
        // Non-null empty map so submit and the adapter have something to read if the category load
        // never succeeds.
        kitchenCategoryList = new HashMap<>();
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_kot_settings, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view,  Bundle bundle) {

        // Widgets must exist before the replies below, because GET_KOT_ENABLED_SUCCESS touches the
        // toggle and layouts, and the printer reply sets spinner adapters.
        initView(view);

        // Get kotEnabled
        UIResponse uiResponse = kotSettingsIFace.checkKotSettingEnabled();
        // Order matters: the enabled flag, then printers, then copy settings, and last the
        // categories, whose success reply calls setViewDisplay using the two lists stored before
        // it.
        onUiResponseReceived(uiResponse);

        //All printer List
        uiResponse = kotSettingsIFace.getAllPrinter();
        onUiResponseReceived(uiResponse);

        // All kotSetting List
        uiResponse = kotSettingsIFace.getKotSettings();
        onUiResponseReceived(uiResponse);

        // All kitchenCategory List
        uiResponse = kotSettingsIFace.getAllKitchenCategories();
        onUiResponseReceived(uiResponse);

        super.onViewCreated(view, new Bundle());

    }


    private void initView(View view) {
        scrollView = (ScrollView) view.findViewById(R.id.scroll_view);
        recyclerView = (RecyclerView)view.findViewById(R.id.review_recycler);
        // Vertical list for the per-category kitchen rows supplied by KitchenListAdapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        checkBoxWaiterCopy = (CheckBox)view.findViewById(R.id.chk_waiter_copy);
        checkBoxRestaurantCopy = (CheckBox)view.findViewById(R.id.chk_restaurant_copy);
        checkBoxCustomerCopy = (CheckBox)view.findViewById(R.id.chk_customer_copy);
        checkBoxConsolidatedCopy = (CheckBox)view.findViewById(R.id.chk_consolidate_copy);
        checkBoxKitchenCopy = (CheckBox)view.findViewById(R.id.chk_kitchen_copy);

        layoutConsolidate = (LinearLayout) view.findViewById(R.id.consolidate_copy_printer_layout);
        layoutWaiter = (LinearLayout) view.findViewById(R.id.waiter_copy_printer_layout);
        layoutCustomer =  (LinearLayout) view.findViewById(R.id.customer_copy_printer_layout);
        layoutRestaurant =  (LinearLayout) view.findViewById(R.id.res_copy_printer_layout);
        layoutAllPrinter =  (LinearLayout) view.findViewById(R.id.all_printer_layout);
        consolidatePrinterSpinner = (Spinner) view.findViewById(R.id.consolidate_printer_spinner);
        waiterPrinterSpinner = (Spinner) view.findViewById(R.id.waiter_printer_spinner);
        restaurantPrinterSpinner = (Spinner) view.findViewById(R.id.restaurant_printer_spinner);
        customerPrinterSpinner = (Spinner) view.findViewById(R.id.customer_printer_spinner);

        btnUpdate = (Button) view.findViewById(R.id.btn_update);
        layoutBack = (LinearLayout) view.findViewById(R.id.ll_cancel);
        layoutUpdate = (LinearLayout) view.findViewById(R.id.layout_update);

        txtConsolidateCopy = (TextView) view.findViewById(R.id.consolidate_label);
        txtWaiterCopy = (TextView) view.findViewById(R.id.waiter_label);
        txtRestaurantCopy = (TextView) view.findViewById(R.id.restaurant_label);
        txtCustomerCopy = (TextView) view.findViewById(R.id.customer_label);
        txtKitchenCopy = (TextView) view.findViewById(R.id.kitchen_label);

        // Labels act as expand/collapse headers handled in onClick, separate from the checkboxes
        // that enable each copy.
        txtWaiterCopy.setOnClickListener(this);
        txtRestaurantCopy.setOnClickListener(this);
        txtCustomerCopy.setOnClickListener(this);
        txtKitchenCopy.setOnClickListener(this);
        txtConsolidateCopy.setOnClickListener(this);
        btnUpdate.setOnClickListener(this);
        layoutBack.setOnClickListener(this);

        toggle = (ToggleButton)view.findViewById(R.id.toggle_printer);
        // Set before the listener is attached, so this initial state does not call
        // kotSettingsEnabled.
        toggle.setChecked(isKotSettingsEnabled);

        // Because this listener is attached here, the later toggle.setChecked in
        // GET_KOT_ENABLED_SUCCESS also runs it when the stored value is true, writing true back to
        // the presenter and applying the padding.
        toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
                // On: shows the printer sections and update bar and stores the flag through the
                // presenter. Off: hides both and stores false. The right or left padding of 35
                // shifts the toggle's content to match its state.
                if (isChecked) {
                    toggle.setPadding(0, 0, 35, 0);
                    layoutUpdate.setVisibility(View.VISIBLE);
                    layoutAllPrinter.setVisibility(View.VISIBLE);
                    scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    kotSettingsIFace.kotSettingsEnabled(true);
                } else {
                    toggle.setPadding(35,0, 0, 0);
                    layoutAllPrinter.setVisibility(View.GONE);
                    layoutUpdate.setVisibility(View.GONE);
                    kotSettingsIFace.kotSettingsEnabled(false);
                }
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });

        //Waiter Checkbox
        checkBoxWaiterCopy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if (checked) {
                    isWaiterExpand = true;
                    layoutWaiter.setVisibility(View.VISIBLE);
                    txtWaiterCopy.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrowup, 0);
                } else {
                    isWaiterExpand = false;
                    layoutWaiter.setVisibility(View.GONE);
                    txtWaiterCopy.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrowdown, 0);
                }
            }
        });

        // Consolidate Checkbox
        checkBoxConsolidatedCopy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if (checked) {
                    isConsoidatedExpand = true;
                    layoutConsolidate.setVisibility(View.VISIBLE);
                    txtConsolidateCopy.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrowup, 0);
                } else {
                    isConsoidatedExpand = false;
                    layoutConsolidate.setVisibility(View.GONE);
                    txtConsolidateCopy.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrowdown, 0);
                }
            }
        });

        // Customer Checkbox
        checkBoxCustomerCopy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if (checked) {
                    isCustomerExpand = true;
                    layoutCustomer.setVisibility(View.VISIBLE);
                    txtCustomerCopy.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrowup, 0);
                } else {
                    isCustomerExpand = false;
                    layoutCustomer.setVisibility(View.GONE);
                    txtCustomerCopy.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrowdown, 0);
                }
            }
        });

        //Restaurant Checkbox
        checkBoxRestaurantCopy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if (checked) {
                    isRestaurantExpand = true;
                    layoutRestaurant.setVisibility(View.VISIBLE);
                    txtRestaurantCopy.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrowup, 0);
                } else {
                    isRestaurantExpand = false;
                    layoutRestaurant.setVisibility(View.GONE);
                    txtRestaurantCopy.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrowdown, 0);
                }
            }
        });

        //Kitchen Checkbox
        checkBoxKitchenCopy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                // The kitchen copy has no spinner; checking it reveals the per-category list
                // instead, and the scroll brings it into view.
                if (checked) {
                    isKitchenExpand = true;
                    scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    recyclerView.setVisibility(View.VISIBLE);
                    txtKitchenCopy.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrowup, 0);
                } else {
                    isKitchenExpand = false;
                    recyclerView.setVisibility(View.GONE);
                    txtKitchenCopy.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrowdown, 0);
                }
            }
        });
    }

    /**
     * Builds one name list parallel to printerDtoList and shares a single adapter across all four
     * spinners, so a position i means printerDtoList.get(i) in every spinner. With no printers, no
     * adapter is set and the ids stay null.
     */
    private void setPrinterValue() {
        printerList = new ArrayList<>();
        for (int i=0;i<printerDtoList.size();i++){
            printerList.add(printerDtoList.get(i).getName());
        }
        if(printerList!=null && printerList.size()>0){
            ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(getActivity(),R.layout.textview_layout, printerList);
            spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_divider);

            // Waiter spinner
            waiterPrinterSpinner.setAdapter(spinnerArrayAdapter);
            waiterPrinterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                      // Maps the chosen position to the printer id that submit writes into the
                      // WAITER setting; the other three spinners below do the same for their own
                      // copy type.
                      waiterPrinterId = printerDtoList.get(i).getId();
                }
                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });

            //Customer spinner
            customerPrinterSpinner.setAdapter(spinnerArrayAdapter);
            customerPrinterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                   customerPrinterId =  printerDtoList.get(i).getId();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });

            // Consolideted spinner
            consolidatePrinterSpinner.setAdapter(spinnerArrayAdapter);
            consolidatePrinterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    consolidatedPrinterId =  printerDtoList.get(i).getId();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });

            // Restaurant spinner
            restaurantPrinterSpinner.setAdapter(spinnerArrayAdapter);
            restaurantPrinterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    restaurantPrinterId =  printerDtoList.get(i).getId();
                }
                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
        }
    }

    /**
     * Rebuilds the kitchen adapter from the current printers and category map on every category
     * load, passing this fragment as the listener that receives edited categories.
     */
    private void setViewDisplay() {
        kitchenListAdapter = new KitchenListAdapter(getContext(), printerDtoList,kitchenCategoryList, this);
            if (kitchenListAdapter != null) {
                recyclerView.setAdapter(kitchenListAdapter);
            }

        // For each stored setting, its copy type picks the widgets to update. An enabled copy
        // shows its row, checks its box, and selects the spinner position of its stored printer.
        if (kotSettingsDtoList != null) {
            for (KotSettingsDto kotSettingsDto : kotSettingsDtoList) {
                switch (kotSettingsDto.getKotCopyType()){
                    case WAITER:
                        if (kotSettingsDto.isEnable()) {
                            layoutWaiter.setVisibility(View.VISIBLE);
                            checkBoxWaiterCopy.setChecked(true);
                            defaultPrinterSelection=0;
                            // Linear search by id. For example, printer ids [5, 9, 12] with stored
                            // id 9 select position 1. If no id matches, the selection stays 0, and
                            // if ids repeat, the last match wins.
                            for (int i=0;i<printerDtoList.size();i++){
                                if(printerDtoList.get(i).getId().longValue()==kotSettingsDto.getPrinterId().longValue()){
                                    defaultPrinterSelection=i;
                                }
                            }
                            waiterPrinterSpinner.setSelection(defaultPrinterSelection);
                        } else {
                            layoutWaiter.setVisibility(View.GONE);
                            checkBoxWaiterCopy.setChecked(false);
                        }
                        break;

                    case CUSTOMER:
                        if (kotSettingsDto.isEnable()) {
                            layoutCustomer.setVisibility(View.VISIBLE);
                            checkBoxCustomerCopy.setChecked(true);
                            defaultPrinterSelection=0;
                            for (int i=0;i<printerDtoList.size();i++){
                                if(printerDtoList.get(i).getId().longValue()==kotSettingsDto.getPrinterId().longValue()){
                                    defaultPrinterSelection=i;
                                }
                            }
                            customerPrinterSpinner.setSelection(defaultPrinterSelection);
                        } else {
                            layoutCustomer.setVisibility(View.GONE);
                            checkBoxCustomerCopy.setChecked(false);
                        }
                        break;

                    case RESTAURANT:
                        if (kotSettingsDto.isEnable()) {
                            layoutRestaurant.setVisibility(View.VISIBLE);
                            checkBoxRestaurantCopy.setChecked(true);
                            defaultPrinterSelection=0;
                            for (int i=0;i<printerDtoList.size();i++){
                                if(printerDtoList.get(i).getId().longValue()==kotSettingsDto.getPrinterId().longValue()){
                                    defaultPrinterSelection=i;
                                }
                            }
                            restaurantPrinterSpinner.setSelection(defaultPrinterSelection);
                        } else {
                            layoutRestaurant.setVisibility(View.GONE);
                            checkBoxRestaurantCopy.setChecked(false);
                        }
                        break;

                    // No printer lookup here: the kitchen copy's printers are carried per category
                    // in the adapter's data, not in this setting.
                    case KITCHEN:
                        if (kotSettingsDto.isEnable()) {
                            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                            recyclerView.setVisibility(View.VISIBLE);
                            checkBoxKitchenCopy.setChecked(true);
                        } else {
                            recyclerView.setVisibility(View.GONE);
                            checkBoxKitchenCopy.setChecked(false);
                        }
                        break;

                    case CONSOLIDATEDCOPY:
                        if (kotSettingsDto.isEnable()) {
                            layoutConsolidate.setVisibility(View.VISIBLE);
                            checkBoxConsolidatedCopy.setChecked(true);
                            defaultPrinterSelection=0;
                            for (int i=0;i<printerDtoList.size();i++){
                                if(printerDtoList.get(i).getId().longValue()==kotSettingsDto.getPrinterId().longValue()){
                                    defaultPrinterSelection=i;
                                }
                            }
                            consolidatePrinterSpinner.setSelection(defaultPrinterSelection);
                        } else {
                            layoutConsolidate.setVisibility(View.GONE);
                            checkBoxConsolidatedCopy.setChecked(false);
                        }
                        break;
                }
            }
        }

    }

    @Override
    public void onResume() {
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

    /**
     * To show Toast message.
     *
     * @param messageId Id of message to display to user
     */
    private void showToast(int messageId) {
        Resources resources = getResources();
        String message = resources.getString(messageId);
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Custom listener to receive response from Presenter
     *
     * @param uiResponse UIResponse received
     */

    @Override
    public void onUiResponseReceived(UIResponse uiResponse) {
        // Responses with no status code are ignored. Each success stores its payload in a field;
        // each failure only shows the status code's own message.
        if (uiResponse.getStatusCode() != null) {
            switch (uiResponse.getStatusCode()) {
                case GET_PRINTER_SUCCESS:
                    // Storing the list before setPrinterValue matters, because the spinner
                    // listeners index into this field.
                    printerDtoList = (List<PrinterDto>) uiResponse.getObject();
                    setPrinterValue();
                    break;
                case GET_PRINTER_FAILED:
                    showToast(uiResponse.getStatusCode().getStatusMessageId());
                    break;
                case GET_KOT_SETTINGS_SUCCESS:
                    // Only stored here; the widgets are updated later, when the category reply
                    // calls setViewDisplay.
                    kotSettingsDtoList = (List<KotSettingsDto>) uiResponse.getObject();
                    break;
                case GET_KOT_SETTINGS_FAILED:
                    showToast(uiResponse.getStatusCode().getStatusMessageId());
                    break;
                case GET_BILL_SETTINGS_SUCCESS:
                    billSettingsDto = (BillSettingsDto)uiResponse.getObject();
                    break;
                case GET_BILL_SETTINGS_FAILED:
                    showToast(uiResponse.getStatusCode().getStatusMessageId());
                    break;
                case GET_KITCHEN_CATEGORIES_SUCCESS:
                    // Replaces the map and redraws everything from the stored printers and
                    // settings, so this reply must come after the printer and settings replies.
                    kitchenCategoryList = (Map<Long, List<KitchenCategoryDto>>) uiResponse.getObject();
                   setViewDisplay();
                   Logger.info("Kitchen List : "," "+kitchenCategoryList);
                    break;
                case GET_KITCHEN_CATEGORIES_FAILED:
                    showToast(uiResponse.getStatusCode().getStatusMessageId());
                    break;
                // After a successful save only a message is shown; submit then reloads settings
                // and categories itself.
                case SAVE_KOT_SETTINGS_SUCCESS:
                     showToast(uiResponse.getStatusCode().getStatusMessageId());
                    break;
                case INSERT_KOT_SETTINGS_FAILED:
                    showToast(uiResponse.getStatusCode().getStatusMessageId());
                    break;
                case INSERT_KITCHEN_SETTINGS_FAILED:
                    showToast(uiResponse.getStatusCode().getStatusMessageId());
                    break;
                case GET_KOT_ENABLED_SUCCESS:
                    // Mirrors the stored flag into layout visibility, then into the toggle. This
                    // case has no break and continues into default, which only breaks.
                    isKotSettingsEnabled=(boolean)uiResponse.getObject();
                    if(isKotSettingsEnabled){
                        layoutAllPrinter.setVisibility(View.VISIBLE);
                        layoutUpdate.setVisibility(View.VISIBLE);
                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }else{
                        layoutAllPrinter.setVisibility(View.GONE);
                        layoutUpdate.setVisibility(View.GONE);
                    }
                    toggle.setChecked(isKotSettingsEnabled);
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Label taps flip the expansion of one section without changing its checkbox, so a checked
        // copy can be collapsed while staying enabled.
        switch (view.getId()) {
            case R.id.kitchen_label:
                if(isKitchenExpand){
                    isKitchenExpand=false;
                    recyclerView.setVisibility(View.GONE);
                    txtKitchenCopy.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrowdown, 0);
                }else{
                    isKitchenExpand = true;
                    scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    recyclerView.setVisibility(View.VISIBLE);
                    txtKitchenCopy.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrowup, 0);
                }
                break;
            case R.id.consolidate_label:
                if(isConsoidatedExpand){
                    isConsoidatedExpand=false;
                    layoutConsolidate.setVisibility(View.GONE);
                    txtConsolidateCopy.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrowdown, 0);
                }else{
                    isConsoidatedExpand = true;
                    layoutConsolidate.setVisibility(View.VISIBLE);
                    txtConsolidateCopy.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrowup, 0);
                }
                break;
            case R.id.waiter_label:
                if(isWaiterExpand){
                    isWaiterExpand=false;
                    layoutWaiter.setVisibility(View.GONE);
                    txtWaiterCopy.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrowdown, 0);
                }else{
                    isWaiterExpand = true;
                    layoutWaiter.setVisibility(View.VISIBLE);
                    txtWaiterCopy.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrowup, 0);
                }
                break;
            case R.id.customer_label:
                if(isCustomerExpand){
                    isCustomerExpand=false;
                    layoutCustomer.setVisibility(View.GONE);
                    txtCustomerCopy.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrowdown, 0);
                }else{
                    isCustomerExpand = true;
                    layoutCustomer.setVisibility(View.VISIBLE);
                    txtCustomerCopy.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrowup, 0);
                }
                break;
            case R.id.restaurant_label:
                if(isRestaurantExpand){
                    isRestaurantExpand=false;
                    layoutRestaurant.setVisibility(View.GONE);
                    txtRestaurantCopy.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrowdown, 0);
                }else {
                    isRestaurantExpand = true;
                    layoutRestaurant.setVisibility(View.VISIBLE);
                    txtRestaurantCopy.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrowup, 0);
                }
                break;
            case R.id.ll_cancel:
                // Back navigation is delegated to the host activity captured in onAttach.
                mParentActivity.mobileBackPressed();
                break;
            case R.id.btn_update:
                submit();
                break;
            default:
                break;
        }
    }

    /**
     * Saves only when printers were loaded. For each loaded setting, its checkbox decides the
     * enable flag and, when checked, the printer id from its spinner. Unchecked settings keep
     * their old printer id. The kitchen copy's printer id is set to null.
     */
    private void submit() {
        if(printerList!=null && printerList.size()>0){

            List<KotSettingsDto> tempKotSettingsDtoList = new ArrayList<>();

            if (kotSettingsDtoList!=null && kotSettingsDtoList.size()>0){
            // Each DTO matches at most one copy type below and is added once, so the temporary
            // list has the same size as the loaded list.
            for (KotSettingsDto kotSettingsDto : kotSettingsDtoList) {
                if (kotSettingsDto.getKotCopyType() == KotCopyType.WAITER) {
                    if(checkBoxWaiterCopy.isChecked()) {
                        kotSettingsDto.setPrinterId(waiterPrinterId);
                        kotSettingsDto.setEnable(true);
                        tempKotSettingsDtoList.add(kotSettingsDto);
                    }else{
                        kotSettingsDto.setEnable(false);
                        tempKotSettingsDtoList.add(kotSettingsDto);

                    }
                }
                if (kotSettingsDto.getKotCopyType() == KotCopyType.CUSTOMER) {
                    if(checkBoxCustomerCopy.isChecked()) {
                        kotSettingsDto.setPrinterId(customerPrinterId);
                        kotSettingsDto.setEnable(true);
                        tempKotSettingsDtoList.add(kotSettingsDto);
                    }else{
                        kotSettingsDto.setEnable(false);
                        tempKotSettingsDtoList.add(kotSettingsDto);
                    }
                }

                if (kotSettingsDto.getKotCopyType() == KotCopyType.RESTAURANT) {
                    if(checkBoxRestaurantCopy.isChecked()) {
                        kotSettingsDto.setPrinterId(restaurantPrinterId);
                        kotSettingsDto.setEnable(true);
                        tempKotSettingsDtoList.add(kotSettingsDto);
                    }else{
                        kotSettingsDto.setEnable(false);
                        tempKotSettingsDtoList.add(kotSettingsDto);
                    }
                }
                if (kotSettingsDto.getKotCopyType() == KotCopyType.KITCHEN) {
                    if(checkBoxKitchenCopy.isChecked()) {
                        kotSettingsDto.setPrinterId(null);
                        kotSettingsDto.setEnable(true);
                        tempKotSettingsDtoList.add(kotSettingsDto);
                    }else{
                        kotSettingsDto.setEnable(false);
                        tempKotSettingsDtoList.add(kotSettingsDto);
                    }
                }
                if (kotSettingsDto.getKotCopyType() == KotCopyType.CONSOLIDATEDCOPY) {
                    if(checkBoxConsolidatedCopy.isChecked()) {
                        kotSettingsDto.setPrinterId(consolidatedPrinterId);
                        kotSettingsDto.setEnable(true);
                        tempKotSettingsDtoList.add(kotSettingsDto);
                    }else{
                        kotSettingsDto.setEnable(false);
                        tempKotSettingsDtoList.add(kotSettingsDto);
                    }
                }
            }
        }

            // Category rows are sent only when the kitchen copy is checked. All lists in the map
            // are flattened into kitchenSettingsDtoList, which is a field and is cleared first.
            kitchenSettingsDtoList.clear();
            if(checkBoxKitchenCopy.isChecked() && kitchenCategoryList!=null){
                // Logs the whole category map at error level before flattening it.
                Log.e(TAG,kitchenCategoryList.toString());
                for(Map.Entry<Long,List<KitchenCategoryDto>> entry : kitchenCategoryList.entrySet()){
                    List<KitchenCategoryDto> tempList = entry.getValue();
                    // Flattening drops the map keys; only the category DTOs themselves are sent.
                    kitchenSettingsDtoList.addAll(tempList);

                }
            }
            // Marks KOT as enabled on every save, whatever the toggle shows; the update bar is
            // only visible while the toggle is on.
            kotSettingsIFace.kotSettingsEnabled(true);
            // The save result goes through the same handler, so success or failure shows the
            // status message before the reload.
            UIResponse uiResponse = kotSettingsIFace.saveKotSettings(tempKotSettingsDtoList,kitchenSettingsDtoList);
            onUiResponseReceived(uiResponse);

            // All kotSetting List
            uiResponse = kotSettingsIFace.getKotSettings();
            onUiResponseReceived(uiResponse);

            // All kitchenCategory List
            uiResponse = kotSettingsIFace.getAllKitchenCategories();
            onUiResponseReceived(uiResponse);
    }else{
        // Shown when printerList is null or empty, for example when the printer load failed or
        // returned no printers.
        Toast.makeText(mParentActivity, "Please add printer",Toast.LENGTH_SHORT).show();
    }
    }

    @Override
    public void getKitchenSettings(Map<Long, List<KitchenCategoryDto>> kitchenSettingsList) {
                kitchenCategoryList = kitchenSettingsList;
    }

}
