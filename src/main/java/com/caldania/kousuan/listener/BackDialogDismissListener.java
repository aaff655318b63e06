/*
 * Callback run when a back-confirmation dialog has been dismissed.
 */
package com.caldania.kousuan.listener;

public interface BackDialogDismissListener {
    void onDismissed();
}
