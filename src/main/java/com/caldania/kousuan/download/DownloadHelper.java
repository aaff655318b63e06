/*
 * Contract for starting a download of a T and observing its progress.
 */
package com.caldania.kousuan.download;

public interface DownloadHelper<T> {

    void download(T t);

    void setOnDownloadingListenner(SimpleDownloadManager.onDownloadingListenner downloadingListenner);
}
