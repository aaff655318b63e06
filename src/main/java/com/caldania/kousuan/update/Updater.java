/*
 * Checks a server for a newer app version and offers to download it in the background. Both entry
 * points post a task to the activity's decor view. That task asks SimpleApi for the "kousuan"
 * update record and compares its version code with the installed one. It then shows a dialog whose
 * confirm button hands the APK address to DownLoadService. forceCheck differs from check only in
 * showing a toast when no update is found.
 */
package com.caldania.kousuan.update;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.caldania.download.DownLoadService;
import com.caldania.kousuan.api.SimpleApi;
import com.caldania.kousuan.resp.UpdateResp;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class Updater {

    /**
     * 启动检查
     * @param activity
     */
    public static void check(Activity activity){
        update(activity,false);
    }

    /**
     * 手动检查更新
     * @param activity
     */
    public static void forceCheck(Activity activity){
        update(activity, true);
    }

    private static void update(final Activity activity, final boolean showNoUpdateToast) {

        // Posting to the decor view queues the check on the UI thread after the current work,
        // instead of running it inside the caller.
        activity.getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                fetch(activity);
            }

            private void fetch(Context context) {
                SimpleApi.get(context).update("kousuan",new Callback<UpdateResp>() {
                    @Override
                    public void success(UpdateResp updateResp, Response response) {
                        if(isNeedUpdate(updateResp)){
                            String changeLog = updateResp.getReleasenote();
                            String installUrl = updateResp.getDownloadlink();
                            String fileName =  "chaojikousuan";
                            showUpdateAlert(changeLog,installUrl,fileName);
                        }else if(showNoUpdateToast){
                            Toast.makeText(activity, "已是最新版本", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                    }
                });
            }


            // An update is needed only when the server code is strictly greater: server 12 against
            // installed 11 gives true, and equal codes give false. If the package cannot be looked
            // up, the answer is false.
            private boolean isNeedUpdate(UpdateResp appInfo) {
                boolean res = false;
                try {
                    PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
                    if((appInfo.getVersioncode()) > packageInfo.versionCode){
                        res = true;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                return res;
            }

            private void showUpdateAlert(String changeLog, final String installUrl, final String fileName) {
                // A finishing activity may have no usable window, so no dialog is shown then.
                if(!activity.isFinishing())
                    new AlertDialog.Builder(activity)
                            .setTitle("更新提醒")
                            .setMessage(changeLog)
                            .setPositiveButton("后台更新", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The address is the kousuan.download.root system property, or
                                    // a built-in root when that property is unset, followed by
                                    // /data/ and the server's link, e.g. root + "/data/app.apk".
                                    startDownloadTask(activity,System.getProperty("kousuan.download.root", "https://downloads.example") + "/data/" + installUrl,fileName);
                                }
                            })
                            .setNegativeButton("取消", null)
                            .show();

            }

            private void startDownloadTask(Activity activity,String installUrl,String fileName) {

                // The APK is saved in the download folder of external storage as
                // chaojikousuan.apk.
                String dir = Environment.getExternalStorageDirectory() + "/download/";
                DownLoadService.downloadWithNoRecord(activity, installUrl, dir, fileName+".apk");
            }
        });
    }
}
