/*
 * Gives the display width in pixels from the activity's resources.
 */
package com.caldania.kousuan.util;

import android.app.Activity;

public class ScreenUtil {

    public static int getScreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }
}
