/*
 * Lists Wi-Fi printers found on the local network by the Epson Finder and lets the user add one.
 * Each onResume starts a search on a worker thread, which waits 1.5 seconds, reads the found
 * devices and posts the result back to the UI thread; onStop stops the search. printerList is
 * shared with WifiListAdapter, and every change to it is made inside runOnUiThread.
 * onUiResponseReceived forwards an ADD_PRINTER request to the presenter and turns insert or update
 * results into toasts, reloading the parent activity's list after a successful insert.
 */
package com.lanvazo.whizhopcaptainapp.usecases.printeradd;

import android.content.Context;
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

import com.epson.epsonio.DeviceInfo;
import com.epson.epsonio.EpsonIoException;
import com.epson.epsonio.Finder;
import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.common.Logger;
import com.lanvazo.whizhopcaptainapp.common.UIListener;
import com.lanvazo.whizhopcaptainapp.common.UIResponse;
import com.lanvazo.whizhopcaptainapp.dto.PrinterDto;
import com.lanvazo.whizhopcaptainapp.usecases.printer.wifiprinter.MsgMaker;
import com.lanvazo.whizhopcaptainapp.usecases.printer.wifiprinter.PrintResult;

import java.util.ArrayList;
import java.util.List;

public class WifiPrinterFragment extends Fragment implements UIListener {

    private RecyclerView recyclerView;
    private View loading;
    private TextView mTvPrinterStatus;
    private String TAG = WifiPrinterFragment.class.getName();
    private List<PrinterDto> printerList=new ArrayList<>();
    private WifiListAdapter wifiListAdapter;
    private PrinterIFace printerIFace;
    private PrintersActivity mParentActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a PrintersActivity or the cast throws ClassCastException; the reference
        // is used later to reload the activity's printer list after an insert.
        mParentActivity= (PrintersActivity) context;
        // The presenter is given this fragment as its UIListener, and addPrinter is only called
        // from onUiResponseReceived.
        printerIFace=new PrinterPresenter(getActivity(), this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initView(view);
        super.onViewCreated(view, new Bundle());
    }

