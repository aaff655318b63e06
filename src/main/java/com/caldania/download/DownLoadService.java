/*
 * Downloads a file to a chosen directory in a queued background service, showing a foreground
 * notification and announcing each stage by broadcast. The static download methods pack the
 * request into an intent tagged with the package name as category. onHandleIntent copies the
 * extras into fields and fetches with a blocking client, so the inner handler's callbacks run on
 * the same worker thread and read those fields for the current request. When a record is wanted,
 * onStart inserts a row through DownLoadDao and later callbacks update its state by the returned
 * id.
 */
package com.caldania.download;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.app.NotificationCompat;

import com.caldania.download.dao.DownLoadDao;
import com.caldania.utils.LogCat;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.SyncHttpClient;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.IOException;

/**
 * IntentService handles one intent at a time, so the per-request fields below are overwritten only
 * when the next queued download begins.
 */
public class DownLoadService extends IntentService {

    public static final String BROADCAST_ACTION_DOWNLOAD = "com.caldania.download.broadcast.action.DownLoad";

    public static final String BROADCAST_EXTRA_STATE = "com.caldania.download.broadcast.extra.state";

    public static final String BROADCAST_EXTRA_PROGRESS = "com.caldania.download.broadcast.extra.progress";

    public static final String BROADCAST_EXTRA_ID = "com.caldania.download.broadcast.extra.id";

    public static final String BROADCAST_EXTRA_FILE_PATH = "com.caldania.download.broadcast.extra.file.path";

    private static final String ACTION_DOWNLOAD = "com.caldania.download.action.DownLoad";

    private static final String EXTRA_URL = "com.caldania.download.extra.Url";

    private static final String EXTRA_FILE_DIR = "com.caldania.download.extra.FileDir";

    private static final String EXTRA_FILE_NAME = "com.caldania.download.extra.FileName";

    private static final String EXTRA_FILE_ALIAS = "com.caldania.download.extra.alias";

    private static final String EXTRA_EXTERNAL_ID = "com.caldania.download.extra.externalId";

    private static final String EXTRA_SAVE_RECORD = "com.caldania.download.extra.is.save.record";

    /**
     * Zero means no custom icon was set, and the application icon is used instead.
     */
    private static int smallIcon = 0;

    private NotificationCompat.Builder builder;

    private String url;

    private String fileDir;

    private String fileName;

    private String alias;

    private int externalId;

    /**
     * Read again from each intent with a default of true; only downloadWithNoRecord sets it false.
     */
    private boolean isNeedSaveRecord = true;

    /**
     * Set before the request starts so onStart can store the final file path, which may carry a _n
     * suffix.
     */
    private String filePath;

    public DownLoadService() {
        super("DownLoadService");
    }

    public static void custom(int resId){
        smallIcon = resId;
    }

