/*
 * Stores the auto-update flag as a boolean under the key held in KEY in the default
 * SharedPreferences. isWIFIAutoUpdate returns true until a value has been stored.
 */
package com.caldania.kousuan.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class WIFIAutoUpdatePreferencesDao {

    private static String KEY = "autoUpdate";

    public static void setWIFIAutoUpdate(Context context, boolean isAutoUpdate) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(KEY, isAutoUpdate);
        // apply() writes to disk in the background, but the in-memory value changes at once, so
        // the next read sees it.
        editor.apply();
    }

    public static boolean isWIFIAutoUpdate(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean(KEY, true);
    }
}
