/*
 * Callback pair that a dialog's host implements to hear confirm or cancel.
 */
package com.velrabex.happylucky.webwhatspro;

public interface DialogListener {

    void onConfirm();
    void onCancel();
}