    /**
     * The file name doubles as the alias, which becomes the notification text.
     */
    public static void downloadWithNoRecord(Context context, String url, String fileDir, String fileName) {
        Intent intent = new Intent(context, DownLoadService.class);
        intent.setAction(ACTION_DOWNLOAD);
        intent.addCategory(context.getPackageName());
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_FILE_DIR, fileDir);
        intent.putExtra(EXTRA_FILE_NAME, fileName);
        intent.putExtra(EXTRA_FILE_ALIAS, fileName);
        intent.putExtra(EXTRA_SAVE_RECORD, false);
        context.startService(intent);
    }


    public static void download(Context context, String url, String fileDir, String fileName, String alias) {
        // -1 marks "no external id"; the longer overload leaves that extra out, and onHandleIntent
        // reads -1 back as its default.
        download(context, url, fileDir, fileName, alias, -1);
    }

    public static void download(Context context, String url, String fileDir, String fileName, String alias, int externalId) {
        Intent intent = new Intent(context, DownLoadService.class);
        intent.setAction(ACTION_DOWNLOAD);
        intent.addCategory(context.getPackageName());
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_FILE_DIR, fileDir);
        intent.putExtra(EXTRA_FILE_NAME, fileName);
        intent.putExtra(EXTRA_FILE_ALIAS, alias);
        if(externalId != -1){
            intent.putExtra(EXTRA_EXTERNAL_ID,externalId);
        }
        context.startService(intent);
    }


    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            // Both the action and the package-name category must match, as the static starters
            // always set them.
            if (ACTION_DOWNLOAD.equals(action) && intent.getCategories().contains(getPackageName())) {
                url = intent.getStringExtra(EXTRA_URL);
                fileDir = intent.getStringExtra(EXTRA_FILE_DIR);
                fileName = intent.getStringExtra(EXTRA_FILE_NAME);
                alias = intent.getStringExtra(EXTRA_FILE_ALIAS);
                externalId = intent.getIntExtra(EXTRA_EXTERNAL_ID,-1);
                isNeedSaveRecord = intent.getBooleanExtra(EXTRA_SAVE_RECORD,true);
                LogCat.v(this,"onHandleIntent fileName" + fileName);
                // Blocks until the transfer ends, since SyncHttpClient runs its callbacks on this
                // thread.
                handleActionDownLoad(url, fileDir, fileName, alias);
                DownLoadDao.print(this);
                try {
                    // Keeps the service, and so its last notification, alive one more second
                    // before the next intent or onDestroy.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The alias becomes the content text, and the title is later set per stage.
     */
    private NotificationCompat.Builder initNotification(String title) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setContentText(title);
        builder.setTicker("示例应用为您下载");
        builder.setSmallIcon(smallIcon == 0 ? getApplicationInfo().icon : smallIcon);
        return builder;
    }

    private void updateNotificationContent(String content) {
        builder.setContentTitle(content);
        // Reusing notification id 1 replaces the shown notification and keeps the service in the
        // foreground.
        startForeground(1, builder.build());
    }

    private void updateNotificationProgress(int progress) {
        // A maximum of 100 with indeterminate false gives a percentage bar fed by onProgress.
        builder.setProgress(100, progress, false);
        builder.setContentTitle("下载中...");
        startForeground(1, builder.build());
    }

    private void stopNotification() {
        // True removes the notification, so the final success or failure text disappears once the
        // queue is empty.
        stopForeground(true);
    }


    private void handleActionDownLoad(String url, String fileDir, String fileName, String alias) {
        builder = initNotification(alias);
        try {
            File file = checkFilePathIsExistCreateIfNot(fileDir, fileName);
            filePath = file.getPath();
            SyncHttpClient mClient = new SyncHttpClient();
            mClient.get(url, new MyFileAsyncHttpResponseHandler(this, file));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the directory if it is missing and throws IOException when mkdirs fails. Both
     * branches then pick a free file name in it.
     */
    private File checkFilePathIsExistCreateIfNot(String fileDir, String fileName) throws IOException {
        File file;
        File dir = new File(fileDir);
        LogCat.v(this, "dir:" + dir.getPath());
        if (!dir.exists()) {
            boolean created = dir.mkdirs();
            if (!created) {
                throw new IOException("dir create fail");
            }
            file = getDownLoadFile(fileName, dir);
        } else {
            file = getDownLoadFile(fileName, dir);
        }
        return file;
    }

    // Picks a free name in dir by appending _1, _2, ... before the extension, then creates the file.
    @NonNull
    private File getDownLoadFile(String fileName, File dir) throws IOException {
        File file;
        int index = fileName.lastIndexOf(".");
        String nameOnly = index >= 0 ? fileName.substring(0, index) : fileName;
        String suf = index >= 0 ? fileName.substring(index, fileName.length()) : "";

        // Example: if "a.apk" and "a_1.apk" exist, the loop tries a_1 and then a_2, and creates
        // "a_2.apk". "readme" becomes "readme_1", and ".cfg" becomes "_1.cfg".
        int i = 1;
        file = new File(dir, fileName);
        while (file.exists()) {
            String newFileName = nameOnly + "_" + i + suf;
            file = new File(dir, newFileName);
            i++;
        }
        // Returns false if the name was taken after the exists check, and that case is turned into
        // an IOException.
        boolean created = file.createNewFile();
        if (!created) {
            throw new IOException("file create fail");
        }
        return file;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopNotification();
    }

    // Broadcast states: 0 = started/downloading, 1 = success, 2 = failure.
    class MyFileAsyncHttpResponseHandler extends FileAsyncHttpResponseHandler {

        private Context context;

        /**
         * Row id from DownLoadDao.insert; it stays 0 when no record is saved, and broadcasts then
         * carry 0.
         */
        private long id;

        public MyFileAsyncHttpResponseHandler(Context context, File file) {
            super(file);
            this.context = context;
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
            LogCat.v(this, "onFailure");
            updateNotificationContent("下载失败");
            if(isNeedSaveRecord) {
                // The id is narrowed to int because the update call takes one.
                DownLoadDao.update(context, (int) id, 2);
            }
            sendDownloadState(2, id);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, File file) {
            LogCat.v(this, "onSuccess");
            updateNotificationContent("下载成功");
            if(isNeedSaveRecord) {
                DownLoadDao.update(context, (int) id, 1);
            }
            // Success uses its own broadcast so it can carry the file path along with state 1.
            sendDownloadSccuess(file.getPath(), id);
        }

        @Override
        public void onStart() {
            super.onStart();
            LogCat.v(this, "onStart");
            updateNotificationContent("开始下载");
            if(isNeedSaveRecord) {
                // The insert runs before the state-0 broadcast so receivers get the new row id.
                id = DownLoadDao.insert(context, fileName, alias, filePath, url,externalId);
            }
            sendDownloadState(0, id);
        }

        @Override
        public void onProgress(long bytesWritten, long totalSize) {
            super.onProgress(bytesWritten, totalSize);
            // Multiplying before dividing keeps precision: 512 of 2048 bytes gives 51200 / 2048 =
            // 25, whereas 512 / 2048 * 100 would give 0.
            // A server that sends no length gives a totalSize of -1; progress then stays 0.
            int progress = totalSize > 0 ? (int) (bytesWritten * 100 / totalSize) : 0;
            updateNotificationProgress(progress);
            sendDownLaodingBroadcast(progress);
        }

        private void sendDownloadState(int state, long id) {
            Intent intent = new Intent(BROADCAST_ACTION_DOWNLOAD);
            // Each broadcast carries the package name as category, as the service's incoming
            // intents do.
            intent.addCategory(getPackageName());
            intent.putExtra(BROADCAST_EXTRA_STATE, state);
            intent.putExtra(BROADCAST_EXTRA_ID, id);
            sendBroadcast(intent);
        }

        private void sendDownloadSccuess(String path, long id) {
            Intent intent = new Intent(BROADCAST_ACTION_DOWNLOAD);
            intent.addCategory(getPackageName());
            intent.putExtra(BROADCAST_EXTRA_STATE, 1);
            intent.putExtra(BROADCAST_EXTRA_ID, id);
            intent.putExtra(BROADCAST_EXTRA_FILE_PATH, path);
            sendBroadcast(intent);
        }

        private void sendDownLaodingBroadcast(int progress) {
            Intent intent = new Intent(BROADCAST_ACTION_DOWNLOAD);
            intent.addCategory(getPackageName());
            // Progress reuses state 0 and adds the percentage; the start broadcast has no progress
            // extra.
            intent.putExtra(BROADCAST_EXTRA_STATE, 0);
            intent.putExtra(BROADCAST_EXTRA_ID, id);
            intent.putExtra(BROADCAST_EXTRA_PROGRESS, progress);
            sendBroadcast(intent);
        }
    }
}
