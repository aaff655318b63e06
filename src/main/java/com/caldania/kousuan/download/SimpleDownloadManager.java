/*
 * Saves a URL's body into a file named downFileName inside downloadFilePath and reports on it in
 * two ways. download() resets the shared progress and isError fields and starts a MyRunnable
 * thread that redraws a notification each second from those fields. It also issues an asynchronous
 * GET whose handler writes the file, updates progress and calls the listener. The polling thread
 * stops once progress reaches 100 or isError is set, then posts a final notification whose tap
 * opens the file as a package archive. setDownloadFilePath and setDownFileName must be called
 * before download().
 */
package com.caldania.kousuan.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.app.NotificationCompat;
import android.util.Log;
import android.widget.Toast;

import com.caldania.kousuan.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.FileAsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.IOException;

public class SimpleDownloadManager {

    private Context context;
    private NotificationManager notificationManager;
    private String downloadFilePath;
    private String downFileName;
    private onDownloadingListenner onDownloadingListenner;
    /**
     * progress and isError are written by download() and the HTTP callbacks and read by the
     * notification thread; that thread's loop exits only when one of them changes.
     */
    private int progress = 0;
    private boolean isError = false;
    private int intentType = 0;

    public void setIntentType(int intentType) {
        this.intentType = intentType;
    }

