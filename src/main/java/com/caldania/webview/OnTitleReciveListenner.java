/*
 * Receives each page title the fragment's web view reports, whatever the auto-title setting.
 */
package com.caldania.webview;

public interface OnTitleReciveListenner {
    void onTitleRecived(String title);
}
