/*
 * Base activity that checks a set of runtime permissions and reports a single all-granted flag to
 * an overridable hook. The hook runs at once when everything is already granted, or after the
 * system dialog returns. Only the latest request code is remembered.
 */
package com.caldania.utils;

import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

public class PermissionActivity extends AppCompatActivity {
    private int requestCode;

    protected void requestPermission(int requestCode, String[] permissions) {
        this.requestCode = requestCode;
        if (isHaveAllPermission(permissions)) {
            onRequestPermissionsResult(requestCode, true);
        } else {
            LogCat.v(this, "权限不足 要权限");
            ActivityCompat.requestPermissions(this, permissions, requestCode);
        }
    }

    /**
     * Empty by default; subclasses override it to act on the outcome.
     */
    protected void onRequestPermissionsResult(int requestCode, boolean haveAllPermission) {

    }

    private boolean isHaveAllPermission(String[] permissions) {
        // checkSelfPermission gives 0 for granted and -1 for denied, so the sum stays 0 only when
        // all are granted; an empty array counts as granted.
        int result = 0;
        for (String permission : permissions) {
            result += ContextCompat.checkSelfPermission(this, permission);
        }
        return result == 0;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        //检查结果是否都是授权的
        // A cancelled request (no results) or another request's code counts as not granted.
        int result = -1;
        if (requestCode == this.requestCode && grantResults.length > 0) {
            result = 0;
            for (int grantResult : grantResults) {
                result += grantResult;
            }
        }
        onRequestPermissionsResult(requestCode, result == 0);
    }
}
