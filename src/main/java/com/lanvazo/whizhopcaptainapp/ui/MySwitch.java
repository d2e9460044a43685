package com.lanvazo.whizhopcaptainapp.ui;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Switch whose user toggling can be turned off without greying it out: after disableClick, taps
 * and drags are ignored until enableClick. setChecked from code works either way.
 */
public class MySwitch extends SwitchCompat {

    /**
     * Starts true, so a new switch toggles normally until disableClick.
     */
    private boolean clickEnabled = true;

    public MySwitch(Context context) {
        super(context);
    }

    public MySwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MySwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void enableClick() {
        clickEnabled = true;
    }

    public void disableClick() {
        clickEnabled = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The touch is consumed so it does not reach the row behind the switch either.
        return !clickEnabled || super.onTouchEvent(event);
    }

    /**
     * performClick goes through toggle, so keyboard and accessibility clicks are blocked too;
     * setChecked does not call it.
     */
    @Override
    public void toggle() {
        if (clickEnabled) {
            super.toggle();
        }
    }
}
