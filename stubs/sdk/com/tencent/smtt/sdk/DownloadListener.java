// Stand-in for Tencent's X5 web view (com.tencent.smtt.sdk): a download listener, as android.webkit's.
package com.tencent.smtt.sdk;

public interface DownloadListener extends android.webkit.DownloadListener {
}
