/*
 * Sets the activity window's alpha, to 0.5 to dim it and back to 1 to restore it.
 */
package com.caldania.kousuan.util;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Dims the activity's window behind a popup and restores it afterwards.
 */
public class BackgroundAlphaUtil {

    public static void bgAlphaDown(Activity activity) {
        setAlpha(activity, 0.5f);
    }

    public static void bgAlphaUp(Activity activity) {
        setAlpha(activity, 1f);
    }

    private static void setAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        // The changed attributes must be set back on the window to take effect.
        activity.getWindow().setAttributes(lp);
    }
}
