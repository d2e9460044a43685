package com.lanvazo.whizhopcaptainapp.usecases.productlist;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * Limits a number field to digitsBeforeZero digits before the decimal point and digitsAfterZero
 * after it. Example: (2, 3) accepts "12.125" and "5.", and rejects "123" and "1.2345". A bare
 * trailing point is always accepted, because Utils.afterFormatQuantity writes "5." when there are
 * no fraction digits. An edit whose result would break the limits is dropped; this also applies
 * to setText, so a longer value set from code leaves the field empty.
 */
public class DecimalDigitsInputFilter implements InputFilter {

    private final Pattern pattern;

    public DecimalDigitsInputFilter(int digitsBeforeZero, int digitsAfterZero) {
        // A negative digitsAfterZero is clamped to 0, which leaves only a bare trailing point
        // allowed. The empty string always matches, so the field can be cleared.
        pattern = Pattern.compile("[0-9]{0," + digitsBeforeZero + "}(\\.[0-9]{0," + Math.max(digitsAfterZero, 0) + "})?");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // This is the text as it would read after the edit: the kept head, the inserted part, then
        // the kept tail. Example: dest "12.1" with the cursor at the end and "2" typed gives
        // "12.12".
        String result = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        // null keeps the edit as typed; "" drops it whole.
        return pattern.matcher(result).matches() ? null : "";
    }
}
