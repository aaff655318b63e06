/*
 * Reacts to DownLoadService broadcasts. When the state extra reports a finished download, it opens
 * the system package installer on the downloaded file. It picks a FileProvider content URI or a
 * plain file URI by platform level, because the installer runs in another app and must be able to
 * read the file.
 */
package com.caldania.kousuan.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.caldania.download.DownLoadService;

import java.io.File;

public class DownloadApkReceiver extends BroadcastReceiver {


    public DownloadApkReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // A missing extra reads as -1, which never equals the completed state, so such a broadcast
        // does nothing.
        int state  = intent.getIntExtra(DownLoadService.BROADCAST_EXTRA_STATE, -1);
        int progress  = intent.getIntExtra(DownLoadService.BROADCAST_EXTRA_PROGRESS, -1);

        // 1 = download complete
        if (state == 1) {
            String filePath  = intent.getStringExtra(DownLoadService.BROADCAST_EXTRA_FILE_PATH);
            installApk(context, filePath);
        }


    }

    private void installApk(Context context, String filePath) {
        Intent intent = null;
        if(android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.M){//7.0以上
            //第二个参数就是我们在Manifest里定义的 authorities
            Uri contentUri = FileProvider.getUriForFile(context,context.getApplicationContext().getPackageName()+".my.package.name.provider",new File(filePath));
             // NEW_TASK is needed in both branches because a receiver's context is not an
             // activity.
             intent = new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(contentUri, "application/vnd.android.package-archive")
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
        }else {
             intent = new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive")
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }


    }
}
