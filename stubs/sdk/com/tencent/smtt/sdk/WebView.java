// Stand-in for Tencent's X5 web view (com.tencent.smtt.sdk): hands on to android.webkit.WebView, which does the work.
package com.tencent.smtt.sdk;

import android.content.Context;

public class WebView extends android.webkit.WebView {

    public WebView(Context context) {
        super(context);
    }
}
