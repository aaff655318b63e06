/*
 * Saves and reads one URL string under a single key in the default shared preferences.
 */
package com.caldania.kousuan.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The download link of the 智慧山 app, from the app arguments (zhsappurl). Null until loaded.
 */
public class ZhiHuiShanDownloadURLPreferencesDao {

    /**
     * The setter and the getter share this key, so changing it hides any URL saved before.
     */
    private static String KEY = "zhsAPPUrl";

    public static void setZhsAPPUrl(Context context, String url) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        // apply writes to disk in the background, but a later get in the same process already sees
        // the new value.
        editor.putString(KEY, url);
        editor.apply();
    }

    public static String getZhsAPPUrl(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString(KEY, null);
    }
}
