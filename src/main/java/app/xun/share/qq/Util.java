package app.xun.share.qq;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;

public class Util {

    /**
     * The progress dialog a share shows while it waits; no share in this app shows one yet, so it
     * stays null and dismissDialog has nothing to close.
     */
    private static Dialog mProgressDialog;

    public static void toastMessage(final Activity activity, final String message) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void showResultDialog(Context context, String msg, String title) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(msg).setNegativeButton("知道了", null).show();
    }

    public static void dismissDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = null;
    }

    /**
     * JPEG, so a 300x300 thumbnail stays well under WeChat's 32 KB thumbData limit.
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 80, output);
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }
}
