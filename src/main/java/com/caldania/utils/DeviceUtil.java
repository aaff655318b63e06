/*
 * Obtains a device identifier and delivers it through DeviceIdListener rather than as a return
 * value. getDeviceId checks READ_PHONE_STATE. When the permission is granted it reports the
 * telephony device id at once. Otherwise it asks for the permission with request code 100, and the
 * result arrives through onRequestPermissionsResult, which the owning activity has to call. Denial
 * or an empty telephony id falls back to ANDROID_ID, which may itself come back as null.
 */
package com.caldania.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class DeviceUtil {
    private Activity activity;
    private DeviceIdListener deviceIdListener;
    private TelephonyManager telephonyManager;

    public interface DeviceIdListener {
        void onResult(String deviceId);
    }

    @SuppressLint("MissingPermission")
    public DeviceUtil(Activity activity, DeviceIdListener deviceIdListener) {
        this.activity = activity;
        this.deviceIdListener = deviceIdListener;
        telephonyManager = ((TelephonyManager) activity.getSystemService(activity.TELEPHONY_SERVICE));
    }

    public void getDeviceId() {
        int permissionCheck = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.READ_PHONE_STATE);
        LogCat.v(DeviceUtil.class, "permissionCheck:" + permissionCheck);
        // When denied, the id arrives only after the activity forwards its permission result to
        // this object.
        if (permissionCheck == PackageManager.PERMISSION_DENIED) {//没有权限
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.READ_PHONE_STATE},
                    100);
        } else {//已经有权限
            if (deviceIdListener != null) {
                deviceIdListener.onResult(getImeiWhenHavePermision());
            }
        }
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the code used in getDeviceId is handled; results for any other request leave the
        // listener uncalled.
        if (requestCode == 100) {
            // An empty result array, as when the request is cancelled, takes the ANDROID_ID
            // branch.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (deviceIdListener != null) {
                    deviceIdListener.onResult(getImeiWhenHavePermision());
                }
            } else {
                if (deviceIdListener != null) {
                    deviceIdListener.onResult(getAndroidId());
                }
            }
        }
    }

    @SuppressLint("MissingPermission")
    private String getImeiWhenHavePermision() {
        String id = telephonyManager.getDeviceId();
        if (TextUtils.isEmpty(id)) {
            id = getAndroidId();
        }
        return id;
    }

    @Nullable
    private String getAndroidId() {
        String id = Settings.Secure.getString(activity.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // Empty strings are turned into null, so a listener must accept null.
        return TextUtils.isEmpty(id) ? null : id;
    }
}
