/*
 * Sits between the printer screens and PrintService, turning service results and
 * CaptainAppExceptions into UIResponse objects that carry a StatusCode. Add and remove deliver
 * their response through the UIListener given at construction, while getPrinterList returns its
 * response directly to the caller. The two validate methods only throw, and the caller decides how
 * to react.
 */
package com.lanvazo.whizhopcaptainapp.usecases.printeradd;

import android.content.Context;
import android.webkit.URLUtil;

import com.lanvazo.whizhopcaptainapp.common.CaptainAppException;
import com.lanvazo.whizhopcaptainapp.common.StatusCode;
import com.lanvazo.whizhopcaptainapp.common.UIListener;
import com.lanvazo.whizhopcaptainapp.common.UIResponse;
import com.lanvazo.whizhopcaptainapp.common.Utils;
import com.lanvazo.whizhopcaptainapp.dto.PrinterDto;
import com.lanvazo.whizhopcaptainapp.service.PrintService;

import java.util.List;

public class PrinterPresenter implements PrinterIFace {

    private PrintService printService;
    private Context mContext;
    private UIListener listener;
    
    public PrinterPresenter(Context context, UIListener listener){
        mContext=context;
        printService =new PrintService(mContext);
        this.listener = listener;
    }

    @Override
    public void addPrinter(PrinterDto printerDto) {
        UIResponse uiResponse=new UIResponse();
        try {
            // On success the service's own UIResponse replaces the empty one. On failure the empty
            // one gets only the exception's status code and no object.
            uiResponse= printService.savePrinter(printerDto);
        } catch (CaptainAppException e) {
            uiResponse.setStatusCode(e.getStatusCode());
        }
        // Both paths reach this line, so the listener is called exactly once per call.
        listener.onUiResponseReceived(uiResponse);
    }

    @Override
    public void removePrinter(PrinterDto printerDto) {

        UIResponse uiResponse=new UIResponse();
        try {
            printService.removePrinter(printerDto);
            uiResponse.setStatusCode(StatusCode.REMOVE_PRINTER_SUCCESS);
        } catch (CaptainAppException e) {
            uiResponse.setStatusCode(e.getStatusCode());
        }
        listener.onUiResponseReceived(uiResponse);
    }

    @Override
    public UIResponse getPrinterList() {
        UIResponse uiResponse=new UIResponse();
        try {
            List<PrinterDto> printerDtoList= printService.getPrinterList();
            uiResponse.setObject(printerDtoList);
            uiResponse.setStatusCode(StatusCode.GET_PRINTER_SUCCESS);
        } catch (CaptainAppException e) {
            uiResponse.setStatusCode(e.getStatusCode());
        }
        return uiResponse;
    }

    @Override
    public void validateNetworkPrinterDetails(String ipAddress, String portNumber) throws CaptainAppException {

        // Checks run in order and stop at the first failure. ("", "9100") gives IP_EMPTY, an IP
        // that Utils.isValidIpAddress rejects gives INVALID_IP_ADDRESS before the port is looked
        // at, and a valid IP with "" gives PORT_EMPTY. The port is only checked for being empty.
        // Null arguments raise NullPointerException from equals rather than a CaptainAppException.
        if(ipAddress.equals("")){
            throw new CaptainAppException(StatusCode.IP_EMPTY);
        }else if(!Utils.isValidIpAddress(ipAddress)) {
            throw new CaptainAppException(StatusCode.INVALID_IP_ADDRESS);
        }else if(portNumber.equals("")){
            throw new CaptainAppException(StatusCode.PORT_EMPTY);
        }

    }

    @Override
    public void validatePrintServiceDetails(String name, String url) throws CaptainAppException {

        if(name.equals("")){
            throw new CaptainAppException(StatusCode.PRINTER_NAME_EMPTY);
        }
        else if(url.equals("")){
            throw new CaptainAppException(StatusCode.URL_EMPTY);
        }
        else if(!URLUtil.isValidUrl(url)) {
            throw new CaptainAppException(StatusCode.INVALID_URL);
        }
    }



}
