package com.caldania.webview.x5;

import android.content.Context;
import android.webkit.WebViewClient;

import com.caldania.webview.OnScrollListenner2;
import com.tencent.smtt.sdk.WebView;

/**
 * The X5 web view that WebViewFragment builds: pages and the links in them open inside it, so back
 * can step through its history, and every scroll reports its top to the OnScrollListenner2.
 */
public class X5WebView extends WebView {
    private OnScrollListenner2 onScrollListenner2;

    public X5WebView(Context context) {
        super(context);
        setWebViewClient(new WebViewClient());
    }

    public void setOnScrollListenner2(OnScrollListenner2 onScrollListenner2) {
        this.onScrollListenner2 = onScrollListenner2;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListenner2 != null) {
            onScrollListenner2.onScrollChanged(t);
        }
    }
}
