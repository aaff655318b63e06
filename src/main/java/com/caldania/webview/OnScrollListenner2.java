/*
 * Receives an integer scroll value from X5WebView, wired up through WebViewFragment.
 */
package com.caldania.webview;

public interface OnScrollListenner2 {
    void onScrollChanged(int t);
}
