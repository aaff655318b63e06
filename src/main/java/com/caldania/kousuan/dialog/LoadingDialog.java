package com.caldania.kousuan.dialog;

import android.app.Activity;
import android.app.ProgressDialog;

import com.caldania.kousuan.R;

/**
 * Modal busy dialog shown while a request runs. dismiss() may be called when it is already gone.
 */
public class LoadingDialog {
    private Activity activity;
    private ProgressDialog dialog;

    public LoadingDialog(Activity activity) {
        this.activity = activity;
        dialog = new ProgressDialog(activity);
        dialog.setMessage(activity.getString(R.string.loading_str));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    public void show() {
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // The activity's window is already gone.
            }
        }
    }
}
