/*
 * Reads the speech recognition language from the default shared preferences under voice_language.
 * This class does not write it.
 */
package com.caldania.kousuan.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class LanguagePreferencesDao {

    /**
     * 语音识别的语言，未设置时为普通话（cmn-Hans-CN）
     */
    public static String getVoiceLanguage(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString("voice_language", "cmn-Hans-CN");
    }
}
