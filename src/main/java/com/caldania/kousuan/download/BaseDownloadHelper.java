/*
 * Gives each download helper its own SimpleDownloadManager, tagged with the subclass's type, and
 * forwards listener registration to it.
 */
package com.caldania.kousuan.download;

import android.content.Context;

public abstract class BaseDownloadHelper<T> implements DownloadHelper<T> {
    protected final SimpleDownloadManager simpleDownloadManager;

    protected abstract int getType();

    public BaseDownloadHelper(Context context) {
        simpleDownloadManager = new SimpleDownloadManager(context);
        // getType runs inside the super constructor, before any subclass field is set, so
        // overrides must return a constant, as ApkDownLoadHelper's does.
        simpleDownloadManager.setIntentType(getType());
    }

    @Override
    public void setOnDownloadingListenner(SimpleDownloadManager.onDownloadingListenner downloadingListenner) {
        simpleDownloadManager.setOnDownloadingListenner(downloadingListenner);
    }
}
