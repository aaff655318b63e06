/*
 * Callbacks for the positive and negative buttons of a back dialog.
 */
package com.caldania.kousuan.listener;

public interface BackDialogListener {

    void onPositiveButtonClick();

    void onNegativeButtonClick();

}
