/*
 * Looks up this app's own package info and returns its version name, falling back to "no_version"
 * when the name is null or the lookup fails.
 */
package com.caldania.kousuan.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class VersionUtil {
    public static String getVersion(Context context) {
        String version = "no_version";
        try {
            PackageManager pm = context.getPackageManager();
            // Flags 0 request no extra sections; only versionName is read.
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            version = pi.versionName != null ? pi.versionName : version;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }
}
