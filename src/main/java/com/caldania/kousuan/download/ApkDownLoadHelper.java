/*
 * Downloads an APK by pointing the shared SimpleDownloadManager at the Download folder under
 * external storage, naming the file after the ApkDownload and starting the transfer. Progress
 * reaches callers through the listener registered via the base class.
 */
package com.caldania.kousuan.download;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

public class ApkDownLoadHelper extends BaseDownloadHelper<ApkDownload> {

    public ApkDownLoadHelper(Context context) {
        super(context);
    }

    @Override
    protected int getType() {
        return 0;
    }

    @Override
    public void download(ApkDownload apkDownload) {
        simpleDownloadManager.setDownFileName(apkDownload.getName());
        // The finished-download notification in SimpleDownloadManager rebuilds this same
        // external-storage Download path, so the two must change together.
        simpleDownloadManager.setDownloadFilePath(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download");
        Log.d(getClass().getName(), "apk " + apkDownload.getUrl());
        simpleDownloadManager.download(apkDownload.getUrl());
    }

    @Override
    public void setOnDownloadingListenner(SimpleDownloadManager.onDownloadingListenner downloadingListenner) {
        super.setOnDownloadingListenner(downloadingListenner);
    }
}
