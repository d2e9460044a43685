// Stand-in for com.github.curioustechizen.ago.RelativeTimeTextView (android-ago library, not
// served here). A TextView that shows the time given to setReferenceTime(long) relative to now
// ("5 min. ago"), refreshed once a minute while it is attached to a window.
package com.github.curioustechizen.ago;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class RelativeTimeTextView extends TextView {

    private static final long UPDATE_INTERVAL_MS = DateUtils.MINUTE_IN_MILLIS;

    private long referenceTime = -1L;

    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            updateText();
            postDelayed(this, UPDATE_INTERVAL_MS);
        }
    };

    public RelativeTimeTextView(Context context) {
        super(context);
    }

    /**
     * attrs go only to TextView; the library's own XML attributes, such as a reference time, are
     * not read here, so the time must be set in code.
     */
    public RelativeTimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RelativeTimeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** @param referenceTime epoch milliseconds */
    public void setReferenceTime(long referenceTime) {
        this.referenceTime = referenceTime;
        removeCallbacks(updater);
        updateText();
        if (isAttachedToWindow()) {
            postDelayed(updater, UPDATE_INTERVAL_MS);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (referenceTime >= 0) {
            removeCallbacks(updater);
            updater.run();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(updater);
        super.onDetachedFromWindow();
    }

    private void updateText() {
        if (referenceTime < 0) {
            return;
        }
        setText(DateUtils.getRelativeTimeSpanString(referenceTime, System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE));
    }
}
