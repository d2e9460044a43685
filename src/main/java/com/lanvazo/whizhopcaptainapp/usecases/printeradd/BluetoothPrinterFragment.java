/*
 * Lists nearby Bluetooth devices that look like printers so one can be saved. On each onResume it
 * shows a size dialog, clears the list, switches the adapter on if it is off, registers the bond
 * and discovery receivers and starts discovery; onStop unregisters the receivers. The discovery
 * receiver keeps named devices whose major class is imaging or uncategorized, skips MAC
 * duplicates, and appends them to printerList, which the adapter shares. A row tap returns here as
 * ADD_PRINTER, gets the chosen size and goes to the presenter. The insert results come back
 * through the same callback and trigger a toast and, on success, a reload of the parent activity's
 * list.
 */
package com.lanvazo.whizhopcaptainapp.usecases.printeradd;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.common.Logger;
import com.lanvazo.whizhopcaptainapp.common.UIListener;
import com.lanvazo.whizhopcaptainapp.common.UIResponse;
import com.lanvazo.whizhopcaptainapp.dto.PrinterDto;
import com.lanvazo.whizhopcaptainapp.listener.PrinterSizeListener;

import java.util.ArrayList;
import java.util.List;

public class BluetoothPrinterFragment extends Fragment implements UIListener, PrinterSizeListener {

    /**
     * Set in onAttach by casting the context, so the fragment can only be attached to a
     * PrintersActivity; any other host throws ClassCastException.
     */
    private PrintersActivity mParentActivity;
    private PrinterIFace printerIFace;
    private BluetoothListAdapter bluetoothListAdapter;

    private RecyclerView recyclerView;
    private String TAG = BluetoothPrinterFragment.class.getName();
    private List<PrinterDto> printerList = new ArrayList<>();
    private View loading;
    /**
     * Default size used until the dialog reports a choice through printerSize.
     */
    private String printerSize= "3";
    /**
     * Static, so it is shared by every instance of this fragment; it records which receivers were
     * registered so unregister only runs for those.
     */
    private static List<BroadcastReceiver> receivers = new ArrayList<>();
    private TextView mTvPrinterStatus;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mParentActivity = (PrintersActivity) context;
        // The presenter gets this fragment as its UIListener, so its results arrive in
        // onUiResponseReceived.
        printerIFace = new PrinterPresenter(getActivity(), this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        initView(view);
        super.onViewCreated(view, new Bundle());
    }

    private void initView(View view) {
        mTvPrinterStatus = (TextView) view.findViewById(R.id.printer_error);
        loading = view.findViewById(R.id.printer_loading);
        recyclerView = (RecyclerView) view.findViewById(R.id.review_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The adapter gets the same printerList instance that the search receiver appends to,
        // which is why each append is followed by notifyDataSetChanged.
        bluetoothListAdapter = new BluetoothListAdapter(getContext(), printerList, this);
        recyclerView.setAdapter(bluetoothListAdapter);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bluetooth, container, false);
    }

    @Override
    public void onResume() {

        Logger.info(TAG," onResume ");
        // The dialog is shown on every resume, but discovery starts right away without waiting for
        // it; printerSize is read only when a row is tapped.
        PrinterSizeSelectionDialog printerSizeDialog = new PrinterSizeSelectionDialog(getActivity(),this);
        printerSizeDialog.show();
        // Each resume registers both receivers again; onStop is the matching place where they are
        // removed.
        searchBluetoothDevice();
        super.onResume();
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        if(menuVisible) {
            Logger.info(TAG," setMenuVisibility");
        }
        super.setMenuVisibility(menuVisible);
    }

    @Override
    public void onPause() {
        Logger.info(TAG," onPause ");
        super.onPause();
    }

    @Override
    public void onStop() {
        // Unregistering here pairs with the registration in searchBluetoothDevice, so receivers do
        // not outlive the visible fragment.
        unregisterBluetoothReceiver();
        Logger.info(TAG," onStop ");
        super.onStop();
    }

