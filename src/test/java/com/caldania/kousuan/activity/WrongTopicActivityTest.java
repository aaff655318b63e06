/*
 * Starts the wrong-topic screen through its own start helper, lets the main looper run the list
 * loading, and checks the RecyclerView for five entries, including a question text and a date
 * text.
 */
package com.caldania.kousuan.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.caldania.kousuan.R;
import com.caldania.kousuan.TextViews;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WrongTopicActivityTest {
    @Test
    public void listsTheWrongTopics() {
        Application app = RuntimeEnvironment.getApplication();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WrongTopicActivity.start(host);
        // The intent recorded from start() is the one used to build the activity, so the extras
        // match a real launch.
        WrongTopicActivity activity = Robolectric.buildActivity(WrongTopicActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // The list data is delivered on the main looper after setup, so the looper is idled before
        // the adapter is read.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = (RecyclerView) activity.findViewById(R.id.wrongTopicWrongListRv);
        assertEquals(5, list.getAdapter().getItemCount());
        // TextViews.find searches the list's views for a TextView with exactly this text.
        assertNotNull(TextViews.find(list, "1+5"));
        assertNotNull(TextViews.find(list, "11/12/2015"));
    }
}
