/*
 * Stores and reads one boolean under the key "show_question" in the app's default
 * SharedPreferences. A read before any write returns true.
 */
package com.caldania.kousuan.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class QuestionShowPreferencesDao {


    public static void setQuestionShow(Context context, boolean show) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("show_question", show);
        // apply() writes to disk in the background, but getQuestionShow sees the new value right
        // away through the in-memory preferences.
        editor.apply();
    }

    public static boolean getQuestionShow(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferences.getBoolean("show_question", true);
    }
}
