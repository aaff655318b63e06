/*
 * Hosts a WebViewFragment for a URL passed in the launch intent, with an optional title and image.
 * All the static start overloads funnel into the five-argument one. It fills the extras that
 * onCreate reads back and hands to WebViewFragment.newInstance. Back presses go to the fragment
 * first, so web history is walked before the activity closes, while the Up button finishes
 * straight away.
 */
package com.caldania.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

public class WebViewActivity extends AppCompatActivity {
    private static final String EXTRA_TITLE = "extra_title";
    private static final String EXTRA_URL = "extra_url";
    private static final String EXTRA_IMG = "extra_img";
    private static final String EXTRA_IS_SHOW_SHARE = "extra_is_show_share";
    private String mImg;
    private boolean mIsShowShare = true;


    /**
     * Defaults used by the shorter overloads: no title, no image, and the share flag true.
     */
    public static void start(@NonNull Context context, @NonNull String url) {
        start(context, null, url, null, true);
    }

    public static void start(@NonNull Context context, @NonNull String url, @Nullable boolean isShowShare) {
        start(context, null, url, null, isShowShare);
    }

    public static void start(@NonNull Context context, @Nullable String title, @NonNull String url) {
        start(context, title, url, null, true);
    }

    public static void start(@NonNull Context context, @Nullable String title, @NonNull String url, @Nullable boolean isShowShare) {
        start(context, title, url, null, isShowShare);
    }

    public static void start(@NonNull Context context, @Nullable String title, @NonNull String url, @Nullable String img, @Nullable boolean isShowShare) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_IMG, img);
        intent.putExtra(EXTRA_IS_SHOW_SHARE, isShowShare);
        context.startActivity(intent);
    }

    private WebViewFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        Intent intent = getIntent();
        String title = intent.getStringExtra(EXTRA_TITLE);
        String url = intent.getStringExtra(EXTRA_URL);
        mImg = intent.getStringExtra(EXTRA_IMG);
        mFragment = WebViewFragment.newInstance(title, url, mImg);
        // replace puts the new fragment into R.id.container and drops whatever was there.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, mFragment).commit();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            // Up closes the activity directly, without walking the web history.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (mFragment != null) {
            // false from the fragment means the page cannot go back, so the normal back handling
            // runs.
            boolean isHandleEvent = mFragment.onBackPressed();
            if (!isHandleEvent) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }
}
