/*
 * Tests the push path with broadcasts built like the push SDK's. A received notification is saved
 * and listed by NotificationListFragment. Opening it marks it read, sends a broadcast limited to
 * the app's package and starts NotificationDetailActivity, which shows the URL in a
 * WebViewFragment. A second test shows that extras which are not the expected JSON save nothing.
 * The shared LocalBroadcastManager instance is reset before each test.
 */
package com.caldania.push;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.caldania.kousuan.activity.NotificationDetailActivity;
import com.caldania.webview.WebViewFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {
    /**
     * The page URL carried in the push extras, which the detail screen is expected to load.
     */
    private static final String URL = "http://127.0.0.1/news/1.html";
    private final Application app = RuntimeEnvironment.getApplication();

    /** LocalBroadcastManager keeps in a static the Application of the test that first used it; each test has its own. */
    @Before
    public void dropLocalBroadcastManagerOfEarlierTests() {
        // Clearing the field makes the next getInstance create a manager bound to this test's
        // Application, not to one from an earlier test.
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
    }

    /** Sends a JPush broadcast to the app as the push SDK does. */
    private void push(String action, String extra) {
        Intent intent = new Intent("cn.jpush.android.intent." + action);
        // The package name is added as the category, as the SDK's broadcasts carry it.
        intent.addCategory(app.getPackageName());
        intent.putExtra("cn.jpush.android.NOTIFICATION_ID", 7);
        intent.putExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", "新题上线");
        intent.putExtra("cn.jpush.android.ALERT", "快来练习口算");
        intent.putExtra("cn.jpush.android.PUSH_ID", "p1");
        intent.putExtra("cn.jpush.android.MSG_ID", "m1");
        // The extra is JSON with a "type" and a "data" field. The tests use type "1" with the URL
        // as data.
        intent.putExtra("cn.jpush.android.EXTRA", extra);
        app.sendBroadcast(intent);
        // Runs the receiver and the work it posts, so the caller's checks see their results.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void receivedPushIsListedThenOpenedMarkedReadAndShown() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment at once, so its list exists before the push arrives.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, NotificationListFragment.newInstance()).commitNow();

        push("NOTIFICATION_RECEIVED", "{\"type\":\"1\",\"data\":\"" + URL + "\"}");
        RecyclerView list = (RecyclerView) host.findViewById(R.id.recyclerView);
        // The RecyclerView only creates row views during layout, so it is measured and laid out at
        // 480x800 by hand before its first child is read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertEquals(1, list.getChildCount());
        View row = list.getChildAt(0);
        assertEquals("新题上线", ((TextView) row.findViewById(R.id.titleTv)).getText().toString());
        assertEquals("快来练习口算", ((TextView) row.findViewById(R.id.contentTv)).getText().toString());
        // readTv is visible on the newly received notification, before it is opened.
        assertEquals(View.VISIBLE, row.findViewById(R.id.readTv).getVisibility());

        push("NOTIFICATION_OPENED", "{\"type\":\"1\",\"data\":\"" + URL + "\"}");
        // The single saved notification is now marked read.
        assertTrue(PushNotificationDao.query(app).get(0).isRead());
        // The action_notification_opened broadcast must be limited to the app's own package.
        assertEquals(app.getPackageName(), shadowOf(app).getBroadcastIntents().stream()
                .filter(sent -> sent.getAction().endsWith("action_notification_opened")).findFirst().get().getPackage());
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(NotificationDetailActivity.class.getName(), opened.getComponent().getClassName());
        NotificationDetailActivity detail = Robolectric.buildActivity(NotificationDetailActivity.class, opened).setup().get();
        WebViewFragment page = (WebViewFragment) detail.getSupportFragmentManager()
                .findFragmentById(com.caldania.kousuan.R.id.fl_container);
        assertEquals(URL, page.getUrl());
    }

    @Test
    public void pushWhoseExtraIsNotTheExpectedJsonSavesNothing() {
        push("NOTIFICATION_RECEIVED", "快来练习口算");
        // The first extra is plain text, and in the second the type is not "1". Neither is saved.
        push("NOTIFICATION_RECEIVED", "{\"type\":\"网页\",\"data\":\"" + URL + "\"}");
        assertTrue(PushNotificationDao.query(app).isEmpty());
    }
}
