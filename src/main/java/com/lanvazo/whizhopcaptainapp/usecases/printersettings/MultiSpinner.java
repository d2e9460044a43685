package com.lanvazo.whizhopcaptainapp.usecases.printersettings;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.dto.KitchenCategoryDto;

import java.util.ArrayList;
import java.util.List;

/**
 * Spinner that picks any number of a kitchen's categories. A tap opens a check list; when it
 * closes, each category's selected flag is set from it, the spinner shows the picked names
 * ("Soups,Grill") or "Select" when none, and the listener gets the choice with the row position
 * given to setItems.
 */
public class MultiSpinner extends Spinner implements DialogInterface.OnMultiChoiceClickListener {

    private List<String> items = new ArrayList<>();
    private boolean[] selected = new boolean[0];
    private List<KitchenCategoryDto> kitchenCategoryDtoList;
    /** The categories behind items, in the same order (those with a name). */
    private List<KitchenCategoryDto> namedCategories = new ArrayList<>();
    private MultiSpinnerListener listener;
    private int position;

    public MultiSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param items                  category names, those of kitchenCategoryDtoList that have one
     * @param allText                text shown until the list is opened
     * @param kitchenCategoryDtoList the kitchen's categories; their selected flags give the ticks
     *                               and take the choice
     * @param listener               told of each choice
     * @param position               row of the kitchen, handed back to the listener
     */
    public void setItems(List<String> items, String allText, List<KitchenCategoryDto> kitchenCategoryDtoList,
                         MultiSpinnerListener listener, int position) {
        // A null list becomes an empty one, so performClick shows an empty list instead of
        // failing.
        this.items = items != null ? items : new ArrayList<String>();
        this.kitchenCategoryDtoList = kitchenCategoryDtoList;
        this.listener = listener;
        this.position = position;

        // Rebuilt on every call. Categories without a name are left out, so index i here matches
        // index i of items only when items were made from the same list in the same order.
        namedCategories = new ArrayList<>();
        if (kitchenCategoryDtoList != null) {
            for (KitchenCategoryDto kitchenCategoryDto : kitchenCategoryDtoList) {
                if (kitchenCategoryDto.getName() != null) {
                    namedCategories.add(kitchenCategoryDto);
                }
            }
        }
        // The ticks are sized by items. When there are fewer named categories than items, the
        // extra ticks start off unticked.
        selected = new boolean[this.items.size()];
        for (int i = 0; i < selected.length && i < namedCategories.size(); i++) {
            selected[i] = namedCategories.get(i).isSelected();
        }
        showText(allText);
    }

    @Override
    public boolean performClick() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMultiChoiceItems(items.toArray(new CharSequence[items.size()]), selected, this);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // onDismiss runs for OK, for back and for a tap outside, so every way of closing commits
        // the ticks. There is no cancel.
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                onSelectionDone();
            }
        });
        builder.show();
        return true;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        // A position outside the ticks array is ignored.
        if (which >= 0 && which < selected.length) {
            selected[which] = isChecked;
        }
    }

    private void onSelectionDone() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < selected.length; i++) {
            // Ticks beyond the named categories still show in the text but set no flag.
            if (i < namedCategories.size()) {
                namedCategories.get(i).setSelected(selected[i]);
            }
            if (selected[i]) {
                if (text.length() > 0) {
                    text.append(',');
                }
                text.append(items.get(i));
            }
        }
        // When nothing is ticked, the spinner shows the multi_spinner_none string.
        showText(text.length() > 0 ? text.toString() : getContext().getString(R.string.multi_spinner_none));
        if (listener != null) {
            // The listener receives this spinner's own ticks array, not a copy, along with the
            // full category list, including unnamed categories.
            listener.onItemsSelected(selected, kitchenCategoryDtoList, position);
        }
    }

    /** The spinner shows one entry: the summary text. */
    private void showText(String text) {
        // The spinner holds only this one entry, so it always shows the summary and never a single
        // category.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.textview_layout, new String[]{text});
        setAdapter(adapter);
    }

    /**
     * Told when the category list closes.
     */
    public interface MultiSpinnerListener {
        void onItemsSelected(boolean[] selected, List<KitchenCategoryDto> kitchenCategoryDtoList, int position);
    }
}
