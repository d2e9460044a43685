package com.lanvazo.whizhopcaptainapp.usecases.printer;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.lanvazo.whizhopcaptainapp.common.Logger;
import com.lanvazo.whizhopcaptainapp.common.MySharedPreference;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class BillPrint {
    private static final String TAG = BillPrint.class.getCanonicalName();
    private static String SERVER_IP = "192.168.1.192";
    // ESC @ : initialize printer
    private static char[] initEP = new char[]{(char) 27, (char) 64};
    // GS V 1 : partial paper cut
    private static char[] cutP = new char[]{(char) 29, 'V', '\u0001'};

    public BillPrint() {
    }

    public static synchronized boolean printViaBluetooth(Context context, String billDetails, String btPrinterName, String btPrinterAddr, int numberofCopies) {
        boolean twoInchPrinter = false;
        if(Integer.parseInt(MySharedPreference.readString(context, "bluetoothbill", "2")) == 0) {
            twoInchPrinter = true;
        } else {
            twoInchPrinter = false;
        }

        Logger.info(TAG, "Print bluetooth font size: " + twoInchPrinter);
        boolean printStatus = false;

        try {
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            Set pairedDevices = bluetoothAdapter.getBondedDevices();
            Logger.info(TAG, "Print via bluetooth : " + pairedDevices);
            ArrayList printDevice = new ArrayList(pairedDevices);

            for(int i = 0; i < printDevice.size(); ++i) {
                BluetoothDevice blueToothDevice = (BluetoothDevice)printDevice.get(i);
                String pairedPrinterAddr = blueToothDevice.getAddress();
                if(pairedPrinterAddr.equals(btPrinterAddr)) {
                    Logger.info(TAG, "Print via bluetooth : " + pairedPrinterAddr);
                    BlueToothPrinter bt = new BlueToothPrinter((BluetoothDevice)printDevice.get(i));
                    bt.setPrintData(billDetails);

                    for(int j = 0; j < numberofCopies; ++j) {
                        printStatus = bt.printJob(twoInchPrinter);
                    }
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        }

        return printStatus;
    }
}
