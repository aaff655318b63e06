package com.caldania.kousuan.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Stores the chosen position in array_question_count, not the count itself.
 */
public class QuestionCountPreferencesDao {

    private static String KEY = "questionCountIndex";

    public static void saveCountIndex(Context context, int index) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(KEY, index);
        editor.apply();
    }

    public static int getCountIndex(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Defaults to the first entry of array_question_count.
        return prefs.getInt(KEY, 0);
    }
}
