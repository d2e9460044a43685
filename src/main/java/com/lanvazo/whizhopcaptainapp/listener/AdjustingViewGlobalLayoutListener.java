package com.lanvazo.whizhopcaptainapp.listener;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * Keeps a view above the soft keyboard. When the keyboard opens and covers the bottom of the view,
 * the view's height is cut to end at the keyboard's top edge; when the keyboard closes, the height
 * set in the layout is restored. Added with getViewTreeObserver().addOnGlobalLayoutListener.
 */
public class AdjustingViewGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * The keyboard counts as open when it hides more than this share of the screen height.
     */
    private static final float KEYBOARD_MIN_SHARE = 0.15f;

    private final View view;
    private final Rect visibleFrame = new Rect();
    private final int[] location = new int[2];
    /**
     * Starts at -1 so the first layout pass always counts as a change.
     */
    private int lastVisibleBottom = -1;
    private int layoutHeight;
    private boolean adjusted;

    public AdjustingViewGlobalLayoutListener(View view) {
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        view.getWindowVisibleDisplayFrame(visibleFrame);
        // Only a change of the visible area (keyboard opening or closing) is acted on, so the
        // layout pass caused by the change below does not trigger another one.
        if (visibleFrame.bottom == lastVisibleBottom) {
            return;
        }
        lastVisibleBottom = visibleFrame.bottom;

        int screenHeight = view.getRootView().getHeight();
        // Example: on a 2000-pixel screen the keyboard counts as open when the visible frame ends
        // above 1700, hiding more than 300.
        boolean keyboardOpen = screenHeight - visibleFrame.bottom > screenHeight * KEYBOARD_MIN_SHARE;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            return;
        }
        if (keyboardOpen) {
            view.getLocationOnScreen(location);
            // Example: view top at 400 and visible bottom at 1100 give 700 pixels. Zero or less
            // means the view starts below the keyboard and is left alone.
            int available = visibleFrame.bottom - location[1];
            if (available > 0 && view.getHeight() > available) {
                // Only the first cut saves the height, so later cuts never replace the layout
                // height with an already reduced one.
                if (!adjusted) {
                    layoutHeight = params.height;
                    adjusted = true;
                }
                params.height = available;
                view.setLayoutParams(params);
            }
        } else if (adjusted) {
            params.height = layoutHeight;
            adjusted = false;
            view.setLayoutParams(params);
        }
    }
}
