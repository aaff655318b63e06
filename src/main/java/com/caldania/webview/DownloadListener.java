/*
 * Receives only the URL of a download that the fragment's web view starts.
 */
package com.caldania.webview;

public interface DownloadListener {
    void onDownloadStart(String url);
}
