/*
 * Stores whether voice mode is on, as a boolean under the key held in KEY in the default
 * SharedPreferences. isVoiceMode returns false until setMode has stored a value.
 */
package com.caldania.kousuan.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class ModePreferencesDao {

    private static String KEY = "isVoiceconfirm";

    public static void setMode(Context context, boolean isVoiceconfirm) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(KEY, isVoiceconfirm);
        // apply() saves in the background, but the in-memory value is updated at once, so
        // isVoiceMode sees it immediately.
        editor.apply();
    }

    public static boolean isVoiceMode(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean(KEY, false);
    }
}
