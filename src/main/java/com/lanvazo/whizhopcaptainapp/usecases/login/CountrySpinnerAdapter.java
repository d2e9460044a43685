/*
 * Binds Country items to spinner rows. Both the closed spinner and each drop-down row go through
 * one bind routine, which reuses a recycled row when given one and otherwise inflates the layout
 * passed to the constructor. It fills the name text and the optional flag image from the item at
 * that position, and leaves blanks or hides the flag when data is missing.
 */
package com.lanvazo.whizhopcaptainapp.usecases.login;

import android.app.Activity;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbetro.pda.Country;
import com.lanvazo.whizhopcaptainapp.R;

import java.util.List;

/**
 * Country spinner rows of CountrySelectionDialog: each row shows the country's name in the given
 * text view and, when the row layout has an R.id.img_country_flag image, the country's flag
 * (Country.imageId, a drawable id).
 */
public class CountrySpinnerAdapter extends ArrayAdapter<Country> {

    private final LayoutInflater inflater;
    /**
     * Layout inflated when no recycled row is passed in. It is the same id the superclass
     * receives, so inflated and recycled rows match.
     */
    private final int resource;
    /**
     * Id of the TextView inside that layout that receives the country name.
     */
    private final int textViewResourceId;

    public CountrySpinnerAdapter(Activity context, int resource, int textViewResourceId, List<Country> countries) {
        super(context, resource, textViewResourceId, countries);
        this.inflater = LayoutInflater.from(context);
        this.resource = resource;
        this.textViewResourceId = textViewResourceId;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        return bind(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        return bind(position, convertView, parent);
    }

    private View bind(int position, View convertView, ViewGroup parent) {
        // Reusing convertView relies on it having come from the same layout. Passing attachToRoot
        // false lets the spinner add the row itself.
        View row = convertView != null ? convertView : inflater.inflate(resource, parent, false);
        Country country = getItem(position);

        TextView name = (TextView) row.findViewById(textViewResourceId);
        if (name != null) {
            // A null item or null name writes an empty string, so a recycled row does not keep the
            // previous country's text.
            name.setText(country == null || country.getCountryName() == null ? "" : country.getCountryName());
        }

        ImageView flag = (ImageView) row.findViewById(R.id.img_country_flag);
        if (flag != null) {
            Integer imageId = country == null ? null : country.getImageId();
            boolean shown = false;
            // Zero is never a valid resource id, so it is handled like a missing image and not
            // passed to setImageResource.
            if (imageId != null && imageId != 0) {
                try {
                    flag.setImageResource(imageId);
                    shown = true;
                } catch (Resources.NotFoundException e) {
                    // A stored id that no longer names a drawable: the row shows the name only.
                }
            }
            // Visibility is set both ways on every bind, because a recycled row may arrive with
            // the flag shown or hidden from an earlier country.
            flag.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
        return row;
    }
}
