package com.lanvazo.whizhopcaptainapp.usecases.printeradd;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioGroup;

import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.listener.PrinterSizeListener;

/**
 * Asks for the paper width of the Bluetooth printer to be added. OK reports "2" or "3" (inches)
 * to the listener, the value PrinterDto.size takes; 3 inch is preselected. Back or a tap outside
 * closes it without a report, so the listener keeps the size it had.
 */
public class PrinterSizeSelectionDialog extends Dialog {

    /** Size values as stored on the printer: TemplateProcess and PrintJob test for 2 and 3. */
    private static final String TWO_INCH = "2";
    private static final String THREE_INCH = "3";

    private PrinterSizeListener listener;

    public PrinterSizeSelectionDialog(Activity activity, PrinterSizeListener listener) {
        super(activity);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature has to be requested before setContentView; Android refuses window
        // features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_printer_size);

        // Starting from a copy of the window's current attributes keeps its other settings; only
        // the size and gravity below change.
        WindowManager.LayoutParams lWindowParams = new WindowManager.LayoutParams();
        lWindowParams.copyFrom(getWindow().getAttributes());
        lWindowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lWindowParams.gravity = Gravity.CENTER;
        getWindow().setAttributes(lWindowParams);

        final RadioGroup sizeGroup = (RadioGroup) findViewById(R.id.rg_printer_size);
        // With one button always checked, OK always reports a size.
        sizeGroup.check(R.id.rb_three_inch);

        Button btnOk = (Button) findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any checked id other than the two-inch button gives 3 inch, including -1 when
                // nothing is checked.
                String size = sizeGroup.getCheckedRadioButtonId() == R.id.rb_two_inch ? TWO_INCH : THREE_INCH;
                // The dialog is closed before the listener runs, so the listener acts with this
                // dialog already gone.
                dismiss();
                if (listener != null) {
                    listener.printerSize(size);
                }
            }
        });
    }
}