    /**
     * Must run before findPrinter, which touches loading, recyclerView and the adapter;
     * onViewCreated comes before onResume in the fragment lifecycle, so the first search finds
     * them set.
     */
    private void initView(View view) {
        mTvPrinterStatus=(TextView)view.findViewById(R.id.printer_error);
        loading=view.findViewById(R.id.printer_loading);
        recyclerView=(RecyclerView)view.findViewById(R.id.review_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter receives this fragment's printerList and this fragment as its listener, so
        // changes to the list are paired with notifyDataSetChanged on the UI thread.
        wifiListAdapter=new WifiListAdapter(getContext(),printerList, WifiPrinterFragment.this);
        recyclerView.setAdapter(wifiListAdapter);
        
    }
    
    
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_wifi, container, false);
    }

    /**
     * Loops with no delay while Finder.stop fails with status 7; success or any other status ends
     * the loop and the exception is dropped. It runs on the caller's thread, which is the UI
     * thread when called from onStop.
     */
    private void stopFindPrinter() {
        while (true) {
            try {
                Finder.stop();
                break ;
            }
            catch (EpsonIoException exception) {
                // status 7: the finder is still busy, so try again
                if (exception.getStatus() == 7) {
                    continue;
                }
                break;
            }
        }
    }
    @Override
    public void onResume() {
        Logger.info("FragmentLifeCycle "," onResume ");
        // A new search starts every time the fragment resumes, so coming back to the screen
        // rebuilds the list.
        findPrinter();
        super.onResume();
    }

    @Override
    public void onPause() {
        Logger.info("FragmentLifeCycle "," onPause ");
        super.onPause();
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        if(menuVisible==true) {
            Logger.info(TAG, " setMenuVisibility");
        }
        super.setMenuVisibility(menuVisible);
    }

    @Override
    public void onStop() {
        // Pairs with the search started in onResume, so discovery is stopped whenever the fragment
        // stops.
        stopFindPrinter();
        Logger.info("FragmentLifeCycle "," onStop ");
        super.onStop();

    }

    @Override
    public void onDestroy() {
        Logger.info("FragmentLifeCycle "," onDestroy ");
        super.onDestroy();
    }
    private void findPrinter() {
        // Set on the UI thread before the worker starts so the loading view shows at once; the
        // worker's posted runnables hide it again.
        loading.setVisibility(View.VISIBLE);
        Thread th = new Thread(new Runnable() {
            @Override
            public void run() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Empties the list before the new search so printers from an earlier
                        // search are not shown while it runs.
                        printerList.clear();
                        wifiListAdapter.notifyDataSetChanged();

                    }
                });



                try {
                    // broadcast search for network printers
                    Finder.start(getActivity(), 257, "255.255.255.255");
                } catch (final EpsonIoException e) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // When the search cannot start, the loading view is hidden and the
                            // thread returns without reading any device list.
                            loading.setVisibility(View.GONE);
                            PrintResult printResult = new PrintResult();
                            printResult.setEpsonIoException(e);
                            final String errorMsg = MsgMaker.makeWarningMessage(getActivity(), printResult);
                            final String warningMsg = MsgMaker.makeWarningMessage(getActivity(), printResult);
                            final String message =
                                    (errorMsg.isEmpty() ?
                                            "" :
                                            (getString(R.string.handlingmsg_notice_error) + errorMsg)) +
                                            (warningMsg.isEmpty() ?
                                                    "" :
                                                    (getString(R.string.handlingmsg_notice_warning) + warningMsg));

                        }
                    });
                    return;
                }

                try {
                    // Gives the Finder time to gather replies before its device list is read once;
                    // an interrupt is only logged and the list is still read.
                    Thread.sleep(1500);
                } catch (InterruptedException e) {
                    Logger.error(TAG,e);
                }

                try {
                    // A null or empty result goes to the else branch, which hides the list and
                    // shows the printer_error view instead.
                    DeviceInfo[] list = Finder.getDeviceInfoList(-2);
                    if (list != null && list.length > 0) {
                        // The printers are collected on this worker thread and handed to the
                        // adapter's list on the UI thread in one refresh.
                        final List<PrinterDto> found = new ArrayList<>();
                        for (DeviceInfo d : list) {
                            String printerName=d.getPrinterName();
                            String printerIp=d.getDeviceName();
                            // Devices with a null or empty printer name are skipped; the device
                            // name is stored as the printer's IP.
                            if(printerName!=null && !printerName.equals("")){
                                PrinterDto printerDto = new PrinterDto();
                                printerDto.setName(printerName);
                                printerDto.setIp(printerIp);
                                printerDto.setPrinterType(PrinterType.WIFI);

                                Logger.info("WifiPrinter ",String.valueOf(printerDto));
                                found.add(printerDto);
                            }
                        }
                        if (!found.isEmpty()) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    printerList.clear();
                                    printerList.addAll(found);
                                    loading.setVisibility(View.GONE);
                                    mTvPrinterStatus.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                    wifiListAdapter.notifyDataSetChanged();
                                }
                            });
                        }
                    } else {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                printerList.clear();
                                loading.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.GONE);
                                mTvPrinterStatus.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                } catch (Exception e) {
                    // Any exception while reading or converting the device list is only logged,
                    // and the UI is left as it stands.
                    Logger.error(TAG,e);
                }
            }
        });
        th.start();
    }

    @Override
    public void onUiResponseReceived(UIResponse uiResponse) {

        // Responses without a status code are ignored.
        if (uiResponse.getStatusCode() != null) {
            switch (uiResponse.getStatusCode()) {
                case ADD_PRINTER:
                    // The response object must be a PrinterDto for this status, or the cast throws
                    // ClassCastException.
                    PrinterDto printerDto=(PrinterDto)uiResponse.getObject();
                        printerIFace.addPrinter(printerDto);
                    break;
                case INSERT_PRINTER_SUCCESS:

                    // The parent reloads its own printer list before the toast, so the added
                    // printer shows there too.
                    mParentActivity.getPrinterList();
                    showToast(R.string.printer_added_successfully);


                    break;
                case UPDATE_PRINTER_SUCCESS:
                    // An update result is reported with the printer_already_exit message instead
                    // of as an add, and the parent list is not reloaded.
                    showToast(R.string.printer_already_exit);
                    break;
                case INSERT_PRINTER_FAILED:
                    // The failure text comes from the status code's own message id.
                    showToast(uiResponse.getStatusCode().getStatusMessageId());
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * Takes a string resource id, not text; getResources throws IllegalStateException if the
     * fragment is not attached.
     */
    private void showToast(int id) {
        Resources resources = getResources();
        String message = resources.getString(id);
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }
}