    @Override
    public void onDestroy() {
        Logger.info(TAG," onDestroy ");
        super.onDestroy();
    }

    @SuppressLint("NewApi")
    private void searchBluetoothDevice() {
        // The spinner stays visible until the first matching device is found.
        loading.setVisibility(View.VISIBLE);
        // Results from an earlier search are dropped, and the adapter is told right away so it
        // never binds a position that no longer exists.
        printerList.clear();
        bluetoothListAdapter.notifyDataSetChanged();
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (!bluetoothAdapter.isEnabled()) {
            // enable() is asynchronous, so discovery is started again once the adapter reports
            // that it is on.
            bluetoothAdapter.enable();
        }
        // Register the BroadcastReceiver
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        IntentFilter pairReceiverIntentFilter=  new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED);

        // Each registration is recorded in the static list so unregisterBluetoothReceiver can tell
        // which receivers are active.
        mParentActivity.registerReceiver(mPairReceiver, pairReceiverIntentFilter);
        receivers.add(mPairReceiver);

        // Unregistered in onStop
        mParentActivity.registerReceiver(mBluetoothSearchReceiver, filter);
        receivers.add(mBluetoothSearchReceiver);
        // Found devices arrive as ACTION_FOUND broadcasts to mBluetoothSearchReceiver.
        bluetoothAdapter.startDiscovery();
    }

    /**
     * Only logs two transitions, bonding to bonded and bonded to none; every other bond change is
     * ignored.
     */
    private final BroadcastReceiver mPairReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                // ERROR is the fallback when an extra is missing, and it matches neither logged
                // transition.
                final int state                 = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR);
                final int prevState             = intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, BluetoothDevice.ERROR);

                if (state == BluetoothDevice.BOND_BONDED && prevState == BluetoothDevice.BOND_BONDING) {
                    Logger.debug(TAG,"Bluetooth device paired ");
                } else if (state == BluetoothDevice.BOND_NONE && prevState == BluetoothDevice.BOND_BONDED){
                    Logger.debug(TAG,"Bluetooth device unpaired ");
                }
            }
        }
    };
    /**
     * Handles two actions on the main thread: adapter state changes, to restart discovery, and
     * found devices, to fill the list.
     */
    private final BroadcastReceiver mBluetoothSearchReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Logger.info(TAG,"Found");
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)
                    && intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)
                    == BluetoothAdapter.STATE_ON) {
                // Covers the case where enable() was called in searchBluetoothDevice, because
                // discovery started while the adapter was still off gives no results.
                BluetoothAdapter.getDefaultAdapter().startDiscovery();
            }
            // When discovery finds a device
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                // Get the BluetoothDevice object from the Intent
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                Logger.debug(TAG,"deviceBTMajorClass "+device.getBluetoothClass().getMajorDeviceClass()
                        +" address "+device.getName());

                 // Keeps only imaging or uncategorized devices; for example, a device reporting
                 // the phone or computer major class is skipped.
                 if (BluetoothClass.Device.Major.IMAGING == device.getBluetoothClass().getMajorDeviceClass()
                        || BluetoothClass.Device.Major.UNCATEGORIZED == device.getBluetoothClass().getMajorDeviceClass()) {
                     // The first matching device hides the status text and spinner and shows the
                     // list, even if that device is later dropped as a duplicate or unnamed.
                     mTvPrinterStatus.setVisibility(View.GONE);
                     loading.setVisibility(View.GONE);
                     recyclerView.setVisibility(View.VISIBLE);
                     String deviceAddress = device.getAddress();
                     Logger.info("DeviceName_ "," "+deviceAddress);
                     boolean isDuplicate = false;
                     // Linear scan by MAC address, since discovery can report the same device more
                     // than once; for example, a second ACTION_FOUND for an address already listed
                     // sets isDuplicate and adds nothing.
                     for (PrinterDto printerDto : printerList) {
                         if (printerDto.getMacAddress()!=null
                                 && printerDto.getMacAddress().equals(deviceAddress)) {
                             isDuplicate = true;
                             Logger.info("DeviceName_ 1"," "+deviceAddress);
                             break;
                         }
                     }

                     // Devices with a null or empty name are not listed.
                     if (!isDuplicate
                             && device.getName() != null
                             && !device.getName().equals("")) {
                         Logger.info("DeviceName_ 1"," "+deviceAddress);
                         Logger.info(TAG, String.valueOf(device));
                         PrinterDto printerDto = new PrinterDto();
                         printerDto.setName(device.getName());
                         printerDto.setMacAddress(deviceAddress);
                         // Marked BLUETOOTH so the saved entry is told apart from network and
                         // print-service printers.
                         printerDto.setPrinterType(PrinterType.BLUETOOTH);
                         Logger.info(TAG, String.valueOf(printerDto));
                         printerList.add(printerDto);
                         // Needed because the adapter reads printerList directly and does not see
                         // the append otherwise.
                         bluetoothListAdapter.notifyDataSetChanged();
                     }
                 }

            }
        }
    };

    /**
     * Each receiver is removed from the tracking list before unregistering; any exception is only
     * logged, so onStop carries on.
     */
    private void unregisterBluetoothReceiver(){
        try {
            if(isReceiverRegistered(mBluetoothSearchReceiver)) {
                receivers.remove(mBluetoothSearchReceiver);
                mParentActivity.unregisterReceiver(mBluetoothSearchReceiver);
            }
            if(isReceiverRegistered(mPairReceiver)) {
                receivers.remove(mPairReceiver);
                mParentActivity.unregisterReceiver(mPairReceiver);
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        }

    }

    /**
     * Uses contains on the static list, which for these receivers matches the same instance; it is
     * public and also logs each check.
     */
    public boolean isReceiverRegistered(BroadcastReceiver receiver) {
        boolean registered = receivers.contains(receiver);
        Logger.info(getClass().getSimpleName(), "is receiver " + receiver + " registered? " + registered);
        return registered;
    }

    @Override
    public void onUiResponseReceived(UIResponse uiResponse) {
        // A response with no status code is ignored, as is any status not handled below.
        if (uiResponse.getStatusCode() != null) {
            switch (uiResponse.getStatusCode()) {
                case ADD_PRINTER:
                    PrinterDto printerDto = (PrinterDto)uiResponse.getObject();
                    // An empty size leaves the PrinterDto size unset; otherwise the string is
                    // parsed, for example "3" becomes 3.
                    if(!printerSize.equals(""))
                        printerDto.setSize(Integer.valueOf(printerSize));
                    Logger.info(TAG,"add printer "+printerSize);
                    // The presenter replies asynchronously through this same method with an insert
                    // or update status.
                    printerIFace.addPrinter(printerDto);
                    break;
                case INSERT_PRINTER_SUCCESS:
                    // Asks the parent activity to reload its printer list so the new printer shows
                    // there.
                    mParentActivity.getPrinterList();
                    showToast(R.string.printer_added_successfully);
                    break;
                case UPDATE_PRINTER_SUCCESS:
                    // An update status is reported with the printer_already_exit message rather
                    // than as a new addition.
                    showToast(R.string.printer_already_exit);
                    break;
                case INSERT_PRINTER_FAILED:
                    // The failure message comes from the status code's own message id.
                    showToast(uiResponse.getStatusCode().getStatusMessageId());
                    break;
            }
        }
    }

    private void showToast(int messageId) {
        Resources resource = getResources();
        String message = resource.getString(messageId);
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT)
                .show();
    }

    /**
     * Callback from PrinterSizeSelectionDialog; the raw string is kept and only parsed when a
     * printer is added.
     */
    @Override
    public void printerSize(String size) {
        printerSize =size;
        Logger.info(TAG,size);

    }
}
