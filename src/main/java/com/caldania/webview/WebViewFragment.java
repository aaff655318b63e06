/*
 * Shows a URL in an X5WebView that is built in code and added to a layout container, with a
 * progress bar and optional title handling. The newInstance factories store the title, URL, image
 * URL and an auto-title flag in the arguments. onCreateView reads these before it creates the web
 * view and loads the page. The web view's progress, title and download callbacks feed the progress
 * bar, the activity title and the listeners held in fields. The web view is destroyed along with
 * the fragment's view, and onBackPressed walks the web history before letting the host handle
 * back.
 */
package com.caldania.webview;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.caldania.utils.LogCat;
import com.caldania.webview.x5.X5WebView;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public class WebViewFragment extends Fragment implements BackPressListenner {

    public static final String EXTRA_TITLE = "extra_title";
    public static final String EXTRA_URL = "extra_url";
    public static final String EXTRA_IMAGE_URL = "extra_image_url";
    public static final String EXTRA_AUTO_SET_TITLE = "extra_auto_set_title";
    private LinearLayout principal;
    private ProgressBar progressBar;
    private X5WebView mWebView;
    private String mUrl;
    private String imageUrl;
    private DownloadListener mDownloadListener;
    private OnScrollListenner2 onScrollListenner2;
    private boolean isAutoSetTitle;
    private OnTitleReciveListenner onTitleReciveListenner;

    public static WebViewFragment newInstance(@NonNull String url) {
        return newInstance(null, url, null);
    }

    /**
     * The only factory that sets the auto-title flag; the others leave it absent, and it is then
     * read as false.
     */
    public static WebViewFragment newInstance(@NonNull String url, boolean autoSetTitle) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_URL, url);
        bundle.putBoolean(EXTRA_AUTO_SET_TITLE, autoSetTitle);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static WebViewFragment newInstance(String title, @NonNull String url) {
        return newInstance(title, url, null);
    }

    public static WebViewFragment newInstance(@Nullable String title, @NonNull String url, @Nullable String image_url) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_TITLE, title);
        bundle.putString(EXTRA_URL, url);
        bundle.putString(EXTRA_IMAGE_URL, image_url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_webview, container, false);
        principal = (LinearLayout) view.findViewById(R.id.principal);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        String title = getArguments().getString(EXTRA_TITLE);
        // An empty or missing title leaves the activity's title as it was.
        if (!TextUtils.isEmpty(title)) {
            getActivity().setTitle(title);
        }
        mUrl = getArguments().getString(EXTRA_URL);
        imageUrl = getArguments().getString(EXTRA_IMAGE_URL);
        isAutoSetTitle = getArguments().getBoolean(EXTRA_AUTO_SET_TITLE, false);

        mWebView = new X5WebView(getActivity());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
                LogCat.v(this, "progress:" + newProgress);
                progressBar.setProgress(newProgress);
                // Each callback at 90 or above schedules a hide one second later; for example, 95
                // then 100 schedule two, and the bar is gone about a second after the last. The
                // setVisibility call below runs right after scheduling, so the bar stays shown
                // until the delayed hide fires.
                if (newProgress >= 90) {
                    progressBar.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.GONE);
                        }
                    }, 1000);
                }
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView webView, String pageTitle) {
                super.onReceivedTitle(webView, pageTitle);
                // The page title replaces the activity title only when auto-title is on; the
                // listener below is told in every case.
                if (isAutoSetTitle) {
                    getActivity().setTitle(pageTitle);
                }
                if (onTitleReciveListenner != null) {
                    onTitleReciveListenner.onTitleRecived(pageTitle);
                }
            }
        });
        mWebView.setDownloadListener(new com.tencent.smtt.sdk.DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                if (mDownloadListener != null) {
                    mDownloadListener.onDownloadStart(url);
                }
            }
        });
        // The listener held at this moment is handed over, so setOnScrollListenner reaches the web
        // view only if it is called before onCreateView.
        mWebView.setOnScrollListenner2(onScrollListenner2);
        principal.addView(mWebView);
        mWebView.loadUrl(mUrl);
        return view;
    }

    public void setOnScrollListenner(OnScrollListenner2 onScrollListenner2) {
        this.onScrollListenner2 = onScrollListenner2;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mWebView != null) {
            mWebView.destroy();
        }
    }

    /**
     * Returns null until onCreateView has built the web view.
     */
    public String getUrl() {
        return mWebView != null ? mWebView.getUrl() : null;
    }

    public void setDownloadListener(DownloadListener downloadListener) {
        this.mDownloadListener = downloadListener;
    }

    @Override
    public boolean onBackPressed() {
        boolean isHandleEvent = false;
        // Returns true after stepping back in history; false tells the host to run its own back
        // handling.
        if (mWebView != null && mWebView.canGoBack()) {
            isHandleEvent = true;
            mWebView.goBack();
        }
        return isHandleEvent;
    }

    /**
     * The field is read on each title event, so the listener can be set or replaced at any time.
     */
    public void setOnTitleReciveListenner(OnTitleReciveListenner onTitleReciveListenner) {
        this.onTitleReciveListenner = onTitleReciveListenner;
    }
}
