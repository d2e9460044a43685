package com.lanvazo.whizhopcaptainapp.common;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Applies the app's fonts. They are the platform's own families, so no font files are bundled:
 * "sans-serif" is Roboto (Droid Sans before Android 4.0) and "sans-serif-light" is Roboto Light.
 * A TextView (EditText, Button, CheckBox) gets the font directly; for a layout used as a button,
 * every TextView inside it gets it. Other views and null are left alone. Bold set in the layout is
 * kept.
 */
public class TypeFace {

    private static final String SANS_SERIF = "sans-serif";
    private static final String SANS_SERIF_LIGHT = "sans-serif-light";

    public static void droidSansRegular(Context context, View view) {
        apply(view, SANS_SERIF, Typeface.NORMAL);
    }

    public static void robotoRegular(Context context, View view) {
        apply(view, SANS_SERIF, Typeface.NORMAL);
    }

    public static void robotoItalic(Context context, View view) {
        apply(view, SANS_SERIF, Typeface.ITALIC);
    }

    public static void robotoLight(Context context, View view) {
        apply(view, SANS_SERIF_LIGHT, Typeface.NORMAL);
    }

    private static void apply(View view, String family, int extraStyle) {
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // Keeps the style already on the view and adds extraStyle, so BOLD with ITALIC gives
            // BOLD_ITALIC. A view without a typeface starts from NORMAL.
            int style = textView.getTypeface() != null ? textView.getTypeface().getStyle() : Typeface.NORMAL;
            textView.setTypeface(Typeface.create(family, style | extraStyle));
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Recurses, so TextViews in nested layouts at any depth get the font too.
                apply(group.getChildAt(i), family, extraStyle);
            }
        }
    }
}
