/*
 * Shows a web page inside a `WebViewFragment` under a toolbar, with the title and URL taken from
 * intent extras. Both the toolbar's home button and the back key return to `MenuActivity` through
 * its clear-top start. Neither of them calls `finish`.
 */
package com.caldania.kousuan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.caldania.kousuan.R;
import com.caldania.webview.WebViewFragment;

public class NotificationDetailActivity extends AppCompatActivity {
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.fl_container)
    FrameLayout flContainer;
    @InjectView(R.id.viewly)
    LinearLayout viewly;

    private WebViewFragment fragment;

    /**
     * NEW_TASK allows starting from a context that is not an activity. The extra keys must match
     * the ones read in `onCreate`.
     */
    public static void startWithNewTask(Context context, String title, String url) {
        Intent intent = new Intent(context, NotificationDetailActivity.class);
        intent.putExtra("extra_title", title);
        intent.putExtra("extra_url", url);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_containter1);
        ButterKnife.inject(this);
        // Missing extras yield null, which is passed on unchanged to the toolbar and the fragment.
        String title = getIntent().getStringExtra("extra_title");
        String url = getIntent().getStringExtra("extra_url");
        toolbar.setNavigationIcon(R.drawable.beautify_back_btn);
        toolbar.setTitle(title);
        // Registering the toolbar as action bar makes taps on its navigation icon arrive in
        // `onOptionsItemSelected` as `android.R.id.home`.
        setSupportActionBar(toolbar);
        fragment = WebViewFragment.newInstance(title,url);
        // `replace` swaps whatever fragment the container holds. On recreation, a new fragment
        // replaces the one the system restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        if (item.getItemId() == android.R.id.home) {
            back();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * Nothing is finished here. This screen closes only if the started `MenuActivity` sits below
     * it in the same task and clears it.
     */
    private void back(){
        MenuActivity.startClearTop(this);
    }
}
