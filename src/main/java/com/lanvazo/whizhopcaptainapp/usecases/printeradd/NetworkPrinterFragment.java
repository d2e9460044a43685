/*
 * Form for adding a network printer by IP address and port. The add button, or Done on the port
 * field, sends both values to the presenter for validation; invalid input raises
 * CaptainAppException, whose message is shown as a toast. Valid input becomes a NETWORK PrinterDto
 * named after its IP and is passed to addPrinter. The presenter answers through
 * onUiResponseReceived: success reloads the parent's list and clears the fields, while update and
 * failure only show a toast. The cancel button just empties both fields.
 */
package com.lanvazo.whizhopcaptainapp.usecases.printeradd;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppException;
import com.lanvazo.whizhopcaptainapp.common.UIListener;
import com.lanvazo.whizhopcaptainapp.common.UIResponse;
import com.lanvazo.whizhopcaptainapp.dto.PrinterDto;

public class NetworkPrinterFragment extends Fragment implements View.OnClickListener, UIListener {

    private PrintersActivity mParentActivity;
    private Button addBtn;
    private EditText ipAddressEdt;
    private EditText portEdt;
    private ImageView closeBtn;
    private PrinterIFace printerIFace;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Casting the context means this fragment only works when hosted by a PrintersActivity.
        mParentActivity = (PrintersActivity) context;
        // The presenter reports results back to this fragment as its UIListener.
        printerIFace = new PrinterPresenter(getActivity(),this);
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
        ipAddressEdt = (EditText)view.findViewById(R.id.edt_ip_address);
        portEdt = (EditText)view.findViewById(R.id.edt_port);
        addBtn = (Button)view.findViewById(R.id.btn_ip_add_printer);
        closeBtn = (ImageView)view.findViewById(R.id.btn_ip_cancel_printer);
        addBtn.setOnClickListener(this);
        closeBtn.setOnClickListener(this);

        // Done on the port field triggers the same path as the add button; returning false leaves
        // the action unconsumed for the editor's own handling.
        portEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    addPrinter();
                }
                return false;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_network,container,false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ip_add_printer:
                addPrinter();
                break;
            case R.id.btn_ip_cancel_printer:
                ipAddressEdt.setText("");
                portEdt.setText("");
                break;
        }
    }

    private void addPrinter() {
        // The field text is taken as typed; all checking is left to the presenter.
        String ip_address = ipAddressEdt.getText().toString();
        String port = portEdt.getText().toString();

        try {
            // Throws before any PrinterDto is built, so invalid input never reaches addPrinter.
            printerIFace.validateNetworkPrinterDetails(ip_address, port);

            PrinterDto printerDto = new PrinterDto();
            // The form has no name field, so the IP address doubles as the display name.
            printerDto.setName(ip_address);
            printerDto.setIp(ip_address);
            printerDto.setPort(port);
            printerDto.setPrinterType(PrinterType.NETWORK);
            printerIFace.addPrinter(printerDto);
        } catch (CaptainAppException ex) {
            // The toast text comes from the status code carried by the exception.
            showToast(ex.getStatusCode().getStatusMessageId());
        }
    }

    @Override
    public void onUiResponseReceived(UIResponse uiResponse) {
        // Responses without a status code, or with a status not listed below, are ignored.
        if (uiResponse.getStatusCode() != null) {

            switch (uiResponse.getStatusCode()) {
                case INSERT_PRINTER_SUCCESS:
                    // On success the parent reloads its list and both fields are cleared for the
                    // next entry.
                    mParentActivity.getPrinterList();
                    ipAddressEdt.setText("");
                    portEdt.setText("");

                    showToast(R.string.printer_added_successfully);
                    break;
                case UPDATE_PRINTER_SUCCESS:
                    // An update result is reported with the printer_already_exit message.
                    showToast(R.string.printer_already_exit);
                    break;
                case INSERT_PRINTER_FAILED:
                    showToast(uiResponse.getStatusCode().getStatusMessageId());
                    break;
            }
        }
    }

    /**
     * Resolves the string id through this fragment's resources before showing a short toast.
     */
    private void showToast(int messageId) {
        Resources resource = getResources();
        String message = resource.getString(messageId);
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT)
                .show();
    }
}
