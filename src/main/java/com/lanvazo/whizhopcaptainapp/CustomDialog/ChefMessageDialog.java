/*
 * Lets the user build a list of cooking instructions for one ordered item from preset grid cells
 * and free-text entries, then returns them joined by "~" to a UIListener. onCreate fills the
 * preset arrays and sizes the dialog. When a description was passed in, it splits that on "~" to
 * seed the list and mark the matching presets. Both adapters receive this dialog as their
 * InstructionListener. addInstruction and deleteInstruction keep instructionList and the
 * isSelected flags in step and rebuild the adapters. Confirm sends a DescriptionDto tagged
 * ADD_CHEF_INSTRUCTION and dismisses; cancel dismisses without sending.
 */
package com.lanvazo.whizhopcaptainapp.CustomDialog;

import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.adapter.CustomGridAdapter;
import com.lanvazo.whizhopcaptainapp.adapter.InstructionListAdapter;
import com.lanvazo.whizhopcaptainapp.common.StatusCode;
import com.lanvazo.whizhopcaptainapp.common.UIListener;
import com.lanvazo.whizhopcaptainapp.common.UIResponse;
import com.lanvazo.whizhopcaptainapp.dto.DescriptionDto;
import com.lanvazo.whizhopcaptainapp.listener.AdjustingViewGlobalLayoutListener;
import com.lanvazo.whizhopcaptainapp.listener.InstructionListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChefMessageDialog extends Dialog implements
        android.view.View.OnClickListener, InstructionListener {
    /**
     * Gets the single confirmed result and is never called on cancel.
     */
    private UIListener listener;
    Context dialogContext;
    private ListView listView;
    /**
     * The three static arrays are parallel: index i in names, icons and flags describes the same
     * preset. All three are reassigned whenever any instance runs onCreate, so every instance
     * shares the latest copies.
     */
    private static String[] instructionNames = null;
    private GridView instructionGrid;
    /**
     * Copied unchanged, together with position, into the DescriptionDto sent on confirm.
     */
    private long selectedProductId;
    private static int[] instructionIcons;
    private static boolean[] isSelected;
    private String desc = "";
    private FrameLayout customLayout;
    private EditText mEtMessageChef;
    /**
     * Working list in display order; confirm joins its entries with "~", and adds skip exact
     * duplicates.
     */
    private List<String> instructionList;
    /**
     * The previously saved "~"-joined instructions, or null or empty when the item has none yet.
     */
    private String description;
    private int position;

    public ChefMessageDialog(Context context, int position, String description, long selectedProductId, UIListener listener) {
        super(context);
        this.dialogContext = context;
        this.listener = listener;
        this.position = position;
        this.description = description;
        this.selectedProductId = selectedProductId;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        this.setContentView(R.layout.chef_message_layout);
        // Eleven presets; the last one, "Add", is not an instruction but opens the free-text entry
        // in addInstruction.
        instructionNames = new String[]{"More Spicy", "Less Spicy", "More Oil", "Less Oil", "More Salt", "Less Salt", "Ice", "No Ice", "More Cheese", "No Cheese", "Add"};
        instructionIcons = new int[]{R.drawable.icon_more_spicy, R.drawable.icon_less_spicy, R.drawable.icon_oil, R.drawable.icon_no_oil, R.drawable.icon_more_salt, R.drawable.icon_less_salt, R.drawable.icon_ice, R.drawable.icon_no_ice, R.drawable.icon_more_cheese, R.drawable.icon_less_cheese, R.drawable.icon_add_custom_instruction};
        // Every onCreate resets all flags to false; below they are set again only from the
        // incoming description.
        isSelected = new boolean[]{false, false, false, false, false, false, false, false, false, false, false};
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        customLayout = (FrameLayout) findViewById(R.id.custom_layout);
        instructionGrid = (GridView) findViewById(R.id.grid_instruction);
        CustomGridAdapter customGridAdapter = new CustomGridAdapter(dialogContext, this, instructionNames, instructionIcons, isSelected);
        instructionGrid.setAdapter(customGridAdapter);
        LinearLayout scrollLayout = (LinearLayout) findViewById(R.id.scrollLayout);
        listView = (ListView) findViewById(R.id.list_instruction);
        instructionList = new ArrayList<>();
        // The dialog box is set to the screen size less 20 px in width and 100 px in height, so
        // 1080x1920 becomes 1060x1820.
        int width = dialogContext.getResources().getDisplayMetrics().widthPixels;
        int height = dialogContext.getResources().getDisplayMetrics().heightPixels;
        int newWidth = width - 20;
        int newHeight = height - 100;
        View view_instance = findViewById(R.id.ll_dialog);
        ViewGroup.LayoutParams params = view_instance.getLayoutParams();
        params.width = newWidth;
        params.height = newHeight;
        view_instance.setLayoutParams(params);
        // ADJUST_RESIZE shrinks the window when the keyboard opens, and the global layout listener
        // on scrollLayout is registered for those layout passes.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        Button mBnSend = (Button) findViewById(R.id.btn_dialog_confirm);
        Button mBnCancel = (Button) findViewById(R.id.btn_dialog_cancel);
        mEtMessageChef = (EditText) findViewById(R.id.edt_custom_instruction);
        ImageView img_instruction_add = (ImageView) findViewById(R.id.img_instruction_add);
        mBnCancel.setOnClickListener(this);
        mBnSend.setOnClickListener(this);
        img_instruction_add.setOnClickListener(this);
        AdjustingViewGlobalLayoutListener listen = new AdjustingViewGlobalLayoutListener(scrollLayout);
        scrollLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                listen);
        mEtMessageChef.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                boolean handled = false;
                // Pressing Done on the keyboard adds the typed text just as the add icon does;
                // returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    updateList();
                    handled = true;
                }
                return handled;
            }
        });
        // Example: "More Oil~extra lemon" gives the list [More Oil, extra lemon] and sets
        // isSelected[2], because "More Oil" is at index 2; free text matches no preset. With no
        // description, the list view gets no adapter until the first add.
        if (description != null && description.length() > 0) {
            String[] insArray = description.split("~");
            instructionList.addAll(Arrays.asList(insArray));
            for (int i = 0; i < instructionNames.length; i++) {
                String ins = instructionNames[i];
                for (int j = 0; j < instructionList.size(); j++) {
                    if (ins.equals(instructionList.get(j))) {
                        isSelected[i] = true;
                    }
                }
            }
            InstructionListAdapter instructionListAdapter = new InstructionListAdapter(dialogContext, this, instructionList);
            listView.setAdapter(instructionListAdapter);

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_dialog_confirm:
                // This local string shadows the description field, which stays unchanged.
                String description = "";
                // Puts "~" only between entries, so [Ice, No Cheese] becomes "Ice~No Cheese" with
                // no trailing separator, and an empty list gives "".
                for (int i = 0; i < instructionList.size(); i++) {
                    if (i == instructionList.size() - 1) {
                        description += instructionList.get(i);
                    } else {
                        description = description + instructionList.get(i) + "~";
                    }
                }
                // An empty list blocks confirmation with a toast and keeps the dialog open.
                if (!description.trim().equals("")) {
                    // Each tab, newline and carriage return becomes one space, so every entry in
                    // the sent string stays on one line.
                    description = description.replaceAll("[\t\n\r]", " ");
                    DescriptionDto descriptionDto = new DescriptionDto();
                    descriptionDto.setDescription(description);
                    descriptionDto.setPosition(position);
                    descriptionDto.setSelectedProductId(selectedProductId);
                    UIResponse uiResponse = new UIResponse();
                    uiResponse.setObject(descriptionDto);
                    uiResponse.setStatusCode(StatusCode.ADD_CHEF_INSTRUCTION);
                    listener.onUiResponseReceived(uiResponse);
                    dismiss();
                } else {
                    Toast.makeText(dialogContext, dialogContext.getResources().getString(R.string.please_add_instruction), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_dialog_cancel:
                dismiss();
                break;
            case R.id.img_instruction_add:
                updateList();
                break;
        }
    }

    /**
     * Adds the trimmed free text from the edit field; blank text is ignored, although the keyboard
     * is still hidden. On success the custom entry area is hidden and the field is cleared. Typing
     * a preset name here adds it to the list without marking its grid cell.
     */
    private void updateList() {
        hideKeyBoard();
        desc = mEtMessageChef.getText().toString().trim();
        if (!desc.equals("")) {
            customLayout.setVisibility(View.GONE);
            mEtMessageChef.setText("");
            if(!instructionList.contains(desc)){
                instructionList.add(desc);
            }
            InstructionListAdapter instructionListAdapter = new InstructionListAdapter(dialogContext, this, instructionList);
            listView.setAdapter(instructionListAdapter);
        }
    }

    /**
     * Uses the dialog window's token, because the edit field lives in this dialog and not in the
     * host activity's window.
     */
    private void hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) dialogContext.getSystemService(Service.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * The grid callback passes the preset name and its grid index; the index must match
     * instructionNames so the right cell is marked.
     */
    @Override
    public void addInstruction(String instructionName, int position) {
        // desc is shared with updateList and holds only the most recently added text.
        desc = instructionName;
        // Tapping the "Add" cell only reveals the free-text area. Any other name is added if
        // absent and its cell is marked, so "No Ice" at index 7 sets isSelected[7].
        if (!desc.equals("Add")) {
            customLayout.setVisibility(View.GONE);
            if(!instructionList.contains(desc)){
                instructionList.add(desc);
            }
            isSelected[position] = true;
            // Both adapters are rebuilt from the updated list and flags, so the grid and the list
            // redraw with the new state.
            InstructionListAdapter instructionListAdapter = new InstructionListAdapter(dialogContext, this, instructionList);
            listView.setAdapter(instructionListAdapter);
            CustomGridAdapter customGridAdapter = new CustomGridAdapter(dialogContext, this, instructionNames, instructionIcons, isSelected);
            instructionGrid.setAdapter(customGridAdapter);
        } else {
            customLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void deleteInstruction(String description) {
        // A preset name clears its grid flag by looking up its index in instructionNames; free
        // text is only taken out of the list. remove drops just the first equal entry, which
        // matters only when the incoming description held duplicates.
        if (Arrays.asList(instructionNames).contains(description)) {
            instructionList.remove(description);
            int pos = Arrays.asList(instructionNames).indexOf(description);
            isSelected[pos] = false;
            InstructionListAdapter instructionListAdapter = new InstructionListAdapter(dialogContext, this, instructionList);
            listView.setAdapter(instructionListAdapter);
            CustomGridAdapter customGridAdapter = new CustomGridAdapter(dialogContext, this, instructionNames, instructionIcons, isSelected);
            instructionGrid.setAdapter(customGridAdapter);
        } else {
            instructionList.remove(description);
            InstructionListAdapter instructionListAdapter = new InstructionListAdapter(dialogContext, this, instructionList);
            listView.setAdapter(instructionListAdapter);
        }
    }
}