    public SimpleDownloadManager(Context mContext) {
        this.context = mContext;
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void download(final String downloadUrl) {
        // Reset before the thread starts, so a second download does not see the previous run's 100
        // or error and close its notification at once.
        progress = 0;
        isError = false;
        new Thread(new MyRunnable()).start();
        final AsyncHttpClient client = new AsyncHttpClient();
        if (onDownloadingListenner != null) {
            DownloadingInfo downloadingInfo = new DownloadingInfo();
            downloadingInfo.setStatus(0);
            onDownloadingListenner.update(downloadingInfo);
        }

        File directory = new File(downloadFilePath);
        if (!directory.exists()) {
            directory.mkdirs();
        }

        File file = new File(directory, downFileName);
        try {
            // Rejects names that resolve outside the directory; for example "../x.apk"
            // canonicalizes into the parent folder and fails the prefix test. Setting isError lets
            // the polling thread post its final notification.
            if (!isInsideDirectory(directory, file)) {
                isError = true;
                return;
            }
            // created stays true for a file that already exists, so the request still runs and the
            // handler writes into that existing file.
            boolean created = true;
            if (!file.exists()) {
                created = file.createNewFile();
            }
            if (created) {
                // Returns at once; results arrive later through the handler's callbacks.
                client.get(downloadUrl, new MyFileAsyncHttpResponseHandler(context, file));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // An IOException from canonicalizing or creating the file marks the download failed,
            // so the polling loop ends.
            isError = true;
        }
    }

    public void setOnDownloadingListenner(SimpleDownloadManager.onDownloadingListenner downloadingListenner) {
        this.onDownloadingListenner = downloadingListenner;
    }

    /**
     * Compares canonical paths, which resolve ".." segments. The appended separator stops a
     * sibling such as "/sdcard/Download2/a" from matching the base "/sdcard/Download".
     */
    private static boolean isInsideDirectory(File directory, File file) throws IOException {
        String base = directory.getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return file.getCanonicalPath().startsWith(base);
    }

    public void setDownloadFilePath(String downloadFilePath) {
        this.downloadFilePath = downloadFilePath;
    }

    public void setDownFileName(String downFileName) {
        this.downFileName = downFileName;
    }

    /**
     * Streams the response into the given file and maps callbacks onto shared state: failure sets
     * isError, success sets progress to 100 and reports status 3 with the path, and each progress
     * step reports a percentage with status 1.
     */
    class MyFileAsyncHttpResponseHandler extends FileAsyncHttpResponseHandler {
        private Context context;

        public MyFileAsyncHttpResponseHandler(Context context, File file) {
            super(file);
            this.context = context;
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
            Toast.makeText(context, "下载失败 请稍后重试", Toast.LENGTH_SHORT).show();
            isError = true;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, File file) {
            // Setting 100 here is what ends the loop in MyRunnable and lets it post the completion
            // notification.
            progress = 100;
            DownloadingInfo downloadingInfo = new DownloadingInfo();
            downloadingInfo.setStatus(3);
            downloadingInfo.setUri(file.getAbsolutePath());
            Toast.makeText(context, "已下载到：" + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
            Log.d(getClass().getName(), file.getAbsolutePath() + "**************");
            if (onDownloadingListenner != null) {
                onDownloadingListenner.update(downloadingInfo);
            }
        }

        @Override
        public void onStart() {
            super.onStart();
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setCategory(NotificationCompat.CATEGORY_PROGRESS);
            builder.setContentTitle("下载中").setContentText(downFileName).setTicker("开始下载").
                    setAutoCancel(true).setVisibility(Notification.VISIBILITY_PUBLIC).setSmallIcon(R.drawable.app_icon);
            // Uses notification id 1, the same id MyRunnable posts under, so each update replaces
            // this entry instead of adding another.
            notificationManager.notify(1, builder.build());
        }

        @Override
        public void onProgress(long bytesWritten, long totalSize) {
            super.onProgress(bytesWritten, totalSize);
            String threadName = Thread.currentThread().getName();
            Log.v("onProgress", "threadName:" + threadName);
            // The percentage is computed in long arithmetic before the cast, so large sizes don't
            // overflow: 3,000 of 12,000 bytes gives 300,000 / 12,000 = 25.
            DownloadingInfo downloadingInfo = new DownloadingInfo();
            // totalSize is -1 when the server sends no length; onSuccess then ends at 100.
            progress = totalSize > 0 ? (int) (bytesWritten * 100 / totalSize) : 0;
            downloadingInfo.setCurrent(progress);
            downloadingInfo.setTotal(100);
            downloadingInfo.setStatus(1);
            if (onDownloadingListenner != null) {
                onDownloadingListenner.update(downloadingInfo);
            }
        }

    }

    /**
     * Runs on its own thread, sampling progress once a second and reposting a non-cancellable
     * progress bar until progress reaches 100 or isError is set.
     */
    class MyRunnable implements Runnable {

        @Override
        public void run() {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setCategory(NotificationCompat.CATEGORY_PROGRESS);
            builder.setContentTitle("下载中").setContentText(downFileName).setAutoCancel(false)
                    .setVisibility(Notification.VISIBILITY_PUBLIC).setSmallIcon(R.drawable.app_icon);
            while (progress < 100 && !isError) {
                System.out.println("set progress " + progress);
                builder.setProgress(100, progress, false);
                notificationManager.notify(1, builder.build());
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    Log.d("AA", "sleep failure");
                }
            }

            // The path is rebuilt from external storage plus downFileName rather than from
            // downloadFilePath, so it matches the saved file only when the folder is that Download
            // directory.
            String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download/" + downFileName;
            Log.d(getClass().getName(), Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download/" + downFileName);
            Intent intent = new Intent();
            intent.setAction(android.content.Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
            // FLAG_UPDATE_CURRENT with request code 100 replaces the data of any earlier pending
            // intent with that code, so a tap opens the latest file.
            PendingIntent pIntent = PendingIntent.getActivity(context, 100, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pIntent);
            // The same final notification is posted on failure with only the title switched;
            // setProgress(0, 0, false) removes the bar.
            builder.setContentTitle(isError ? "下载失败" : "下载完成").setAutoCancel(true).setProgress(0, 0, false).setTicker("下载完成");
            System.out.println(" 下载完成 ");
            notificationManager.notify(1, builder.build());
        }
    }

    /**
     * Receives status 0 when a download begins, 1 on each progress step, and 3 with the file path
     * on success; it gets no call on failure.
     */
    public interface onDownloadingListenner {
        void update(DownloadingInfo downloadingInfo);
    }
}
