/*
 * Displays an array of chef instructions in a read-only list inside a non-cancelable dialog that
 * its OK control closes. The constructor captures the array, and onCreate hands it to an
 * InstructionChefAdapter. The two InstructionListener callbacks ignore their arguments and just
 * rebuild the adapter from that same array.
 */
package com.lanvazo.whizhopcaptainapp.CustomDialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.adapter.InstructionChefAdapter;
import com.lanvazo.whizhopcaptainapp.listener.InstructionListener;

public class InstructionToChefDialog extends Dialog implements InstructionListener {
    Context dialogContext;
    private ListView listView;
    /**
     * Shown in array order; nothing in this class changes its contents.
     */
    private String[] description;

    public InstructionToChefDialog(Context context, String[] description) {
        super(context);
        this.dialogContext = context;
        this.description = description;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        this.setContentView(R.layout.instruction_chef_popup);
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();

        lp.copyFrom(getWindow().getAttributes());

        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;

        // Full width but wrap-content height, so the window grows with the list instead of
        // covering the screen.
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;

        getWindow().setAttributes(lp);

        // Dismissing through this control is the only way out, because back and outside touches
        // are disabled above.
        LinearLayout mBtnOk = (LinearLayout) findViewById(R.id.btn_ok);
        listView = (ListView) findViewById(R.id.list_instruction);
        InstructionChefAdapter instructionAdapter = new InstructionChefAdapter(dialogContext, description);
        listView.setAdapter(instructionAdapter);
        mBtnOk.setOnClickListener(
                new android.view.View.OnClickListener() {
                    public void onClick(View v) {
                        dismiss();
                    }
                }

        );
    }

    /**
     * Needs onCreate to have run, because it uses listView; both arguments are ignored, so this
     * only refreshes the list from the original array.
     */
    @Override
    public void addInstruction(String description, int position) {
        InstructionChefAdapter instructionAdapter = new InstructionChefAdapter(dialogContext, this.description);
        listView.setAdapter(instructionAdapter);
    }

    /**
     * Like addInstruction, this removes nothing: the list is rebuilt from the unchanged array.
     */
    @Override
    public void deleteInstruction(String description) {
        InstructionChefAdapter instructionAdapter = new InstructionChefAdapter(dialogContext, this.description);
        listView.setAdapter(instructionAdapter);
    }
}
