/*
 * Keeps one device id string under device_id in the default SharedPreferences. It is reached
 * through static set and get, so every caller with a Context reads the same stored value.
 */
package app.xun.login.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class DeviceIdPreferencesDao {

    private static String KEY = "device_id";

    /**
     * A null deviceId removes the saved value.
     */
    public static void set(Context context, String deviceId) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(KEY, deviceId);
        // apply persists asynchronously, while the in-memory value that get reads changes
        // immediately.
        editor.apply();
    }

    /**
     * Null until set has saved a value.
     */
    public static String get(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString(KEY, null);
    }
}
