/*
 * Thin wrappers over android.util.Log that use the caller's fully qualified class name as the tag.
 */
package com.caldania.utils;

import android.support.annotation.NonNull;
import android.util.Log;

public class LogCat {
    public static void d(@NonNull Object obj, @NonNull String msg) {
        Log.d(getTag(obj.getClass().getName()), msg);
    }

    public static void v(@NonNull Object obj, @NonNull String msg) {
        Log.v(getTag(obj.getClass().getName()), msg);
    }

    public static void v(@NonNull Class clazz, @NonNull String msg) {
        Log.v(getTag(clazz.getName()), msg);
    }

    private static String getTag(@NonNull String tag) {
        // Keeps the last 23 characters: "com.caldania.utils.DeviceUtil" (29 characters) becomes
        // "ldania.utils.DeviceUtil".
        if (tag.length() > 23) {
            tag = tag.substring(tag.length() - 23);
        }
        return tag;
    }
}
