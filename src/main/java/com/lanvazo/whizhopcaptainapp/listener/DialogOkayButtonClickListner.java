/*
 * Callback with no arguments, run when a dialog's okay button is pressed.
 */
package com.lanvazo.whizhopcaptainapp.listener;

public interface DialogOkayButtonClickListner {
    public void clickListener();
}
