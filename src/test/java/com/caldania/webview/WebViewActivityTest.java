/*
 * Starts WebViewActivity through start(title, url), checks the title and the loaded URL, then
 * checks that back goes back in the page history before it finishes the activity.
 */
package com.caldania.webview;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    @Test
    public void loadsItsUrlAndBackGoesBackInHistoryFirst() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        WebViewActivity.start(from, "帮助", "http://127.0.0.1/help.html");
        Intent started = shadowOf(from).getNextStartedActivity();
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
        assertEquals("帮助", activity.getTitle().toString());
        // The WebView is the second child of the principal layout.
        WebView web = (WebView) ((ViewGroup) activity.findViewById(R.id.principal)).getChildAt(1);
        assertEquals("http://127.0.0.1/help.html", web.getUrl());

        // the page's history after following a link in it
        shadowOf(web).pushEntryToHistory("http://127.0.0.1/help.html");
        shadowOf(web).pushEntryToHistory("http://127.0.0.1/help2.html");
        // The history holds two entries, so back returns the WebView to help.html and the activity
        // stays open.
        activity.onBackPressed();
        assertEquals("http://127.0.0.1/help.html", web.getUrl());
        assertFalse(activity.isFinishing());
        // With no earlier page left, back finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
