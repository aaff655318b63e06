/*
 * Stores and reads one boolean under the key "detection_noise" in the app's default
 * SharedPreferences. A read before any write returns true.
 */
package com.caldania.kousuan.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class DetectionNoiseDao {

    public static void setDetectionNoise(Context context, boolean isDetection) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("detection_noise", isDetection);
        // apply() writes to disk in the background, but the new value is visible to
        // getDetectionNoise straight away through the in-memory preferences.
        editor.apply();
    }

    public static boolean getDetectionNoise(Context context ) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferences.getBoolean("detection_noise", true);
    }
}
